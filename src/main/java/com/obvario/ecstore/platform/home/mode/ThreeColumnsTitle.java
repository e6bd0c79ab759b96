// One tab of a tab strip (missing from the first commit; written from its callers, the CMS tabs and
// the coupon filters): a title, a name (the subtitle or a code) and whether it is checked.
package com.obvario.ecstore.platform.home.mode;

/**
 * Title and name are fixed at construction. Only the checked flag can change, through setCheck.
 */
public class ThreeColumnsTitle {

    private String title;
    private String name;
    private boolean check;

    public ThreeColumnsTitle(String title, String name, boolean check) {
        this.title = title;
        this.name = name;
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
