package me.garrevo.android.sdk.core.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to the SDK id request: {"id": "..."}.
 */
public class SdkIdResponse {
    private final String responseId;

    public SdkIdResponse(String json) throws JSONException {
        responseId = new JSONObject(json).getString("id");
    }

    public String getResponseId() {
        return responseId;
    }
}
