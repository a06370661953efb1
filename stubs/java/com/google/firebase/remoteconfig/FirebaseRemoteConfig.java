// Stand-in for Firebase Remote Config: local defaults plus values "published" via setRemoteValue.
package com.google.firebase.remoteconfig;

import android.app.AppGlobals;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Keeps defaults, active values and pending values in memory, and the getters read active values
 * first, then defaults. Unlike Firebase, nothing is fetched over the network: values come only
 * from setRemoteValue, which the real class lacks, and fetchAndActivate moves them into the active
 * set.
 */
public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** Defaults from setDefaultsAsync. */
    private final Map<String, Object> defaults = new HashMap<>();
    /** Values activated by fetchAndActivate. */
    public final Map<String, Object> activeValues = new HashMap<>();
    /** Values published by setRemoteValue, not yet activated. */
    public final Map<String, Object> pendingValues = new HashMap<>();
    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        defaults.clear();
        if (newDefaults != null) {
            defaults.putAll(newDefaults);
        }
        return Tasks.forResult(null);
    }

    /**
     * Defaults from an XML resource of entry elements, each with a key and a value. The stand-in
     * has no FirebaseApp, so it reads the resource through the running application.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> xmlDefaults = new HashMap<>();
        try (XmlResourceParser parser = AppGlobals.getInitialApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        xmlDefaults.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        }
        return setDefaultsAsync(xmlDefaults);
    }

    /**
     * Ignores the settings, while the real class applies them, such as the minimum fetch interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** What the Firebase console would publish; becomes active on the next fetchAndActivate. */
    public synchronized void setRemoteValue(String key, Object value) {
        pendingValues.put(key, value);
    }

    /**
     * Returns true only when a pending value was new or differed from the active one, so
     * republishing an unchanged value gives false.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = false;
        for (Map.Entry<String, Object> e : pendingValues.entrySet()) {
            if (!activeValues.containsKey(e.getKey())
                    || !Objects.equals(activeValues.get(e.getKey()), e.getValue())) {
                changed = true;
            }
            activeValues.put(e.getKey(), e.getValue());
        }
        pendingValues.clear();
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        Object value = activeValues.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value.toString();
    }

    public synchronized boolean getBoolean(String key) {
        Boolean value = toBoolean(activeValues.get(key));
        if (value == null) {
            value = toBoolean(defaults.get(key));
        }
        return value != null && value;
    }

    public synchronized long getLong(String key) {
        Long value = toLong(activeValues.get(key));
        if (value == null) {
            value = toLong(defaults.get(key));
        }
        return value == null ? 0L : value;
    }

    /** Null when the value is missing or not a boolean. */
    private static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return null;
        }
        String s = value.toString().trim().toLowerCase();
        switch (s) {
            case "1": case "true": case "t": case "yes": case "y": case "on":
                return true;
            case "0": case "false": case "f": case "no": case "n": case "off": case "":
                return false;
            default:
                return null;
        }
    }

    /** Null when the value is missing or not a number. */
    private static Long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return null;
        }
        String s = value.toString().trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }
}
