// One promise tag of an order line (a JSON list in Items.extField2): its text and icon.
package com.obvario.ecstore.order.myorder.bean;

/**
 * Fields are public, so callers may read or write them without the accessors.
 */
public class ExtFieldBean {

    public String title;
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
