/*
 * Base for the app's Robolectric tests. Before each test it sets the device id and clears the
 * AppPreferences singleton, the engine call list, and the remote config and analytics records. It
 * gives subclasses helpers to launch AppActivity, run the main looper's posted work, and read or
 * set private fields by reflection.
 */
package org.norvanex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.norvanex.app.constants.AppPreferences;
import org.norvanex.host.NativeEngine;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A fresh device for each test: the program's singletons and the stand-ins' state outlive one
 * Robolectric application, so they are cleared here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Application app;

    @Before
    public void freshDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fixed ANDROID_ID, which DeviceFactsTest expects back from getUniqueID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "6f3c9a1be2d40587");
        // Nulling mInstance makes the next getInstance build the preferences afresh.
        setStatic(AppPreferences.class, "mInstance", null);
        NativeEngine.calls.clear();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Both the active and the pending remote config values are cleared, so no fetched value
        // leaks into another test.
        config.activeValues.clear();
        config.pendingValues.clear();
        FirebaseAnalytics.getInstance(app).events.clear();
    }

    /** The launcher activity through create, start and resume, with posted work run. */
    protected AppActivity launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs the main looper's queued tasks until none are left, including those they post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) throws Exception {
        // Walks up the class chain so fields declared in a superclass are found. The loop ends
        // either by returning or by rethrowing NoSuchFieldException at Object, whose superclass is
        // null.
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(target);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /**
     * Looks only at fields declared on the given class itself, with no superclass walk.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
