/*
 * Runs an AsyncTask on the shared thread pool instead of the serial executor.
 */
package me.garrevo.android.sdk.core.utils;

import android.os.AsyncTask;

public class AsyncRunner {
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
