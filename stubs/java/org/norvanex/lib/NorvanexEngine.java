// Stand-in for the game engine's helper: it knows the running engine activity.
package org.norvanex.lib;

import android.app.Activity;

public class NorvanexEngine {

    private static Activity sActivity;

    private NorvanexEngine() {
    }

    static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
