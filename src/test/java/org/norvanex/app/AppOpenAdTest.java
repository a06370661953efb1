/*
 * Checks the app open ad across pause and resume, reading the ad held in the appOpenAd field of
 * the activity's AppOpenAdManager. A return loads an ad, and the following return shows it and
 * loads the next. A return right after an interstitial, rewarded video or Unity ad is skipped
 * once. A no-ads session stops the show, and removed ads stop even the load. The last test drives
 * a separate manager directly.
 */
package org.norvanex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.norvanex.app.constants.AdUnitIds;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app open ad when the player comes back to the game. */
public class AppOpenAdTest extends AppTestCase {

    @Test
    public void appOpenAdIsLoadedOnAReturnAndShownOnTheNext() throws Exception {
        ActivityController<AppActivity> controller = start();
        // Nothing is loaded during setup, so the first return has nothing to show but starts a
        // load.
        assertFalse("none loaded at launch", resumeShowsAppOpenAd(controller));
        assertNotNull("loaded on the first return", appOpenAd(controller));
        assertTrue(resumeShowsAppOpenAd(controller));
        assertNotNull("the next one loaded", appOpenAd(controller));
    }

    @Test
    public void appOpenAdIsSkippedAfterAFullScreenAdInANoAdsSessionAndOnceAdsAreRemoved()
            throws Exception {
        ActivityController<AppActivity> controller = start();
        AppActivity activity = controller.get();
        // Brings the manager to a state with an ad loaded.
        resumeShowsAppOpenAd(controller);
        activity.showAd(2, "menuMain");
        idle();
        assertFalse("after an interstitial", resumeShowsAppOpenAd(controller));
        activity.showAd(3, "menuMain");
        idle();
        assertFalse("after a rewarded video", resumeShowsAppOpenAd(controller));
        activity.setAdPriority(4);
        activity.showAd(2, "menuMain");
        idle();
        assertFalse("after a Unity ad", resumeShowsAppOpenAd(controller));
        // The skip applies to one return only.
        assertTrue("only the one return is skipped", resumeShowsAppOpenAd(controller));
        assertNotNull("the next one loaded", appOpenAd(controller));
        activity.noAdsForThisSession();
        assertFalse("no-ads session", resumeShowsAppOpenAd(controller));

        // A second activity that removes ads before any return.
        ActivityController<AppActivity> afterPurchase = start();
        afterPurchase.get().onRemoveAds();
        afterPurchase.pause().resume();
        afterPurchase.pause().resume();
        idle();
        // Two returns with ads removed still leave appOpenAd null.
        assertNull("ads removed: none even loaded", appOpenAd(afterPurchase));
    }

    @Test
    public void publicManagerShowsItsFirstLoadedAdThenOnlyOnRequest() throws Exception {
        AppActivity activity = start().get();
        AppOpenAdManager manager = new AppOpenAdManager(activity);
        String unitId = AdUnitIds.APP_OPEN_AD_ADMOB;
        try {
            // The load completes during idle(), after the unit id has been blanked.
            manager.loadAd(activity);
            // the reload that follows the first show fails, so a shown ad leaves none behind
            AdUnitIds.APP_OPEN_AD_ADMOB = "";
            idle();
        } finally {
            AdUnitIds.APP_OPEN_AD_ADMOB = unitId;
        }
        assertNull("first ad shown when it loaded", field(manager, "appOpenAd"));
        // With the id restored this load succeeds, and the ad now waits for showAdIfAvailable.
        manager.loadAd(activity);
        idle();
        AppOpenAd next = field(manager, "appOpenAd");
        assertFalse("later loads wait", field(next, "shown"));
        manager.showAdIfAvailable(activity);
        assertTrue(field(next, "shown"));

        activity.onRemoveAds();
        // A new manager created after onRemoveAds still loads an ad but does not show it.
        AppOpenAdManager afterPurchase = new AppOpenAdManager(activity);
        afterPurchase.loadAd(activity);
        idle();
        // The nested lookup needs the load to have succeeded, since field on a null appOpenAd
        // throws.
        assertFalse("not shown once ads are removed", field(field(afterPurchase, "appOpenAd"), "shown"));
    }

    private static ActivityController<AppActivity> start() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    private static AppOpenAd appOpenAd(ActivityController<AppActivity> controller) throws Exception {
        // Reads the activity's private manager, then its private ad, by reflection.
        return field(field(controller.get(), "mAppOpenAdManager"), "appOpenAd");
    }

    /** The player leaves and comes back; true when the app open ad loaded before was shown. */
    private static boolean resumeShowsAppOpenAd(ActivityController<AppActivity> controller) throws Exception {
        AppOpenAd ad = appOpenAd(controller);
        controller.pause().resume();
        idle();
        // A null ad, meaning nothing was loaded before the return, counts as not shown.
        return ad != null && (Boolean) field(ad, "shown");
    }
}
