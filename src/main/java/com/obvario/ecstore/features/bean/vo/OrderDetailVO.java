// FEATURES reply of an order detail (missing from the first commit; written from its callers
// YJGOrderDetailFragment and YJGPayBillOrderDetailFragment): the order, its goods (tradeInfo), the
// shop and amount details (info.trade), the cross-border real-name data and the pickup code.
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

/**
 * Holds five sibling parts of one reply, each filled by JSON parsing and each null when its key is
 * absent; nothing here links them or checks that they describe the same order.
 */
public class OrderDetailVO {

    /**
     * trade and tradeInfo share the OrderVO type but come from separate keys, so they can differ;
     * this getTrade returns an OrderVO, unlike getInfo().getTrade(), which returns the nested
     * TradeBean.
     */
    private OrderVO trade;
    private OrderVO tradeInfo;
    private InfoBean info;
    /**
     * Null for a reply without the oversea_infos key, so any reader must handle its absence.
     */
    private OverseaAuthVO oversea_infos;
    private ZiTiVO ziti;

    public OrderVO getTrade() {
        return trade;
    }

    public void setTrade(OrderVO trade) {
        this.trade = trade;
    }

    public OrderVO getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(OrderVO tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public OverseaAuthVO getOversea_infos() {
        return oversea_infos;
    }

    public void setOversea_infos(OverseaAuthVO oversea_infos) {
        this.oversea_infos = oversea_infos;
    }

    /**
     * Returns the ZiTiVO as parsed; this bean adds no default, so null passes straight through to
     * the caller.
     */
    public ZiTiVO getZiti() {
        return ziti;
    }

    public void setZiti(ZiTiVO ziti) {
        this.ziti = ziti;
    }

    /**
     * Only wraps one TradeBean, so reaching shop or amount data takes two null checks: getInfo()
     * and then getTrade().
     */
    public static class InfoBean {
        private TradeBean trade;

        public TradeBean getTrade() {
            return trade;
        }

        public void setTrade(TradeBean trade) {
            this.trade = trade;
        }

        public static class TradeBean {
            private String shop_id;
            private String shop_name;
            private String shop_mobile;
            private String shop_addr;
            /**
             * Primitive doubles default to 0.0, so a reply without coordinates yields the pair
             * 0.0, 0.0 instead of null, and nothing here tells that apart from a real position.
             */
            private double shop_latitude;
            private double shop_longitude;
            /**
             * businessHours and the operate start and end times are three independent strings;
             * nothing here derives one from the others or parses them into times.
             */
            private String businessHours;
            private String operate_start_time;
            private String operate_end_time;
            /**
             * A list, unlike the single shop_mobile string; null when absent and possibly empty,
             * so index 0 may not exist.
             */
            private List<String> phone;
            /**
             * is_ser and is_ziti are plain ints, not booleans; an absent key reads 0, so a 0
             * cannot be told apart from a flag that was never sent.
             */
            private int is_ser;
            private int is_ziti;
            /**
             * The receiver name, mobile and four address parts are kept separately as sent; any of
             * them may be null, and nothing here joins them into one line.
             */
            private String receiver_name;
            private String receiver_mobile;
            private String receiver_state;
            private String receiver_city;
            private String receiver_district;
            private String receiver_address;
            /**
             * Each amount is a double that reads 0.0 when its key is absent, so an absent
             * deduction and a zero one look alike; adding these values carries binary rounding,
             * e.g. 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double total_fee;
            /**
             * Nothing here relates total_fee or totalAmount to the deduction fields below; each
             * holds only what the reply sent.
             */
            private double totalAmount;
            private double lastcard;
            private double admin_coupon_fee;
            private double u_voucher;
            private double smalldeposit;
            private double used_generalcard_paymoney;
            private double used_point_paymoney;
            /**
             * A long that reads 0 when absent; nothing here states its unit or converts it.
             */
            private long cancel_time;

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

            public String getShop_mobile() {
                return shop_mobile;
            }

            public void setShop_mobile(String shop_mobile) {
                this.shop_mobile = shop_mobile;
            }

            public String getShop_addr() {
                return shop_addr;
            }

            public void setShop_addr(String shop_addr) {
                this.shop_addr = shop_addr;
            }

            public double getShop_latitude() {
                return shop_latitude;
            }

            public void setShop_latitude(double shop_latitude) {
                this.shop_latitude = shop_latitude;
            }

            public double getShop_longitude() {
                return shop_longitude;
            }

            public void setShop_longitude(double shop_longitude) {
                this.shop_longitude = shop_longitude;
            }

            public String getBusinessHours() {
                return businessHours;
            }

            public void setBusinessHours(String businessHours) {
                this.businessHours = businessHours;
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

            /**
             * Returns the stored list itself, not a copy, so a caller editing it changes this
             * bean.
             */
            public List<String> getPhone() {
                return phone;
            }

            public void setPhone(List<String> phone) {
                this.phone = phone;
            }

            public int getIs_ser() {
                return is_ser;
            }

            public void setIs_ser(int is_ser) {
                this.is_ser = is_ser;
            }

            /**
             * Returns the raw int; nothing here maps it to a boolean, so each caller decides which
             * value it treats as set.
             */
            public int getIs_ziti() {
                return is_ziti;
            }

            public void setIs_ziti(int is_ziti) {
                this.is_ziti = is_ziti;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public void setReceiver_mobile(String receiver_mobile) {
                this.receiver_mobile = receiver_mobile;
            }

            public String getReceiver_state() {
                return receiver_state;
            }

            public void setReceiver_state(String receiver_state) {
                this.receiver_state = receiver_state;
            }

            public String getReceiver_city() {
                return receiver_city;
            }

            public void setReceiver_city(String receiver_city) {
                this.receiver_city = receiver_city;
            }

            public String getReceiver_district() {
                return receiver_district;
            }

            public void setReceiver_district(String receiver_district) {
                this.receiver_district = receiver_district;
            }

            /**
             * Only the last part of the address; state, city and district are read from their own
             * getters.
             */
            public String getReceiver_address() {
                return receiver_address;
            }

            public void setReceiver_address(String receiver_address) {
                this.receiver_address = receiver_address;
            }

            public double getTotal_fee() {
                return total_fee;
            }

            public void setTotal_fee(double total_fee) {
                this.total_fee = total_fee;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public double getLastcard() {
                return lastcard;
            }

            public void setLastcard(double lastcard) {
                this.lastcard = lastcard;
            }

            public double getAdmin_coupon_fee() {
                return admin_coupon_fee;
            }

            public void setAdmin_coupon_fee(double admin_coupon_fee) {
                this.admin_coupon_fee = admin_coupon_fee;
            }

            public double getU_voucher() {
                return u_voucher;
            }

            public void setU_voucher(double u_voucher) {
                this.u_voucher = u_voucher;
            }

            public double getSmalldeposit() {
                return smalldeposit;
            }

            public void setSmalldeposit(double smalldeposit) {
                this.smalldeposit = smalldeposit;
            }

            public double getUsed_generalcard_paymoney() {
                return used_generalcard_paymoney;
            }

            public void setUsed_generalcard_paymoney(double used_generalcard_paymoney) {
                this.used_generalcard_paymoney = used_generalcard_paymoney;
            }

            public double getUsed_point_paymoney() {
                return used_point_paymoney;
            }

            public void setUsed_point_paymoney(double used_point_paymoney) {
                this.used_point_paymoney = used_point_paymoney;
            }

            public long getCancel_time() {
                return cancel_time;
            }

            public void setCancel_time(long cancel_time) {
                this.cancel_time = cancel_time;
            }
        }
    }
}
