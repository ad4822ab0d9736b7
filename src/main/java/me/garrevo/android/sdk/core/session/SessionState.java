package me.garrevo.android.sdk.core.session;

import me.garrevo.android.sdk.core.data.Prefs;

/**
 * The time left in the current session; the value it replaces is kept as the last session time.
 */
public class SessionState {
    private static long sessionTime;

    public static synchronized void setSessionTime(long time) {
        Prefs prefs = Prefs.getInstance();
        if (prefs != null) prefs.setLastSessionTime(sessionTime);
        sessionTime = time;
    }

    public static synchronized long getSessionTime() {
        return sessionTime;
    }
}
