/*
 * Collects the data for order settlement into one holder: user points, pay type, order totals,
 * default address, coupon list, mobile numbers, cart totals and contents, invoice and a few flags.
 * Apart from isOversea, every method is a plain getter or setter with no checks. Values come back
 * as last set, and nested holders stay null until set.
 */
package com.obvario.ecstore.features.bean.vo;

import com.obvario.ecstore.order.platform.bean.AddressVO;
import com.obvario.ecstore.order.platform.bean.InvoiceVO;

import java.util.List;

/**
 * Description: 订单结算时API数据
 */
public class SettlementVO {

    private UserPointVO userPoint;//获取用户积分信息
    private PayTypeRO payType;//支付方式
    private OrderSumVO total;//统计相关
    private AddressVO default_address;//默认收货地址
    private CouponListVO couponlist;//所有的优惠券信息
    /**
     * mobile_hide and mobile are separate Strings; nothing here derives one from the other.
     */
    private String mobile_hide;
    private String mobile;//手机号码
    private TotalCartVO totalCart;
    private InvoiceVO invoice;//发票信息
    private int cancel_time;//订单取消时间
    private int oversea;
    /**
     * The field is named isSelfShop but its accessors are isSelfShop/setSelfShop, so the JavaBeans
     * property name is selfShop while the field keeps the is prefix. Binding by field name and
     * binding by property name therefore see different names.
     */
    private boolean isSelfShop;
    private String pay_password;//是否设置支付密码

    /**
     * Derives the flag from the int field: it returns true only when oversea equals 1, so 0 (the
     * default), 2 or -1 all give false.
     */
    public boolean isOversea(){
        return getOversea() == 1;
    }

    public OrderSumVO getTotal() {
        return total;
    }

    public void setTotal(OrderSumVO total) {
        this.total = total;
    }

    public PayTypeRO getPayType() {
        return payType;
    }

    public void setPayType(PayTypeRO payType) {
        this.payType = payType;
    }

    public AddressVO getDefault_address() {
        return default_address;
    }

    public void setDefault_address(AddressVO default_address) {
        this.default_address = default_address;
    }

    public String getMobile_hide() {
        return mobile_hide;
    }

    public void setMobile_hide(String mobile_hide) {
        this.mobile_hide = mobile_hide;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Declared between methods, but it is an ordinary instance field like those above.
     */
    private String md5_cart_info;

    public UserPointVO getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(UserPointVO userPoint) {
        this.userPoint = userPoint;
    }

    public CouponListVO getCouponlist() {
        return couponlist;
    }

    public void setCouponlist(CouponListVO couponlist) {
        this.couponlist = couponlist;
    }

    public InvoiceVO getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceVO invoice) {
        this.invoice = invoice;
    }

    public TotalCartVO getTotalCart() {
        return totalCart;
    }

    public void setTotalCart(TotalCartVO totalCart) {
        this.totalCart = totalCart;
    }

    private CartInfoBean cartInfo;

    public int getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(int cancel_time) {
        this.cancel_time = cancel_time;
    }

    public int getOversea() {
        return oversea;
    }

    public void setOversea(int oversea) {
        this.oversea = oversea;
    }

    public boolean isSelfShop() {
        return isSelfShop;
    }

    public void setSelfShop(boolean selfShop) {
        isSelfShop = selfShop;
    }

    public String getMd5_cart_info() {
        return md5_cart_info;
    }

    public void setMd5_cart_info(String md5_cart_info) {
        this.md5_cart_info = md5_cart_info;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public CartInfoBean getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartInfoBean cartInfo) {
        this.cartInfo = cartInfo;
    }



    /**
     * Declares no fields or methods, so an instance carries no values and userPoint only tells
     * null from present.
     */
    public static class UserPointVO {

    }


    public static class CartInfoBean {
        /**
         * The setter stores the given list reference, so later changes to that list appear through
         * getResultCartData.
         */
        private List<ShopCartVO> resultCartData;

        public List<ShopCartVO> getResultCartData() {
            return resultCartData;
        }

        public void setResultCartData(List<ShopCartVO> resultCartData) {
            this.resultCartData = resultCartData;
        }

    }
}
