/*
 * Gathers every queued event from Prefs on a background thread, parses each back into a JSON
 * object and sends them all in one request through NetworkManager.sendEvent. Entries that don't
 * parse are logged and skipped, and nothing is sent when none remain. The queue is read here but
 * not cleared.
 */
package me.garrevo.android.sdk.core.network;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.garrevo.android.sdk.core.data.Prefs;
import me.garrevo.android.sdk.core.log.DebugLog;

/**
 * Sends the pending events as one JSON array.
 */
public class EventSendTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    public EventSendTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        JSONArray events = new JSONArray();
        for (String event : Prefs.getInstance().getPendingEvents()) {
            try {
                events.put(new JSONObject(event));
            } catch (JSONException e) {
                DebugLog.logError("EventSendTask", e.getMessage());
            }
        }
        if (events.length() > 0)
            NetworkManager.getInstance().sendEvent(context, events.toString());
        return null;
    }
}
