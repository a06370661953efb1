// Stand-in for the native side of AppActivity: each native method is recorded by NativeEngine.
package org.norvanex.host;

import org.norvanex.app.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each method here only appends its name and arguments to NativeEngine.calls and returns; no
 * native engine code runs.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

    @Implementation
    protected static void startGameWithBluetooth() {
        NativeEngine.record("startGameWithBluetooth");
    }

    @Implementation
    protected static void bluetoothMessage(String message) {
        NativeEngine.record("bluetoothMessage", message);
    }

    @Implementation
    protected static void bluetoothDevicesName(String devicesName) {
        NativeEngine.record("bluetoothDevicesName", devicesName);
    }

    @Implementation
    protected static void setUserAvatar(String avatarPath) {
        NativeEngine.record("setUserAvatar", avatarPath);
    }

    @Implementation
    protected static void loadRewardedVideoAds() {
        NativeEngine.record("loadRewardedVideoAds");
    }

    @Implementation
    protected static void onVideoAdsSucess() {
        NativeEngine.record("onVideoAdsSucess");
    }

    @Implementation
    protected static void onVideoAdsFailure() {
        NativeEngine.record("onVideoAdsFailure");
    }

    @Implementation
    protected static void addCashBagPoint() {
        NativeEngine.record("addCashBagPoint");
    }

    @Implementation
    protected static void onGameResumeEvent() {
        NativeEngine.record("onGameResumeEvent");
    }

    @Implementation
    protected static void btnEnable() {
        NativeEngine.record("btnEnable");
    }

    @Implementation
    protected static void setVideoPath(String aVideoPath) {
        NativeEngine.record("setVideoPath", aVideoPath);
    }
}
