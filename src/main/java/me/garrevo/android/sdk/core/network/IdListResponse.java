/*
 * Parses the answer once, in the constructor, into an id array, an optional schedule object and a
 * list of error codes; a body that isn't a JSON object throws JSONException to the caller.
 */
package me.garrevo.android.sdk.core.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to availability and saved events: {"ids": [...], "schedule": {...},
 * "errors": [...]}, each part optional.
 */
public class IdListResponse {
    /**
     * The id array has at least 8 slots: with 3 ids it has length 8 and slots 3 to 7 are null;
     * with 10 ids it has length 10.
     */
    private static final int ID_COUNT = 8;

    private final String[] ids;
    private final JSONObject schedule;
    private final List<String> errors = new ArrayList<>();

    public IdListResponse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        JSONArray idArray = object.optJSONArray("ids");
        int length = idArray == null ? 0 : idArray.length();
        ids = new String[Math.max(ID_COUNT, length)];
        for (int i = 0; i < length; i++) ids[i] = idArray.optString(i, null);
        // null when the answer has no "schedule" object.
        schedule = object.optJSONObject("schedule");
        JSONArray errorArray = object.optJSONArray("errors");
        if (errorArray != null) {
            for (int i = 0; i < errorArray.length(); i++) errors.add(errorArray.getString(i));
        }
    }

    /**
     * Returns the array itself, not a copy, so a caller's changes show in later calls; getErrors
     * likewise returns the live list.
     */
    public String[] getIds() {
        return ids;
    }

    public JSONObject getSchedule() {
        return schedule;
    }

    public List<String> getErrors() {
        return errors;
    }
}
