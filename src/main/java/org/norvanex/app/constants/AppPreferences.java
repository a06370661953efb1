/*
 * Wraps one private SharedPreferences file in a lazily created singleton, with a typed getter and
 * setter for each setting, such as the push token, the last push's data, and ad and reward flags.
 * getInstance must run before any getter or setter, because it is what opens the file, and the
 * application object must already exist at that point. Each setter writes one key and commits it
 * with apply, so later reads see the new value at once while the disk write happens in the
 * background.
 */
package org.norvanex.app.constants;

import android.content.Context;
import android.content.SharedPreferences;

import org.norvanex.app.LudoApplication;

public class AppPreferences {
    /**
     * Name of the preferences file; changing it makes every stored value appear missing, so each
     * getter falls back to its default.
     */
    private static final String PREFERENCE_FILE = "LUDO";

    /**
     * Static and set only inside getInstance, so it stays null until the first getInstance call.
     */
    private static SharedPreferences mSharedpreferences;
    private static AppPreferences mInstance;

    private AppPreferences() {

    }

    /**
     * Synchronized so that two threads calling at once cannot open the file or build the instance
     * twice.
     */
    public static synchronized AppPreferences getInstance() {
        if (mInstance == null) {
            mSharedpreferences = LudoApplication.getInstance().getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
            mInstance = new AppPreferences();
        }
        return mInstance;
    }


    public String getPushTokenId() {
        // Returns an empty string until a token has been stored, so callers should treat empty as
        // no token yet.
        return mSharedpreferences.getString("PushTokenId", "");
    }

    public void setPushTokenId(String PushTokenId) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("PushTokenId", PushTokenId);
        editor.apply();
    }

    public int getNotifyImageId() {
        // Defaults to 1, not 0, when nothing has been saved.
        return mSharedpreferences.getInt("notifyId", 1);
    }

    public void setNotificationSeqImageId(int id) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putInt("notifyId", id);
        editor.apply();
    }

    public String getNotificationUrl() {
        return mSharedpreferences.getString("notifyUrl", "");
    }

    public void setNotifyUrl(String url) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("notifyUrl", url);
        editor.apply();
    }

    public int getGiftCoins() {
        // Starts at 0; the push service also resets it to 0 whenever a push carries a type entry.
        return mSharedpreferences.getInt("giftCoins", 0);
    }

    public void setGiftCoins(int giftCoins) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putInt("giftCoins", giftCoins);
        editor.apply();
    }

    public String getRewardType() {
        return mSharedpreferences.getString("RewardType", "");
    }

    public void setRewardType(String rewardType) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("RewardType", rewardType);
        editor.apply();
    }

    /**
     * Holds the last push data map as JSON text, such as {"type":"gift","coin":"50"}; empty when
     * that push had no data.
     */
    public String getNotificationData() {
        return mSharedpreferences.getString("notificationData", "");
    }

    public void setNotificationData(String notificationData) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("notificationData", notificationData);
        editor.apply();
    }

    public boolean isVideoRewardAvailable() {
        // False until a setter stores true; each of the other boolean flags below also defaults to
        // false.
        return mSharedpreferences.getBoolean("videoReward", false);
    }

    public void setVideoRewardStatus(boolean videoReward) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putBoolean("videoReward", videoReward);
        editor.apply();
    }

    public boolean isRewardPopUpVisible() {
        return mSharedpreferences.getBoolean("rewardvideo", false);
    }

    public void setRewardPopUpVisible(boolean rewardvideo) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putBoolean("rewardvideo", rewardvideo);
        editor.apply();
    }

    public long getPlayersSelectedType() {
        // Stored as a long and defaults to 2 when nothing has been saved.
        return mSharedpreferences.getLong("playersSelected", 2);
    }

    public void setPlayersSelectedType(long playersSelected) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putLong("playersSelected", playersSelected);
        editor.apply();
    }

    public boolean isRemovedAds() {
        return mSharedpreferences.getBoolean("removeAds", false);
    }

    public void setOnRemoveAds(boolean removeAds) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putBoolean("removeAds", removeAds);
        editor.apply();
    }

    public boolean ischurnUserRewarded() {
        return mSharedpreferences.getBoolean("churn_user_reward", false);
    }

    public void setchurnUserRewarded(boolean rewarded) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putBoolean("churn_user_reward", rewarded);
        editor.apply();
    }

    public boolean isPurchaseUserPopUpShown() {
        return mSharedpreferences.getBoolean("purchase_sale", false);
    }

    public void setPurchaseUserPopUpShown(boolean status) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putBoolean("purchase_sale", status);
        editor.apply();
    }

    public String getFaceBookId() {
        // Returns an empty string when no id has been saved.
        return mSharedpreferences.getString("FaceBookId", "");
    }

    public void setFaceBookId(String FaceBookId) {
        SharedPreferences.Editor editor = mSharedpreferences.edit();
        editor.putString("FaceBookId", FaceBookId);
        editor.apply();
    }

}
