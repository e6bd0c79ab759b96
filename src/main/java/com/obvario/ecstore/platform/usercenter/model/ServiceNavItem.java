// One entry of the user centre's service and group-leader grids: title, optional subtitle and an
// icon resource. Missing from the first commit; written from its callers.
package com.obvario.ecstore.platform.usercenter.model;

public class ServiceNavItem {

    private final String title;
    private final String subTitle;
    private final int src;

    /**
     * An item without a subtitle gets "" rather than null, so callers can set the text without a
     * null check.
     */
    public ServiceNavItem(String title, int src) {
        this(title, "", src);
    }

    /**
     * Fields are final, so an entry cannot change once built. src is the icon's resource id.
     */
    public ServiceNavItem(String title, String subTitle, int src) {
        this.title = title;
        this.subTitle = subTitle;
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSrc() {
        return src;
    }
}
