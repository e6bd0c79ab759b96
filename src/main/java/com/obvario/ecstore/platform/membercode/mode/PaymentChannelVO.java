/*
 * Holds one payment channel option: descriptive strings about the channel, a config id, a channel
 * fee and a supported-currency value. It also holds state for the screen that shows it: whether
 * the option is chosen, whether it is disabled, and the amount assigned to it. isStorePayDisable
 * combines that amount with the disabled flag. The class also declares string constants naming
 * channel codes, one of them for balance or stored-value payment.
 */
package com.obvario.ecstore.platform.membercode.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc: 支付视图
 */

public class PaymentChannelVO {

    /**
     * Fields are stored exactly as set, with no checks. app_pay_brief is typed Object, so any kind
     * of value can be kept there.
     */
    private String app_version;
    private String app_id;
    private String app_rpc_id;
    private String app_class;
    /**
     * A long that defaults to 0 until setPaymentConfigId is called.
     */
    private long paymentConfigId;
    private Object app_pay_brief;
    private String app_name;
    private String app_staus;
    private String app_des;
    private String app_pay_type;
    private String app_display_name;
    private String app_order_by;
    private String app_info;
    private String support_cur;
    private String platform;
    private String img;
    //渠道支付费用
    private double pay_fee;
    //支持的货币种类
    private SupportCurrencyBean supportCurrency;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {
    }

    /**
     * Channel codes are kept as plain strings. The Channel annotation above has SOURCE retention
     * and no members, so it is not present at run time.
     */
    public static final String TYPE_ALI_PAY = "alipayApp";
    public static final String TYPE_WE_CHAT = "wxpayApp";
    public static final String TYPE_UNION_PAY = "wapupacp";
    public static final String TYPE_CMB_PAY = "cmbpayApp";
    public static final String TYPE_CCB_PAY = "ccbpayApp";
    public static final String TYPE_ICBC_PAY = "icbcpayApp";

    //余额或者储值支付
    public static final String TYPE_DEPOSIT = "deposit";

    //是否选中
    private boolean isChoice;
    //是否不可用
    private boolean isDisable;
    //本条支付方式的支付总额
    private double payAmount;

    /**
     * Selection state lives only on this object. Nothing in this class keeps just one channel
     * chosen, so callers must clear the other options themselves.
     */
    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }


    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * True when payAmount is zero or negative, or when isDisable is set. For example, payAmount
     * 0.0 with isDisable false gives true, and payAmount 12.5 with isDisable false gives false.
     * Because payAmount starts at 0.0, a new object reports true until a positive amount is set.
     */
    public boolean isStorePayDisable() {
        return payAmount <= 0 || isDisable;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_staus() {
        return app_staus;
    }

    public void setApp_staus(String app_staus) {
        this.app_staus = app_staus;
    }


    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_rpc_id() {
        return app_rpc_id;
    }

    public void setApp_rpc_id(String app_rpc_id) {
        this.app_rpc_id = app_rpc_id;
    }

    public String getApp_class() {
        return app_class;
    }

    public void setApp_class(String app_class) {
        this.app_class = app_class;
    }

    /**
     * The getter strips every "&nbsp;" from app_des and writes the result back, so the stored
     * value changes on the first call. A null app_des stays null.
     */
    public String getApp_des() {
        if (app_des != null) {
            app_des = this.app_des.replace("&nbsp;", "");
        }
        return app_des;
    }

    public void setApp_des(String app_des) {
        this.app_des = app_des;
    }

    public String getApp_pay_type() {
        return app_pay_type;
    }

    public void setApp_pay_type(String app_pay_type) {
        this.app_pay_type = app_pay_type;
    }

    public String getApp_display_name() {
        return app_display_name;
    }

    public void setApp_display_name(String app_display_name) {
        this.app_display_name = app_display_name;
    }

    public Object getApp_pay_brief() {
        return app_pay_brief;
    }

    public void setApp_pay_brief(Object app_pay_brief) {
        this.app_pay_brief = app_pay_brief;
    }

    public String getApp_order_by() {
        return app_order_by;
    }

    public void setApp_order_by(String app_order_by) {
        this.app_order_by = app_order_by;
    }

    public String getApp_info() {
        return app_info;
    }

    public void setApp_info(String app_info) {
        this.app_info = app_info;
    }

    public String getSupport_cur() {
        return support_cur;
    }

    public void setSupport_cur(String support_cur) {
        this.support_cur = support_cur;
    }

    /**
     * The channel fee as a double, 0.0 unless set.
     */
    public double getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(double pay_fee) {
        this.pay_fee = pay_fee;
    }

    public SupportCurrencyBean getSupportCurrency() {
        return supportCurrency;
    }

    public void setSupportCurrency(SupportCurrencyBean supportCurrency) {
        this.supportCurrency = supportCurrency;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Holds a single CNY value as a String. The upper-case field name is kept as it is in the
     * getter and setter.
     */
    public static class SupportCurrencyBean {
        private String CNY;

        public String getCNY() {
            return CNY;
        }

        public void setCNY(String CNY) {
            this.CNY = CNY;
        }
    }
}
