/*
 * Wraps the "garrevo_sdk" SharedPreferences in a lazily made singleton with a getter and setter
 * for each stored value. Writes use apply, so reads see them at once while the disk write happens
 * later. Absent string keys read as null, except time, which reads as the current time. The
 * pending-event set and its counter are changed together in addPendingEvent.
 */
package me.garrevo.android.sdk.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import me.garrevo.android.sdk.core.utils.TimeUtils;

/**
 * The SDK's stored state, on SharedPreferences.
 */
public class Prefs {
    private static Prefs instance;
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("garrevo_sdk", Context.MODE_PRIVATE);
    }

    /**
     * The shared instance, or null before getInstance(Context) has made it.
     */
    public static Prefs getInstance() {
        return instance;
    }

    public static synchronized Prefs getInstance(Context context) {
        // The first caller's context makes the instance, and later calls ignore theirs; the
        // application context keeps it from holding a short-lived component.
        if (instance == null) instance = new Prefs(context.getApplicationContext());
        return instance;
    }

    private String get(String key) {
        return preferences.getString(key, null);
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getAdvertiseId() { return get("advertiseId"); }
    public void setAdvertiseId(String id) { put("advertiseId", id); }
    /**
     * Before setTime has stored a value, this gives the current time, so each such read returns a
     * different value.
     */
    public String getTime() { return preferences.getString("time", String.valueOf(TimeUtils.now())); }
    public void setTime(String time) { put("time", time); }
    public String getCurrentSchedule() { return get("currentSchedule"); }
    public void setCurrentSchedule(String schedule) { put("currentSchedule", schedule); }
    public boolean isRegistered() { return preferences.getBoolean("registered", false); }
    public void setRegistered(boolean registered) { preferences.edit().putBoolean("registered", registered).apply(); }
    public long getLastSessionTime() { return preferences.getLong("lastSessionTime", 0L); }
    public void setLastSessionTime(long time) { preferences.edit().putLong("lastSessionTime", time).apply(); }
    public String getSdkId() { return get("sdkId"); }
    public void setSdkId(String sdkId) { put("sdkId", sdkId); }
    public String getFcmRegId() { return get("fcmRegId"); }
    public void setFcmRegId(String token) { put("fcmRegId", token); }
    public String getFcmId() { return get("fcmId"); }
    public void setFcmId(String id) { put("fcmId", id); }
    public String getDeviceId() { return get("deviceId"); }
    public void setDeviceId(String id) { put("deviceId", id); }
    public String getAppKey() { return get("appKey"); }
    public void setAppKey(String key) { put("appKey", key); }
    public String getConfig() { return get("config"); }
    public void setConfig(String config) { put("config", config); }
    public long getLastFcmTime() { return preferences.getLong("lastFcmTime", 0L); }
    /**
     * Stores TimeUtils.now() at the moment of the call.
     */
    public void updateLastFcmTime() { preferences.edit().putLong("lastFcmTime", TimeUtils.now()).apply(); }

    public Set<String> getPendingEvents() {
        // SharedPreferences forbids changing the set it returns, so it is copied into a new
        // HashSet that callers may change freely.
        return new HashSet<>(preferences.getStringSet("pendingEvents", new HashSet<String>()));
    }

    public void setPendingEvents(Set<String> events) {
        // Replaces the whole set but leaves pendingCount as it is; only resetEventCount sets the
        // count back to zero.
        preferences.edit().putStringSet("pendingEvents", events).apply();
    }

    /**
     * Queues an event and counts it among those added since the last reset.
     */
    public synchronized void addPendingEvent(String event) {
        // Synchronized, so two concurrent adds can't read the same set and each drop the other's
        // event; an event equal to one already queued leaves the set unchanged yet still raises
        // pendingCount.
        Set<String> events = getPendingEvents();
        events.add(event);
        // Set and count go through one editor, so they are applied together.
        preferences.edit().putStringSet("pendingEvents", events)
                .putInt("pendingCount", getPendingCount() + 1).apply();
    }

    public int getPendingCount() { return preferences.getInt("pendingCount", 0); }
    public void resetEventCount() { preferences.edit().putInt("pendingCount", 0).apply(); }
}
