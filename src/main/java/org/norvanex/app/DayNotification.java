/*
 * Receives a broadcast, reads its "text" extra and posts a high-priority notification built on a
 * custom big layout. setnotificationImage picks one of four images from a stored number and
 * records a matching type in a bundle, plus a coin amount for the gift case. It then saves the
 * next number. showNotification must create remoteView before calling it. The bundle rides on the
 * tap intent that reopens AppActivity.
 */
package org.norvanex.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import res.DrawableIds;
import res.ImageIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import org.norvanex.app.constants.AppPreferences;


public class DayNotification extends BroadcastReceiver {

    String mText;
    RemoteViews remoteView;
    RemoteViews mRemoteView;
    /**
     * Filled by setnotificationImage and read by showNotification, so the two calls share it; each
     * call replaces it.
     */
    Bundle notifyBundle = null;
    private final String TAG = "DayNotification";

    /**
     * Returns a uniform integer from min to max inclusive: for 1 and 4, Math.random() * 4 lies in
     * [0, 4), the cast floors it to 0..3, and adding min gives 1..4.
     */
    public static int generate(int min, int max) {
        return min + (int)(Math.random() * ((max - min) + 1));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive in");
        mText = "";
        // Without extras mText stays empty; a missing "text" key makes getString return null,
        // which is then used as the content text.
        if (intent != null && intent.getExtras() != null) {
            mText = intent.getExtras().getString("text");
            Log.e(TAG, "onReceive() called with: intent = [" + mText + "]");
        }
        showNotification(context, mText);
    }


    void setnotificationImage() {
        int notifyImage = AppPreferences.getInstance().getNotifyImageId();

        // Numbers above 4 are replaced by a random one from 1 to 4. Zero or negative values match
        // no case below, which leaves the layout's image unchanged and the bundle empty.
        if (notifyImage > 4) {
            notifyImage = generate(1, 4); // pick random number between 1 to 4
        }
        Log.e(TAG, "notifyimage: " + notifyImage);

        notifyBundle = new Bundle();
        switch (notifyImage) {

            case 1: {
                remoteView.setImageViewResource(ViewIds.id_notify_img, ImageIds.notify_online);
                notifyBundle.putString("type", "online");
                break;
            }

            case 2: {
                remoteView.setImageViewResource(ViewIds.id_notify_img, ImageIds.notify_game);
                notifyBundle.putString("type", "game");
                break;
            }

            case 3: {
                remoteView.setImageViewResource(ViewIds.id_notify_img, ImageIds.notify_spin);
                notifyBundle.putString("type", "spin");
                break;
            }

            case 4: {
                remoteView.setImageViewResource(ViewIds.id_notify_img, ImageIds.notify_gift);
                notifyBundle.putString("type", "gift");

                // store coin Amount
                notifyBundle.putString("coin", "100");

                break;
            }


        }
        // Saves the next number, so a 2 is stored as 3 and a 4 as 5.
        notifyImage += 1;

        AppPreferences.getInstance().setNotificationSeqImageId(notifyImage);
    }


    public void showNotification(Context context, String text) {
        BitmapFactory.decodeResource(context.getResources(), DrawableIds.large_icon);

        // get remoteview
        remoteView = new RemoteViews(context.getPackageName(), LayoutIds.notification_big);
        mRemoteView = new RemoteViews(context.getPackageName(), LayoutIds.notification_small);
        // set image based on the stored sequence
        setnotificationImage();
        AppPreferences.getInstance().setNotificationData("");

        // The big RemoteViews layout becomes the notification's content, and this channel id must
        // match the channel created below.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getString(StringIds.channel_id)).
                setSmallIcon(ImageIds.notification_icon).
                        setContentTitle(context.getString(StringIds.notification_title)).
                        setContentText(text).
                        setContent(remoteView);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        // Channels exist only from Android 8.0; creating one with an existing id does not
        // duplicate it.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannels();
            String channelId = context.getString(StringIds.channel_id);
            NotificationChannel channel = new NotificationChannel(channelId, "localnotify", NotificationManager.IMPORTANCE_DEFAULT);

            mNotificationManager.createNotificationChannel(channel);
        }
        // One fixed value is both the request code and the notification id, so a new notification
        // replaces the earlier one.
        int idd = 1016;

        Intent notificationIntent = new Intent(context, org.norvanex.app.AppActivity.class);
        // If AppActivity is already on top it is reused, and any activities above it are cleared.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtras(notifyBundle);

        PendingIntent intent;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            // CANCEL_CURRENT drops an earlier pending intent with the same request code so the new
            // extras apply, and ONE_SHOT allows a single send.
            intent = PendingIntent.getActivity(context,
                    idd,
                    notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        }else {
            intent = PendingIntent.getActivity(context,
                    idd,
                    notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        }
        mBuilder.setContentIntent(intent);
        mNotificationManager.notify(idd,  mBuilder.build());
    }

}
