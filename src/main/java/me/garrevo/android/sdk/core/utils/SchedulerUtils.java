/*
 * Keeps the latest schedule JSON in memory. Its text is saved to Prefs whenever the object is
 * replaced or its "ids" pair is set. All three methods lock on the class, so a save never sees a
 * half-changed object.
 */
package me.garrevo.android.sdk.core.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.garrevo.android.sdk.core.data.Prefs;

/**
 * The schedule that the server last sent, with the two ids it names for the next runs.
 */
public class SchedulerUtils {
    private static JSONObject current = new JSONObject();

    /**
     * Keeps a reference to the caller's object. When context is null the save is skipped.
     */
    public static synchronized void schedule(Context context, JSONObject schedule) {
        current = schedule;
        if (context != null) Prefs.getInstance(context).setCurrentSchedule(current());
    }

    public static synchronized String current() {
        return current.toString();
    }

    public static synchronized void scheduleIds(String first, String second) throws JSONException {
        // Replaces any earlier "ids" with a two-element array. For example, ("a", "b") gives
        // "ids":["a","b"].
        current.put("ids", new JSONArray().put(first).put(second));
        Prefs prefs = Prefs.getInstance();
        if (prefs != null) prefs.setCurrentSchedule(current());
    }
}
