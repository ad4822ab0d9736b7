/*
 * Holds the SDK's process-wide state: initialize records the application context and package name,
 * stores the start time in Prefs and requests the config, while the advertise flag is a separate
 * switch read through isAdvertisesEnabled.
 */
package me.garrevo.android.sdk.core;

import android.content.Context;

import me.garrevo.android.sdk.core.data.Prefs;
import me.garrevo.android.sdk.core.network.NetworkManager;
import me.garrevo.android.sdk.core.network.ServerUrls;
import me.garrevo.android.sdk.core.utils.TimeUtils;

/**
 * The SDK's entry: the program calls initialize where it starts.
 */
public class Garrevo {
    public static String packageName;
    public static Context applicationContext;
    /**
     * Volatile, so a change made on one thread is seen by reads on others without locking.
     */
    private static volatile boolean advertisesEnabled;

    public static void initialize(Context context) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // activity or service after it is destroyed.
        applicationContext = context.getApplicationContext();
        packageName = applicationContext.getPackageName();
        Prefs.getInstance(applicationContext).setTime(String.valueOf(TimeUtils.now()));
        NetworkManager.getInstance().getConfig(ServerUrls.sdkVersion);
    }

    public static void enableAdvertises() {
        advertisesEnabled = true;
    }

    public static void disableAdvertises() {
        advertisesEnabled = false;
    }

    public static boolean isAdvertisesEnabled() {
        return advertisesEnabled;
    }
}
