package me.garrevo.android.sdk.core.config;

/**
 * Values of the fetched config, for the app.
 */
public class GarrevoConfig {
    public static String getString(String key, String defaultValue) {
        return ConfigProvider.stored().optString(key, defaultValue);
    }
}
