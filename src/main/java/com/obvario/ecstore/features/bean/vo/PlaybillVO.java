// FEATURES reply of the goods poster request (missing from the first commit; written from its
// callers ShareNavPopup): the poster image URL.
package com.obvario.ecstore.features.bean.vo;

public class PlaybillVO {

    /**
     * The poster image URL, which stays null until set.
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
