/*
 * Holds the data of one checkout settlement: order totals, pay type, invoice, default address,
 * coupons, cart totals, user points, contact numbers, the per-shop cart groups and a few flags.
 * Beyond plain getters and setters its only logic is isOversea, which reads the int oversea field
 * as a flag. The nested CartInfoBean wraps the list of ShopCartVO entries, and UserPointVO
 * declares no members.
 */
package com.obvario.ecstore.order.platform.bean;

import com.obvario.ecstore.features.bean.vo.CouponListVO;
import com.obvario.ecstore.features.bean.vo.OrderSumVO;
import java.util.List;

public class SettlementVO {

    private OrderSumVO total;
    private PayTypeRO payType;
    private InvoiceVO invoice;
    private AddressVO default_address;
    private CouponListVO couponlist;
    private TotalCartVO totalCart;
    private UserPointVO userPoint;
    /**
     * Kept as the int received; isOversea gives its boolean view.
     */
    private int oversea;
    private int cancel_time;
    private String mobile;//电话
    private String mobile_hide;//隐藏电话
    private CartInfoBean cartInfo;
    private String md5_cart_info;
    private String pay_password;

    /**
     * Goes through getOversea, so only the exact value 1 returns true; 0, 2 or a negative value
     * all return false.
     */
    public boolean isOversea() {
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

    public CartInfoBean getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartInfoBean cartInfo) {
        this.cartInfo = cartInfo;
    }

    public int getOversea() {
        return oversea;
    }

    public void setOversea(int oversea) {
        this.oversea = oversea;
    }

    /**
     * Declared apart from the other fields; it starts false and changes only through setSelfShop.
     */
    private boolean isSelfShop;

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

    public int getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(int cancel_time) {
        this.cancel_time = cancel_time;
    }

    /**
     * Has no fields or methods, so a userPoint instance carries no values of its own.
     */
    public static class UserPointVO {

    }

    /**
     * Wraps the per-shop cart list; resultCartData stays null until setResultCartData is called,
     * so readers must allow for null.
     */
    public static class CartInfoBean {
        private List<ShopCartVO> resultCartData;

        public List<ShopCartVO> getResultCartData() {
            return resultCartData;
        }

        public void setResultCartData(List<ShopCartVO> resultCartData) {
            this.resultCartData = resultCartData;
        }

    }
}
