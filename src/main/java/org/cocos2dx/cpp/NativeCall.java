/*
 * Declares static Java entry points whose bodies live in native code; calling any of them before
 * its native implementation is registered throws UnsatisfiedLinkError. Since all of them are
 * static, callers need no instance.
 */
package org.cocos2dx.cpp;

public class NativeCall {
    public static native void callUserAction(int i);

    // javaToC
    public static native void ondisplayRemoveAd();

    public static native void onVideoAdsLoaded();

    public static native void setIsQuickModeEnabled(boolean isQuickModeEnabled);

    public static native void onFaceBookLogOutSuccess();

    public static native void onFaceBookLoginFailed();

    public static native void onFaceBookLoginSuccess();

    public static native void setUserPredictionType(int predictionType);

    public static native void setPlayersSelectedType(int predictionType);

    public static native void onFbUserInfo(String userData);

    public static native void setNotificationGiftType(String type, int giftCoin);
}
