/*
 * Robolectric checks of event notifications. scheduleEventNotification is called on a launched
 * activity. eventAlarms then picks, out of everything AlarmManager holds, the alarms whose
 * PendingIntent targets Notification. The test checks each trigger time against the given hours
 * from now, fires one alarm and reads the notification posted under id 1019. The second test shows
 * that calling again with an event id already scheduled moves that id's alarm instead of adding a
 * new one.
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

public class EventNotificationTest extends AppTestCase {

    @Test
    public void eventAlarmPostsItsTextAsBigText() {
        AppActivity activity = launch();
        // The clock is read before scheduling so the expected trigger is now plus the hours in
        // milliseconds: 3 hours gives now + 10,800,000.
        long now = ShadowSystem.currentTimeMillis();
        activity.scheduleEventNotification(31, 3, "The tournament starts now");

        ScheduledAlarm alarm = eventAlarms().get(0);
        assertEquals(now + 3 * 3600000L, alarm.getTriggerAtMs());
        alarms().fireAlarm(alarm);
        // Any work the fired alarm queued has to have run before the posted notification is looked
        // up.
        idle();

        android.app.Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1019);
        assertEquals("The tournament starts now", posted.extras.getCharSequence(android.app.Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Ludo", posted.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertEquals(AppActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void eachEventIdKeepsOneAlarmThatALaterCallMoves() {
        AppActivity activity = launch();
        long now = ShadowSystem.currentTimeMillis();
        activity.scheduleEventNotification(1, 1000, "Season ends");
        activity.scheduleEventNotification(2, 48, "Weekend league");
        activity.scheduleEventNotification(2, 5, "League starts soon");

        List<ScheduledAlarm> events = eventAlarms();
        assertEquals(2, events.size());
        // The test does not rely on the order of the scheduled alarms. The PendingIntent request
        // code, which is expected to equal the event id, picks out event 1's alarm.
        ScheduledAlarm first = shadowOf(events.get(0).operation).getRequestCode() == 1 ? events.get(0) : events.get(1);
        ScheduledAlarm second = first == events.get(0) ? events.get(1) : events.get(0);
        // 1000 * 3600000 is 3,600,000,000, which is past the int range of 2,147,483,647, so the L
        // suffix keeps the product a long.
        assertEquals(now + 1000 * 3600000L, first.getTriggerAtMs());
        // Event 2 holds only the later call's 5 hours; the earlier 48 is gone.
        assertEquals(now + 5 * 3600000L, second.getTriggerAtMs());

        alarms().fireAlarm(second);
        idle();
        android.app.Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1019);
        assertEquals("League starts soon", posted.extras.getCharSequence(android.app.Notification.EXTRA_BIG_TEXT).toString());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * Launch also schedules DayNotification alarms, so the test filters on the Notification
     * component to keep only event alarms.
     */
    private List<ScheduledAlarm> eventAlarms() {
        return alarms().getScheduledAlarms().stream()
                .filter(a -> Notification.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .collect(Collectors.toList());
    }
}
