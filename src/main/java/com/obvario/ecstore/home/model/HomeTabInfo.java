/*
 * Parses one home tab from JSON and maps it to one of four types in priority order: type "APP"
 * means shop, then is_oversea == 1, then is_xiaoyi == 1, and anything else is service. It also
 * trims the URL and reads the tip text.
 */
package com.obvario.ecstore.home.model;

import org.json.JSONObject;

public class HomeTabInfo {

    public static final int TYPE_SHOP = 0;
    public static final int TYPE_OVERSEA = 1;
    public static final int TYPE_CHOSEN = 2;
    public static final int TYPE_SERVICE = 3;

    public String title;
    public int type;
    public String httpURL;
    public String tip;

    public HomeTabInfo(JSONObject jsonObject) {
        title = jsonObject.optString("name");

        String type = jsonObject.optString("type");

        if ("APP".equals(type)) {
            this.type = TYPE_SHOP;
        } else if (jsonObject.optInt("is_oversea") == 1) {
            this.type = TYPE_OVERSEA;

        } else if (jsonObject.optInt("is_xiaoyi") == 1) {
            this.type = TYPE_CHOSEN;

        } else {
            this.type = TYPE_SERVICE;
        }

        httpURL = jsonObject.optString("url");

        // Keeps the URL from its last "http" onward, so an address wrapped in a prefix is
        // unwrapped. If "http" is already at index 0 or is absent, the URL stays as it is.
        if (httpURL != null) {
            int index = httpURL.lastIndexOf("http");
            if (index > 0) {
                httpURL = httpURL.substring(index);
            }
        }
        tip = jsonObject.optString("memo");
    }

    public boolean hideTabBar() {
        // Only service tabs whose URL lacks the "channel-shenghuoquan" marker hide the bottom tab
        // bar.
        if (this.type == TYPE_SERVICE && httpURL != null && !httpURL.contains("channel-shenghuoquan")) {
            return true;
        } else {
            return false;
        }
    }
}
