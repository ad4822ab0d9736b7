// Stand-in for the SDK's job queue (its manager class): runs each job in the background.
package com.garrevo.android.jobqueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void add(Runnable job) {
        executor.execute(job);
    }
}
