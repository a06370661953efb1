package org.norvanex.app.fcm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Worker whose doWork only logs one line and returns ListenableWorker.Result.success(), so running it
 * again has no other effect.
 */
public class MyWorker extends Worker {
    private static final String TAG = "MyWorker";
    public MyWorker(@NonNull Context c, @NonNull WorkerParameters params) {
        super(c, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");

        // Indicate whether the work finished successfully with the Result
        return ListenableWorker.Result.success();
    }
}
