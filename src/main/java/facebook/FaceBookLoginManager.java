package facebook;

import android.app.Activity;

/**
 * Login manager the engine reaches through AppActivity.getLoginManager; made with the activity.
 */
public class FaceBookLoginManager {

    private final Activity mActivity;

    public FaceBookLoginManager(Activity activity) {
        mActivity = activity;
    }
}
