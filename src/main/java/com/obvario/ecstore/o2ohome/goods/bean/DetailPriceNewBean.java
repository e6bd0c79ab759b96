/*
 * Carries a real-time price-and-stock reply as plain fields: a list of per-product entries, each
 * naming its product by mpId, plus a timestamp. Nothing here computes, converts or checks a value;
 * each nested type only holds what was set into it.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;

import java.util.List;

/**
 * Real-time price and stock of products (getPriceStockList / getPriceStockList2).
 */
public class DetailPriceNewBean {

    /**
     * Null when the reply has no list, so callers must check it before iterating.
     */
    private List<PlistBean> plist;
    private long timestamp;

    public List<PlistBean> getPlist() {
        return plist;
    }

    public void setPlist(List<PlistBean> plist) {
        this.plist = plist;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Price and stock of one product. */
    public static class PlistBean {
        private long mpId;
        /**
         * The three prices are primitive doubles, so a price the reply leaves out reads as 0.0 and
         * cannot be told apart from a real zero price.
         */
        private double marketPrice;
        private double originalPrice;
        private double availablePrice;
        /**
         * Also primitive, so absent stock reads as 0.
         */
        private int stockNum;
        /**
         * Unlike the other prices this one is a String and is not converted here.
         */
        private String packagePrice;
        private List<PromotionIcon> promotionIcon;
        /**
         * Null when the entry has no operating type; its operateType is a boxed Integer that may
         * itself be null.
         */
        private TypeOfOperationBean typeOfOperation;

        public long getMpId() {
            return mpId;
        }

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getAvailablePrice() {
            return availablePrice;
        }

        public void setAvailablePrice(double availablePrice) {
            this.availablePrice = availablePrice;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public void setPackagePrice(String packagePrice) {
            this.packagePrice = packagePrice;
        }

        public List<PromotionIcon> getPromotionIcon() {
            return promotionIcon;
        }

        public void setPromotionIcon(List<PromotionIcon> promotionIcon) {
            this.promotionIcon = promotionIcon;
        }

        public TypeOfOperationBean getTypeOfOperation() {
            return typeOfOperation;
        }

        public void setTypeOfOperation(TypeOfOperationBean typeOfOperation) {
            this.typeOfOperation = typeOfOperation;
        }
    }
}
