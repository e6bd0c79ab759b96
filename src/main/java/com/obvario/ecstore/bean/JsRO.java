// A message posted by a web page to the app's JS bridge: {"type": ..., "data": {...}}.
// Written from its callers (H5WebFragment, YJGWebFragment), which read data as an org.json object.
package com.obvario.ecstore.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

public class JsRO {

    private String type;
    /** Whatever the JSON parser produced for "data" (a map, or a JSON string). */
    private Object data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** The data object; an empty object when the message carried none. */
    public JSONObject getData() {
        try {
            if (data instanceof JSONObject) {
                return (JSONObject) data;
            }
            // A nested object comes in as a map and is rebuilt as org.json, recursively, for the
            // callers.
            if (data instanceof Map) {
                return toJson((Map<?, ?>) data);
            }
            // An empty or non-JSON string ends in the empty object below.
            if (data instanceof String && !((String) data).isEmpty()) {
                return new JSONObject((String) data);
            }
        } catch (Exception ignored) {
            // fall through to an empty object
        }
        return new JSONObject();
    }

    private static JSONObject toJson(Map<?, ?> map) throws Exception {
        JSONObject object = new JSONObject();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            // Keys become strings; a null key becomes "null".
            object.put(String.valueOf(e.getKey()), wrap(e.getValue()));
        }
        return object;
    }

    private static Object wrap(Object value) throws Exception {
        if (value instanceof Map) {
            return toJson((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object o : (Collection<?>) value) {
                array.put(wrap(o));
            }
            return array;
        }
        // Example: 3.0 becomes 3L and 2.5 stays 2.5. Infinity is left as a double, and NaN never
        // equals itself, so it is left as well.
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)
                && !Double.isInfinite((Double) value)) {
            // Gson reads every number as a double; keep whole numbers whole.
            return ((Double) value).longValue();
        }
        // JSONObject.NULL keeps the key, because put with a null value removes it.
        return value == null ? JSONObject.NULL : value;
    }
}
