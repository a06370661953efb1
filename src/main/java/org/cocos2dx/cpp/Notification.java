/*
 * Posts a plain text notification from a broadcast: onReceive reads the "Notifytext" extra, and
 * showNotification builds an expandable big-text notification that opens AppActivity when tapped.
 * It shares its channel id with DayNotification but posts under its own id, 1019, so neither one
 * replaces the other's notification.
 */
package org.cocos2dx.cpp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.norvanex.app.R;

public class Notification extends BroadcastReceiver {

    String notificationText;


    public void onReceive(Context context, Intent intent) {
        Log.e("Notification", "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        // Reset on every broadcast; if the extras lack "Notifytext", getString returns null and
        // that null goes on as the content text.
        notificationText = "";

            if (intent.getExtras() != null) {
                notificationText = intent.getExtras().getString("Notifytext");

                Log.e("Notification", "onReceive() called with: intent = [" + notificationText + "]");
            }
            showNotification(context, notificationText);
    }

    public void showNotification(Context context, String text) {

        Intent intent = new Intent(context, AppActivity.class);
        PendingIntent contentIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_ONE_SHOT lets a tap fire only once; without FLAG_UPDATE_CURRENT or
            // FLAG_CANCEL_CURRENT, a pending intent that already exists with request code 1019 is
            // reused as it stands.
            contentIntent = PendingIntent.getActivity(context, 1019, intent,  PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 1019, intent, PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
        }

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The content text is the single collapsed line; BigTextStyle repeats the same text so a
        // long message shows in full when the notification is expanded.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.local_notification_channel_id))
                .setSmallIcon(R.drawable.ic_stat_notifications)
                .setLargeIcon(icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are required from API 26; creating one again with an id that already exists
        // does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(context.getString(R.string.local_notification_channel_id), "localnotify", NotificationManager.IMPORTANCE_DEFAULT));
        }

        int NOTIFICATION_ID = 1019;
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

}
