/*
 * Checks AppActivity's static platform entry points: permission requests and their toasts, and
 * outgoing links. The links go to the store, the developer page, social pages, feedback mail and
 * plain urls. It also checks that the login and purchase managers are reused. Each started
 * activity is taken off Robolectric's queue in the order it was started, so assertions must follow
 * the calls one by one. Packages installed through the package manager shadow decide whether
 * social pages open in their own app.
 */
package org.norvanex.app;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.norvanex.app.constants.AppPreferences;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** Permissions, links and the engine's managers. */
public class PlatformCallsTest extends AppTestCase {

    @Test
    public void checkPermissionAsksForStorageAndCameraAndToastsEachAnswer() {
        AppActivity activity = launch();
        // Each case lists checkPermission's argument, the manifest permission it requests and the
        // toast's opening words.
        String[][] cases = {{"Storage", WRITE_EXTERNAL_STORAGE, "permission"}, {"Camera", CAMERA, "camera permission"}};
        for (String[] asked : cases) {
            // Each permission is asked for twice, answered first granted and then denied. While it
            // is not held, checkPermission returns false and sends a new request each time.
            for (int result : new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}) {
                assertFalse(AppActivity.checkPermission(asked[0]));
                // Only that one permission is requested.
                assertArrayEquals(new String[]{asked[1]}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
                answer(activity, result);
                // The toast joins the prefix with the answer, for example "camera permission
                // denied".
                assertEquals(asked[2] + (result == PERMISSION_GRANTED ? " granted" : " denied"), ShadowToast.getTextOfLatestToast());
            }
        }
        // The last request is kept so the test can show that asking for Location adds none.
        PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        assertFalse(AppActivity.checkPermission("Location"));
        assertSame("Location never asks", last, shadowOf(activity).getLastRequestedPermission());

        // Once all three are held, every check returns true and no request is made.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA, ACCESS_COARSE_LOCATION);
        assertTrue(AppActivity.checkPermission("Storage"));
        assertTrue(AppActivity.checkPermission("Camera"));
        assertTrue(AppActivity.checkPermission("Location"));
        assertSame(last, shadowOf(activity).getLastRequestedPermission());
    }

    /** The permission dialog's answer, delivered the way Android delivers it. */
    private static void answer(AppActivity activity, int result) {
        // The permission request appears as an activity started for result. Answering with the
        // names and results extras routes the answer back to the activity, which then shows its
        // toast.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void linksOpenStoreDeveloperPagesMailAndUrls() throws Exception {
        // The remote value is set before launch so the developer link uses it.
        FirebaseRemoteConfig.getInstance().setRemoteValue("moregames_link", "https://play.google.com/store/apps/dev?id=42");
        AppActivity activity = launch();
        AppActivity.openAppStore();
        // The store link uses the market scheme with the app's package id.
        assertEquals("market://details?id=org.norvanex.app", opened(activity));
        AppActivity.openDeveloperAccount();
        assertEquals("https://play.google.com/store/apps/dev?id=42", opened(activity));
        AppActivity.showFBPage();
        assertEquals("https://www.facebook.com/100000000000000", opened(activity));
        AppActivity.showTwitterPage();
        assertEquals("https://twitter.com/ExampleStudio", opened(activity));
        activity.gameFeedBack();
        Uri mail = Uri.parse(opened(activity));
        assertEquals("mailto", mail.getScheme());
        // The feedback mail uri must end with the recipient.
        assertTrue(mail.toString(), mail.toString().endsWith("&to=feedback@mail.example"));

        openUrl(activity, "https://example.com/event");
        assertEquals("https://example.com/event", opened(activity));
        AppPreferences.getInstance().setNotifyUrl("https://example.com/from-push");
        // An empty url falls back to the notify url stored in preferences.
        openUrl(activity, "");
        assertEquals("https://example.com/from-push", opened(activity));
    }

    @Test
    public void socialPagesOpenInTheirAppOnlyWhenInstalledAndEnabled() throws Exception {
        // Facebook is installed and enabled; Twitter is installed but disabled, so its page opens
        // on the web.
        install("com.facebook.katana", true);
        install("com.twitter.android", false);
        AppActivity activity = launch();
        AppActivity.showFBPage();
        Intent fb = shadowOf(activity).getNextStartedActivity();
        assertEquals("fb://page/100000000000000", fb.getDataString());
        assertEquals("com.facebook.katana", fb.getPackage());
        AppActivity.showTwitterPage();
        assertEquals("https://twitter.com/ExampleStudio", opened(activity));

        // Installing Twitter again as enabled switches the page to the Twitter app.
        install("com.twitter.android", true);
        AppActivity.showTwitterPage();
        Intent twitter = shadowOf(activity).getNextStartedActivity();
        assertEquals("twitter://user?user_id=1000000000", twitter.getDataString());
        assertEquals("com.twitter.android", twitter.getPackage());
    }

    /**
     * Installs a package whose ApplicationInfo.enabled flag is what the social-page checks respond
     * to.
     */
    private void install(String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Removes the next started activity, requires it to be a VIEW intent and returns its uri.
     */
    private static String opened(AppActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static void openUrl(AppActivity activity, String url) throws Exception {
        // openUrl is called through reflection; setAccessible lets the call through whatever its
        // access.
        var method = AppActivity.class.getDeclaredMethod("openUrl", String.class);
        method.setAccessible(true);
        method.invoke(activity, url);
    }

    @Test
    public void engineManagersAreMadeOnceAndReused() throws Exception {
        AppActivity activity = launch();
        // After launch the static getters return the very objects held in the activity's fields.
        assertSame(field(activity, "mFbLoginManager"), AppActivity.getLoginManager());
        assertSame(field(activity, "mPurchaseManager"), AppActivity.getPurchaseManager());

        // Setting both fields to null makes the getters create managers again; repeated calls must
        // then keep returning the same instance.
        for (String name : new String[]{"mFbLoginManager", "mPurchaseManager"}) {
            var manager = AppActivity.class.getDeclaredField(name);
            manager.setAccessible(true);
            manager.set(activity, null);
        }
        assertNotNull(AppActivity.getLoginManager());
        assertSame(AppActivity.getLoginManager(), AppActivity.getLoginManager());
        assertNotNull(AppActivity.getPurchaseManager());
        assertSame(AppActivity.getPurchaseManager(), AppActivity.getPurchaseManager());
    }
}
