package com.obvario.ecstore.platform.search.bean;

/** A label icon of a shop in the shop search (ShopBean.icons). */
public class IconBean {
    /**
     * Both fields stay null until set. The getters return them unchanged.
     */
    private String iconText;
    private String iconUrl;

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
