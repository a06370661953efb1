/*
 * Checks the DayNotification receiver. The alarm scheduled at launch posts notification 1016 with
 * an image layout, and a tap opens AppActivity with a type extra. Images follow a stored id,
 * positions 1 to 4 in order, then a random pick once the id passes 4. Each post stores the shown
 * image's index plus 2. The image is read back by inflating the notification's RemoteViews.
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.norvanex.app.constants.AppPreferences;
import org.robolectric.shadows.ShadowAlarmManager;

public class DayNotificationTest extends AppTestCase {

    /**
     * TYPES and IMAGES run in parallel: index i gives the type extra and the drawable of the i-th
     * image.
     */
    private static final String[] TYPES = {"online", "game", "spin", "gift"};
    private static final int[] IMAGES = {R.drawable.notify_online, R.drawable.notify_game, R.drawable.notify_spin, R.drawable.notify_gift};

    @Test
    public void dailyAlarmPostsTheImageNotificationWhoseTapOpensTheGame() {
        launch();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The first scheduled alarm is the one the launch set up.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        idle();

        android.app.Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1016);
        assertEquals(R.drawable.notify_online, image(posted));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("online", tap.getStringExtra("type"));
        // Showing the first image, online at index 0, moves the stored id to 2.
        assertEquals(2, AppPreferences.getInstance().getNotifyImageId());
    }

    @Test
    public void imagesFollowTheSequenceThenARandomPickAboveFour() {
        for (int i = 0; i < 4; i++) {
            assertShown(receive(), i);
            // Index i shown leaves i + 2 stored, so the next post shows index i + 1.
            assertEquals(i + 2, AppPreferences.getInstance().getNotifyImageId());
        }
        Set<String> picked = new HashSet<>();
        for (int round = 0; round < 60; round++) {
            // Ids 5, 6 and 7 in turn, all above 4, so every round picks at random.
            AppPreferences.getInstance().setNotificationSeqImageId(5 + round % 3);
            Intent tap = receive();
            int shown = Arrays.asList(TYPES).indexOf(tap.getStringExtra("type"));
            assertTrue(tap.getStringExtra("type"), shown >= 0);
            assertShown(tap, shown);
            assertEquals(shown + 2, AppPreferences.getInstance().getNotifyImageId());
            picked.add(TYPES[shown]);
        }
        // Sixty random picks are expected to reach all four images.
        assertEquals(4, picked.size());
    }

    /** Fires the receiver and returns the intent a tap on what it posted would start. */
    private Intent receive() {
        new DayNotification().onReceive(app, new Intent(app, DayNotification.class));
        return shadowOf(posted().contentIntent).getSavedIntent();
    }

    private void assertShown(Intent tap, int index) {
        assertEquals(IMAGES[index], image(posted()));
        assertEquals(TYPES[index], tap.getStringExtra("type"));
        if (index == 3) {
            // Only the gift image carries a coin extra, "100".
            assertEquals("100", tap.getStringExtra("coin"));
        } else {
            assertNull(tap.getStringExtra("coin"));
        }
    }

    private android.app.Notification posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1016);
    }

    private int image(android.app.Notification notification) {
        // Inflates the posted RemoteViews into a throwaway parent, then reads the resource the
        // ImageView's drawable came from.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        ImageView image = view.findViewById(R.id.id_notify_img);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
