package me.garrevo.android.sdk.core.network;

import org.json.JSONException;
import org.json.JSONObject;

import me.garrevo.android.sdk.core.data.Prefs;
import me.garrevo.android.sdk.core.log.DebugLog;

/**
 * Stores the device id and app key that the server gives on initiate, and marks the SDK registered.
 */
public class InitiateResponseHandler implements HttpRequest.RequestCallback {
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            Prefs prefs = Prefs.getInstance();
            prefs.setDeviceId(json.optString("deviceId", prefs.getDeviceId()));
            prefs.setAppKey(json.optString("appKey", prefs.getAppKey()));
            prefs.setRegistered(true);
        } catch (JSONException e) {
            DebugLog.logError("InitiateResponseHandler", e.getMessage());
        }
    }
}
