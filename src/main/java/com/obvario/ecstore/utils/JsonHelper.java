// JSON to and from objects with Gson (missing from the first commit; written from its callers).
package com.obvario.ecstore.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonHelper {

    /**
     * Gson is thread-safe, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    private JsonHelper() {
    }

    /** The object the JSON describes, or null for empty or malformed JSON. */
    public static <T> T parseJson2Obj(String json, Class<T> cls) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The elements of a JSON array; an empty list for empty or malformed JSON. */
    public static <T> List<T> parseJson2List(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (StringUtil.isEmpty(json)) {
            return list;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            // A root that is not an array gives an empty list. JSON null elements become null
            // entries.
            if (root.isJsonArray()) {
                for (JsonElement e : root.getAsJsonArray()) {
                    list.add(GSON.fromJson(e, cls));
                }
            }
        } catch (RuntimeException ignored) {
            // malformed: empty list
        }
        return list;
    }

    public static String parseObj2Json(Object object) {
        // null becomes the text "null".
        return GSON.toJson(object);
    }
}
