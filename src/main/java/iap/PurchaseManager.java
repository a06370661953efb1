package iap;

import android.app.Activity;

/**
 * Purchase manager the engine reaches through AppActivity.getPurchaseManager; made with the
 * activity.
 */
public class PurchaseManager {

    private final Activity mActivity;

    public PurchaseManager(Activity activity) {
        mActivity = activity;
    }
}
