/*
 * Holds promotion data for products as plain mutable objects. The outer bean wraps a list of
 * PromotionInfo, each PromotionInfo carries display styling plus a list of PromotionsEntity, and
 * each PromotionsEntity can carry a list of PromotionIcon. No method here computes anything: each
 * getter returns its field and each setter assigns it. The fields are public, so direct field
 * access and the accessors read and write the same storage. Unset object fields stay null and
 * unset numeric fields stay 0, so readers must handle both.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;

import java.util.List;

public class PromotionInfoBean {
    /**
     * Null until set. The setter stores the caller's list itself rather than a copy, so later
     * changes to that list show through this bean.
     */
    public List<PromotionInfo> promotionInfo;

    public List<PromotionInfo> getPromotionInfo() {
        // Returns the held list directly, so a caller that adds or removes items changes this
        // bean's contents too.
        return promotionInfo;
    }

    public void setPromotionInfo(List<PromotionInfo> promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    /**
     * One group of promotions. Its styling fields sit beside the nested promotions list, and
     * nothing here ties them to the entries in that list.
     */
    public static class PromotionInfo {
        public String fontColor;
        public String iconText;
        public String promotionName;
        public String bgColor;
        /**
         * May be null or empty, since no default list is created; code that iterates it should
         * check first.
         */
        public List<PromotionsEntity> promotions;
        public String iconUrl;
        public String promotionRemark;
        /**
         * A primitive long, so an absent value reads as 0 rather than null and cannot be told
         * apart from a real 0.
         */
        public long mpId;
        /**
         * Held as a single String despite the plural name; any structure inside it has to be
         * parsed by the reader.
         */
        public String preheadPromotions;

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public List<PromotionsEntity> getPromotions() {
            return promotions;
        }

        /**
         * Keeps the given list reference as is; passing null clears it, and later reads then
         * return null.
         */
        public void setPromotions(List<PromotionsEntity> promotions) {
            this.promotions = promotions;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getPromotionRemark() {
            return promotionRemark;
        }

        public void setPromotionRemark(String promotionRemark) {
            this.promotionRemark = promotionRemark;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public long getMpId() {
            return mpId;
        }

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getPreheadPromotions() {
            return preheadPromotions;
        }

        public void setPreheadPromotions(String preheadPromotions) {
            this.preheadPromotions = preheadPromotions;
        }
    }

    /**
     * A single promotion entry with its type, limits, timing, presale prices and rule list, all
     * stored exactly as set.
     */
    public static class PromotionsEntity {
        public String iconText;
        public String id;
        public String iconUrl;
        public String contentType;
        public String frontPromotionType;
        /**
         * Stored as an int while frontPromotionType is a String, so the two cannot be compared
         * without a conversion.
         */
        public int promotionType;
        public String presellPriceMode;
        /**
         * The limit counts are primitive ints, so an unset limit reads as 0; this class gives 0 no
         * special meaning, and callers must decide how to treat it.
         */
        public int individualLimitNum;
        public String weight;
        public String giftType;
        /**
         * An int rather than a boolean, with no range enforced. jumpPageUrl is stored separately,
         * and nothing checks that it is set when this value is.
         */
        public int isJumpPage;
        public String fontColor;
        /**
         * endTime and startTime are longs while the presale final times are Strings, so comparing
         * them needs a conversion. Nothing here checks that startTime precedes endTime.
         */
        public long endTime;
        public String description;
        public String presellFinalStartTime;
        public String presellFinalEndTime;
        /**
         * The presale price fields are all Strings, so any arithmetic between them needs parsing
         * first and must handle null or non-numeric text.
         */
        public String presellTotalPrice;
        public String presellOffsetPrice;
        public String presellDownPrice;
        public String deliveryTime;
        /**
         * Despite the name, this holds one String, not a List; its contents are not parsed here.
         */
        public String promotionGiftDetailList;

        public int totalLimitNum;

        /**
         * A long, while id above is a String; the class keeps the two independent and never
         * derives one from the other.
         */
        public long promotionId;

        public String captainCommission;
        public String promotionName;
        public String bgColor;
        public long startTime;
        public String url;
        public String jumpPageUrl;
        /**
         * A String rather than a boolean, so any check on it must compare text.
         */
        public String canReturnPremoney;
        public String promotionRemark;
        public String ruleDesc;
        /**
         * Entries use the PromotionIcon type from the shopdetails package, not the PromotionRule
         * class in this package. The list is null until set and is stored without copying.
         */
        public List<PromotionIcon> promotionRuleList;

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getPresellDownPrice() {
            return presellDownPrice;
        }

        public void setPresellDownPrice(String presellDownPrice) {
            this.presellDownPrice = presellDownPrice;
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

        public long getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public String getPresellFinalStartTime() {
            return presellFinalStartTime;
        }

        public void setPresellFinalStartTime(String presellFinalStartTime) {
            this.presellFinalStartTime = presellFinalStartTime;
        }

        public int getTotalLimitNum() {
            return totalLimitNum;
        }

        public void setTotalLimitNum(int totalLimitNum) {
            this.totalLimitNum = totalLimitNum;
        }

        public String getCaptainCommission() {
            return captainCommission;
        }

        public void setCaptainCommission(String captainCommission) {
            this.captainCommission = captainCommission;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getIsJumpPage() {
            return isJumpPage;
        }

        public void setIsJumpPage(int isJumpPage) {
            this.isJumpPage = isJumpPage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getFrontPromotionType() {
            return frontPromotionType;
        }

        public void setFrontPromotionType(String frontPromotionType) {
            this.frontPromotionType = frontPromotionType;
        }

        public int getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(int promotionType) {
            this.promotionType = promotionType;
        }

        public int getIndividualLimitNum() {
            return individualLimitNum;
        }

        public void setIndividualLimitNum(int individualLimitNum) {
            this.individualLimitNum = individualLimitNum;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getGiftType() {
            return giftType;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getJumpPageUrl() {
            return jumpPageUrl;
        }

        public void setJumpPageUrl(String jumpPageUrl) {
            this.jumpPageUrl = jumpPageUrl;
        }

        public String getCanReturnPremoney() {
            return canReturnPremoney;
        }

        public void setCanReturnPremoney(String canReturnPremoney) {
            this.canReturnPremoney = canReturnPremoney;
        }

        public String getPresellTotalPrice() {
            return presellTotalPrice;
        }

        public void setPresellTotalPrice(String presellTotalPrice) {
            this.presellTotalPrice = presellTotalPrice;
        }

        public String getPromotionRemark() {
            return promotionRemark;
        }

        public void setPromotionRemark(String promotionRemark) {
            this.promotionRemark = promotionRemark;
        }

        public String getPresellOffsetPrice() {
            return presellOffsetPrice;
        }

        public void setPresellOffsetPrice(String presellOffsetPrice) {
            this.presellOffsetPrice = presellOffsetPrice;
        }

        public String getPromotionGiftDetailList() {
            return promotionGiftDetailList;
        }

        public void setPromotionGiftDetailList(String promotionGiftDetailList) {
            this.promotionGiftDetailList = promotionGiftDetailList;
        }

        public String getPresellFinalEndTime() {
            return presellFinalEndTime;
        }

        public void setPresellFinalEndTime(String presellFinalEndTime) {
            this.presellFinalEndTime = presellFinalEndTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getPresellPriceMode() {
            return presellPriceMode;
        }

        public void setPresellPriceMode(String presellPriceMode) {
            this.presellPriceMode = presellPriceMode;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        /**
         * Returns the stored list reference itself, so edits made through it affect this entity.
         */
        public List<PromotionIcon> getPromotionRuleList() {
            return promotionRuleList;
        }

        /**
         * Stores the reference as given; null is accepted and simply replaces the current list.
         */
        public void setPromotionRuleList(List<PromotionIcon> promotionRuleList) {
            this.promotionRuleList = promotionRuleList;
        }
    }
}
