// One tab of the FEATURES tab bar (missing from the first commit; written from its callers
// MainFragment): its title, its selected and normal icons and its link.
package com.obvario.ecstore.features.bean.vo;

public class TabVO {

    private String text;
    /**
     * Two icon strings, one for each tab state. Neither is checked for null here.
     */
    private String icon;
    private String icon2;
    /**
     * The tab's link as received. It is not parsed or checked here.
     */
    private String link;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
