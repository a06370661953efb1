/*
 * Shared string keys. The push service reads the type, url and gift keys from a message's data map
 * and copies them into the extras of the intent that opens the app.
 */
package org.norvanex.app.constants;

public class AppConstants {

    /**
     * The value under "type" chooses the branch: "url" copies the url entry, and "gift" copies the
     * coin entry or, failing that, the daimond entry.
     */
    public static final String KEY_TYPE = "type";
    /**
     * Used both as a value of the type entry and as the key of the link itself.
     */
    public static final String KEY_URL = "url";

    public static final String KEY_PURCHASE_PREDICT = "purchase_prediction";
    public static final String KEY_CHURN_PREDICT = "churn_prediction";

    // Gifts
    public static final String KEY_GIFT = "gift";
    public static final String KEY_GIFT_COIN = "coin";
    public static final String KEY_GIFT_DAIMOND = "daimond";

    // Daily Bonus
    public static final String KEY_DAILY_BONUS = "dailybonus";

    // Spin and Win
    public static final String KEY_SPIN_WHEEL = "spin";

    // More games link
    public static final String KEY_PLAYSTORE_DEV_LINK = "moregames_link";

    // Quick Mode Game
    public static final String KEY_QUICK_MODE_GAME = "quick_mode_game";


    // Force Update
    public static final String KEY_FORCE_UPDATE = "shouldForceUpdate";


    // Churn Prediction
    public static final String KEY_CHURN_COINS = "churn_coins";
    // Players Selected
    public static final String KEY_PLAYERS_SELECT = "players_selected";
}
