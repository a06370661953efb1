// Stand-in for the Facebook SDK's CallbackManager (a sign-in service, not rebuilt): it holds no
// registered callbacks, so it handles no activity result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
