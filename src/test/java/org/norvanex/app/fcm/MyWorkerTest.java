/*
 * Checks that MyWorker, enqueued once through a test WorkManager, ends in the SUCCEEDED state.
 */
package org.norvanex.app.fcm;

import static org.junit.Assert.assertEquals;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Test;
import org.norvanex.app.AppTestCase;

public class MyWorkerTest extends AppTestCase {

    @Test
    public void workManagerRunsTheWorkerToSuccess() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        OneTimeWorkRequest request = OneTimeWorkRequest.from(MyWorker.class);
        WorkManager workManager = WorkManager.getInstance(app);
        // The test WorkManager runs work synchronously, so once the enqueue result is awaited the
        // worker has already finished and its state can be read at once.
        workManager.enqueue(request).getResult().get();

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.getId()).get().getState());
    }
}
