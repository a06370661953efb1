// Stand-in for Firebase Remote Config: local defaults plus values "published" via setRemoteValue.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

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

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** What the Firebase console would publish; becomes active on the next fetchAndActivate. */
    public synchronized void setRemoteValue(String key, Object value) {
        pendingValues.put(key, value);
    }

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
