/*
 * Keeps a static reference to the running application, so code that has no Context of its own,
 * such as AppPreferences, can still reach one.
 */
package org.cocos2dx.cpp;

import androidx.multidex.MultiDexApplication;

public class LudoApplication extends MultiDexApplication {


    private static LudoApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized LudoApplication getInstance() {
        return mInstance;
    }


}
