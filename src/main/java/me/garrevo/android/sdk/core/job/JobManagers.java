package me.garrevo.android.sdk.core.job;

import android.content.Context;

import com.garrevo.android.jobqueue.k_2;

/**
 * The job queue that runs the SDK's background jobs.
 */
public class JobManagers {
    private static k_2 manager;

    public static synchronized k_2 getManager(Context context) {
        if (manager == null) manager = new k_2();
        return manager;
    }
}
