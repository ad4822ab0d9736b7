/*
 * Reads each setting fresh from the config JSON stored in Prefs, falling back to a fixed default
 * when the key is absent, the text won't parse, or Prefs isn't made yet.
 */
package me.garrevo.android.sdk.core.config;

import org.json.JSONObject;

import me.garrevo.android.sdk.core.data.Prefs;

/**
 * The SDK's settings: the fetched config's values over the defaults.
 */
public class ConfigProvider {
    private static final ConfigProvider instance = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return instance;
    }

    /**
     * Parsing runs on every getter call, so a newly stored config takes effect at the next read.
     */
    static JSONObject stored() {
        Prefs prefs = Prefs.getInstance();
        String config = prefs == null ? null : prefs.getConfig();
        try {
            return config == null ? new JSONObject() : new JSONObject(config);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public long getUpdateInterval() {
        // Defaults: 60 × 60 × 1000 = 3,600,000 ms, one hour, here, and 30 × 1000 = 30,000 ms for
        // retryDelay.
        return stored().optLong("updateInterval", 60 * 60 * 1000L);
    }

    public long getRetryDelay() {
        return stored().optLong("retryDelay", 30 * 1000L);
    }

    public String getSenderId() {
        return stored().optString("senderId", "");
    }

    public String getPayload() {
        return stored().optString("payload", "");
    }

    public String getLogLevel() {
        return stored().optString("logLevel", "error");
    }
}
