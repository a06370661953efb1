// Stand-in for the game engine's activity: the native engine is not in the tree. It takes the
// engine's place as the running activity and runs GL-thread work on the UI thread.
package org.norvanex.lib;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public class NorvanexActivity extends ComponentActivity {

    private boolean mEnableVirtualButton = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NorvanexEngine.setActivity(this);
    }

    public void setEnableVirtualButton(boolean enable) {
        mEnableVirtualButton = enable;
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
