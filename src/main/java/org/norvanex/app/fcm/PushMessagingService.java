/*
 * Receives push messages and tokens. Each incoming message, with or without a notification part,
 * goes to sendNotification. It copies selected data entries into an intent that opens AppActivity,
 * resets the stored gift coins when a type is present, saves the whole data map as JSON through
 * handleDataMessage, and posts one notification, downloading its picture first when an image URL
 * is given. New tokens are only saved in AppPreferences, which holds all the state shared with the
 * rest of the app.
 */
package org.norvanex.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import org.norvanex.app.AppActivity;
import org.norvanex.app.R;
import org.norvanex.app.constants.AppConstants;
import org.norvanex.app.constants.AppPreferences;

public class PushMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> dataPayload = remoteMessage.getData();
        Log.d("FROM:", remoteMessage.getFrom());
        // A data-only message has no notification part: it gets the app name as its title.
        sendNotification(notification, dataPayload);
        Log.e(TAG, "onMessageReceived: ");
    }

    private void handleDataMessage(Map<String, String> dataPayload) {
        Log.e(TAG, "handleDataMessage() called with: data = [" + dataPayload.toString() + "]");
        // Cleared first so that a push with an empty data map does not leave the previous push's
        // data behind for the app to act on.
        AppPreferences.getInstance().setNotificationData("");
        if (dataPayload.size() > 0) {
            AppPreferences.getInstance().setNotificationData(new JSONObject(dataPayload).toString());
        }
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> nodeType) {
        Log.e(TAG, "Type : " + nodeType.get(AppConstants.KEY_TYPE));

        Intent intent = new Intent(this, AppActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a running AppActivity is brought forward and gets the
        // intent through onNewIntent, instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.launchscreen));

        // Extras are attached only when the data map has a type entry; otherwise AppActivity
        // starts with no extras.
        if (nodeType.get(AppConstants.KEY_TYPE) != null) {
            Bundle extra = new Bundle();
            extra.putString(AppConstants.KEY_TYPE, nodeType.get(AppConstants.KEY_TYPE));

            if (nodeType.get(AppConstants.KEY_TYPE).equals(AppConstants.KEY_URL)) {
                if (nodeType.get(AppConstants.KEY_URL) != null) {
                    extra.putString(AppConstants.KEY_URL, nodeType.get(AppConstants.KEY_URL));
                }
            } else if (nodeType.get(AppConstants.KEY_TYPE).equals(AppConstants.KEY_GIFT)) {
                // Only one gift amount is copied: with coin=50 and daimond=5 both present, the
                // extras get just coin=50.
                if (nodeType.get(AppConstants.KEY_GIFT_COIN) != null) {
                    extra.putString(AppConstants.KEY_GIFT_COIN, nodeType.get(AppConstants.KEY_GIFT_COIN));
                }
                else if (nodeType.get(AppConstants.KEY_GIFT_DAIMOND) != null) {
                    extra.putString(AppConstants.KEY_GIFT_DAIMOND, nodeType.get(AppConstants.KEY_GIFT_DAIMOND));
                }
            }
            intent.putExtras(extra);
            // Runs for every push that has a type entry, whatever the type, not just gifts.
            AppPreferences.getInstance().setGiftCoins(0);
        }
        handleDataMessage(nodeType);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier pending intent, so a tap
            // delivers the newest extras. FLAG_IMMUTABLE is required from Android 12, and
            // FLAG_ONE_SHOT lets the intent fire only once.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        }

        if (notification == null || notification.getTitle() == null) {
            notificationBuilder.setContentTitle(getString(R.string.app_name));
        } else {
            notificationBuilder.setContentTitle(notification.getTitle());
        }
        if (notification != null && notification.getBody() != null) {
            notificationBuilder.setContentText(notification.getBody());
        }


        // Starts empty so the big-picture style is skipped when there is no notification part or
        // no image URL.
        String bgImageUrl = "";
        if (notification != null && notification.getImageUrl() != null) {
            bgImageUrl = notification.getImageUrl().toString();
        }
        if (bgImageUrl != null && !"".equals(bgImageUrl)) {
            // The download runs on this thread before the notification is posted, so a slow image
            // server delays the notification; a failed download passes null as the picture.
            notificationBuilder
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(getBitmapFromURL(bgImageUrl))
                            .setSummaryText(notification.getBody())
                    );
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8 on; recreating the channel with the same id
        // on each push does not add duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = "pushnotification";
            NotificationChannel productChannel = new NotificationChannel(getString(R.string.default_notification_channel_id), channel, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(productChannel);
        }

        // A fixed id of 0 makes each new push replace the notification already shown instead of
        // stacking beside it.
        notificationManager.notify(0 /* ID of Notification */, notificationBuilder.build());

    }

    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "Refreshed token");
        // Stores the token in AppPreferences under PushTokenId; nothing is sent over the network
        // here.
        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }

    private void sendRegistrationToServer(String token) {
        AppPreferences.getInstance().setPushTokenId(token);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Opens an HTTP connection, decodes the response body into a Bitmap and returns it. It returns
     * null when decoding fails or when any IOException occurs, including a malformed URL. Either
     * way, try-with-resources closes the stream and the finally block disconnects the connection.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
