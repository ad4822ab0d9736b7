/*
 * Declares only the LogLevel enum, whose values run DEBUG, VERBOSE, WARN, ERROR in that order.
 */
package me.garrevo.android.sdk.core.log;

public class Logger {
    public enum LogLevel {
        DEBUG, VERBOSE, WARN, ERROR
    }
}
