// A released CMS page as the launcher reads it (missing from the first commit; written from its
// callers): the start-up ad (type 20) and the new-version splash (type 19). Only the first module's
// template variables are read: the splash pictures, the ad picture, its countdown and its link.
package com.obvario.ecstore.launcher.bean;

import com.obvario.ecstore.platform.home.bean.Link;

import java.util.List;

public class ADInfoPhp {

    private String id;
    private String name;
    private List<ModuleListBean> moduleList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public static class ModuleListBean {
        private String id;
        private String templateCode;
        private TemplateVariableBean templateVariable;

        public String getId() {
            return id;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public TemplateVariableBean getTemplateVariable() {
            return templateVariable;
        }

        public static class TemplateVariableBean {
            /** The splash pages (type 19). */
            private List<PictureListBean> pictureList;
            /** The ad picture, its countdown in seconds and its link (type 20). */
            private String picUrl;
            private AdDowntimeBean adDowntime;
            private Link link;

            public List<PictureListBean> getPictureList() {
                return pictureList;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public AdDowntimeBean getAdDowntime() {
                return adDowntime;
            }

            public Link getLink() {
                return link;
            }

            public static class PictureListBean {
                private String src;
                private Link link;

                public String getSrc() {
                    return src;
                }

                public Link getLink() {
                    return link;
                }
            }

            /** downTime: seconds the ad stays; skipTime: seconds before it may be skipped. */
            public static class AdDowntimeBean {
                private Integer downTime;
                private Integer skipTime;

                public Integer getDownTime() {
                    return downTime;
                }

                public Integer getSkipTime() {
                    return skipTime;
                }
            }
        }
    }
}
