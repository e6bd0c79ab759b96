// Reply of homeGetGroupBannerList for the user centre: {code, data:{PERSIONAL_HOME_PAGE[]}}, the
// banner ads of the personal page. Missing from the first commit; written from its callers.
package com.obvario.ecstore.platform.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Nests the banner list one level deeper than the other replies: code and message at the top, then
 * data, then the list under its own upper-case key.
 */
public class UserCenterHomePageAdPager {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The field name breaks lower-camel style, so the accessors below carry fastjson's
         * JSONField with the exact key; that fixes the JSON name instead of leaving it to the name
         * the library would derive from getPERSIONAL_HOME_PAGE.
         */
        private List<PERSIONALHOMEPAGEBean> PERSIONAL_HOME_PAGE;

        @JSONField(name = "PERSIONAL_HOME_PAGE")
        public List<PERSIONALHOMEPAGEBean> getPERSIONAL_HOME_PAGE() {
            return PERSIONAL_HOME_PAGE;
        }

        @JSONField(name = "PERSIONAL_HOME_PAGE")
        public void setPERSIONAL_HOME_PAGE(List<PERSIONALHOMEPAGEBean> list) {
            this.PERSIONAL_HOME_PAGE = list;
        }

        /** One banner: its picture and the link it opens. */
        public static class PERSIONALHOMEPAGEBean {
            /**
             * Both stay null when a banner omits them; linkUrl is a plain string with no check
             * that it holds a link.
             */
            private String imageUrl;
            private String linkUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }
    }
}
