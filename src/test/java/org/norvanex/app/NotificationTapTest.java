/*
 * Checks how taps on notifications reach the game. Intents carrying a type extra are delivered at
 * launch or through newIntent. The test compares only the callUserAction and
 * setNotificationGiftType calls that NativeEngine records. The daily notification's intent is
 * taken from the PendingIntent of notification 1016, which DayNotification posts. Push data saved
 * by PushMessagingService wins over the intent's extras for one tap and is then cleared.
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.norvanex.app.constants.AppPreferences;
import org.norvanex.app.fcm.PushMessagingService;
import org.norvanex.host.NativeEngine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NotificationTapTest extends AppTestCase {

    @Test
    public void launchAndNewIntentFromDailyNotificationsHandTheTypeToTheGame() {
        // With sequence image id 4 the daily tap arrives as a 100-coin gift followed by action 3.
        AppPreferences.getInstance().setNotificationSeqImageId(4);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, dailyTap()).setup();
        idle();
        assertEquals(List.of("setNotificationGiftType(coin, 100)", "callUserAction(3)"), taps());

        NativeEngine.calls.clear();
        // With id 3 the same tap gives action 2 and no gift.
        AppPreferences.getInstance().setNotificationSeqImageId(3);
        // The second tap goes to the already running activity through newIntent, not a new launch.
        game.newIntent(dailyTap());
        assertEquals(List.of("callUserAction(2)"), taps());
    }

    @Test
    public void eachTypeReachesTheGameAsItsCode() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Each row pairs a type extra with the action code the game receives; "url" maps to 11,
        // not to its place in the table.
        Object[][] table = {{"url", 11}, {"online", 1}, {"spin", 2}, {"coin", 4}, {"theme", 5}, {"dice", 6},
                {"token", 7}, {"game", 8}, {"offline", 9}, {"playstore", 10}, {"league", 12}};
        for (Object[] row : table) {
            NativeEngine.calls.clear();
            game.newIntent(tap("type", row[0], "url", "https://example.com/" + row[0]));
            assertEquals(row[0].toString(), List.of("callUserAction(" + row[1] + ")"), taps());
            // Whatever the type, the url extra is saved to preferences.
            assertEquals("https://example.com/" + row[0], AppPreferences.getInstance().getNotificationUrl());
        }
        NativeEngine.calls.clear();
        // An unknown type, or an intent with no type at all, calls nothing.
        game.newIntent(tap("type", "unknown"));
        game.newIntent(tap("url", "https://example.com/none"));
        assertEquals(List.of(), taps());
    }

    @Test
    public void giftSendsTheCoinElseTheDaimondAmountAndZeroForABadAmount() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Each case gives the gift kind, its amount extra and the expected arguments; the amount
        // "lots" cannot be read as a number and is sent as 0.
        String[][] cases = {{"coin", "50", "coin, 50"}, {"daimond", "20", "daimond, 20"}, {"coin", "lots", "coin, 0"}};
        for (String[] gift : cases) {
            NativeEngine.calls.clear();
            // The amount travels under an extra named after the gift kind, such as coin=50.
            game.newIntent(tap("type", "gift", gift[0], gift[1]));
            assertEquals(List.of("setNotificationGiftType(" + gift[2] + ")", "callUserAction(3)"), taps());
        }
    }

    @Test
    public void storedPushDataWinsOverTheExtrasAndIsThenCleared() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // The push's data carries type url, and the service stores it for the next tap.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(
                Map.of("type", "url", "url", "https://example.com/offer?day=2"), "sender",
                new RemoteMessage.Notification("Offer", "Open it", null)));
        NativeEngine.calls.clear();

        game.newIntent(tap("type", "online"));
        // The extras say online (code 1), but the stored push type url gives 11. Its url is saved
        // and the stored data is emptied.
        assertEquals(List.of("callUserAction(11)"), taps());
        assertEquals("https://example.com/offer?day=2", AppPreferences.getInstance().getNotificationUrl());
        assertEquals("", AppPreferences.getInstance().getNotificationData());

        game.newIntent(tap("type", "online"));
        // Calls were not cleared, so the list grows. With the push data gone, the extras' online
        // gives 1.
        assertEquals(List.of("callUserAction(11)", "callUserAction(1)"), taps());
    }

    /** The intent a tap on the daily notification would start. */
    private Intent dailyTap() {
        // Runs the receiver directly, as a fired daily alarm would.
        new DayNotification().onReceive(app, new Intent(app, DayNotification.class));
        android.app.Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1016);
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    /**
     * Arguments come as key, value pairs and must be even in number; each value is stored as its
     * string form.
     */
    private Intent tap(Object... extras) {
        Intent intent = new Intent(app, AppActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i].toString(), extras[i + 1].toString());
        }
        return intent;
    }

    /**
     * Keeps only the two tap-related call kinds so launch-time calls such as
     * setPlayersSelectedType do not affect the comparisons.
     */
    private static List<String> taps() {
        return NativeEngine.calls.stream()
                .filter(call -> call.startsWith("callUserAction") || call.startsWith("setNotificationGiftType"))
                .collect(Collectors.toList());
    }
}
