/*
 * Checks the in-app update. checkforAppUpdate is run with no store present, then a flexible update
 * is offered through Play's FakeAppUpdateManager, which takes the place of the activity's
 * appUpdateManager and receives its installStateUpdatedListener. The private showUpdate is invoked
 * by reflection with the fake's update info, and the download and install states are stepped by
 * hand.
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The in-app update, driven by the Play library's own FakeAppUpdateManager. */
public class AppUpdateTest extends AppTestCase {

    @Test
    public void checkforAppUpdateAsksPlayAndDoesNotCrashWithoutAStore() {
        AppActivity activity = launch();
        activity.checkforAppUpdate();
        idle();
        // Only checks that the call does not throw and that a manager exists.
        assertNotNull(activity.appUpdateManager);
    }

    @Test
    public void flexibleUpdateStartsThroughTheLauncherAndInstallStatesAreHandled() throws Exception {
        AppActivity activity = launch();
        ActivityResultLauncher<?> launcher = field(activity, "updateLauncher");
        // The update flow is started through updateLauncher, registered for intent-sender results.
        assertTrue(launcher.getContract() instanceof ActivityResultContracts.StartIntentSenderForResult);
        FakeAppUpdateManager play = new FakeAppUpdateManager(activity);
        activity.appUpdateManager = play;
        // The listener is registered here by hand, because the manager was swapped after launch.
        play.registerListener(activity.installStateUpdatedListener);
        offerUpdate(activity, play, 2);
        assertTrue(play.isConfirmationDialogVisible());
        assertEquals(AppUpdateType.FLEXIBLE, (int) play.getTypeForUpdateInProgress());

        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        // A completed download shows the "success" toast.
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // Counted so the second round can prove that no new toast appeared.
        int toasts = ShadowToast.shownToastCount();
        play.completeUpdate();
        play.installCompletes();

        // INSTALLED unregistered the listener: a later download is no longer toasted.
        offerUpdate(activity, play, 3);
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    private static void offerUpdate(AppActivity activity, FakeAppUpdateManager play, int versionCode) throws Exception {
        play.setUpdateAvailable(versionCode, AppUpdateType.FLEXIBLE);
        // showUpdate is private and takes an AppUpdateInfo, so it is looked up by that signature
        // and made accessible.
        Method showUpdate = AppActivity.class.getDeclaredMethod("showUpdate", AppUpdateInfo.class);
        showUpdate.setAccessible(true);
        showUpdate.invoke(activity, play.getAppUpdateInfo().getResult());
    }
}
