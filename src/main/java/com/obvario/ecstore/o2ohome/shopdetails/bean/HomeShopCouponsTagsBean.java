/*
 * Holds a reply envelope of code, message and a list of promotion entries. Each entry can nest
 * more entries of the same type in promotionInfoSecExtList, so a reader walks a tree rather than a
 * flat list. Every member is a plain field with a getter and setter, and nothing is computed or
 * checked here.
 */
package com.obvario.ecstore.o2ohome.shopdetails.bean;

import java.util.ArrayList;

/**
 * A store's promotions (queryStorePromotionTags / queryStorePromotionGroup): each with its kind
 * (promType, promotionType), label, description and the promotion ids its goods are found by.
 */
public class HomeShopCouponsTagsBean {

    private String code;
    private String message;
    /**
     * Null until set, since the field has no initial value, so callers check it before iterating.
     */
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /** One promotion, or one tier of a store-wide promotion (promotionInfoSecExtList). */
    public static class DataBean {
        /** 1 single-product, 2/3 store-wide, 9 delivery fee. */
        private int promType;
        /** e.g. 1 special price, 7 discount, 8 price cut, 1002/1004 amount off. */
        private int promotionType;
        /**
         * A single numeric id sits beside promotionIds, which is text; the bean neither splits nor
         * checks that text, so its format is whatever the sender supplies.
         */
        private long promotionId;
        private String promotionIds;
        private String iconText;
        private String description;
        private String ruleDesc;
        /**
         * Entries here are the same DataBean type, so nesting can go to any depth, and a recursive
         * reader must stop when this list is null or empty.
         */
        private ArrayList<DataBean> promotionInfoSecExtList;

        /**
         * The field is a primitive int, so a missing value reads as 0, which is not among the
         * kinds documented on the field.
         */
        public int getPromType() {
            return promType;
        }

        public void setPromType(int promType) {
            this.promType = promType;
        }

        public int getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(int promotionType) {
            this.promotionType = promotionType;
        }

        public long getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public String getPromotionIds() {
            return promotionIds;
        }

        public void setPromotionIds(String promotionIds) {
            this.promotionIds = promotionIds;
        }

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }

        public ArrayList<DataBean> getPromotionInfoSecExtList() {
            return promotionInfoSecExtList;
        }

        public void setPromotionInfoSecExtList(ArrayList<DataBean> promotionInfoSecExtList) {
            this.promotionInfoSecExtList = promotionInfoSecExtList;
        }
    }
}
