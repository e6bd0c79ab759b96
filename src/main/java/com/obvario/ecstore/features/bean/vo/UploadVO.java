// FEATURES reply of an image upload (missing from the first commit; written from its callers
// CertificationPopup): the URL of the uploaded image.
package com.obvario.ecstore.features.bean.vo;

public class UploadVO {

    /**
     * The URL of the uploaded image, which stays null until set.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
