/*
 * Receives a broadcast, reads its "Notifytext" extra and posts a high-priority notification with
 * the large icon and expandable text; tapping it opens AppActivity. Unlike DayNotification, it
 * uses no custom layout or extras and posts under its own id.
 */
package org.norvanex.app;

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

import res.DrawableIds;
import res.ImageIds;
import res.StringIds;

public class Notification extends BroadcastReceiver {

    String notificationText;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Notification", "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        notificationText ="";
        // Only the extras are null-checked while the intent itself is used directly, and a missing
        // key yields null text.
        if (intent.getExtras() != null) {

            notificationText = intent.getExtras().getString("Notifytext");
            Log.e("Notification", "onReceive() called with: intent = [" + notificationText + "]");
        }
        showNotification(context, notificationText);
    }


    public void showNotification(Context context, String text) {
        Intent intent = new Intent(context,org.norvanex.app.AppActivity.class);
        int sdkVersion = Build.VERSION.SDK_INT;
        PendingIntent pending;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            // Request code 1019 is also the notification id below, distinct from DayNotification's
            // 1016, so both can be shown at once.
            pending = PendingIntent.getActivity(context, 1019, intent, PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
        } else {
            pending = PendingIntent.getActivity(context, 1019, intent, PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
        }
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), DrawableIds.large_icon);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, context.getString(StringIds.channel_id))
                        .setSmallIcon(ImageIds.notification_icon)
                        .setLargeIcon(bm)
                        .setContentTitle( context.getString(StringIds.notification_title))
                        .setContentText(text)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        mBuilder.setContentIntent(pending);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8.0 the channel must exist before notify, and it uses the same id as the
        // builder.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannels();
            String channelId = context.getString(StringIds.channel_id);
            NotificationChannel channel = new NotificationChannel(channelId, "localnotify", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
        // Posting again with 1019 replaces any notification from this receiver that is still
        // showing.
        mNotificationManager.notify(1019, mBuilder.build());
    }
}
