/*
 * Wraps a single icon string that is stored and returned unchanged. It is null until set.
 */
package com.obvario.ecstore.platform.home.bean;

public class BackTopBean {

    private String icon;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }


}
