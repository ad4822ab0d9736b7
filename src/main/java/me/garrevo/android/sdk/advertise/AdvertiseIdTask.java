/*
 * Reads the device advertising id off the main thread. When that id is new, it saves it in Prefs
 * and queues an "advertisingId" event job through JobManager.
 */
package me.garrevo.android.sdk.advertise;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import me.garrevo.android.sdk.core.event.Event;
import me.garrevo.android.sdk.core.job.JobItem;
import me.garrevo.android.sdk.core.job.JobManager;
import me.garrevo.android.sdk.core.log.DebugLog;
import me.garrevo.android.sdk.core.data.Prefs;

/**
 * obtains device advertise id.
 */

public class AdvertiseIdTask extends AsyncTask<Context, Void, Void> {

    @Override
    protected Void doInBackground(Context... args) {
        // Only the first Context passed to execute is read.
        handleAdvertiseId(args[0]);
        return null;
    }

    private void handleAdvertiseId(Context context) {
        try {
            DebugLog.log("handleAdvertiseID", "start Function");
            Prefs prefs = Prefs.getInstance();
            // When no shared Prefs instance comes back, the context-taking overload supplies one.
            if (prefs == null) {
                prefs = Prefs.getInstance(context);
            }
            String adId = AdvertiseUtils.getAdvertiseId(context);
            // A null id (lookup failed) or one equal to the stored value sends nothing, so each
            // change of id is queued once.
            if (adId != null && !adId.equals(prefs.getAdvertiseId())) {
                prefs.setAdvertiseId(adId);
                HashMap<String, String> data = new HashMap<>();
                data.put("advertiseId", adId);
                Event event = new Event(2L,
                        26L, "advertisingId", data);
                // The event time comes from Prefs, not from the system clock.
                event.setTime(Long.valueOf(prefs.getTime()));
                JobItem jobItem = new JobItem(event.toJson().toString());
                JobManager.getInstance(context).addJob(jobItem);
            }

            DebugLog.logError("AdvertiseID", adId);
        } catch (Exception e) {
            DebugLog.logError("AdvertiseIDException", e.getMessage());
        }
    }
}
