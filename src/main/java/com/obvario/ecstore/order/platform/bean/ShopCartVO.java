/*
 * Holds one shop's part of a cart: shop identity and status, its goods, coupons, delivery options
 * and display state. Besides plain accessors it derives a few views from shop_type and
 * national_ornot: the overseas, self-run and service checks, and the label image picked by
 * getShopLabelImageRes. getBusinessHours joins the two operating times into one text. The delivery
 * fields hold the pickup and express options and, apart from them, the chosen one, which changes
 * only through setChoiceDelivery.
 */
package com.obvario.ecstore.order.platform.bean;

import com.obvario.ecstore.features.bean.vo.CouponListVO;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.cart.bean.GoodsVO;

import java.util.List;

public class ShopCartVO {

    private String shop_id;
    private String shop_name;
    private String shop_type;
    private String shop_status;
    private String yy_status;
    private String shop_addr;
    /**
     * Read as a flag: only the value 1 marks a cross-border shop in isOverseas and
     * getShopLabelImageRes.
     */
    private int national_ornot;
    private TotalCartVO cartCount;
    private List<GoodsVO> items;
    /**
     * Starts false and changes only through setExpands.
     */
    private boolean isExpands;
    private String remark;
    private String mobile;
    private String storeCode;
    private String operate_start_time;
    private String operate_end_time;
    private List<DiscountCouponVO> shopCoupons;
    /**
     * Stored as given and not derived from items, so it can differ from the size of that list.
     */
    private int totalItem;
    private String usedCartPromotionAddWeightPrice;
    /**
     * Typed as Object, so callers must check and cast whatever it holds.
     */
    private Object cartPromotion;
    private String fullpresentmsg;
    private int obtain_point_fee;
    private String g_price;
    private ShippingVO shipping;
    /**
     * Kept apart from the shipping object's own shipping_type; nothing here keeps the two in step.
     */
    private String shipping_type;
    private CouponListVO couponlist;

    private DeliveryVO pickupDelivery;//到店自提
    private DeliveryVO expressDelivery;//普通快递
    private DeliveryVO choiceDelivery;//选择的配送方式


    public List<DiscountCouponVO> getShopCoupons() {
        return shopCoupons;
    }

    public void setShopCoupons(List<DiscountCouponVO> shopCoupons) {
        this.shopCoupons = shopCoupons;
    }

    public DeliveryVO getChoiceDelivery() {
        return choiceDelivery;
    }

    public void setChoiceDelivery(DeliveryVO choiceDelivery) {
        this.choiceDelivery = choiceDelivery;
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

    /**
     * True only when shop_type is exactly "flag" and national_ornot is 1; a null shop_type gives
     * false because the constant is the receiver of equals. Example: ("flag", 1) is true, ("flag",
     * 0) is false.
     */
    public boolean isOverseas() {
        return "flag".equals(shop_type) && national_ornot == 1;
    }

    /**
     * Unlike the self-run label in getShopLabelImageRes, this ignores national_ornot, so a "self"
     * shop with national_ornot 1 counts as self-run here but gets no self-run label.
     */
    public boolean isSelfRun() {
        return "self".equals(shop_type);
    }

    public boolean isService() {
        return "service".equals(shop_type);//服务
    }

    /**
     * Returns an empty string when either time is null, else both values joined by a hyphen as
     * given; "09:00" and "21:00" give "09:00-21:00". The times are not parsed or checked.
     */
    public String getBusinessHours() {
        if (operate_start_time == null || operate_end_time == null) {
            return "";
        }
        return String.format("%s-%s", operate_start_time, operate_end_time);
    }

    /**
     * Checks run in order and the first match wins: "market" gets its label whatever
     * national_ornot is, "flag" needs national_ornot 1, and "self" needs national_ornot other than
     * 1. Every other case, including a null shop_type or ("flag", 0), returns 0, which Android
     * never uses as a resource id, so callers must treat 0 as no label.
     */
    public int getShopLabelImageRes() {
        if ("market".equals(getShop_type())) {
            return R.mipmap.ic_label_markets;//商超
        }

        if ("flag".equals(getShop_type()) && getNational_ornot() == 1) {
            return R.mipmap.ic_label_overseas;//跨境
        }

        if ("self".equals(getShop_type()) && getNational_ornot() != 1) {
            return R.mipmap.ic_label_self_run;//自营
        }

        return 0;
    }

    public int getNational_ornot() {
        return national_ornot;
    }

    public void setNational_ornot(int national_ornot) {
        this.national_ornot = national_ornot;
    }

    public boolean isExpands() {
        return isExpands;
    }

    public void setExpands(boolean expands) {
        isExpands = expands;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public void setShop_addr(String shop_addr) {
        this.shop_addr = shop_addr;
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

    public String getShop_status() {
        return shop_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    public String getYy_status() {
        return yy_status;
    }

    public void setYy_status(String yy_status) {
        this.yy_status = yy_status;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getOperate_start_time() {
        return operate_start_time;
    }

    public void setOperate_start_time(String operate_start_time) {
        this.operate_start_time = operate_start_time;
    }

    public String getOperate_end_time() {
        return operate_end_time;
    }

    public void setOperate_end_time(String operate_end_time) {
        this.operate_end_time = operate_end_time;
    }

    public String getUsedCartPromotionAddWeightPrice() {
        return usedCartPromotionAddWeightPrice;
    }

    public void setUsedCartPromotionAddWeightPrice(String usedCartPromotionAddWeightPrice) {
        this.usedCartPromotionAddWeightPrice = usedCartPromotionAddWeightPrice;
    }

    public Object getCartPromotion() {
        return cartPromotion;
    }

    public void setCartPromotion(Object cartPromotion) {
        this.cartPromotion = cartPromotion;
    }

    public String getFullpresentmsg() {
        return fullpresentmsg;
    }

    public void setFullpresentmsg(String fullpresentmsg) {
        this.fullpresentmsg = fullpresentmsg;
    }

    public int getObtain_point_fee() {
        return obtain_point_fee;
    }

    public void setObtain_point_fee(int obtain_point_fee) {
        this.obtain_point_fee = obtain_point_fee;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

    public String getG_price() {
        return g_price;
    }

    public void setG_price(String g_price) {
        this.g_price = g_price;
    }

    public ShippingVO getShipping() {
        return shipping;
    }

    public void setShipping(ShippingVO shipping) {
        this.shipping = shipping;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public CouponListVO getCouponlist() {
        return couponlist;
    }

    public void setCouponlist(CouponListVO couponlist) {
        this.couponlist = couponlist;
    }
}
