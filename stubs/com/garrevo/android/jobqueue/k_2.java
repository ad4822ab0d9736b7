// Stand-in for the SDK's job queue (its obfuscated manager class): runs each job in the background.
package com.garrevo.android.jobqueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class k_2 {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void a(Runnable job) {
        executor.execute(job);
    }
}
