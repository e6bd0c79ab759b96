/*
 * Holds a list of AD entries, each with an image name, a link and two type strings. AD is an inner
 * (non-static) class, so creating one directly needs an enclosing ADInfo instance.
 */
package com.obvario.ecstore.features.bean;

import android.text.TextUtils;

import java.util.List;

public class ADInfo {


    private List<AD> pics;

    public List<AD> getPics() { return pics;}

    public void setPics(List<AD> pics) { this.pics = pics;}

    public class AD {
        private String image_name;

        private String link;

        private String url_type;

        private String more_url_type;

        public String getLinkType() {
            // Reads url_type through its getter and falls back to more_url_type when url_type is
            // null or empty, as TextUtils.isEmpty judges it. The fallback may itself be null.
            // Example: url_type "" with more_url_type "b" gives "b", while url_type "a" gives "a"
            // whatever the other holds.
            String url_type = getUrl_type();
            if (!TextUtils.isEmpty(url_type)) {
                return url_type;
            }
            return getMore_url_type();
        }

        public String getImage_name() {
            return image_name;
        }

        public void setImage_name(String image_name) {
            this.image_name = image_name;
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

        public String getMore_url_type() {
            return more_url_type;
        }

        public void setMore_url_type(String more_url_type) {
            this.more_url_type = more_url_type;
        }
    }
}
