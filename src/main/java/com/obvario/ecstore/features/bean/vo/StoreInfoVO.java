// FEATURES reply of a store's pay-bill page (missing from the first commit; written from its
// callers StorePaymentFragment): the shop, its offline discount, the bonus hint and the payment
// time limit in minutes.
package com.obvario.ecstore.features.bean.vo;

/**
 * Holder of a store's pay-bill page data, with the shop's display fields grouped in ShopInfoBean.
 * Every field is null or 0 until set.
 */
public class StoreInfoVO {

    private ShopInfoBean shop_info;
    private OfflineDiscountInfo offlinepaybill_info;
    /**
     * Kept as the text to show. It is null when nothing set it.
     */
    private String bonus_hint;
    /**
     * A primitive long, so it stays 0 when never set. Code that turns it into a countdown gets no
     * time at all in that case.
     */
    private long intervalTime;

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }

    public OfflineDiscountInfo getOfflinepaybill_info() {
        return offlinepaybill_info;
    }

    public void setOfflinepaybill_info(OfflineDiscountInfo offlinepaybill_info) {
        this.offlinepaybill_info = offlinepaybill_info;
    }

    public String getBonus_hint() {
        return bonus_hint;
    }

    public void setBonus_hint(String bonus_hint) {
        this.bonus_hint = bonus_hint;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * Static, so it can be created on its own without a StoreInfoVO instance. It holds only the
     * shop's name, logo and description strings.
     */
    public static class ShopInfoBean {
        private String shop_name;
        private String shop_logo;
        private String shop_descript;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getShop_descript() {
            return shop_descript;
        }

        public void setShop_descript(String shop_descript) {
            this.shop_descript = shop_descript;
        }
    }
}
