/*
 * Thin wrappers over android.util.Log at info, debug and error levels, some with a throwable
 * attached.
 */
package me.garrevo.android.sdk.core.log;

import android.util.Log;

/**
 * The SDK's log, to android.util.Log.
 */
public class DebugLog {
    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null", since Log throws on a null
        // message.
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void debugError(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }
}
