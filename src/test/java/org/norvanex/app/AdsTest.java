/*
 * Drives AppActivity's ads the way the engine does: static loadAd and hideAd, and instance showAd
 * with a kind and a screen name. Kind 1 is the banner, 2 the interstitial and 3 the rewarded
 * video. Results are read from private fields by reflection, from the list of engine calls the
 * activity made, and from the analytics events logged. setAdPriority picks the network for each
 * kind, and the last two tests walk the priorities and Unity failures. idle() runs the posted
 * main-looper work before each check.
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.norvanex.app.constants.AdUnitIds;
import org.norvanex.host.NativeEngine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;

/** Banner, interstitial and rewarded video as the engine asks for them, on AdMob and Unity. */
public class AdsTest extends AppTestCase {

    /**
     * Static list of engine calls as strings such as "btnEnable()"; tests clear it right before
     * the step they check.
     */
    private static final List<String> calls = NativeEngine.calls;

    @Test
    public void bannerShowsOnceLoadedAndHidesOnHideAd() throws Exception {
        AppActivity activity = launch();
        AdView banner = field(activity, "adView");
        // loadAd and hideAd are static, yet they act on the launched activity's banner.
        AppActivity.loadAd(1);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AppActivity.hideAd(1);
        idle();
        // The AdMob banner is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        activity.showAd(1, "menuMain");
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void hideWinsOverALaterLoadUntilShowAdAndInANoAdsSession() throws Exception {
        AppActivity activity = launch();
        AdView banner = field(activity, "adView");
        // The hide comes before the load, and the banner must still be invisible once the load
        // completes.
        AppActivity.hideAd(1);
        AppActivity.loadAd(1);
        idle();
        assertEquals("hidden before the load finished", View.INVISIBLE, banner.getVisibility());
        // showAd clears the hide, so the load that follows shows the banner again.
        activity.showAd(1, "menuMain");
        AppActivity.loadAd(1);
        idle();
        assertEquals("showAd cleared the hide", View.VISIBLE, banner.getVisibility());
        // In a no-ads session neither showAd nor a load brings the banner back; the check only
        // asks that it is not VISIBLE.
        activity.noAdsForThisSession();
        activity.showAd(1, "menuMain");
        AppActivity.loadAd(1);
        idle();
        assertTrue("no banner in a no-ads session", banner.getVisibility() != View.VISIBLE);
    }

    @Test
    public void interstitialShowsAndItsDismissalReloadsAndTellsTheGame() throws Exception {
        AppActivity activity = launch();
        // Read before loadAd(2): an interstitial already loaded must be kept, not replaced.
        InterstitialAd loaded = field(activity, "mInterstitialAd");
        AppActivity.loadAd(2);
        idle();
        assertSame("a loaded interstitial is kept", loaded, field(activity, "mInterstitialAd"));
        calls.clear();
        activity.showAd(2, "menuMain");
        idle();
        assertTrue(field(loaded, "shown"));
        // Dismissal sends exactly one engine call.
        assertEquals(List.of("ondisplayRemoveAd()"), calls);
        InterstitialAd next = field(activity, "mInterstitialAd");
        assertNotNull("reloaded", next);
        // The ad after dismissal is a new load, not the shown object reused.
        assertNotSame(loaded, next);
    }

    @Test
    public void rewardedVideoShowsALoaderThenRewardsByScreen() {
        AppActivity activity = launch();
        calls.clear();
        // A rewarded video first puts up a "Loading ..." progress dialog, which is closed once the
        // video's result arrives.
        activity.showAd(3, "menuMain");
        ProgressDialog loader = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertEquals("Loading ...", shadowOf(loader).getMessage().toString());
        idle();
        assertFalse(loader.isShowing());
        // On menuMain a reward calls btnEnable() then addCashBagPoint() and logs videoAdRewarded.
        assertEquals(List.of("btnEnable()", "addCashBagPoint()"), calls);
        assertTrue(events().contains("videoAdRewarded"));
        calls.clear();
        activity.showAd(3, "menuLogin");
        idle();
        // On menuLogin the same reward reports onVideoAdsLoaded() then onVideoAdsSucess(), so the
        // screen name picks the callbacks.
        assertEquals(List.of("onVideoAdsLoaded()", "onVideoAdsSucess()"), calls);
    }

    @Test
    public void rewardedVideoClosedBeforeTheRewardReloadsOrFails() {
        AppActivity activity = launch();
        // rewardEarned is static, so the finally block restores it for later tests.
        RewardedAd.rewardEarned = false;
        try {
            calls.clear();
            activity.showAd(3, "menuMain");
            idle();
            // Closed without a reward on menuMain, the button is re-enabled and the game is asked
            // to load another video.
            assertEquals(List.of("btnEnable()", "loadRewardedVideoAds()"), calls);
            calls.clear();
            activity.showAd(3, "menuLogin");
            idle();
            assertEquals(List.of("onVideoAdsLoaded()", "onVideoAdsFailure()"), calls);
        } finally {
            RewardedAd.rewardEarned = true;
        }
    }

    @Test
    public void unityBannerShowsAndHidesUnderAUnityPriority() throws Exception {
        AppActivity activity = launch();
        // Under priority 2 the banner goes to Unity.
        activity.setAdPriority(2);
        activity.showAd(1, "menuMain");
        idle();
        View unityBanner = field(activity, "unityBannerView");
        assertEquals(View.VISIBLE, unityBanner.getVisibility());
        assertEquals(View.INVISIBLE, ((View) field(activity, "adView")).getVisibility());
        AppActivity.hideAd(1);
        idle();
        // Unity's banner is hidden with GONE, unlike AdMob's INVISIBLE.
        assertEquals(View.GONE, unityBanner.getVisibility());
    }

    /** Banner, interstitial, video for priorities 1 to 4, and an interstitial AdMob has not got. */
    @Test
    public void eachAdKindGoesToTheNetworkOfItsPriority() throws Exception {
        // Each entry lists banner, interstitial, video, then the interstitial when AdMob has none
        // loaded. For example, priority 3 uses AdMob for the first three and shows nothing at all
        // without an AdMob interstitial, while priority 1 falls back to Unity.
        String[] expected = {"admob admob admob unity", "unity unity unity unity",
                "admob admob admob none", "unity unity unity unity"};
        for (int priority = 1; priority <= 4; priority++) {
            // A new activity for each priority, so loaded ads and flags from one priority don't
            // carry into the next.
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
            idle();
            AppActivity activity = controller.get();
            activity.setAdPriority(priority);
            calls.clear();
            events().clear();
            // hideAd then showAd leaves the banner to whichever network the priority picks.
            AppActivity.hideAd(1);
            activity.showAd(1, "menuMain");
            idle();
            // The network is the one whose banner view ends up VISIBLE, and "none" if neither is.
            String banner = visible(field(activity, "adView")) ? "admob"
                    : visible(field(activity, "unityBannerView")) ? "unity" : "none";
            String interstitial = interstitialNetwork(activity);
            // the return from that ad re-arms the app open ad; AdMob's reload is still pending
            controller.pause().resume();
            // Called before idle(), so AdMob's reload of the interstitial just shown has not
            // finished, and this show meets no AdMob interstitial.
            String noAdMobInterstitial = interstitialNetwork(activity);
            idle();
            activity.showAd(3, "menuMain");
            idle();
            // videoAdRewarded is checked first because an AdMob reward also calls
            // addCashBagPoint().
            String video = events().contains("videoAdRewarded") ? "admob"
                    : calls.contains("addCashBagPoint()") ? "unity" : "none";
            assertEquals("priority " + priority, expected[priority - 1],
                    banner + " " + interstitial + " " + video + " " + noAdMobInterstitial);
        }
    }

    @Test
    public void unityFailureFallsBackToAdMobOnlyUnderPriorityTwo() throws Exception {
        // The Unity placement ids are static and changed below, so they are saved here and
        // restored in finally.
        String banner = AdUnitIds.UNITY_BANNER;
        String interstitial = AdUnitIds.UNITY_INTERSTITIAL;
        String video = AdUnitIds.UNITY_REWARDED_VIDEO;
        try {
            for (int priority : new int[] {2, 4}) {
                // An empty banner placement makes the Unity banner fail.
                AdUnitIds.UNITY_BANNER = "";
                AppActivity activity = launch();
                activity.setAdPriority(priority);
                AppActivity.hideAd(1);
                activity.showAd(1, "menuMain");
                idle();
                // placements Unity has never loaded, so their shows fail
                AdUnitIds.UNITY_INTERSTITIAL = "no-fill-interstitial-" + priority;
                AdUnitIds.UNITY_REWARDED_VIDEO = "no-fill-video-" + priority;
                calls.clear();
                activity.showAd(2, "menuMain");
                activity.showAd(3, "menuMain");
                idle();
                // Only priority 2 falls back to AdMob: the banner shows and the calls are
                // ondisplayRemoveAd(), btnEnable() twice and addCashBagPoint(). Under priority 4 a
                // single btnEnable() comes and no AdMob banner shows.
                boolean fallback = priority == 2;
                assertEquals(fallback, visible(field(activity, "adView")));
                assertEquals(fallback
                        ? List.of("ondisplayRemoveAd()", "btnEnable()", "btnEnable()", "addCashBagPoint()")
                        : List.of("btnEnable()"), calls);
                // Whichever way the video ends, the loading dialog it opened must be closed.
                assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
            }
        } finally {
            AdUnitIds.UNITY_BANNER = banner;
            AdUnitIds.UNITY_INTERSTITIAL = interstitial;
            AdUnitIds.UNITY_REWARDED_VIDEO = video;
        }
    }

    /** Shows an interstitial: AdMob tells the game on dismissal, Unity only blocks the app open ad. */
    private static String interstitialNetwork(AppActivity activity) throws Exception {
        calls.clear();
        activity.showAd(2, "menuMain");
        if (calls.contains("ondisplayRemoveAd()")) {
            return "admob";
        }
        // No engine call and canShowAppOpenAd still true means nothing was shown; a Unity show
        // sets that flag false.
        return (Boolean) field(activity, "canShowAppOpenAd") ? "none" : "unity";
    }

    private static boolean visible(View view) {
        // A null view, such as a Unity banner never created, counts as not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private List<String> events() {
        // Events recorded by the analytics instance for this application; the base class clears
        // them before each test.
        return FirebaseAnalytics.getInstance(app).events;
    }
}
