/*
 * On a 2xx answer stores the raw body as the config, but only once it parses as a JSON object;
 * otherwise the old config stays and the parse error is logged. The other callbacks keep their
 * empty defaults.
 */
package me.garrevo.android.sdk.core.network;

import org.json.JSONException;
import org.json.JSONObject;

import me.garrevo.android.sdk.core.data.Prefs;
import me.garrevo.android.sdk.core.log.DebugLog;

/**
 * Stores the config that the server sends, for ConfigProvider and GarrevoConfig.
 */
public class ConfigResponseHandler implements HttpRequest.RequestCallback {
    @Override
    public void onSuccess(String response) {
        try {
            new JSONObject(response);
            Prefs.getInstance().setConfig(response);
        } catch (JSONException e) {
            DebugLog.logError("ConfigResponseHandler", e.getMessage());
        }
    }
}
