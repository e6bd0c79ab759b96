/*
 * Holds a three-level tree of plain values with no logic of its own: the outer object carries a
 * list of GoodsListBean entries, each entry carries a list of MerchantProductsBean items, and each
 * item can point to one ProductOperateTypeEntity and a list of PromotionIcon values. Every member
 * is a private field with a getter and setter that store or return the value as given, so nothing
 * is checked, converted or copied on the way in or out. Unset fields keep Java defaults: null for
 * strings, lists and objects, 0 for numbers and false for booleans, so callers must handle null
 * lists before iterating.
 */
package com.obvario.ecstore.seckill.bean;

import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;

import java.util.List;

/**
 * Top of the tree; its only state is listObj, and an instance made with the default constructor
 * has a null list until setListObj is called.
 */
public class SecondKillGoodsList {

    /**
     * May be null or empty; this class treats both cases the same and never checks either.
     */
    private List<GoodsListBean> listObj;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's contents.
     */
    public List<GoodsListBean> getListObj() {
        return listObj;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that list show up here
     * too; passing null clears the list.
     */
    public void setListObj(List<GoodsListBean> listObj) {
        this.listObj = listObj;
    }


    /**
     * One entry of listObj, with entry-level times and status values plus the merchantProducts
     * list nested under it. As a static nested class it has no link back to the enclosing
     * SecondKillGoodsList instance.
     */
    public static class GoodsListBean {

        private String categoryList;
        /**
         * endTime, startTime and sysTime are longs here, while MerchantProductsBean keeps its
         * startTime as a String, so the two cannot be compared without converting one side.
         */
        private long endTime;
        private String frontPromotionType;
        /**
         * Nested list of items for this entry; it stays null until set, so loops over
         * getMerchantProducts need a null check.
         */
        private List<MerchantProductsBean> merchantProducts;
        /**
         * Held separately from MerchantProductsBean.promotionId; nothing in this code keeps the
         * two equal.
         */
        private long promotionId;
        private long startTime;
        /**
         * status and statusStr are independent fields: setting one never updates the other, so a
         * caller that changes status must also set statusStr if both are read later.
         */
        private int status;
        private String statusStr;
        /**
         * Stored as given; no method here compares sysTime with startTime or endTime, so any
         * before, during or after check is done by the caller.
         */
        private long sysTime;

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public void setCategoryList(String categoryList) {
            this.categoryList = categoryList;
        }

        public void setSysTime(long sysTime) {
            this.sysTime = sysTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public void setFrontPromotionType(String frontPromotionType) {
            this.frontPromotionType = frontPromotionType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getCategoryList() {
            return categoryList;
        }

        public long getSysTime() {
            return sysTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getPromotionId() {
            return promotionId;
        }

        public String getFrontPromotionType() {
            return frontPromotionType;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the live list, so edits through it affect this entry directly.
         */
        public List<MerchantProductsBean> getMerchantProducts() {
            return merchantProducts;
        }

        public void setMerchantProducts(List<MerchantProductsBean> merchantProducts) {
            this.merchantProducts = merchantProducts;
        }


    }

    /**
     * One item inside GoodsListBean.merchantProducts. Related values use mixed types:
     * originalPrice and promotionPrice are doubles while salesPrice, settlementPrice and the three
     * presell prices are Strings, so arithmetic across them needs parsing first.
     */
    public static class MerchantProductsBean {

        /**
         * Stock appears in four shapes: allStock as a double, stockNum and saleStock as ints, and
         * stock as a String; no method links or recomputes them, so each must be set on its own.
         */
        private double allStock;
        private String bookNum;
        private boolean canAreaSold;
        /**
         * A long id here, while GoodsListBean keeps categoryList as a String; the two are not
         * linked by any code in this class.
         */
        private long categoryId;
        private String categoryName;
        /**
         * Defaults to false and changes only through setChooseFlag; each item holds its own flag
         * with no state shared across items.
         */
        private boolean chooseFlag;
        private String code;
        /**
         * Typed as a single String rather than a List; this class neither splits nor parses it.
         */
        private String crowdFundingVOs;
        private String description;
        private String engleshName;
        private String frontPromotionType;
        /**
         * id, productId and code are Strings while mpId, mmpId and merchantSeriesId are longs;
         * this class never cross-checks any of them.
         */
        private String id;
        private String individualNum;
        private int lackOfStock;
        private long merchantId;
        private String merchantName;
        private long merchantSeriesId;
        private long mmpId;
        private long mpId;
        private String name;
        private double originalPrice;
        /**
         * Also a plain String, returned exactly as it was set.
         */
        private String otherSeriesMPList;
        private String picUrl;
        private String presellDownPrice;
        private String presellOffsetPrice;
        private String presellTotalPrice;
        private String productId;
        /**
         * Single nested object, null until set; the getter hands back the same instance, so edits
         * to it are seen by every holder of this item.
         */
        private ProductOperateTypeEntity productOperateType;
        /**
         * List of PromotionIcon values from the o2ohome shopdetails bean package, stored and
         * returned by reference like the other lists.
         */
        private List<PromotionIcon> promotionIcon;
        /**
         * Item-level promotion id, kept apart from the enclosing GoodsListBean's promotionId.
         */
        private long promotionId;
        private double promotionPrice;
        private String promotionRuleId;
        private int saleStock;
        private String salesPrice;
        private String settlementPrice;
        private int sortIndex;
        /**
         * A String here, unlike the long startTime in GoodsListBean.
         */
        private String startTime;
        private int status;
        /**
         * As in GoodsListBean, status and statusStr are set separately and never derived from each
         * other.
         */
        private String statusStr;
        private String stock;
        private int stockNum;
        private long storeId;
        private String subTitle;
        /**
         * Stored as given; no setter checks it against stockNum or saleStock, so this class
         * enforces no limit.
         */
        private int totalLimit;
        private String typeOfProduct;
        private int updateNum;

        public void setOtherSeriesMPList(String otherSeriesMPList) {
            this.otherSeriesMPList = otherSeriesMPList;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Takes a double with no rounding or sign check, so a negative or NaN price is stored as
         * is.
         */
        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public void setCrowdFundingVOs(String crowdFundingVOs) {
            this.crowdFundingVOs = crowdFundingVOs;
        }

        public void setTypeOfProduct(String typeOfProduct) {
            this.typeOfProduct = typeOfProduct;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public void setPresellDownPrice(String presellDownPrice) {
            this.presellDownPrice = presellDownPrice;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setCanAreaSold(boolean canAreaSold) {
            this.canAreaSold = canAreaSold;
        }

        public void setBookNum(String bookNum) {
            this.bookNum = bookNum;
        }

        public void setSalesPrice(String salesPrice) {
            this.salesPrice = salesPrice;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setMerchantSeriesId(long merchantSeriesId) {
            this.merchantSeriesId = merchantSeriesId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public void setEngleshName(String engleshName) {
            this.engleshName = engleshName;
        }

        /**
         * No bounds check: zero or negative values are stored unchanged.
         */
        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setSaleStock(int saleStock) {
            this.saleStock = saleStock;
        }

        public void setFrontPromotionType(String frontPromotionType) {
            this.frontPromotionType = frontPromotionType;
        }

        public void setIndividualNum(String individualNum) {
            this.individualNum = individualNum;
        }

        public void setPromotionRuleId(String promotionRuleId) {
            this.promotionRuleId = promotionRuleId;
        }

        public void setLackOfStock(int lackOfStock) {
            this.lackOfStock = lackOfStock;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setUpdateNum(int updateNum) {
            this.updateNum = updateNum;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public void setAllStock(double allStock) {
            this.allStock = allStock;
        }

        public void setPresellTotalPrice(String presellTotalPrice) {
            this.presellTotalPrice = presellTotalPrice;
        }

        public void setTotalLimit(int totalLimit) {
            this.totalLimit = totalLimit;
        }

        public void setPresellOffsetPrice(String presellOffsetPrice) {
            this.presellOffsetPrice = presellOffsetPrice;
        }

        public void setMmpId(long mmpId) {
            this.mmpId = mmpId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSettlementPrice(String settlementPrice) {
            this.settlementPrice = settlementPrice;
        }

        public void setChooseFlag(boolean chooseFlag) {
            this.chooseFlag = chooseFlag;
        }

        /**
         * Stores the reference, null allowed; the entity gets no back link to this item.
         */
        public void setProductOperateType(ProductOperateTypeEntity productOperateType) {
            this.productOperateType = productOperateType;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOtherSeriesMPList() {
            return otherSeriesMPList;
        }

        public String getCode() {
            return code;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getCrowdFundingVOs() {
            return crowdFundingVOs;
        }

        public String getTypeOfProduct() {
            return typeOfProduct;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public String getPresellDownPrice() {
            return presellDownPrice;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        /**
         * Boolean fields use the is prefix for their getters, while every other field uses get.
         */
        public boolean isCanAreaSold() {
            return canAreaSold;
        }

        public String getBookNum() {
            return bookNum;
        }

        public String getSalesPrice() {
            return salesPrice;
        }

        public String getDescription() {
            return description;
        }

        public long getMerchantSeriesId() {
            return merchantSeriesId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public long getPromotionId() {
            return promotionId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public String getEngleshName() {
            return engleshName;
        }

        public int getStockNum() {
            return stockNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getId() {
            return id;
        }

        public String getStock() {
            return stock;
        }

        public int getSaleStock() {
            return saleStock;
        }

        public String getFrontPromotionType() {
            return frontPromotionType;
        }

        public String getIndividualNum() {
            return individualNum;
        }

        public String getPromotionRuleId() {
            return promotionRuleId;
        }

        public int getLackOfStock() {
            return lackOfStock;
        }

        public String getProductId() {
            return productId;
        }

        public int getUpdateNum() {
            return updateNum;
        }

        public long getStoreId() {
            return storeId;
        }

        public long getMpId() {
            return mpId;
        }

        public double getAllStock() {
            return allStock;
        }

        public String getPresellTotalPrice() {
            return presellTotalPrice;
        }

        public int getTotalLimit() {
            return totalLimit;
        }

        public String getPresellOffsetPrice() {
            return presellOffsetPrice;
        }

        public long getMmpId() {
            return mmpId;
        }

        public String getName() {
            return name;
        }

        public String getSettlementPrice() {
            return settlementPrice;
        }

        public boolean isChooseFlag() {
            return chooseFlag;
        }

        public ProductOperateTypeEntity getProductOperateType() {
            return productOperateType;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the live list, which is null when setPromotionIcon was never called.
         */
        public List<PromotionIcon> getPromotionIcon() {
            return promotionIcon;
        }

        public void setPromotionIcon(List<PromotionIcon> promotionIcon) {
            this.promotionIcon = promotionIcon;
        }
    }

    /**
     * Leaf of the tree, referenced once per MerchantProductsBean; it holds display strings and
     * merchant fields stored apart from the item's own merchantId and merchantName.
     */
    public static class ProductOperateTypeEntity {
        /**
         * Colours and icon text are plain Strings with no format check; whatever text is set is
         * returned unchanged.
         */
        private String bgColor;
        private String fontColor;
        private String iconText;
        private String merchantCode;
        /**
         * Separate from MerchantProductsBean.merchantId; the two values are not kept in step.
         */
        private long merchantId;
        private String merchantName;
        private String merchantOrgId;
        private String merchantType;
        private String merchantTypeName;
        /**
         * Plain int stored as given; no constant set or range check is defined here.
         */
        private int operateType;
        private String priceStrategy;

        public void setPriceStrategy(String priceStrategy) {
            this.priceStrategy = priceStrategy;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public void setMerchantTypeName(String merchantTypeName) {
            this.merchantTypeName = merchantTypeName;
        }

        public void setMerchantOrgId(String merchantOrgId) {
            this.merchantOrgId = merchantOrgId;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getPriceStrategy() {
            return priceStrategy;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public String getIconText() {
            return iconText;
        }

        public String getBgColor() {
            return bgColor;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public int getOperateType() {
            return operateType;
        }

        public String getMerchantTypeName() {
            return merchantTypeName;
        }

        public String getMerchantOrgId() {
            return merchantOrgId;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getMerchantName() {
            return merchantName;
        }
    }

}
