// Stand-in for the Google Mobile Ads SDK: what its full-screen ads share, a local load and the
// callbacks of a watched ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    /** Reports the result on the main looper; fails when there is no ad unit id. */
    protected static <T> void load(String adUnitId, Supplier<T> ad, Consumer<T> loaded,
            Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new LoadAdError(1, "Missing ad unit id", "com.google.android.gms.ads"));
            } else {
                loaded.accept(ad.get());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Runs the callbacks of a watched ad, with what it earns between shown and dismissed; a second show fails. */
    protected void show(Runnable earned) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        earned.run();
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
