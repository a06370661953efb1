package facebook;

import android.app.Activity;

import com.facebook.CallbackManager;

/**
 * Login manager the engine reaches through AppActivity.getLoginManager; made with the activity.
 */
public class FaceBookLoginManager {

    private final Activity mActivity;
    private CallbackManager mCallbackManager;

    public FaceBookLoginManager(Activity activity) {
        mActivity = activity;
    }

    /** The activity's callback manager, which the sign-in results are handed to. */
    public void setcallBackManager(CallbackManager callbackManager) {
        mCallbackManager = callbackManager;
    }
}
