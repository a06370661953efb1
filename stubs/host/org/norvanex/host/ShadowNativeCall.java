// Stand-in for the native side of NativeCall: each native method is recorded by NativeEngine.
package org.norvanex.host;

import org.norvanex.app.NativeCall;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each method here only appends its name and arguments to NativeEngine.calls and returns; no
 * native engine code runs.
 */
@Implements(NativeCall.class)
public class ShadowNativeCall {

    @Implementation
    protected static void callUserAction(int id) {
        NativeEngine.record("callUserAction", id);
    }

    @Implementation
    protected static void setUserPredictionType(int id) {
        NativeEngine.record("setUserPredictionType", id);
    }

    @Implementation
    protected static void setIsQuickModeEnabled(boolean isEnabled) {
        NativeEngine.record("setIsQuickModeEnabled", isEnabled);
    }

    @Implementation
    protected static void setPlayersSelectedType(int playerType) {
        NativeEngine.record("setPlayersSelectedType", playerType);
    }

    @Implementation
    protected static void onFaceBookLoginSuccess() {
        NativeEngine.record("onFaceBookLoginSuccess");
    }

    @Implementation
    protected static void onFaceBookLogOutSuccess() {
        NativeEngine.record("onFaceBookLogOutSuccess");
    }

    @Implementation
    protected static void onFaceBookLoginFailed() {
        NativeEngine.record("onFaceBookLoginFailed");
    }

    @Implementation
    protected static void onFbUserInfo(String fbjsonObject) {
        NativeEngine.record("onFbUserInfo", fbjsonObject);
    }

    @Implementation
    protected static void onVideoAdsLoaded() {
        NativeEngine.record("onVideoAdsLoaded");
    }

    @Implementation
    protected static void ondisplayRemoveAd() {
        NativeEngine.record("ondisplayRemoveAd");
    }

    @Implementation
    protected static void setNotificationGiftType(String type, int coin) {
        NativeEngine.record("setNotificationGiftType", type, coin);
    }
}
