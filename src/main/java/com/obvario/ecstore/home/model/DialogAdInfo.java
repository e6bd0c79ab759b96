/*
 * Popup advertisement that reads a large and a small image with their sizes, and the link into
 * typeId, on top of the type parsing done by AdInfo.
 */
package com.obvario.ecstore.home.model;

import org.json.JSONObject;

public class DialogAdInfo extends AdInfo {
    public String otherImageURL;
    /**
     * These width and height hide AdInfo's fields of the same name. Code holding the object as an
     * AdInfo reads the base fields, which this constructor leaves at 0.
     */
    public int width;
    public int height;
    public int otherWidth;
    public int otherHeight;

    public DialogAdInfo() {

    }

    public DialogAdInfo(JSONObject jsonObject) {
        super(jsonObject);
        imageURL = jsonObject.optString("l_img");
        otherImageURL = jsonObject.optString("s_img");
        typeId = jsonObject.optString("link");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        otherWidth = jsonObject.optInt("s_width");
        otherHeight = jsonObject.optInt("s_height");
    }
}
