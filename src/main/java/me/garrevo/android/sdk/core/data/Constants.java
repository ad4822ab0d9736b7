package me.garrevo.android.sdk.core.data;

/**
 * The error codes that the server puts first in an answer's "errors".
 */
public class Constants {
    public static final String ERROR_UNREGISTERED = "unregistered";
    public static final String ERROR_RESEND = "resend";
    public static final String ERROR_REJECTED = "rejected";
}
