// One floor of a FEATURES shopping mall (missing from the first commit; written from its callers
// FloorGuideFragment): its floor picture and its merchants grouped by tag.
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

/**
 * The nested lists mirror the reply: a floor holds InfoBean groups and each group holds ListBean
 * merchants, and any level is null when its key is absent.
 */
public class MallFloorVO {

    private String floor_img;
    private List<InfoBean> info;

    public String getFloor_img() {
        return floor_img;
    }

    public void setFloor_img(String floor_img) {
        this.floor_img = floor_img;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * tag and list come from the same JSON object, so one group's merchants are exactly the list
     * under one tag; two entries with the same tag stay two separate groups.
     */
    public static class InfoBean {
        private String tag;
        private List<ListBean> list;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * mall_bn and mall_nick are kept as the strings sent; nothing here trims, checks or joins
         * them.
         */
        public static class ListBean {
            private String mall_bn;
            private String mall_nick;

            public String getMall_bn() {
                return mall_bn;
            }

            public void setMall_bn(String mall_bn) {
                this.mall_bn = mall_bn;
            }

            public String getMall_nick() {
                return mall_nick;
            }

            public void setMall_nick(String mall_nick) {
                this.mall_nick = mall_nick;
            }
        }
    }
}
