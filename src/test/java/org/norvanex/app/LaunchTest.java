/*
 * Builds AppActivity through its full start-up and checks what setup leaves behind. That covers
 * the keep-screen-on flag, the ad views and the push token saved in AppPreferences. It also covers
 * seven daily alarms, the engine calls recorded in NativeEngine.calls and a Bluetooth discovery
 * receiver that stays registered only until pause. The second test shows that a token already
 * stored is not replaced.
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import org.junit.Test;
import org.norvanex.app.constants.AppPreferences;
import org.norvanex.host.NativeEngine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

public class LaunchTest extends AppTestCase {

    @Test
    public void launchSetsUpAdsPushAlarmsConfigAndBluetoothReceiver() throws Exception {
        // The clock is read before setup so each daily trigger can be expected at an exact offset
        // from it.
        long now = ShadowSystem.currentTimeMillis();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        AppActivity activity = controller.get();

        // FLAG_KEEP_SCREEN_ON is one bit of the window flags, so the test masks it out instead of
        // comparing the whole value.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        AdView banner = field(activity, "adView");
        // A parent shows that the banner was added to the layout, not only created.
        assertNotNull(banner.getParent());
        assertNotNull("Unity banner container", field(activity, "unityBannerView"));
        assertNotNull("interstitial loaded", field(activity, "mInterstitialAd"));
        assertNotNull("update launcher", field(activity, "updateLauncher"));

        // The test reads the token the messaging task produced; launch must have stored that same
        // value.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, AppPreferences.getInstance().getPushTokenId());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // There is exactly one alarm per day, in scheduling order. Day 3, for example, triggers at
        // now + 3 * 86,400,000 = now + 259,200,000 ms.
        assertEquals(7, scheduled.size());
        for (int day = 1; day <= 7; day++) {
            ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(day - 1);
            assertEquals(now + day * 86400000L, alarm.getTriggerAtMs());
            assertEquals(DayNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }

        // With no remote values set, launch tells the engine two players and quick mode off.
        assertEquals(List.of("setPlayersSelectedType(2)", "setIsQuickModeEnabled(false)"), NativeEngine.calls);
        assertTrue(hasBluetoothReceiver());
        // After pause the ACTION_FOUND receiver must no longer be registered.
        controller.pause();
        assertFalse(hasBluetoothReceiver());
    }

    @Test
    public void pushTokenIsFetchedOnlyWhenNoneIsStored() {
        AppPreferences.getInstance().setPushTokenId("stored-token");
        launch();
        // Launch leaves a stored token as it is.
        assertEquals("stored-token", AppPreferences.getInstance().getPushTokenId());
    }

    /**
     * The Bluetooth receiver is found by its intent filter handling BluetoothDevice.ACTION_FOUND.
     */
    private boolean hasBluetoothReceiver() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.intentFilter.hasAction(BluetoothDevice.ACTION_FOUND));
    }
}
