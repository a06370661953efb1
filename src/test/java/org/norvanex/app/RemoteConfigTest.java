/*
 * Shows how Firebase remote config reaches the game. Values set on the config singleton take
 * effect at the next launch. Launch then sends the prediction, player-count and quick-mode values
 * to NativeEngine. It also stores the player count and uses the more-games link. The remote ad
 * priority wins over setAdPriority. The churn and purchase predictions are sent once and
 * remembered through flags in AppPreferences.
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import org.junit.Test;
import org.norvanex.app.constants.AppPreferences;
import org.norvanex.host.NativeEngine;

/** Remote config: defaults until a fetch, then the fetched values reach the game. */
public class RemoteConfigTest extends AppTestCase {

    /**
     * The more-games link used while no remote value is set.
     */
    private static final String DEFAULT_LINK = "https://play.google.com/store/apps/developer?id=Example+Games";
    private static final String LINK = "https://play.google.com/store/apps/developer?id=Other+Games";

    /**
     * The shared config instance; values set on it are read by the launch that follows.
     */
    private final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

    @Test
    public void defaultsThenFetchedValuesReachTheGame() throws Exception {
        AppActivity activity = launch();
        assertEquals(DEFAULT_LINK, moreGamesLink(activity));

        config.setRemoteValue("moregames_link", LINK);
        config.setRemoteValue("churn_prediction", true);
        config.setRemoteValue("purchase_prediction", "true");
        config.setRemoteValue("players_selected", 4L);
        config.setRemoteValue("quick_mode_game", true);
        config.setRemoteValue("FIREBASE_AD_PRIORITY", 2L);
        NativeEngine.calls.clear();
        // The second launch reads the new values. Churn gives prediction 1 and purchase gives 2,
        // even though purchase was set as the string "true".
        activity = launch();
        assertEquals(List.of("setUserPredictionType(1)", "setUserPredictionType(2)",
                "setPlayersSelectedType(4)", "setIsQuickModeEnabled(true)"), NativeEngine.calls);
        // The remote player count is also kept in preferences.
        assertEquals(4L, AppPreferences.getInstance().getPlayersSelectedType());
        assertEquals(LINK, moreGamesLink(activity));
        activity.setAdPriority(1);
        // The remote priority 2 overrides the 1 passed to setAdPriority.
        assertEquals(2, (int) field(activity, "mAdPriority"));
    }

    @Test
    public void churnAndPurchaseAreToldOnceByFlagsKeptInPreferences() throws Exception {
        config.setRemoteValue("churn_prediction", true);
        config.setRemoteValue("purchase_prediction", true);
        launch();
        assertTrue(NativeEngine.calls.contains("setUserPredictionType(1)"));
        // the process is started again: the flags come back from the stored preferences
        setStatic(AppPreferences.class, "mInstance", null);
        NativeEngine.calls.clear();
        launch();
        assertEquals(List.of("setPlayersSelectedType(2)", "setIsQuickModeEnabled(false)"), NativeEngine.calls);
    }

    @Test
    public void remoteAdPriorityOverridesSetAdPriority() throws Exception {
        AppActivity activity = launch();
        activity.setAdPriority(3);
        // With no remote priority, the value given to setAdPriority stays.
        assertEquals("no remote priority", 3, (int) field(activity, "mAdPriority"));

        // The priority is set as a string, "4", and still takes effect.
        config.setRemoteValue("FIREBASE_AD_PRIORITY", "4");
        activity = launch();
        activity.setAdPriority(1);
        activity.showAd(1, "menuMain");
        idle();
        // Under the remote priority 4, showing the main-menu ad makes the Unity banner visible.
        assertEquals("Unity banner under the remote 4", View.VISIBLE,
                ((View) field(activity, "unityBannerView")).getVisibility());
    }

    private static String moreGamesLink(AppActivity activity) {
        // The link is read from the VIEW intent that openDeveloperAccount starts.
        AppActivity.openDeveloperAccount();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }
}
