// One shop's part of a FEATURES settlement (SettlementVO.cartInfo.resultCartData; missing from the
// first commit; written from its callers CheckoutFragment): its goods and counts, the coupons
// checkout hands it, its delivery ways (express, pickup and the chosen one) and the label before
// its name.
package com.obvario.ecstore.features.bean.vo;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean.DeliveryVO;
import com.obvario.ecstore.order.platform.bean.DiscountCouponVO;

import java.util.List;

/**
 * Mutable holder for one shop's slice of a settlement. Only getShopLabelImageRes computes
 * anything, and it reads just shop_type and national_ornot.
 */
public class ShopCartVO {

    private String shop_id;
    private String shop_name;
    private String shop_type;
    /**
     * Only compared against 1 in getShopLabelImageRes. A value of 1 counts as cross-border; any
     * other value, including the default 0, does not.
     */
    private int national_ornot;
    private String mobile;
    private String shipping_type;
    private TotalCartVO cartCount;
    private List<GoodsVO> items;
    private List<DiscountCouponVO> shopCoupons;
    /**
     * Three delivery slots: express and pickup hold the offered ways, and choiceDelivery holds the
     * one picked. Nothing here keeps choiceDelivery equal to one of the other two, so whoever sets
     * it owns that rule.
     */
    private DeliveryVO expressDelivery;
    private DeliveryVO pickupDelivery;
    private DeliveryVO choiceDelivery;
    /**
     * A view-state flag unrelated to the other fields. It defaults to false.
     */
    private boolean expands;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public int getNational_ornot() {
        return national_ornot;
    }

    public void setNational_ornot(int national_ornot) {
        this.national_ornot = national_ornot;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public TotalCartVO getCartCount() {
        return cartCount;
    }

    public void setCartCount(TotalCartVO cartCount) {
        this.cartCount = cartCount;
    }

    public List<GoodsVO> getItems() {
        return items;
    }

    public void setItems(List<GoodsVO> items) {
        this.items = items;
    }

    public List<DiscountCouponVO> getShopCoupons() {
        return shopCoupons;
    }

    public void setShopCoupons(List<DiscountCouponVO> shopCoupons) {
        this.shopCoupons = shopCoupons;
    }

    public DeliveryVO getExpressDelivery() {
        return expressDelivery;
    }

    public void setExpressDelivery(DeliveryVO expressDelivery) {
        this.expressDelivery = expressDelivery;
    }

    public DeliveryVO getPickupDelivery() {
        return pickupDelivery;
    }

    public void setPickupDelivery(DeliveryVO pickupDelivery) {
        this.pickupDelivery = pickupDelivery;
    }

    public DeliveryVO getChoiceDelivery() {
        return choiceDelivery;
    }

    public void setChoiceDelivery(DeliveryVO choiceDelivery) {
        this.choiceDelivery = choiceDelivery;
    }

    public boolean isExpands() {
        return expands;
    }

    public void setExpands(boolean expands) {
        this.expands = expands;
    }

    /** The label before the shop name: market, cross-border flagship, self-run (not cross-border); else 0. */
    public int getShopLabelImageRes() {
        // The constant comes first in each equals call, so a null shop_type falls through every
        // check to 0 without throwing.
        if ("market".equals(shop_type)) {
            return R.drawable.ic_label_markets;
        }
        // Example: shop_type "flag" with national_ornot 0 matches no branch and yields 0, so a
        // domestic flagship gets no label.
        if ("flag".equals(shop_type) && national_ornot == 1) {
            return R.drawable.ic_label_overseas;
        }
        // Example: shop_type "self" with national_ornot 1 also yields 0, because "self" earns the
        // label only when the shop is not cross-border.
        if ("self".equals(shop_type) && national_ornot != 1) {
            return R.drawable.ic_label_self_run;
        }
        // 0 is never a valid drawable id, so callers should test for it before setting an image.
        return 0;
    }
}
