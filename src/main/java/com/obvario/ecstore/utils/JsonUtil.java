/*
 * Reads strings from org.json objects and arrays, turning a null container, empty key,
 * out-of-range index, empty value or the literal text "null" into an empty string.
 */
package com.obvario.ecstore.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    public static String optString(JSONObject object ,String key){
        if(object == null || StringUtil.isEmpty(key))
            return "";
        String value = object.optString(key);
        if(StringUtil.isEmpty(value) || "null".equals(value))
            return "";
        else
            return value;
    }

    public static String optString(JSONArray jsonArray, int index){
        // A negative index passes this check, but JSONArray.optString then returns an empty string
        // for it.
        if(jsonArray != null && index < jsonArray.length()){
            String value = jsonArray.optString(index);
            if(StringUtil.isEmpty(value) || "null".equals(value))
                return "";
            else
                return value;
        }else
            return "";
    }
}
