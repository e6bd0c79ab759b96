// FEATURES new-user gift bag shown on the home page (missing from the first commit; written from
// its callers NewHomeFragment): its id (none means no gift) and its picture.
package com.obvario.ecstore.features.bean.vo;

public class NewGifBagVO {

    /**
     * A gift with no id is treated as no gift, whatever s_img holds.
     */
    private String gift_id;
    private String s_img;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getS_img() {
        return s_img;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }
}
