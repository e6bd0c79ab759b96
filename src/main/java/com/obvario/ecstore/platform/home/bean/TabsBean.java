// One tab of a CMS tabs module (missing from the first commit; written from its callers
// PlatformHomeFragment and WidgetsTabsProvider): its title and subtitle, and either a link or the
// modules shown under it.
package com.obvario.ecstore.platform.home.bean;

import java.util.List;

/**
 * One tab of a CMS tabs module. Every field stays null until its setter is called.
 */
public class TabsBean {

    private String title;
    private String subtitle;
    private Link link;
    /**
     * Null until set. getModules returns this same list, not a copy.
     */
    private List<ReleasePageBean.ModuleListBean> modules;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public List<ReleasePageBean.ModuleListBean> getModules() {
        return modules;
    }

    public void setModules(List<ReleasePageBean.ModuleListBean> modules) {
        this.modules = modules;
    }
}
