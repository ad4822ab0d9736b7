/*
 * Returns the wall-clock time in milliseconds since the Unix epoch.
 */
package me.garrevo.android.sdk.core.utils;

public class TimeUtils {
    public static long now() {
        return System.currentTimeMillis();
    }
}
