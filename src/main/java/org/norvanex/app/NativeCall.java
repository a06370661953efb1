/*
 * Declares static native methods with no Java bodies. Each call goes to a function in a loaded
 * native library and throws UnsatisfiedLinkError if no loaded library supplies it.
 */
package org.norvanex.app;

public class NativeCall {

    public static native void callUserAction(int id);

    public static native void setUserPredictionType(int id);

    public static native void setIsQuickModeEnabled(boolean isEnabled);

    public static native void setPlayersSelectedType(int playerType);

    public static native void onFaceBookLoginSuccess();

    public static native void onFaceBookLogOutSuccess();

    public static native void onFaceBookLoginFailed();

    public static native void onFbUserInfo(String fbjsonObject);

    public static native void onVideoAdsLoaded();

    public static native void ondisplayRemoveAd();

    public static native void setNotificationGiftType(String type, int coin);
}
