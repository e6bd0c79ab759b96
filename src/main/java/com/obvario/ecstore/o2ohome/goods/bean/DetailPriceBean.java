/*
 * Holds a price response: a list of per-product price entries plus a timestamp, as mutable get/set
 * beans with no logic, validation or defaults beyond Java's zero and null. Prices come in mixed
 * forms, some as double and some as String, and one amount has both a numeric and a text field, so
 * callers must parse the string fields before doing arithmetic. Entries are the inner Plist class,
 * which is non-static, so each one is tied to an enclosing DetailPriceBean instance. The operation
 * type and the promotion icons are held as nested TypeOfOperationBean and PromotionIcon objects.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;

import java.util.List;

/**
 * No constructor is declared, so an instance starts with a null plist and a timestamp of 0 until
 * the setters run.
 */
public class DetailPriceBean {

    /**
     * The same list reference is stored and returned, so changes made through getPlist also change
     * this bean.
     */
    private List<Plist> plist;
    /**
     * No unit or conversion is applied here; the value the setter receives is returned unchanged.
     */
    private long timestamp;

    public void setPlist(List<Plist> plist) {
        this.plist = plist;
    }

    public List<Plist> getPlist() {
        return plist;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Non-static inner class: building a Plist by hand needs an outer instance, written as
     * outer.new Plist(), and each entry keeps a reference to that outer bean.
     */
    public class Plist {

        /**
         * mpId : 62368747765108736
         * price : 18
         * membershipPrice : 18
         * marketPrice : 20
         * tax : 0
         * originalPrice : 20
         * stockNum : 9999
         * stockText :
         * lackOfStock : 0
         * promotionType : 1
         * promotionPrice : 20
         * preferentialPrice : 0
         * promotionId : 62367938908794880
         * promotionIcon :
         * promotionStartTime : 2019-10-22 7:05:44
         * promotionEndTime : 2019-10-22 7:05:44
         * isSeckill : 0
         * individualLimitNum : 0
         * totalLimitNum : 0
         * memberPrice : 18
         * availablePrice : 18
         * availablePriceText : 18
         * managementState : 有货，购买立即发货
         * isPresell : 0
         * presellDownPrice : 0
         * presellOffsetPrice : 0
         * presellTotalPrice : 0
         * balancePayment : null
         * presellBookedNum : 0
         * highestPrice : 20
         * volume4sale : 0
         * groupId :
         * ingredients :
         * childProducts :
         * subAddPrice :
         * ingredientFloatPrice : 0
         * type :
         * orderStartNum : 0
         * orderMultiple : 0
         * pointPrice:
         */

        private long mpId;
        /**
         * price and membershipPrice are Strings, while marketPrice, memberPrice and the other
         * prices below are doubles, so comparing them takes a parse first; null or non-numeric
         * text is stored as given.
         */
        private String price;
        private String membershipPrice;
        /**
         * Double fields read 0.0 when never set, which looks the same as a real zero price.
         */
        private double marketPrice;
        /**
         * tax is an int, so it can only hold whole numbers.
         */
        private int tax;
        private double originalPrice;
        /**
         * stockNum and its text form stockText are set separately, and nothing here keeps them in
         * step.
         */
        private int stockNum;
        private String stockText;
        /**
         * lackOfStock, isSeckill and isPresell are int flags; any int value is stored without a
         * range check.
         */
        private int lackOfStock;
        /**
         * promotionType and promotionId are Strings even where the sample listing shows digits, so
         * compare them with equals rather than ==.
         */
        private String promotionType;
        private double promotionPrice;
        /**
         * preferentialPrice is an int, unlike the double promotionPrice, so it cannot carry a
         * fractional part.
         */
        private int preferentialPrice;
        private String promotionId;
        /**
         * promotionIcon holds PromotionIcon objects, while promotionIconUrls and
         * promotionIconTexts are separate string lists; no code here derives one from another or
         * keeps their lengths equal.
         */
        private List<PromotionIcon> promotionIcon;
        private List<String> promotionIconUrls;
        private List<String> promotionIconTexts;
        /**
         * Start and end times are plain Strings, not parsed dates, so any ordering or range check
         * is left to the caller.
         */
        private String promotionStartTime;
        private String promotionEndTime;
        private int isSeckill;
        /**
         * individualLimitNum and totalLimitNum default to 0 when never set.
         */
        private int individualLimitNum;
        private int totalLimitNum;
        private double memberPrice;
        /**
         * availablePrice (double) and availablePriceText (String) carry the same amount in two
         * forms; they are set separately, so they can differ.
         */
        private double availablePrice;
        private String availablePriceText;
        private String managementState;
        private int isPresell;
        /**
         * The presell amounts and presellBookedNum are Strings, even the booked count, while
         * isPresell is an int.
         */
        private String presellDownPrice;
        private String presellOffsetPrice;
        private String presellTotalPrice;
        /**
         * balancePayment stays null until its setter runs, matching the null in the sample
         * listing.
         */
        private String balancePayment;
        private String presellBookedNum;
        private double highestPrice;
        /**
         * volume4sale is an int and reads 0 when never set.
         */
        private int volume4sale;
        private String groupId;
        /**
         * ingredients, childProducts and subAddPrice are kept as raw Strings; any inner structure
         * is not parsed here.
         */
        private String ingredients;
        private String childProducts;
        private String subAddPrice;
        private int ingredientFloatPrice;
        private String type;
        /**
         * For orderStartNum and orderMultiple, 0 is both the unset value and a possible real
         * value, so callers cannot tell the two apart.
         */
        private int orderStartNum;
        private int orderMultiple;
        /**
         * packagePrice is not in the sample listing, and its setter is the only one that returns
         * the entry.
         */
        private String packagePrice;
        private String pointPrice;

        /**
         * This stays null until setTypeOfOperation runs; the getter supplies no default object.
         */
        private TypeOfOperationBean typeOfOperation;

        public TypeOfOperationBean getTypeOfOperation() {
            return typeOfOperation;
        }

        public void setTypeOfOperation(TypeOfOperationBean typeOfOperation) {
            this.typeOfOperation = typeOfOperation;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        /**
         * Every other setter in this class returns void, so this is the only setter whose call can
         * be chained with further calls on the same Plist.
         */
        public Plist setPackagePrice(String packagePrice) {
            this.packagePrice = packagePrice;
            return this;
        }

        /**
         * The id is a long because ids such as the sample one exceed the int limit of about 2.1
         * billion.
         */
        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public long getMpId() {
            return mpId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setMembershipPrice(String membershipPrice) {
            this.membershipPrice = membershipPrice;
        }

        public String getMembershipPrice() {
            return membershipPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setTax(int tax) {
            this.tax = tax;
        }

        public int getTax() {
            return tax;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockText(String stockText) {
            this.stockText = stockText;
        }

        public String getStockText() {
            return stockText;
        }

        public void setLackOfStock(int lackOfStock) {
            this.lackOfStock = lackOfStock;
        }

        public int getLackOfStock() {
            return lackOfStock;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public void setPreferentialPrice(int preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public int getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionIcon(List<PromotionIcon> promotionIcon) {
            this.promotionIcon = promotionIcon;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by the caller change this entry;
         * the same holds for the URL and text lists below.
         */
        public List<PromotionIcon> getPromotionIcon() {
            return promotionIcon;
        }

        public void setPromotionIconUrls(List<String> promotionIconUrls) {
            this.promotionIconUrls = promotionIconUrls;
        }

        public List<String> getPromotionIconUrls() {
            return promotionIconUrls;
        }

        public void setPromotionIconTexts(List<String> promotionIconTexts) {
            this.promotionIconTexts = promotionIconTexts;
        }

        public List<String> getPromotionIconTexts() {
            return promotionIconTexts;
        }

        public void setPromotionStartTime(String promotionStartTime) {
            this.promotionStartTime = promotionStartTime;
        }

        public String getPromotionStartTime() {
            return promotionStartTime;
        }

        public void setPromotionEndTime(String promotionEndTime) {
            this.promotionEndTime = promotionEndTime;
        }

        public String getPromotionEndTime() {
            return promotionEndTime;
        }

        public void setIsSeckill(int isSeckill) {
            this.isSeckill = isSeckill;
        }

        public int getIsSeckill() {
            return isSeckill;
        }

        public void setIndividualLimitNum(int individualLimitNum) {
            this.individualLimitNum = individualLimitNum;
        }

        public int getIndividualLimitNum() {
            return individualLimitNum;
        }

        public void setTotalLimitNum(int totalLimitNum) {
            this.totalLimitNum = totalLimitNum;
        }

        public int getTotalLimitNum() {
            return totalLimitNum;
        }

        public void setMemberPrice(double memberPrice) {
            this.memberPrice = memberPrice;
        }

        public double getMemberPrice() {
            return memberPrice;
        }

        public void setAvailablePriceText(String availablePriceText) {
            this.availablePriceText = availablePriceText;
        }

        public String getAvailablePriceText() {
            return availablePriceText;
        }

        public void setManagementState(String managementState) {
            this.managementState = managementState;
        }

        public String getManagementState() {
            return managementState;
        }

        public void setIsPresell(int isPresell) {
            this.isPresell = isPresell;
        }

        public int getIsPresell() {
            return isPresell;
        }

        public void setPresellDownPrice(String presellDownPrice) {
            this.presellDownPrice = presellDownPrice;
        }

        public String getPresellDownPrice() {
            return presellDownPrice;
        }

        public void setPresellOffsetPrice(String presellOffsetPrice) {
            this.presellOffsetPrice = presellOffsetPrice;
        }

        public String getPresellOffsetPrice() {
            return presellOffsetPrice;
        }

        public void setPresellTotalPrice(String presellTotalPrice) {
            this.presellTotalPrice = presellTotalPrice;
        }

        public String getPresellTotalPrice() {
            return presellTotalPrice;
        }

        public void setBalancePayment(String balancePayment) {
            this.balancePayment = balancePayment;
        }

        public String getBalancePayment() {
            return balancePayment;
        }

        public void setPresellBookedNum(String presellBookedNum) {
            this.presellBookedNum = presellBookedNum;
        }

        public String getPresellBookedNum() {
            return presellBookedNum;
        }

        public void setHighestPrice(double highestPrice) {
            this.highestPrice = highestPrice;
        }

        public double getHighestPrice() {
            return highestPrice;
        }

        public void setVolume4sale(int volume4sale) {
            this.volume4sale = volume4sale;
        }

        public int getVolume4sale() {
            return volume4sale;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setIngredients(String ingredients) {
            this.ingredients = ingredients;
        }

        public String getIngredients() {
            return ingredients;
        }

        public void setChildProducts(String childProducts) {
            this.childProducts = childProducts;
        }

        public String getChildProducts() {
            return childProducts;
        }

        public void setSubAddPrice(String subAddPrice) {
            this.subAddPrice = subAddPrice;
        }

        public String getSubAddPrice() {
            return subAddPrice;
        }

        public void setIngredientFloatPrice(int ingredientFloatPrice) {
            this.ingredientFloatPrice = ingredientFloatPrice;
        }

        public int getIngredientFloatPrice() {
            return ingredientFloatPrice;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setOrderStartNum(int orderStartNum) {
            this.orderStartNum = orderStartNum;
        }

        public int getOrderStartNum() {
            return orderStartNum;
        }

        public void setOrderMultiple(int orderMultiple) {
            this.orderMultiple = orderMultiple;
        }

        public int getOrderMultiple() {
            return orderMultiple;
        }

        /**
         * Setting availablePrice leaves availablePriceText unchanged; callers that change one must
         * update the other themselves.
         */
        public void setAvailablePrice(double availablePrice) {
            this.availablePrice = availablePrice;
        }

        public double getAvailablePrice() {
            return availablePrice;
        }

        public void setPointPrice(String pointPrice) {
            this.pointPrice = pointPrice;
        }

        public String getPointPrice() {
            return pointPrice;
        }
    }
}
