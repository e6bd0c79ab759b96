/*
 * Mutable containers describing a shopping cart as a tree: the top-level bean holds merchant
 * groups, a separate list of failure products and a cart-wide Summary. Each MerchantList can hold
 * ProductGroups and ProductList items, and each ProductGroups can hold its own items, a
 * PromotionBean and a Summary. Apart from ProductGroups.isAllChoice, which derives its result from
 * the items' checked values, every method only reads or writes one field. Setters store the given
 * references as they are, so the bean and its caller share the same lists and objects. Nothing
 * here validates values or keeps totals at different levels consistent.
 */
package com.obvario.ecstore.platform.cart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only merchantList starts non-null; failureProducts, outOfCompassList and summary stay null until
 * their setters run, so readers of those three must handle null.
 */
public class CartListBean {

    /**
     * Holds ProductList items directly rather than MerchantList groups, so these entries carry no
     * merchant grouping of their own beyond each item's shop and merchantId fields.
     */
    private List<ProductList> failureProducts;
    /**
     * Same element type as merchantList, but unlike merchantList it has no default list, so
     * getOutOfCompassList returns null on a fresh bean.
     */
    private List<MerchantList> outOfCompassList;
    /**
     * Initialised to an empty ArrayList so getMerchantList returns a list on a fresh bean;
     * setMerchantList can still replace it with null.
     */
    private List<MerchantList> merchantList = new ArrayList<>();
    /**
     * Cart-level totals; MerchantList and ProductGroups each carry their own Summary as well, and
     * no code here adds the lower levels up into this one.
     */
    private Summary summary;

    /**
     * The list is kept by reference, so later changes the caller makes to it show through
     * getFailureProducts.
     */
    public void setFailureProducts(List<ProductList> failureProducts) {
        this.failureProducts = failureProducts;
    }

    public List<ProductList> getFailureProducts() {
        return failureProducts;
    }

    public List<MerchantList> getOutOfCompassList() {
        return outOfCompassList;
    }

    public void setOutOfCompassList(List<MerchantList> outOfCompassList) {
        this.outOfCompassList = outOfCompassList;
    }

    /**
     * Replaces the default empty list outright, including with null, so the non-null default holds
     * only while this setter is not called.
     */
    public void setMerchantList(List<MerchantList> merchantList) {
        this.merchantList = merchantList;
    }

    public List<MerchantList> getMerchantList() {
        return merchantList;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public Summary getSummary() {
        return summary;
    }

    /**
     * One merchant or store group in the cart. Its productGroups and productList are both null
     * until set, and several int fields start at -1 instead of 0, so a value of -1 means the
     * setter was never called with a real value.
     */
    public static class MerchantList {

        private String bgColor;
        private String fontColor;
        private String iconText;
        private String merchantIconUrl;
        /**
         * Defaults to -1, which keeps "never set" apart from an explicit 0 passed to
         * setDeliveryScopeFlag.
         */
        private int deliveryScopeFlag = -1;
        private long merchantId;
        private String merchantName;
        /**
         * Unlike the -1 defaults around it, merchantType starts at 0, so an unset value cannot be
         * told apart from a real 0.
         */
        private int merchantType;
        //营业状态
        private int operateType = -1;
        /**
         * Also -1 until set, on the same pattern as operateType and channelType.
         */
        private int storeStatus = -1;
        /**
         * Starts at 0 like merchantType, with no sentinel default.
         */
        private int groupType;
        /**
         * Both productGroups and productList may be filled for one merchant; no code here requires
         * one or the other or keeps the items in them in step.
         */
        private List<ProductGroups> productGroups;
        private List<ProductList> productList;
        private long promotionId;
        private long storeId;
        private String storeName;
        /**
         * Per-merchant totals, separate from the cart summary and from each ProductGroups summary.
         */
        private Summary summary;
        //普通商品商铺选择对应的包装费
        private double selectedPackagingFee;
        //普通商品商铺选择对应商品总额
        private double selectedProductAmount;
        private String warehouseName;
        /**
         * -1 until set, so a caller can detect that no channel was assigned.
         */
        private int channelType = -1;

        private String promotionName;

        /**
         * The field carries an "is" prefix while the accessors are isOutOfCompass and
         * setOutOfCompass, so JavaBeans introspection names the property outOfCompass while the
         * field itself is isOutOfCompass.
         */
        private boolean isOutOfCompass = false;

        /**
         * Same naming pattern as isOutOfCompass: the accessors expose the property as failure. The
         * flag starts false.
         */
        private boolean isFailure = false;

        /**
         * Returns the stored flag only; membership in the top-level outOfCompassList is not
         * checked against it.
         */
        public boolean isOutOfCompass() {
            return isOutOfCompass;
        }

        public void setOutOfCompass(boolean outOfCompass) {
            isOutOfCompass = outOfCompass;
        }

        public boolean isFailure() {
            return isFailure;
        }

        public void setFailure(boolean failure) {
            isFailure = failure;
        }

        public double getSelectedPackagingFee() {
            return selectedPackagingFee;
        }

        public void setSelectedPackagingFee(double selectedPackagingFee) {
            this.selectedPackagingFee = selectedPackagingFee;
        }

        public double getSelectedProductAmount() {
            return selectedProductAmount;
        }

        public void setSelectedProductAmount(double selectedProductAmount) {
            this.selectedProductAmount = selectedProductAmount;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
        public String getBgColor() {
            return bgColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }
        public String getFontColor() {
            return fontColor;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }
        public String getIconText() {
            return iconText;
        }

        public void setMerchantIconUrl(String merchantIconUrl) {
            this.merchantIconUrl = merchantIconUrl;
        }
        public String getMerchantIconUrl() {
            return merchantIconUrl;
        }

        public int getDeliveryScopeFlag() {
            return deliveryScopeFlag;
        }

        public void setDeliveryScopeFlag(int deliveryScopeFlag) {
            this.deliveryScopeFlag = deliveryScopeFlag;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }
        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }
        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantType(int merchantType) {
            this.merchantType = merchantType;
        }
        public int getMerchantType() {
            return merchantType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }
        public int getOperateType() {
            return operateType;
        }

        public int getStoreStatus() {
            return storeStatus;
        }

        public void setStoreStatus(int storeStatus) {
            this.storeStatus = storeStatus;
        }

        public void setProductGroups(List<ProductGroups> productGroups) {
            this.productGroups = productGroups;
        }
        public List<ProductGroups> getProductGroups() {
            return productGroups;
        }

        public void setProductList(List<ProductList> productList) {
            this.productList = productList;
        }
        public List<ProductList> getProductList() {
            return productList;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }
        public long getPromotionId() {
            return promotionId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }
        public long getStoreId() {
            return storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
        public String getStoreName() {
            return storeName;
        }

        public void setSummary(Summary summary) {
            this.summary = summary;
        }
        public Summary getSummary() {
            return summary;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }
    }

    /**
     * Totals block reused at cart, merchant and product-group level. Money fields are mostly
     * double, but singlePromotionSavedAmount is an int, and every value is stored as given with no
     * arithmetic between fields.
     */
    public static class Summary {
        private double amount;
        private int totalNum;
        private double discount;
        private double totalDeliveryFee;
        /**
         * amountAll, amount and beforeAmount are independent fields; none is computed from the
         * others or from totalDeliveryFee here.
         */
        private double amountAll;
        private double beforeAmount;
        private double vipDiscount;
        private double packagingFee;

        /**
         * Paired with beforePromotionTotalNum below; both are plain stored values that default to
         * 0.
         */
        private double beforePromotionAmount;

        private int beforePromotionTotalNum;
        /**
         * Stored as given; nothing here compares it with totalNum.
         */
        private int checkAndUncheckNum;
        //单品优惠的优惠金额
        private int singlePromotionSavedAmount;

        /**
         * Kept under its name as spelled, userPirceSavedTotal; the accessors use the same
         * spelling, so renaming the field means renaming them as well.
         */
        private double userPirceSavedTotal;
        /**VIP优惠额度*/
        private double vipSavedAmount;

        public double getPackagingFee() {
            return packagingFee;
        }

        public void setPackagingFee(double packagingFee) {
            this.packagingFee = packagingFee;
        }

        public double getVipDiscount() {
            return vipDiscount;
        }

        public void setVipDiscount(double vipDiscount) {
            this.vipDiscount = vipDiscount;
        }

        public double getVipSavedAmount() {
            return vipSavedAmount;
        }

        public void setVipSavedAmount(double vipSavedAmount) {
            this.vipSavedAmount = vipSavedAmount;
        }

        public double getUserPirceSavedTotal() {
            return userPirceSavedTotal;
        }

        public void setUserPirceSavedTotal(double userPirceSavedTotal) {
            this.userPirceSavedTotal = userPirceSavedTotal;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
        public double getAmount() {
            return amount;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
        public int getTotalNum() {
            return totalNum;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }
        public double getDiscount() {
            return discount;
        }

        public void setTotalDeliveryFee(double totalDeliveryFee) {
            this.totalDeliveryFee = totalDeliveryFee;
        }
        public double getTotalDeliveryFee() {
            return totalDeliveryFee;
        }

        public void setAmountAll(double amountAll) {
            this.amountAll = amountAll;
        }
        public double getAmountAll() {
            return amountAll;
        }

        public double getBeforeAmount() {
            return beforeAmount;
        }

        public void setBeforeAmount(double beforeAmount) {
            this.beforeAmount = beforeAmount;
        }

        public double getBeforePromotionAmount() {
            return beforePromotionAmount;
        }

        public void setBeforePromotionAmount(double beforePromotionAmount) {
            this.beforePromotionAmount = beforePromotionAmount;
        }

        public int getBeforePromotionTotalNum() {
            return beforePromotionTotalNum;
        }

        public void setBeforePromotionTotalNum(int beforePromotionTotalNum) {
            this.beforePromotionTotalNum = beforePromotionTotalNum;
        }

        public int getCheckAndUncheckNum() {
            return checkAndUncheckNum;
        }

        public void setCheckAndUncheckNum(int checkAndUncheckNum) {
            this.checkAndUncheckNum = checkAndUncheckNum;
        }

        public int getSinglePromotionSavedAmount() {
            return singlePromotionSavedAmount;
        }

        public void setSinglePromotionSavedAmount(int singlePromotionSavedAmount) {
            this.singlePromotionSavedAmount = singlePromotionSavedAmount;
        }
    }

    /**
     * One group of products inside a merchant, with its own store id and name, promotion, start
     * and end times, status codes and Summary. showStoreFlag starts at 1 and businessState,
     * promotionStatus and operateType start at -1; every other field starts at 0, false or null.
     */
    public static class ProductGroups {
        private String freeShippingDesc;
        private int inStoreFlag;
        private boolean storeState;
        private double minPrice;
        /**
         * Defaults to 1, so a newly built group already has this flag set unless setShowStoreFlag
         * changes it.
         */
        private int showStoreFlag = 1;

        public void setFreeShippingDesc(String freeShippingDesc) {
            this.freeShippingDesc = freeShippingDesc;
        }
        public String getFreeShippingDesc() {
            return freeShippingDesc;
        }

        public void setInStoreFlag(int inStoreFlag) {
            this.inStoreFlag = inStoreFlag;
        }
        public int getInStoreFlag() {
            return inStoreFlag;
        }

        public boolean isStoreState() {
            return storeState;
        }

        public void setStoreState(boolean storeState) {
            this.storeState = storeState;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public int getShowStoreFlag() {
            return showStoreFlag;
        }

        public void setShowStoreFlag(int showStoreFlag) {
            this.showStoreFlag = showStoreFlag;
        }

        //营业状态
        private int businessState = -1;

        public int getBusinessState() {
            return businessState;
        }

        public void setBusinessState(int businessState) {
            this.businessState = businessState;
        }

        /**
         * -1 until set, matching the other status defaults in this class.
         */
        private int promotionStatus = -1;
        private int operateType = -1;
        /**
         * startTime and endTime are raw longs that default to 0; nothing here checks that
         * startTime comes before endTime.
         */
        private long endTime;
        private long startTime;
        //店铺id
        private long storeId;

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }
        public long getStoreId() {
            return storeId;
        }

        /**
         * Backing field that isAllChoice overwrites whenever the product list is non-empty, so a
         * value from setAllChoice survives only until the next call with items present.
         */
        private boolean isAllChoice;

        /**
         * Derives the result from the items instead of returning the field. Example: items with
         * checked 1, 1 and 0 set the field to true, then to false on the third item, and the
         * method returns false. If every item has checked 1, it returns true. A null or empty list
         * returns false and leaves the field untouched. Because the getter writes the field, each
         * call has this side effect.
         */
        public boolean isAllChoice() {
            // Counts every item visited; the loop does not stop at the first unchecked item, so
            // after the loop the count equals the list size.
            int taotalSize = 0;
            //判断店铺下是否有商品，如果是空的店铺，下方的按钮不予显示
            if(getProductList() != null && getProductList().size() != 0){
                // Starts from true and can only turn false inside the loop, so a single unchecked
                // item decides the result.
                isAllChoice = true;
                for (ProductList productList : getProductList()){
                    // isChecked is true only for checked == 1; any other value, such as 0, 2 or
                    // -1, counts as unchecked here.
                    if(!productList.isChecked()){
                        isAllChoice = false;
                    }
                    taotalSize++;
                }
            }
            //如果该店铺下没有商品，应该返回false,店铺框中cb不显示
            if(!isAllChoice || taotalSize == 0){
                return false;
            }
            return true;
        }

        /**
         * Promotion for this group; null until set, and the group's promotionStatus, startTime and
         * endTime are kept apart from it.
         */
        private PromotionBean promotion;

        public PromotionBean getPromotion() {
            return promotion;
        }

        public void setPromotion(PromotionBean promotion) {
            this.promotion = promotion;
        }

        /**
         * Writes the field only; isAllChoice recomputes it from the items when any exist, and
         * returns false without reading it when there are none.
         */
        public void setAllChoice(boolean allChoice) {
            isAllChoice = allChoice;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getPromotionStatus() {
            return promotionStatus;
        }

        public void setPromotionStatus(int promotionStatus) {
            this.promotionStatus = promotionStatus;
        }

        private String storeName;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * Holds Strings, not ProductList items, so gift entries here have no price or quantity
         * fields of their own.
         */
        private List<String> giftProductList;

        public void setGiftProductList(List<String> giftProductList) {
            this.giftProductList = giftProductList;
        }
        public List<String> getGiftProductList() {
            return giftProductList;
        }

        /**
         * The items that isAllChoice walks; its result depends only on this list and each item's
         * checked value.
         */
        private List<ProductList> productList;

        public void setProductList(List<ProductList> productList) {
            this.productList = productList;
        }
        public List<ProductList> getProductList() {
            return productList;
        }

        /**
         * Group-level totals, independent of the merchant and cart summaries.
         */
        private Summary summary;

        public void setSummary(Summary summary) {
            this.summary = summary;
        }
        public Summary getSummary() {
            return summary;
        }
    }

    /**
     * Promotion details attached to a ProductGroups. Money-like fields here (needMoney,
     * savedAmount) are ints, and isReachCondition is an int rather than a boolean.
     */
    public static class PromotionBean {
        private int conditionType;
        private String displayName;
        private boolean flag;
        /**
         * An int despite the boolean-style name, read through getIsReachCondition, so callers
         * compare it with a number instead of testing it as a flag.
         */
        private int isReachCondition;
        /**
         * Ids stored as boxed Long, the same numeric type as ProductList.mpId, so matching them
         * against items needs unboxing.
         */
        private List<Long> mainMpIds;
        /**
         * Stored as int, unlike the double amounts in Summary.
         */
        private int needMoney;
        private String promIconText;
        private String promIconUrl;
        private String promTips;
        private long promotionId;
        private long promotionRuleId;
        private int promotionType;
        /**
         * An int like ProductList.promotionSavedAmount, so the two can be compared without
         * conversion.
         */
        private int savedAmount;

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int getIsReachCondition() {
            return isReachCondition;
        }

        public void setIsReachCondition(int isReachCondition) {
            this.isReachCondition = isReachCondition;
        }

        public List<Long> getMainMpIds() {
            return mainMpIds;
        }

        public void setMainMpIds(List<Long> mainMpIds) {
            this.mainMpIds = mainMpIds;
        }

        public int getNeedMoney() {
            return needMoney;
        }

        public void setNeedMoney(int needMoney) {
            this.needMoney = needMoney;
        }

        public String getPromIconText() {
            return promIconText;
        }

        public void setPromIconText(String promIconText) {
            this.promIconText = promIconText;
        }

        public String getPromIconUrl() {
            return promIconUrl;
        }

        public void setPromIconUrl(String promIconUrl) {
            this.promIconUrl = promIconUrl;
        }

        public String getPromTips() {
            return promTips;
        }

        public void setPromTips(String promTips) {
            this.promTips = promTips;
        }

        public long getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public long getPromotionRuleId() {
            return promotionRuleId;
        }

        public void setPromotionRuleId(long promotionRuleId) {
            this.promotionRuleId = promotionRuleId;
        }

        public int getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(int promotionType) {
            this.promotionType = promotionType;
        }

        public int getSavedAmount() {
            return savedAmount;
        }

        public void setSavedAmount(int savedAmount) {
            this.savedAmount = savedAmount;
        }
    }

    /**
     * Despite the name, each instance is one cart item with its quantity, prices, flags and image
     * URLs. Its shop field points back to a MerchantList, so the object graph can form a cycle
     * when that merchant also lists this item.
     */
    public static class ProductList {
        /**
         * Setting shop to the MerchantList whose productList holds this item creates a reference
         * cycle, which any code that walks the graph field by field must allow for.
         */
        private MerchantList shop;

        /**
         * Maps the raw int checked to a boolean: 1 gives true, any other value gives false.
         * getChecked returns the raw int for callers that need it.
         */
        public boolean isChecked() {
            return checked == 1;
        }
        private String disabledReason;

        public String getDisabledReason() {
            return disabledReason;
        }

        public void setDisabledReason(String disabledReason) {
            this.disabledReason = disabledReason;
        }

        /**
         * Read through both isGift and getGift, which return the same field.
         */
        private boolean gift;

        public boolean isGift() {
            return gift;
        }

        /**
         * showPromotionLable is read through both isShowPromotionLable and getShowPromotionLable,
         * with the spelling kept as is.
         */
        public boolean isShowPromotionLable() {
            return showPromotionLable;
        }
        private boolean showPromotionLable;

        public MerchantList getShop() {
            return shop;
        }

        public void setShop(MerchantList shop) {
            this.shop = shop;
        }

        private double amount;

        public void setAmount(double amount) {
            this.amount = amount;
        }
        public double getAmount() {
            return amount;
        }

        private String calculationUnit;

        public void setCalculationUnit(String calculationUnit) {
            this.calculationUnit = calculationUnit;
        }
        public String getCalculationUnit() {
            return calculationUnit;
        }

        private int canTrace;

        public void setCanTrace(int canTrace) {
            this.canTrace = canTrace;
        }
        public int getCanTrace() {
            return canTrace;
        }

        /**
         * Raw selection value; only 1 counts as checked in isChecked and therefore in
         * ProductGroups.isAllChoice.
         */
        private int checked;

        public void setChecked(int checked) {
            this.checked = checked;
        }
        public int getChecked() {
            return checked;
        }

        /**
         * Not consulted by isChecked, so an item with disabled set and checked 1 still counts as
         * checked in isAllChoice.
         */
        private int disabled;

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }
        public int getDisabled() {
            return disabled;
        }

        public void setGift(boolean gift) {
            this.gift = gift;
        }
        public boolean getGift() {
            return gift;
        }

        private int ingredientAmount;

        public void setIngredientAmount(int ingredientAmount) {
            this.ingredientAmount = ingredientAmount;
        }
        public int getIngredientAmount() {
            return ingredientAmount;
        }

        private String itemId;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }
        public String getItemId() {
            return itemId;
        }

        private int itemType;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
        public int getItemType() {
            return itemType;
        }

        private int lackOfStock;

        public void setLackOfStock(int lackOfStock) {
            this.lackOfStock = lackOfStock;
        }
        public int getLackOfStock() {
            return lackOfStock;
        }

        /**
         * Duplicates MerchantList.merchantId; nothing here keeps it in step with the shop field.
         */
        private long merchantId;

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }
        public long getMerchantId() {
            return merchantId;
        }

        private String mpCode;

        public void setMpCode(String mpCode) {
            this.mpCode = mpCode;
        }
        public String getMpCode() {
            return mpCode;
        }

        private long mpId;

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }
        public long getMpId() {
            return mpId;
        }

        private String name;

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        /**
         * Stored as given; nothing here checks num against orderStartNum, orderMultiple, limitNum,
         * overLimitNum or stockNum.
         */
        private int num;

        public void setNum(int num) {
            this.num = num;
        }
        public int getNum() {
            return num;
        }

        private int objectId;

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }
        public int getObjectId() {
            return objectId;
        }

        private int orderMultiple;

        public void setOrderMultiple(int orderMultiple) {
            this.orderMultiple = orderMultiple;
        }
        public int getOrderMultiple() {
            return orderMultiple;
        }

        private int orderStartNum;

        public void setOrderStartNum(int orderStartNum) {
            this.orderStartNum = orderStartNum;
        }
        public int getOrderStartNum() {
            return orderStartNum;
        }

        private double originalPrice;

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }
        public double getOriginalPrice() {
            return originalPrice;
        }

        private int overLimitNum;

        public void setOverLimitNum(int overLimitNum) {
            this.overLimitNum = overLimitNum;
        }
        public int getOverLimitNum() {
            return overLimitNum;
        }

        private int limitNum;

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        private String picUrl;

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
        public String getPicUrl() {
            return picUrl;
        }

        /**
         * An int while price, originalPrice and totalPrice are doubles, so combining it with them
         * needs a conversion.
         */
        private int preferentialPrice;

        public void setPreferentialPrice(int preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }
        public int getPreferentialPrice() {
            return preferentialPrice;
        }

        /**
         * Unit price stored as given; totalPrice is a separate field and is not computed from
         * price times num here.
         */
        private double price;

        public void setPrice(double price) {
            this.price = price;
        }
        public double getPrice() {
            return price;
        }

        private int productAddAmount;

        public void setProductAddAmount(int productAddAmount) {
            this.productAddAmount = productAddAmount;
        }
        public int getProductAddAmount() {
            return productAddAmount;
        }

        private int productAddPriceAmount;

        public void setProductAddPriceAmount(int productAddPriceAmount) {
            this.productAddPriceAmount = productAddPriceAmount;
        }
        public int getProductAddPriceAmount() {
            return productAddPriceAmount;
        }

        private int promotionSavedAmount;

        public void setPromotionSavedAmount(int promotionSavedAmount) {
            this.promotionSavedAmount = promotionSavedAmount;
        }
        public int getPromotionSavedAmount() {
            return promotionSavedAmount;
        }

        private List<PropertyTagsBean> propertyTags;

        public void setPropertyTags(List<PropertyTagsBean> propertyTags) {
            this.propertyTags = propertyTags;
        }
        public List<PropertyTagsBean> getPropertyTags() {
            return propertyTags;
        }

        private long seriesParentId;

        public void setSeriesParentId(long seriesParentId) {
            this.seriesParentId = seriesParentId;
        }
        public long getSeriesParentId() {
            return seriesParentId;
        }

        public void setShowPromotionLable(boolean showPromotionLable) {
            this.showPromotionLable = showPromotionLable;
        }
        public boolean getShowPromotionLable() {
            return showPromotionLable;
        }

        private int singlePromotionSavedAmount;

        public void setSinglePromotionSavedAmount(int singlePromotionSavedAmount) {
            this.singlePromotionSavedAmount = singlePromotionSavedAmount;
        }
        public int getSinglePromotionSavedAmount() {
            return singlePromotionSavedAmount;
        }

        private int stockNum;

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }
        public int getStockNum() {
            return stockNum;
        }

        private int tax;

        public void setTax(int tax) {
            this.tax = tax;
        }
        public int getTax() {
            return tax;
        }

        /**
         * Set independently; for example price 2.5 with num 4 does not make this 10.0 unless a
         * caller sets it.
         */
        private double totalPrice;

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
        public double getTotalPrice() {
            return totalPrice;
        }

        private int type;

        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }

        private int typeOfProduct;

        public void setTypeOfProduct(int typeOfProduct) {
            this.typeOfProduct = typeOfProduct;
        }
        public int getTypeOfProduct() {
            return typeOfProduct;
        }

        /**
         * Each image size has its own field with no fallback between them, so a null here is
         * returned even if another size is set.
         */
        private String url100x100;

        public void setUrl100x100(String url100x100) {
            this.url100x100 = url100x100;
        }
        public String getUrl100x100() {
            return url100x100;
        }

        private String url120x120;

        public void setUrl120x120(String url120x120) {
            this.url120x120 = url120x120;
        }
        public String getUrl120x120() {
            return url120x120;
        }

        private String url160x160;

        public void setUrl160x160(String url160x160) {
            this.url160x160 = url160x160;
        }
        public String getUrl160x160() {
            return url160x160;
        }

        private String url220x220;

        public void setUrl220x220(String url220x220) {
            this.url220x220 = url220x220;
        }
        public String getUrl220x220() {
            return url220x220;
        }

        private String url300x300;

        public void setUrl300x300(String url300x300) {
            this.url300x300 = url300x300;
        }
        public String getUrl300x300() {
            return url300x300;
        }

        private String url400x400;

        public void setUrl400x400(String url400x400) {
            this.url400x400 = url400x400;
        }
        public String getUrl400x400() {
            return url400x400;
        }

        private String url500x500;

        public void setUrl500x500(String url500x500) {
            this.url500x500 = url500x500;
        }
        public String getUrl500x500() {
            return url500x500;
        }

        private String url60x60;

        public void setUrl60x60(String url60x60) {
            this.url60x60 = url60x60;
        }
        public String getUrl60x60() {
            return url60x60;
        }

        private String url800x800;

        public void setUrl800x800(String url800x800) {
            this.url800x800 = url800x800;
        }
        public String getUrl800x800() {
            return url800x800;
        }

        /**
         * An int, whereas Summary.vipSavedAmount is a double, so adding item values into a summary
         * widens them.
         */
        private int vipSavedAmount;

        public void setVipSavedAmount(int vipSavedAmount) {
            this.vipSavedAmount = vipSavedAmount;
        }
        public int getVipSavedAmount() {
            return vipSavedAmount;
        }
    }

    /**
     * A name and value pair of Strings attached to an item through propertyTags; both are null
     * until set.
     */
    public static class PropertyTagsBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
