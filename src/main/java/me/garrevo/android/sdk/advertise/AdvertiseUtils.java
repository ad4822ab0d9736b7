/*
 * Looks up the device advertising id through the Google Play services AdvertisingIdClient.
 */
package me.garrevo.android.sdk.advertise;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdvertiseUtils {
    static String tag = "AdvertiseUtils";

    public static String getAdvertiseId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            return null;
        }
    }
}
