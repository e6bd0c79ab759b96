/*
 * Holds a brand's id and name, read from the "brand_id" and "brand_name" keys of a JSON object.
 */
package com.obvario.ecstore.cate.model;

import org.json.JSONObject;

/**
 * 品牌信息
 */

public class BrandInfo {

    public String id;
    public String name;

    public BrandInfo() {
    }

    public BrandInfo(JSONObject jasonObject) {
        id = jasonObject.optString("brand_id");
        name = jasonObject.optString("brand_name");
    }
}
