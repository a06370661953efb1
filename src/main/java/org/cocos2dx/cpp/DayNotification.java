/*
 * Builds the daily local notification from a broadcast: onReceive reads the "text" extra and hands
 * it to showNotification, which inflates a custom RemoteViews layout, lets setnotificationImage
 * pick one of four images and the matching extras, and posts the result under a fixed id. The
 * image choice comes from a counter kept in AppPreferences, which steps from 1 to 4 and then
 * carries on from a random pick, so every delivery moves it forward. The remoteView and
 * notifyBundle fields are shared between the two methods, so showNotification must build
 * remoteView before it calls setnotificationImage, and must call that before it attaches the
 * extras.
 */
package org.cocos2dx.cpp;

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

import org.norvanex.app.R;

import org.cocos2dx.cpp.constants.AppConstants;
import org.cocos2dx.cpp.constants.AppPreferences;

public class DayNotification extends BroadcastReceiver {

    private final String TAG = "DayNotification";
    RemoteViews remoteView;
    RemoteViews mRemoteView;
    String mText;
    /**
     * Filled by setnotificationImage and copied into the tap intent; it holds no keys when the
     * stored counter is below 1, because no case matches then.
     */
    Bundle notifyBundle = null;


    public void onReceive(Context context, Intent intent) {
        Log.e("DayNotification", "onReceive in");
        // Reset on every broadcast so an intent with no extras never reuses the earlier text; an
        // intent whose extras lack the "text" key still leaves mText null.
        mText = "";

        if (intent != null && intent.getExtras() != null) {
            mText = intent.getExtras().getString("text");

            Log.e("DayNotification", "onReceive() called with: intent = [" + mText + "]");
        }

        showNotification(context, mText);
    }

    void setnotificationImage(){
        // Falls back to 1 when nothing is stored yet, so the very first daily notification shows
        // image 1.
        int notifyimage = AppPreferences.getInstance().getNotifyImageId();

        // once the sequence has run past the last image, pick one at random
        if(notifyimage>4)
            notifyimage = generate(1,4);

        Log.e(TAG,"notifyimage: "+notifyimage);

        notifyBundle = new Bundle();
        switch (notifyimage){
            case 1:
                remoteView.setImageViewResource(R.id.image,R.drawable.notif_image1);
                notifyBundle.putString(AppConstants.KEY_TYPE,"online");
                break;
            case 2:
                remoteView.setImageViewResource(R.id.image,R.drawable.notif_image2);
                notifyBundle.putString(AppConstants.KEY_TYPE,"game");
                break;
            case 3:
                remoteView.setImageViewResource(R.id.image,R.drawable.notif_image3);
                notifyBundle.putString(AppConstants.KEY_TYPE,"spin");
                break;
            case 4:
                remoteView.setImageViewResource(R.id.image,R.drawable.notif_image4);
                notifyBundle.putString(AppConstants.KEY_TYPE,"gift");
                notifyBundle.putString(AppConstants.KEY_GIFT_COIN,"100");
                break;
            default:
                break;
        }

        // Worked example: a stored 4 shows the gift image and saves 5; the next run sees 5, picks
        // for instance 2, shows the game image and saves 3, so the cycle carries on from the
        // random pick.
        notifyimage++;

        AppPreferences.getInstance().setNotificationSeqImageId(notifyimage);
    }


    public void showNotification(Context context, String text) {


        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        remoteView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout);
        mRemoteView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_big);

        setnotificationImage();

        AppPreferences.getInstance().setNotificationData("");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.local_notification_channel_id))
                .setSmallIcon(R.drawable.ic_stat_notifications)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContent(remoteView);

        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(context.getString(R.string.local_notification_channel_id), "localnotify", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The same value serves as the request code and the notification id, so each new daily
        // notification replaces the one before it instead of stacking up.
        int NOTIFY_ID = 1016;
        Intent notificationIntent = new Intent(context, AppActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtras(notifyBundle);
        PendingIntent resultPendingIntent;
        // FLAG_IMMUTABLE exists only from API 23. FLAG_CANCEL_CURRENT gives each tap this day's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            resultPendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        }
        notificationBuilder.setContentIntent(resultPendingIntent);
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }

    public static int generate(int min, int max) {
        // Math.random() lies in [0,1), so for generate(1,4) the product lies in [0,4), the cast
        // gives 0 to 3, and the result runs from 1 to 4 inclusive.
        return min + (int)(Math.random() * ((max - min) + 1));
    }
}
