/*
 * Wraps one private SharedPreferences file in a singleton that is created on first use and gives
 * typed getters and setters. Every setter writes through apply(), which updates the values in
 * memory at once and saves them to disk in the background, so a getter called right after a setter
 * sees the new value. getInstance reads LudoApplication.getInstance(), so the first call must come
 * after the application's onCreate has run.
 */
package org.cocos2dx.cpp.constants;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.cpp.LudoApplication;

public class AppPreferences {

    private static final String PREFERENCE_FILE = "LUDO";


    private static AppPreferences mInstance = null;
    /**
     * Static and assigned only when the instance is built, so every getter and setter shares this
     * one file handle.
     */
    private static SharedPreferences mSharedpreferences = null;

    public static synchronized AppPreferences getInstance() {
        // Being synchronized on the class stops two threads from both seeing null and building two
        // instances.
        if (mInstance == null) {
            mSharedpreferences = LudoApplication.getInstance().getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
            mInstance = new AppPreferences();
        }

        return mInstance;
    }

    private AppPreferences() { }

    public void setPushTokenId(String PushTokenId) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("PushTokenId", PushTokenId);
        editor.apply();
    }

    public String getPushTokenId() {
        // A string key that was never set returns the default given here rather than null; the
        // other string getters follow the same pattern.
        return mSharedpreferences.getString("PushTokenId", "");
    }


    public void setFaceBookId(String FaceBookId) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("FaceBookId", FaceBookId);
        editor.apply();
    }

    public String getFaceBookId() {
        return mSharedpreferences.getString("FaceBookId", "");
    }

    public void setRewardType(String rewardType) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("RewardType", rewardType);
        editor.apply();
    }

    public String getRewardType() {
        return mSharedpreferences.getString("RewardType", "");
    }


    public void setVideoRewardStatus(boolean status) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putBoolean("videoReward", status);
        editor.apply();
    }

    public boolean isVideoRewardAvailable() {
        return mSharedpreferences.getBoolean("videoReward", false);
    }

    public void setPurchaseUserPopUpShown(boolean purchase) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putBoolean("purchase_sale", purchase);
        editor.apply();
    }

    public boolean isPurchaseUserPopUpShown() {
        return mSharedpreferences.getBoolean("purchase_sale", false);
    }

    public void setRewardPopUpVisible(boolean rewards) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putBoolean("rewardvideo", rewards);
        editor.apply();
    }

    public boolean isRewardPopUpVisible() {
        return mSharedpreferences.getBoolean("rewardvideo", false);
    }

    public void setNotifyUrl(String Url) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("notifyUrl", Url);
        editor.apply();
    }

    /**
     * Reads the key that setNotifyUrl writes despite the different method name; each set and get
     * pair must keep the same key string.
     */
    public String getNotificationUrl() {
        return mSharedpreferences.getString("notifyUrl", "");
    }

    public void setNotificationData(String notificationData) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("notificationData", notificationData);
        editor.apply();
    }

    /**
     * DayNotification clears this to an empty string each time it shows a daily notification.
     */
    public String getNotificationData() {
        return mSharedpreferences.getString("notificationData", "");
    }

    public void setNotificationSeqImageId(int id) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putInt("notifyId", id);
        editor.apply();
    }

    /**
     * Pairs with setNotificationSeqImageId under "notifyId"; the default of 1 makes the first
     * DayNotification show image 1, and any value above 4 triggers its random pick.
     */
    public int getNotifyImageId() {
        return mSharedpreferences.getInt("notifyId", 1);
    }

    public void setGiftCoins(int giftCoins) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putInt("giftCoins", giftCoins);
        editor.apply();
    }

    public int getGiftCoins() {
        // Returns 0 when no gift coins have ever been stored.
        return mSharedpreferences.getInt("giftCoins", 0);
    }

    public void setchurnUserRewarded(boolean rewarded) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putBoolean("churn_user_reward", rewarded);
        editor.apply();
    }

    public boolean ischurnUserRewarded() {
        return mSharedpreferences.getBoolean("churn_user_reward", false);
    }

    public void setPlayersSelectedType(long playersSelected) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putLong("playersSelected", playersSelected);
        editor.apply();
    }

    public long getPlayersSelectedType() {
        // Stored as a long, and reads back as 2 when nothing has been saved.
        return mSharedpreferences.getLong("playersSelected", 2L);
    }

}
