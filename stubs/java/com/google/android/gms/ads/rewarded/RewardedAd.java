// Stand-in for the Google Mobile Ads SDK: a rewarded ad that loads and shows locally.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    /** False stands in for a viewer who closes the ad before earning the reward. */
    public static boolean rewardEarned = true;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback callback) {
        load(adUnitId, RewardedAd::new, callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    /** The reward is earned unless rewardEarned is false. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        show(() -> {
            if (listener != null && rewardEarned) {
                listener.onUserEarnedReward(new RewardItem(1, "reward"));
            }
        });
    }
}
