/*
 * Describes a nested layout tree: a top-level width and a list of Children, where each child may
 * hold its own Children list, so the structure can nest to any depth. Each node carries an image
 * URL, a Link, and width and position-related values as strings. Nothing here walks or checks the
 * tree, so callers that recurse must handle a null children list at any level.
 */
package com.obvario.ecstore.platform.home.bean;

import java.util.List;

/**
 * Width is kept as a string, as in every node below, so callers must parse it before doing
 * arithmetic.
 */
public class CubeBean {

    private String width;
    private List<Children> children;

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Static nested class, so instances can be created without a CubeBean and reused at every
     * level of the tree.
     */
    public static class Children {

        private String imgUrl;
        private String sug;
        private String width;
        /**
         * The sort value is a string, so ordering nodes by it unparsed compares text: "10" sorts
         * before "9".
         */
        private String sort;
        private String float2;
        private Link link;
        /**
         * Self-referencing list that lets the tree nest; it is null until set, and an empty list
         * and null both mean a leaf to any walker.
         */
        private List<Children> children;

        public void setChildren(List<Children> children) {
            this.children = children;
        }

        public List<Children> getChildren() {
            return children;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setSug(String sug) {
            this.sug = sug;
        }

        public String getSug() {
            return sug;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getWidth() {
            return width;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSort() {
            return sort;
        }

        public void setFloat2(String float2) {
            this.float2 = float2;
        }

        public String getFloat2() {
            return float2;
        }

        public void setLink(Link link) {
            this.link = link;
        }

        public Link getLink() {
            return link;
        }
    }
}
