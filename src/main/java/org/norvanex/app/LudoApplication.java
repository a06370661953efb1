/*
 * Stores the running application object in a static field during onCreate; getInstance returns
 * null before that.
 */
package org.norvanex.app;

public class LudoApplication extends androidx.multidex.MultiDexApplication {

    private static LudoApplication mInstance;

    public static synchronized LudoApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
