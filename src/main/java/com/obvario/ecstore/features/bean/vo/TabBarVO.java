// The FEATURES tab bar from the server (missing from the first commit; written from its callers
// MainFragment and AccountHelper): its tabs and background image.
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

public class TabBarVO {

    /**
     * The tabs in the order received. The list is null until set.
     */
    private List<TabVO> nav;
    /**
     * The background image, kept as a string. Null means none was set.
     */
    private String background;

    public List<TabVO> getNav() {
        return nav;
    }

    public void setNav(List<TabVO> nav) {
        this.nav = nav;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
