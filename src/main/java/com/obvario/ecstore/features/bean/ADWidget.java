/*
 * Describes one widget as a type string plus two nested records, a SettingBean and a ParamsBean,
 * held by reference and exposed through plain getters and setters. The two nested classes repeat
 * the same ten string fields, and ParamsBean adds allimg, allurl and a list of PicBeanX link
 * entries. No method here computes or checks anything: values are stored and returned as given,
 * and a field never set stays null.
 */
package com.obvario.ecstore.features.bean;

import java.util.List;

public class ADWidget {


    /**
     * Kept as raw text, and nothing in this class compares it to known values, so its meaning is
     * decided by the code that reads it.
     */
    private String widgets_type;
    /**
     * The setting and params objects are separate instances even though their first ten fields
     * share names, so writing one never updates the other.
     */
    private SettingBean setting;
    private ParamsBean params;

    public String getWidgets_type() {
        return widgets_type;
    }

    public void setWidgets_type(String widgets_type) {
        this.widgets_type = widgets_type;
    }

    public SettingBean getSetting() {
        return setting;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Static nested class, so it can be created without an ADWidget instance. All ten fields are
     * strings with no parsing or default values.
     */
    public static class SettingBean {

        private String app;
        private String ctl;
        private String act;
        private String widgets_id;
        private String widgets;
        private String widgets_app;
        private String widgets_theme;
        private String theme;
        private String domid;
        private String item_select1;

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getCtl() {
            return ctl;
        }

        public void setCtl(String ctl) {
            this.ctl = ctl;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public String getWidgets_id() {
            return widgets_id;
        }

        public void setWidgets_id(String widgets_id) {
            this.widgets_id = widgets_id;
        }

        public String getWidgets() {
            return widgets;
        }

        public void setWidgets(String widgets) {
            this.widgets = widgets;
        }

        public String getWidgets_app() {
            return widgets_app;
        }

        public void setWidgets_app(String widgets_app) {
            this.widgets_app = widgets_app;
        }

        public String getWidgets_theme() {
            return widgets_theme;
        }

        public void setWidgets_theme(String widgets_theme) {
            this.widgets_theme = widgets_theme;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getDomid() {
            return domid;
        }

        public void setDomid(String domid) {
            this.domid = domid;
        }

        public String getItem_select1() {
            return item_select1;
        }

        public void setItem_select1(String item_select1) {
            this.item_select1 = item_select1;
        }
    }

    /**
     * Holds the same ten string fields as SettingBean as independent copies, plus allimg, allurl
     * and the pic list. The two classes share no supertype, so code handling both must treat each
     * separately.
     */
    public static class ParamsBean {

        private String app;
        private String ctl;
        private String act;
        private String widgets_id;
        private String widgets;
        private String widgets_app;
        private String widgets_theme;
        private String theme;
        private String domid;
        private String item_select1;
        /**
         * allimg and allurl are single strings kept beside the per-entry links in pic, and no code
         * here relates them to the list.
         */
        private String allimg;
        private String allurl;
        /**
         * May be null if never set, so callers that iterate it need a null check. An empty list
         * and null are distinct states here.
         */
        private List<PicBeanX> pic;

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getCtl() {
            return ctl;
        }

        public void setCtl(String ctl) {
            this.ctl = ctl;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public String getWidgets_id() {
            return widgets_id;
        }

        public void setWidgets_id(String widgets_id) {
            this.widgets_id = widgets_id;
        }

        public String getWidgets() {
            return widgets;
        }

        public void setWidgets(String widgets) {
            this.widgets = widgets;
        }

        public String getWidgets_app() {
            return widgets_app;
        }

        public void setWidgets_app(String widgets_app) {
            this.widgets_app = widgets_app;
        }

        public String getWidgets_theme() {
            return widgets_theme;
        }

        public void setWidgets_theme(String widgets_theme) {
            this.widgets_theme = widgets_theme;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getDomid() {
            return domid;
        }

        public void setDomid(String domid) {
            this.domid = domid;
        }

        public String getItem_select1() {
            return item_select1;
        }

        public void setItem_select1(String item_select1) {
            this.item_select1 = item_select1;
        }

        public String getAllimg() {
            return allimg;
        }

        public void setAllimg(String allimg) {
            this.allimg = allimg;
        }

        public String getAllurl() {
            return allurl;
        }

        public void setAllurl(String allurl) {
            this.allurl = allurl;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean's contents.
         */
        public List<PicBeanX> getPic() {
            return pic;
        }

        /**
         * Stores the caller's list reference directly, so later changes the caller makes to that
         * list show up here.
         */
        public void setPic(List<PicBeanX> pic) {
            this.pic = pic;
        }

        /**
         * One link entry whose five fields are all strings. Unlike ADInfo.AD, it has no fallback
         * method that chooses a link type, so an empty url_type is returned as is.
         */
        public static class PicBeanX {

            private String id;
            private String link;
            private String url_type;
            private String linktarget;
            private String linkinfo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getUrl_type() {
                return url_type;
            }

            public void setUrl_type(String url_type) {
                this.url_type = url_type;
            }

            public String getLinktarget() {
                return linktarget;
            }

            public void setLinktarget(String linktarget) {
                this.linktarget = linktarget;
            }

            public String getLinkinfo() {
                return linkinfo;
            }

            public void setLinkinfo(String linkinfo) {
                this.linkinfo = linkinfo;
            }
        }
    }
}
