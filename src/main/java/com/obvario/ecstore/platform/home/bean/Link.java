// The link of a CMS element (missing from the first commit; written from its callers,
// utils.WidgetsSkipHelper above all). type is "<kind>|<name>" (类目, 站内页, 页面, 商品, 搜索页, 自定义,
// 进店); appData the target. Category links carry their target per channel: O2O (store), B2B
// (retail) or BBC (distribution / micro-mall).
package com.obvario.ecstore.platform.home.bean;

import java.io.Serializable;

/**
 * Serializable, and so are the three nested channel classes, so a Link can travel in an Intent or
 * Bundle with its owner.
 */
public class Link implements Serializable {

    private String type;
    private String appData;
    private O2OLink o2O;
    private B2BLink b2B;
    private BBCLink bBC;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public O2OLink getO2O() {
        return o2O;
    }

    public void setO2O(O2OLink o2O) {
        this.o2O = o2O;
    }

    public B2BLink getB2B() {
        return b2B;
    }

    public void setB2B(B2BLink b2B) {
        this.b2B = b2B;
    }

    public BBCLink getBBC() {
        return bBC;
    }

    public void setBBC(BBCLink bBC) {
        this.bBC = bBC;
    }

    /**
     * The three channel classes share one shape but are separate types. Each is null when the link
     * carries no target for that channel.
     */
    public static class O2OLink implements Serializable {
        private String appData;

        public String getAppData() {
            return appData;
        }

        public void setAppData(String appData) {
            this.appData = appData;
        }
    }

    public static class B2BLink implements Serializable {
        private String appData;

        public String getAppData() {
            return appData;
        }

        public void setAppData(String appData) {
            this.appData = appData;
        }
    }

    public static class BBCLink implements Serializable {
        private String appData;

        public String getAppData() {
            return appData;
        }

        public void setAppData(String appData) {
            this.appData = appData;
        }
    }
}
