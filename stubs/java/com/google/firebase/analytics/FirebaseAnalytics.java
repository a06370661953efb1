// Stand-in for Firebase Analytics: records events, screens and user properties locally.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** Names of logged events, in order. */
    public final List<String> events = new ArrayList<>();
    /** Params of logged events, same order as events. */
    public final List<Bundle> eventParams = new ArrayList<>();
    /** User properties set so far. */
    public final Map<String, String> userProperties = new HashMap<>();
    public String currentScreenName;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
        eventParams.add(params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreenName = screenName;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
