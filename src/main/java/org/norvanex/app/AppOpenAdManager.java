package org.norvanex.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import org.norvanex.app.constants.AdUnitIds;
import org.norvanex.app.constants.AppPreferences;

/** Loads and shows app open ads. */
 public class AppOpenAdManager {

  private static final String LOG_TAG = "AppOpenAdManager";

  private AppOpenAd appOpenAd = null;
  public boolean isLoadingAd = false;
  public boolean isShowingAd = false;
  /**
   * Auto-show happens only on the first successful load. A failed load leaves this set, so the
   * first later success still shows.
   */
  private boolean onFirst = true;

  /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
  private long loadTime = 0;

  public final Activity currentActivity;

  public AppOpenAdManager(Activity currentActivity) {
    this.currentActivity = currentActivity;
  }

  /** Request an ad. */
  public void loadAd(Context context) {
    // Do not load ad if there is an unused ad or one is already loading.
    if (isLoadingAd || isAdAvailable()) {
      return;
    }

    isLoadingAd = true;
    AppOpenAd.load(
            context, AdUnitIds.APP_OPEN_AD_ADMOB, new AdRequest.Builder().build(),
            new AppOpenAd.AppOpenAdLoadCallback() {

              @Override
              public void onAdLoaded(AppOpenAd ad) {
                // Called when an app open ad has loaded.
                appOpenAd = ad;
                isLoadingAd = false;
                // This is the timestamp isAdAvailable measures age from.
                loadTime = (new Date()).getTime();
                Log.d(LOG_TAG, "onAdLoaded.");
                if(onFirst
                        && ! AppPreferences.getInstance().isRemovedAds()){
                  showAdIfAvailable(currentActivity);
                }
                // Cleared even when ads are removed, so later loads never auto-show.
                onFirst = false;
              }

              @Override
              public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Called when an app open ad has failed to load.

                isLoadingAd = false;
                Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
              }
            });
  }

  /** Check if ad exists and can be shown. */
  private boolean isAdAvailable() {
    // Only an ad loaded within the last four hours counts as available.
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  /** Check whether the ad was loaded less than the given number of hours ago. */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    // For 4 hours the limit is 4 * 3,600,000 = 14,400,000 ms; an ad loaded earlier than that
    // counts as unavailable.
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /**
   * Show the ad if one isn't already showing.
   */
  public void showAdIfAvailable(final Activity activity) {
    showAdIfAvailable(activity, new org.norvanex.app.AppActivity.OnShowAdCompleteListener() {
      @Override
      public void onShowAdComplete() {
      }
    });
  }

  /**
   * Show the ad if one isn't already showing.
   *
   * @param activity the activity that shows the app open ad
   * @param onShowAdCompleteListener the listener to be notified when an app open ad is complete
   */
  public void showAdIfAvailable(
          final Activity activity,
          final org.norvanex.app.AppActivity.OnShowAdCompleteListener onShowAdCompleteListener) {
    // If the app open ad is already showing, do not show the ad again.
    if (isShowingAd) {
      Log.d(LOG_TAG, "The app open ad is already showing.");
      return;
    }

    // If the app open ad is not available yet, invoke the callback then load the ad.
    if (!isAdAvailable()) {
      Log.d(LOG_TAG, "The app open ad is not ready yet.");
      // The listener is called at once, without waiting for the new ad, and the load uses
      // currentActivity rather than the activity passed in.
      onShowAdCompleteListener.onShowAdComplete();
      loadAd(currentActivity);
      return;
    }

    Log.d(LOG_TAG, "Will show ad.");
    appOpenAd.setFullScreenContentCallback(
            new FullScreenContentCallback() {
              @Override
              public void onAdDismissedFullScreenContent() {
                // Called when the app open ad is closed.
                appOpenAd = null;
                isShowingAd = false;
                Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");

                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
              }

              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when the app open ad has failed to open full screen content.
                appOpenAd = null;
                isShowingAd = false;
                Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
              }

              @Override
              public void onAdShowedFullScreenContent() {
                // Called when the app open ad has displayed full screen content.
                Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
              }
            });
    // This is set before show so that calls made while the ad is up return early. Both the dismiss
    // and fail callbacks reset it.
    isShowingAd = true;
    appOpenAd.show(activity);
  }
}
