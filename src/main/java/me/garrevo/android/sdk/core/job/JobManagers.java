package me.garrevo.android.sdk.core.job;

import android.content.Context;

import com.garrevo.android.jobqueue.JobQueue;

/**
 * The job queue that runs the SDK's background jobs.
 */
public class JobManagers {
    private static JobQueue manager;

    public static synchronized JobQueue getManager(Context context) {
        if (manager == null) manager = new JobQueue();
        return manager;
    }
}
