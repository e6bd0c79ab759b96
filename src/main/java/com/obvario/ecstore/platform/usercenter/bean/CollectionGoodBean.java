/*
 * Models a response for a list of goods. The outer class holds the status part of a reply (code,
 * success flag, message, trace text) and a Data payload. Data holds the ListObj entries and an int
 * total, and each ListObj describes one product with names, ids, picture, stock and sale values,
 * prices and two nested promotion beans. Each class implements Serializable, so the whole tree can
 * go through Java serialization provided every non-null referenced object is serializable too. The
 * only logic is the stock check in goodsIsNothing.
 */
package com.obvario.ecstore.platform.usercenter.bean;

import com.obvario.ecstore.o2ohome.goods.bean.TypeOfOperationBean;

import java.io.Serializable;
import java.util.List;

public class CollectionGoodBean implements Serializable {
    private String code;
    private Data data;
    private String fullStackTrace;
    private String message;
    private boolean success;
    /**
     * This total is a String and is separate from the int total inside Data; nothing here keeps
     * the two in step.
     */
    private String total;
    private String trace;
    private String ut;

    public void setCode(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }

    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }

    public void setFullStackTrace(String fullStackTrace) {
        this.fullStackTrace = fullStackTrace;
    }
    public String getFullStackTrace() {
        return fullStackTrace;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
    public boolean getSuccess() {
        return success;
    }

    public void setTotal(String total) {
        this.total = total;
    }
    public String getTotal() {
        return total;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }
    public String getTrace() {
        return trace;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }
    public String getUt() {
        return ut;
    }

    /**
     * Static nested, so a Data instance holds no reference to an envelope and can be created on
     * its own; the same is true of ListObj.
     */
    public static class Data implements Serializable {
        /**
         * Null until set, so getListObj can return null rather than an empty list.
         */
        private List<ListObj> listObj;
        private int total;

        public void setListObj(List<ListObj> listObj) {
            this.listObj = listObj;
        }
        public List<ListObj> getListObj() {
            return listObj;
        }

        public void setTotal(int total) {
            this.total = total;
        }
        public int getTotal() {
            return total;
        }

    }

    public static  class ListObj implements Serializable {

        private String chineseName;
        private long merchantId;
        private String createDateStr;
        private int managementState;
        private long mpId;
        private String picUrl;
        private String titleIconTexts; //副标题
        private int lackOfStock; //缺货
        private int stockNum; //库存
        private int canSale; //可售状态
        private ProductOperateTypeBean productOperateType; //商品促销
        /**
         * Held as a double while marketPrice and price are Strings, so comparing the three needs
         * the string ones parsed first.
         */
        private double originalPrice; //市场价
        /**
         * Starts as an empty string, so getMarketPrice returns null only after null is explicitly
         * set; price has no such default and starts null.
         */
        private String marketPrice = "";//划线价
        private String price; //售价

        public TypeOfOperationBean getTypeOfOperation() {
            return typeOfOperation;
        }

        public void setTypeOfOperation(TypeOfOperationBean typeOfOperation) {
            this.typeOfOperation = typeOfOperation;
        }

        /**
         * Declared after its accessors; field order has no effect in Java. Serializing a ListObj
         * writes this object too, so a non-null value whose type is not Serializable makes
         * writeObject throw NotSerializableException.
         */
        private TypeOfOperationBean typeOfOperation;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }
        public String getChineseName() {
            return chineseName;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }
        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setManagementState(int managementState) {
            this.managementState = managementState;
        }
        public int getManagementState() {
            return managementState;
        }

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }
        public long getMpId() {
            return mpId;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
        public String getPicUrl() {
            return picUrl;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public String getTitleIconTexts() {
            return titleIconTexts;
        }

        public void setTitleIconTexts(String titleIconTexts) {
            this.titleIconTexts = titleIconTexts;
        }

        public void setLackOfStock(int lackOfStock) {
            this.lackOfStock = lackOfStock;
        }

        public int getLackOfStock() {
            return lackOfStock;
        }

        /**
         * True only when lackOfStock is exactly 1; 0, 2 or any other value give false, and
         * stockNum is not consulted, so lackOfStock 0 with stockNum 0 still reports false.
         */
        public boolean goodsIsNothing() {
            return lackOfStock == 1;
        }

        public int getStockNum() {
            return stockNum;
        }

        public int getCanSale() {
            return canSale;
        }

        public void setCanSale(int canSale) {
            this.canSale = canSale;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public ProductOperateTypeBean getProductOperateType() {
            return productOperateType;
        }

        public void setProductOperateType(ProductOperateTypeBean productOperateType) {
            this.productOperateType = productOperateType;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        /**
         * Static nested promotion bean with an icon text and an int operateType, unlike the String
         * operateType in CollectShopInfoBean; it has no logic.
         */
        public static class ProductOperateTypeBean implements Serializable {

            private String iconText;
            private int operateType;

            public String getIconText() {
                return iconText;
            }

            public void setIconText(String iconText) {
                this.iconText = iconText;
            }

            public int getOperateType() {
                return operateType;
            }

            public void setOperateType(int operateType) {
                this.operateType = operateType;
            }
        }
    }
}
