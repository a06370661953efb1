// Stand-in for the Unity Ads SDK: initializes, loads and shows placements locally.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers at once with no network, unlike the real SDK: initialize reports success, load marks any
 * placement ready, and show succeeds only once per load.
 */
public final class UnityAds {

    private static final Set<String> loadedPlacements = new HashSet<>();

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener) {
        if (listener != null) {
            listener.onInitializationComplete();
        }
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        loadedPlacements.add(placementId);
        if (listener != null) {
            listener.onUnityAdsAdLoaded(placementId);
        }
    }

    /** Shows a loaded placement to completion, using it up; fails when none is loaded. */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions,
            IUnityAdsShowListener listener) {
        if (!loadedPlacements.remove(placementId)) {
            if (listener != null) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                        "Placement " + placementId + " is not ready");
            }
            return;
        }
        if (listener != null) {
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        }
    }

    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED,
        SKIPPED
    }
}
