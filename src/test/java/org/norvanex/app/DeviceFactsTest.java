/*
 * Checks what AppActivity reports about the device and how it converts data for the engine, each
 * against values set through Robolectric shadows. It covers identifiers, connectivity, installed
 * packages, JSON parsing, vibration and toasts, and MD5 hex output. It also covers time-zone
 * conversion, a screen-size tablet rule, and the analytics calls that reach Firebase.
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.norvanex.app.constants.AppPreferences;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/** Device facts the engine asks for, and analytics. */
public class DeviceFactsTest extends AppTestCase {

    @Test
    public void deviceFactsComeFromTheDevice() throws Exception {
        AppActivity activity = launch();
        assertEquals("1.0", AppActivity.getVersion());
        // The ANDROID_ID set by AppTestCase before each test.
        assertEquals("6f3c9a1be2d40587", AppActivity.getUniqueID());
        assertEquals("android", activity.getDeviceIdentifier());
        assertFalse(activity.getPushTokenId().isEmpty());
        // The push token returned is the one kept in preferences.
        assertEquals(AppPreferences.getInstance().getPushTokenId(), activity.getPushTokenId());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        assertEquals("in", activity.getCurrentCountryCode());
        assertTrue(activity.isNetworkAvailable());
        // A null active network counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailable());
        // The app's own package counts as installed, and an absent package does not.
        assertTrue(activity.appInstalledOrNot("org.norvanex.app"));
        assertFalse(activity.appInstalledOrNot("com.facebook.katana"));

        Map<String, Object> push = activity.jsonToMap("{\"type\":\"gift\",\"coin\":50,\"extra\":{\"a\":1}}");
        assertEquals("gift", push.get("type"));
        // JSON numbers keep their type, Integer 50, and nested objects stay JSONObject rather than
        // becoming maps.
        assertEquals(50, push.get("coin"));
        assertTrue(push.get("extra") instanceof JSONObject);

        AppActivity.doVibratePhone();
        // A vibration lasts 200 ms.
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        AppActivity.displayToastMessage("Room full");
        assertEquals("Room full", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void md5IsLowerHexWithEachByteZeroPadded() {
        // Lowercase hex, 32 characters, with the leading zero of each byte kept.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppActivity.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppActivity.md5("abc"));
    }

    @Test
    public void timesAreShownInTheDeviceZone() throws Exception {
        AppActivity activity = launch();
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // Kolkata is UTC+5:30, so 10:30 becomes 16:00; the result is written with the same
            // pattern, Z included.
            assertEquals("2024-01-15T16:00:00.000Z", activity.convertUtcToISTDate("2024-01-15T10:30:00.000Z"));
            // 23:29:59.999 plus 5:30 crosses midnight and the year end.
            assertEquals("2024-01-01T04:59:59.999Z", activity.convertUtcToISTDate("2023-12-31T23:29:59.999Z"));
            // getGmt gives the current time as dd/MM/yyyy HH:mm:ss; parsed in the same default
            // zone, it must lie within 2 seconds of now.
            long shown = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(AppActivity.getGmt()).getTime();
            assertTrue(Math.abs(System.currentTimeMillis() - shown) < 2000);
        } finally {
            // The default zone is JVM-wide, so it is restored for other tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aDiagonalOfSevenInchesOrMoreIsATablet() {
        AppActivity activity = launch();
        ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
        // At 100 dpi, pixels divided by 100 give inches, and a tablet needs a diagonal of sqrt(w²
        // + h²) of 7 or more; 421 by 560 gives about 7.006.
        display.setXdpi(100);
        display.setYdpi(100);
        display.setHeight(560);
        display.setWidth(421);
        assertTrue("4.21 by 5.6 inches: 7.006", activity.checkIsTablet());
        display.setWidth(419);
        assertFalse("4.19 by 5.6 inches: 6.994", activity.checkIsTablet());
    }

    @Test
    public void analyticsEventsParamsScreenAndUserPropertyReachFirebase() {
        AppActivity activity = launch();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        analytics.events.clear();
        analytics.eventParams.clear();
        activity.postFirebaseAnalyticsEvent("gameWon");
        // An empty event name is not logged.
        activity.postFirebaseAnalyticsEvent("");
        activity.postFirebaseAnalyticsEventWithParams("gameEnd", "{\"coins\":5,\"mode\":\"quick\"}");
        // Unparseable params still log the event, with an empty bundle.
        activity.postFirebaseAnalyticsEventWithParams("gameQuit", "{not json");
        assertEquals(List.of("gameWon", "gameEnd", "gameQuit"), analytics.events);
        // Index 1 because the empty event was dropped, and the params arrive as strings, so 5
        // reads back as "5".
        Bundle params = analytics.eventParams.get(1);
        assertEquals("5", params.getString("coins"));
        assertEquals("quick", params.getString("mode"));
        assertTrue(analytics.eventParams.get(2).isEmpty());

        activity.setScreenName("menuMain");
        // An empty screen name leaves the previous one in place.
        activity.setScreenName("");
        assertEquals("menuMain", analytics.currentScreenName);
        activity.setUserProperty("tier", "gold");
        assertEquals("gold", analytics.userProperties.get("tier"));
    }
}
