/*
 * Holds one event's type, code, name and string data, with a time set afterwards, and turns them
 * into a JSON object on request.
 */
package me.garrevo.android.sdk.core.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class Event {
    private final Long type;
    private final Long code;
    private final String name;
    private final HashMap<String, String> data;
    private Long time;

    public Event(Long type, Long code, String name, HashMap<String, String> data) {
        this.type = type;
        this.code = code;
        this.name = name;
        this.data = data;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * A time never set is left out, since JSONObject.put with a null value removes the key; the
     * same holds for a null type, code or name.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("type", type)
                .put("code", code)
                .put("name", name)
                .put("time", time)
                .put("data", new JSONObject(data));
    }
}
