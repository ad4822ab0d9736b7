package me.garrevo.android.sdk.core.config;

import me.garrevo.android.sdk.core.network.NetworkManager;
import me.garrevo.android.sdk.core.network.ServerUrls;

/**
 * Keeps the config current: an id other than the stored config's fetches the config again.
 */
public class ConfigStore {
    public static void setId(String id) {
        if (!id.equals(ConfigProvider.stored().optString("id", null)))
            NetworkManager.getInstance().getConfig(ServerUrls.sdkVersion);
    }
}
