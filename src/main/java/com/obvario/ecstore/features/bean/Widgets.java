// FEATURES CMS widget of the user centre (missing from the first commit; written from its callers
// UserCenterFragment): its params carry the recommendation pictures, each with an image and a link
// target.
package com.obvario.ecstore.features.bean;

import java.util.List;

/**
 * params and pic stay null when unset. Callers must check each level before reading pictures.
 */
public class Widgets {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {
        private List<PicBean> pic;

        public List<PicBean> getPic() {
            return pic;
        }

        public void setPic(List<PicBean> pic) {
            this.pic = pic;
        }

        public static class PicBean {
            private String link;
            private String linktarget;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getLinktarget() {
                return linktarget;
            }

            public void setLinktarget(String linktarget) {
                this.linktarget = linktarget;
            }
        }
    }
}
