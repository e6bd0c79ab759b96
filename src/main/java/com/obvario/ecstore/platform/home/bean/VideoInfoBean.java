// The video of a CMS video module (missing from the first commit; written from its caller
// VideoProvider).
package com.obvario.ecstore.platform.home.bean;

/**
 * Holds only the video address, which is null until setUrl is called.
 */
public class VideoInfoBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
