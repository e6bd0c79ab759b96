/*
 * Plain holder for the two ad lists of the group page. Each getter returns the very list that was
 * set, so a caller that changes it changes the bean, and a list that is never set stays null.
 */
package com.obvario.ecstore.group.bean;

import java.util.List;

/**
 * The group-buying page's ad slots (getGroupBannerList): "carousel" feeds the banner, "testAd"
 * gives the share image and period id.
 */
public class GroupBannerBean {

    /**
     * Items are kept in list order; nothing here limits the size or checks for an empty list.
     */
    private List<GroupBannerItem> carousel;
    private List<GroupBannerItem> testAd;

    public List<GroupBannerItem> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<GroupBannerItem> carousel) {
        this.carousel = carousel;
    }

    public List<GroupBannerItem> getTestAd() {
        return testAd;
    }

    public void setTestAd(List<GroupBannerItem> testAd) {
        this.testAd = testAd;
    }

    /** One ad: picture and link. */
    public static class GroupBannerItem {
        /**
         * Boxed Long, so an ad without an id stays null rather than reading 0.
         */
        private Long id;
        private String imageUrl;
        private String linkUrl;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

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
