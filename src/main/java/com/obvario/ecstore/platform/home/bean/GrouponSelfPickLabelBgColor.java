// Background colour of the group-buy goods label of one delivery kind in a CMS group-buy module
// (missing from the first commit; written from its caller LianShengGroupProvider).
package com.obvario.ecstore.platform.home.bean;

/**
 * Same shape as the delivery and service label classes, but a separate type.
 */
public class GrouponSelfPickLabelBgColor {

    private String labelColor;

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }
}
