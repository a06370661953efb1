package remoteconfig;

import java.util.HashMap;
import java.util.Map;

import org.norvanex.app.constants.AppConstants;

/**
 * Remote config values used until a fetch has been activated; they match the app's own fallbacks.
 */
public class RemoteConfigDefaults {

    public static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put(AppConstants.KEY_PLAYSTORE_DEV_LINK, "https://play.google.com/store/apps/developer?id=Example+Games");
        DEFAULTS.put(AppConstants.KEY_CHURN_PREDICT, false);
        DEFAULTS.put(AppConstants.KEY_CHURN_COINS, 0L);
        DEFAULTS.put(AppConstants.KEY_PURCHASE_PREDICT, false);
        DEFAULTS.put(AppConstants.KEY_PLAYERS_SELECT, 2L);
        DEFAULTS.put(AppConstants.KEY_QUICK_MODE_GAME, false);
        // 0 leaves the priority the game sets through setAdPriority
        DEFAULTS.put("FIREBASE_AD_PRIORITY", 0L);
    }

    private RemoteConfigDefaults() {
    }
}
