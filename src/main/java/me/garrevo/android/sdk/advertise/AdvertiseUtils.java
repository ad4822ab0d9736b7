package me.garrevo.android.sdk.advertise;

import android.content.Context;

class AdvertiseUtils {
    static String tag = "AdvertiseUtils";

    /**
     * Callers treat a null result as no id available.
     */
    public static String getAdvertiseId(Context context) {
        return null;
    }
}
