/*
 * Holds string keys and values shared across the app; DayNotification uses KEY_TYPE and
 * KEY_GIFT_COIN as intent extra keys.
 */
package org.cocos2dx.cpp.constants;

public class AppConstants {

    public static final String KEY_PLAYSTORE_DEV_LINK = "moregames_link";
    public static final String KEY_QUICK_MODE_GAME = "quick_mode_game";

    public static final String KEY_FORCE_UPDATE = "shouldForceUpdate";

    public static final String KEY_TYPE = "type";
    public static final String KEY_DAILY_BONUS = "dailybonus";
    /**
     * DayNotification writes the literal type values "gift" and "spin", which equal KEY_GIFT and
     * KEY_SPIN_WHEEL; changing either constant does not change those extras.
     */
    public static final String KEY_GIFT = "gift";
    public static final String KEY_GIFT_DAIMOND = "daimond";
    public static final String KEY_GIFT_COIN = "coin";

    public static final String KEY_URL = "url";

    public static final String KEY_CHURN_PREDICT = "churn_prediction";
    public static final String KEY_PURCHASE_PREDICT = "purchase_prediction";
    public static final String KEY_CHURN_COINS = "churn_coins";
    public static final String KEY_PLAYERS_SELECT = "players_selected";

    public static final String KEY_SPIN_WHEEL = "spin";

}
