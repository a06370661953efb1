// Stand-in for the Android device: Robolectric hosts the program. This starts it the way Android
// does (LudoApplication, then the launcher AppActivity through create, start and resume) and
// prints what the engine was told, the notifications posted and the alarms set.
// Run: mvn -q test -Dtest=Launch
package org.norvanex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvanex.app.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // a device has an Android id from its first boot
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "6f3c9a1be2d40587");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("activity: " + activity.getClass().getName() + " resumed");
        System.out.println("engine was told: " + NativeEngine.calls);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + notification);
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            long days = Math.round((alarm.getTriggerAtMs() - org.robolectric.shadows.ShadowSystem.currentTimeMillis()) / 86400000.0);
            System.out.println("alarm in " + days + " day(s) -> "
                    + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }
}
