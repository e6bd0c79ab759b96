// A released CMS page as the launcher reads it (missing from the first commit; written from its
// callers): the start-up ad (type 20) and the new-version splash (type 19). Only the first module's
// template variables are read: the splash pictures, the ad picture, its countdown and its link.
package com.obvario.ecstore.launcher.bean;

import com.obvario.ecstore.platform.home.bean.Link;

import java.util.List;

/**
 * A plain data holder without logic; any field the reply lacks stays null, so callers check before
 * use.
 */
public class ADInfoPhp {

    private String id;
    private String name;
    /**
     * May be null or empty, and callers read only its first element, so both cases need a check
     * before get(0).
     */
    private List<ModuleListBean> moduleList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleListBean> moduleList) {
        this.moduleList = moduleList;
    }

    /**
     * One module of the page; templateCode names the template whose variables fill
     * templateVariable.
     */
    public static class ModuleListBean {
        private String id;
        private String templateCode;
        private TemplateVariableBean templateVariable;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public void setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
        }

        public TemplateVariableBean getTemplateVariable() {
            return templateVariable;
        }

        public void setTemplateVariable(TemplateVariableBean templateVariable) {
            this.templateVariable = templateVariable;
        }

        /**
         * One class serves both page types, so on a given page only the fields of that type are
         * filled and the rest stay null.
         */
        public static class TemplateVariableBean {
            /** The splash pages (type 19). */
            private List<PictureListBean> pictureList;
            /** The ad picture, its countdown in seconds and its link (type 20). */
            private String picUrl;
            /**
             * A nested object; null when the ad sets no countdown.
             */
            private AdDowntimeBean adDowntime;
            /**
             * The same Link type the home page uses, so the ad's target can be opened through the
             * home page's link handling.
             */
            private Link link;

            public List<PictureListBean> getPictureList() {
                return pictureList;
            }

            public void setPictureList(List<PictureListBean> pictureList) {
                this.pictureList = pictureList;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public AdDowntimeBean getAdDowntime() {
                return adDowntime;
            }

            public void setAdDowntime(AdDowntimeBean adDowntime) {
                this.adDowntime = adDowntime;
            }

            public Link getLink() {
                return link;
            }

            public void setLink(Link link) {
                this.link = link;
            }

            /**
             * One splash page: its image address and the link it opens.
             */
            public static class PictureListBean {
                private String src;
                private Link link;

                public String getSrc() {
                    return src;
                }

                public void setSrc(String src) {
                    this.src = src;
                }

                public Link getLink() {
                    return link;
                }

                public void setLink(Link link) {
                    this.link = link;
                }
            }

            /** downTime: seconds the ad stays; skipTime: seconds before it may be skipped. */
            public static class AdDowntimeBean {
                /**
                 * Integer rather than int, so a missing value stays null instead of reading as 0;
                 * unboxing a null here throws NullPointerException.
                 */
                private Integer downTime;
                private Integer skipTime;

                public Integer getDownTime() {
                    return downTime;
                }

                public void setDownTime(Integer downTime) {
                    this.downTime = downTime;
                }

                public Integer getSkipTime() {
                    return skipTime;
                }

                public void setSkipTime(Integer skipTime) {
                    this.skipTime = skipTime;
                }
            }
        }
    }
}
