// The new-user coupon package offered on the home page, promotionQueryPromotionPackageInfo
// (missing from the first commit; written from its caller PlatformHomeFragment): its id, claimed
// with promotionReceiveCouponPackage, and the popup's big and small pictures.
package com.obvario.ecstore.platform.home.bean;

public class HomePromotionBean {

    /**
     * The id sent back when the package is claimed; it reads 0 if never set.
     */
    private long id;
    /**
     * The popup picture addresses; either may be null when not set.
     */
    private String bigImageUrl;
    private String smallImageUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
