/*
 * Holds one red bag's amount, maximum amount, claim flag, count and share texts, all read from a
 * JSON object with org.json's opt methods, so missing keys give empty strings or zero.
 */
package com.obvario.ecstore.redbag.model;

import com.obvario.ecstore.base.Constant;

import org.json.JSONObject;

public class RedBagInfo {

    public String amount;

    public String maxRedMoney;

    public int isGet;

    public int count;

    public String sharedURL;

    public String sharedTitle;

    public  String sharedContent;

    public  String sharedImageURL;

    public RedBagInfo(JSONObject object){

        amount = object.optString("money");
        maxRedMoney = object.optString("maxRedMoney");
        isGet = object.optInt("is_get");
        count = object.optInt("num");
        // The share link is the shared base URL constant with share_id appended to it.
        sharedURL = Constant.RED_BAG_SHARED_URL + object.optString("share_id");
        sharedTitle = object.optString("s_title");
        sharedContent = object.optString("s_desc");
        sharedImageURL = object.optString("s_img");
    }
}
