/*
 * Holds one gift's id, two image URLs and their pixel sizes, read from a JSON object with
 * optString and optInt, so a missing key gives an empty string or zero instead of throwing.
 */
package com.obvario.ecstore.redbag.model;

import org.json.JSONObject;

public class GiftInfo {

    public String id;

    public String imageURL;

    public String otherImageURL;

    public int width;

    public int height;

    public int otherWidth;

    public int otherHeight;

    public GiftInfo(JSONObject object){

        id = object.optString("gift_id");
        imageURL = object.optString("image_default_id");
        otherImageURL = object.optString("s_img");
        width = object.optInt("width");
        height = object.optInt("height");
        otherWidth = object.optInt("s_width");
        otherHeight = object.optInt("s_height");
    }
}
