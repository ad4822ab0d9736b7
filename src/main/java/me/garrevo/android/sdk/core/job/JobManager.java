/*
 * Singleton front for queuing events: addJob passes a JobItem's JSON text to
 * Prefs.addPendingEvent, which adds it to the stored pending set and raises the pending count.
 */
package me.garrevo.android.sdk.core.job;

import android.content.Context;

import me.garrevo.android.sdk.core.data.Prefs;

/**
 * Queues events among the pending ones, which EventSendTask sends.
 */
public class JobManager {
    private static JobManager instance;
    private final Prefs prefs;

    private JobManager(Context context) {
        prefs = Prefs.getInstance(context);
    }

    public static synchronized JobManager getInstance(Context context) {
        // The first caller's context makes the instance; later contexts are ignored.
        if (instance == null) instance = new JobManager(context);
        return instance;
    }

    public void addJob(JobItem item) {
        prefs.addPendingEvent(item.getData());
    }
}
