/*
 * Holds one goods record as a flat data bean. It has well over a hundred private fields, most
 * exposed through a plain getter and setter pair that store and return values exactly as given,
 * with no parsing or cross-field logic. The one exception is getServiceProductExpiryValue, which
 * turns the stored expiry text into a display sentence on every read and leaves the field
 * unchanged. Ids, times, paging values and a few type codes are primitive long or int fields, so
 * they read 0 before any setter runs, while text fields read null. Two nested types carry grouped
 * data: the static ProductOperateType and the inner ProOver class. The group list starts as an
 * empty ArrayList and is handed out by reference, so callers fill it in place.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品bean
 */
public class MerchantProductBean {

    /**
     * Kept as text, unlike createTime and updateTime, which are longs. Nothing in the class
     * converts or checks it, so its format is whatever string was set.
     */
    private String applicationTime;

    private String artNo;

    /**
     * A single String despite the list-like name. The class never splits or parses it, so any
     * internal structure comes entirely from whoever fills it.
     */
    private String attList;

    private String attName;

    /**
     * A count stored as text. It is not derived from attributeList or any other field, so it can
     * disagree with the data it describes.
     */
    private String attNameCount;

    private String attNameId;

    /**
     * Another plain String with a list-style name. attributeList, further down, is the only field
     * in the attribute group typed as a real List.
     */
    private String attNameIdList;

    private String attNameIds;

    /**
     * Like attNameCount, a size kept as text and not tied to attributeList.size().
     * getAttNameListSize returns only what was last set.
     */
    private String attNameListSize;

    private String attTypes;

    private String attValue;

    private String attValueId;

    /**
     * attValueIdStrs and attValueIds are two independent Strings. Neither setter touches the
     * other, so code that fills one and reads the other gets null.
     */
    private String attValueIdStrs;

    private String attValueIds;

    private String attValuesStr;

    /**
     * Has no initializer, so getAttributeList returns null until setAttributeList runs. The setter
     * keeps the caller's list object itself, so later changes to that list show through this bean.
     */
    private List<String> attributeList;

    private String auditMessage;

    /**
     * The authorised merchant and store id sets are each one String. The class does not split
     * them, so any separator convention lives with the code that builds them.
     */
    private String authMerchantIds;

    private String authStoreIds;

    private String autoRefund;

    private String autoUpdate;

    /**
     * barCode, barCodeId and barCodeList are separate fields with separate accessors. Setting
     * barCode does not add it to barCodeList or change barCodeId.
     */
    private String barCode;

    private String barCodeId;

    private String barCodeList;

    private String batchStrategyId;

    /**
     * The three bindProduct fields, code, id and name, are set one by one. Nothing here checks
     * that they describe the same product.
     */
    private String bindProductCode;

    private String bindProductId;

    private String bindProductName;

    private String brandEnglishName;

    private String brandId;

    private String brandIds;

    private String brandName;

    /**
     * Held as a String, as are canDistribution, canPurchase, canPurchaseReturn, canSequenceCtrl
     * and canTrace. Unset means null here, where the int canSale reads 0.
     */
    private String canBatchCtrl;
    /**
     * The only can-prefixed flag typed as an int. Its unset value is 0, so a caller cannot tell an
     * explicit 0 from a value that was never set.
     */
    private int canSale;
    private String canDistribution;

    private String canPurchase;

    private String canPurchaseReturn;

    private String canSequenceCtrl;

    private String canTrace;

    private String categoryFullIdPath;

    /**
     * Primitive long, so an unset category reads 0. categoryIds and categoryFullIdPath beside it
     * are free text and are not built from this value.
     */
    private long categoryId;

    private String categoryIds;

    private String categoryName;


    /**
     * channelCode holds one value and channelCodes is a separate String. Setting one leaves the
     * other unchanged.
     */
    private String channelCode;

    private String channelCodes;

    private String childMpId;

    private String chineseName;


    /**
     * code, codes and codesList are three independent Strings. mpCode further down is a fourth,
     * also unrelated to them in this class.
     */
    private String code;

    private String codes;

    private String codesList;

    private String combineType;

    /**
     * Primitive long that defaults to 0 when unset. No other field or method reads it.
     */
    private long companyId;

    private String coverFlag;

    /**
     * A numeric timestamp, like updateTime. The class fixes no unit for it and does not compare it
     * with updateTime or any text date field.
     */
    private long createTime;

    private String createUsername;

    /**
     * currentPage, itemsPerPage and startItem are plain ints that default to 0. None is computed
     * from the others, so a caller using an offset must set startItem itself.
     */
    private int currentPage;

    private String dataType;

    private String endDate;

    private String englishName;

    private String expiryDateTime;

    private String expiryDateType;

    private String expiryDateUnit;

    private String expiryDateValue;


    /**
     * extField1 to extField5 are five generic String slots, each with its own accessor pair. The
     * class gives them no meaning and never reads them.
     */
    private String extField1;

    private String extField2;

    private String extField3;

    private String extField4;

    private String extField5;

    /**
     * A monetary-looking value kept as text, so it keeps any decimal places exactly as set and
     * takes part in no price arithmetic here.
     */
    private String faceValue;

    private String firstShelfTime;

    private String freightTemplateId;

    /**
     * A String, although canSale is an int. The two are stored separately and never reconciled, so
     * they can hold contradictory values.
     */
    private String frontCanSale;

    private String fullIdPath;

    private String fullNamePath;

    private String grossWeight;

    private String guaranteeDays;

    /**
     * Primitive long id that reads 0 until setId runs. equals and hashCode are not overridden, so
     * two beans with the same id still compare unequal and hash differently.
     */
    private long id;

    private String ids;

    private String integralNum;

    /**
     * A String rather than a boolean, so its accessor is getIsAvailable and not an is-getter.
     * pssmIsAvailable further down is a separate field with the same style.
     */
    private String isAvailable;

    private String isInnerSupplier;

    /**
     * isVoice, isInvoice, isVatInvoice and isForceInvoice are all Strings read through getIs
     * accessors. isPoint is an int and warehouseTypeView is a real boolean, so the flags in this
     * bean use three different types.
     */
    private String isVoice;

    private String isInvoice;

    private String isVatInvoice;

    private String isForceInvoice;

    /**
     * Primitive long, so 0 when unset. itemIds is free text and is not built from this value.
     */
    private long itemId;

    private String itemIds;

    /**
     * Page size as an int with default 0. Nothing here turns a 0 into a fallback size.
     */
    private int itemsPerPage;

    private int machiningType;

    /**
     * mainPictureId and mainPictureUrl are set separately. mpMainPictureUrl is a third, unrelated
     * field, so the URL is not resolved from the id.
     */
    private String mainPictureId;

    private String mainPictureUrl;

    private String mainUnitCode;

    private String mainUnitId;

    private String mainUnitName;

    /**
     * Like every price in this bean, kept as a String. Comparisons with the sale or recommended
     * retail price would need parsing by the caller.
     */
    private String marketPrice;

    private String measurementUnit;

    private String measurementUnitCode;

    private String merchantCategoryId;

    private String merchantCode;

    /**
     * The owning merchant id as a primitive long. ProductOperateType keeps its own merchantId,
     * merchantCode and merchantName, and nothing copies values between the two.
     */
    private long merchantId;

    private String merchantIds;

    private String merchantName;

    /**
     * merchantProdHeight, merchantProdLength, merchantProdVolume and merchantProdWidth are
     * Strings. They are independent of productLength, productWidth, productHeight and
     * productVolume, and no volume is computed from the sides.
     */
    private String merchantProdHeight;

    private String merchantProdLength;

    private String merchantProdVolume;

    private String merchantProdWidth;

    /**
     * Named like a list of value objects but typed as a String. Any structure it carries is opaque
     * to this class.
     */
    private String merchantProductAttributeVOS;

    /**
     * Primitive long defaulting to 0. merchantProductIds and merchantProductVOList are separate
     * text fields.
     */
    private long merchantProductId;

    private String merchantProductIds;

    private String merchantProductVOList;

    private String merchantSalePriceWithTax;

    private String merchantSecurityRelationPOS;

    private String modificationType;

    /**
     * The mp-prefixed fields mirror several plain ones, such as mpCode and code, mpChineseName and
     * chineseName, and mpBrandName and brandName. Each pair is stored independently, so setting
     * one side leaves the other as it was.
     */
    private String mpAttList;

    private String mpAttNameId;

    private String mpAttValueId;

    private String mpAttrVoList;

    private String mpBrandName;

    private String mpCategoryFullNamePath;

    private String mpCategoryId;

    private String mpChannelBarCode;

    private String mpChannelMeasurementUnit;

    private String mpChannelThirdUnitCode;

    private String mpChargingGroupList;

    private String mpChineseName;

    private String mpCode;

    private String mpCombineGroupList;

    /**
     * A String id, while id, itemId and merchantProductId are longs. A missing mpId therefore
     * reads null, not 0.
     */
    private String mpId;

    private String mpIds;

    private String mpMainPictureUrl;

    private String mpMerchantId;

    private String mpMerchantName;

    private String mpModel;

    private String mpSeriesAttList;

    private String mpType;

    private String mpTypeOfProduct;

    /**
     * netWeight and netWeightStart are separate Strings. grossWeight and weight are two more, and
     * no arithmetic links any of them.
     */
    private String netWeight;

    private String netWeightStart;

    private String operationAreaCode;

    private String operationStrategyId;

    /**
     * orderMultipleNum and orderStartNum are both text. Nothing in the bean relates one to the
     * other or parses either as a number.
     */
    private String orderMultipleNum;

    private String orderStartNum;

    private String outboundStrategy;

    /**
     * Primitive long, 0 when unset. refParentId and parentIds are Strings stored separately.
     */
    private long parentId;

    private String parentIds;

    /**
     * pictureUrlList and videoUrlList are single Strings. The class does not split them into URLs.
     */
    private String pictureUrlList;

    private String placeOriginName;

    private String platformMpId;

    private String playTime;

    private String priceId;

    private String priceLevel;

    private String priceStatus;

    private String productCouponVOList;

    private String productId;

    private String productIds;

    private String productLength;

    private String productWidth;

    private String productHeight;

    /**
     * A fourth weight field next to grossWeight, netWeight and netWeightStart. Its accessors touch
     * only this field.
     */
    private String weight;

    private String productVolume;

    private String pssmIsAvailable;

    private String purchaseSellStockManagementId;

    /**
     * Prices and the tax rate are Strings. The class does no tax arithmetic, so with-tax,
     * without-tax and saleTaxRate values are never checked against each other.
     */
    private String purchasePriceWithTax;

    /**
     * Real and virtual stock, held in virtualStockNum, are separate text values. Neither is
     * derived from the other.
     */
    private String realStockNum;

    private String recommendRetailPrice;
    private String recycleFlag;
    /**
     * Primitive long, so 0 when unset. refIds and refParentId are separate Strings.
     */
    private long refId;

    private String refIds;
    /**
     * A String, unlike the long parentId, so an unset value reads null rather than 0.
     */
    private String refParentId;
    private String remark;
    private String sourceType;
    private String replacementDays;
    private String returnDays;

    private String saleAttribute;
    private String saleCalcUnitId;
    /**
     * salePriceTax sits beside salePriceWithTax, salePriceWithoutTax and saleTaxRate. All four are
     * independent Strings.
     */
    private String salePriceTax;
    private String salePriceWithTax;
    private String salePriceWithoutTax;
    private String purchasePriceWithoutTax;
    private String saleTaxRate;
    private String shelflifeDays;
    private String singleChannelStockVO;
    private String startDate;
    /**
     * Paging offset as an int, default 0. It is not computed from currentPage and itemsPerPage.
     */
    private int startItem;
    /**
     * An int status, default 0. statusList on the next line is text and is not derived from it.
     */
    private int status;
    private String statusList;
    /**
     * Primitive long store id. storeIds and storeName are separate fields with no link to it in
     * this class.
     */
    private long storeId;
    private String storeIds;
    private String storeName;
    private String subTypeOfProduct;
    private String subtitle;
    private String subtitleLan2;
    private String supplierCode;
    private String supplierId;
    private String supplierName;
    private String taxCode;
    private String thirdMerchantProductCode;
    private String thirdProductCode;
    private String turnoverChannel;
    /**
     * type is an int and typeStr is a String, each with its own setter. getTypeStr returns only
     * what setTypeStr stored, never a rendering of type.
     */
    private int type;
    /**
     * An int here, while mpTypeOfProduct, typeOfProducts and subTypeOfProduct are Strings. The
     * four are unrelated in this class.
     */
    private int typeOfProduct;
    private String typeOfProducts;
    private String typeStr;
    /**
     * Numeric timestamp like createTime. Neither is set automatically; both stay 0 until their
     * setters run.
     */
    private long updateTime;
    private String updateUsername;
    private int useType;
    private String userId;
    private String userName;
    private String videoUrlList;
    private String virtualStockNum;
    /**
     * Plain text code with getter and setter only. It is unrelated to code, mpCode and codes.
     */
    private String spuCode;

    /**
     * 拼团信息
     */
    private List<CommunityGroup> communityGrouponList = new ArrayList<>();

    /**
     * Raw expiry text as set. Only getServiceProductExpiryValue reformats it, and it writes
     * nothing back, so the stored value keeps its original form across reads.
     */
    private String serviceProductExpiryValue;

    /**
     * defaultWarehouseType and warehouseType are ints that default to 0. parentWarehouseType is a
     * String, so the three cannot be compared directly.
     */
    private int defaultWarehouseType;
    private int warehouseType;
    /**
     * Read by both isWarehouseTypeView and getWarehouseTypeView, so the two accessors always
     * agree.
     */
    private boolean warehouseTypeView;
    /**
     * Primitive boolean, so false until set. Its getter is named getEnterWarehouse, not
     * isEnterWarehouse.
     */
    private boolean enterWarehouse;
    private String parentWarehouseType;

    /**
     * Null until setProductOperateType runs. The setter keeps the caller's object, so later edits
     * to it show through this bean.
     */
    private ProductOperateType productOperateType;

    /**
     * An int flag, default 0. Its accessors are setIsPoint and getIsPoint.
     */
    private int isPoint;

    /**
     * Null until set. Because ProOver is an inner class, any instance stored here is bound to some
     * enclosing MerchantProductBean, which need not be this one.
     */
    private ProOver merchantProdOverseasVO;


    /**
     * Returns the same field as getWarehouseTypeView further down, so either name gives the same
     * answer.
     */
    public boolean isWarehouseTypeView() {
        return warehouseTypeView;
    }

    /**
     * Returns the stored reference, not a copy. Writing its public fields through this result
     * changes what this bean holds.
     */
    public ProOver getMerchantProdOverseasVO() {
        return merchantProdOverseasVO;
    }

    public void setMerchantProdOverseasVO(ProOver merchantProdOverseasVO) {
        this.merchantProdOverseasVO = merchantProdOverseasVO;
    }

    /**
     * Never null: the field is initialised once at construction and no method here reassigns it.
     * Callers get the live list, so adds and removes act on this bean's own data.
     */
    public List<CommunityGroup> getCommunityGrouponList() {
        return communityGrouponList;
    }

    /**
     * Builds a display sentence from the stored expiry text by looking at its last character, on
     * every call, without caching. The day, year and month suffixes each produce a sentence around
     * the number before the suffix; the two permanent wordings collapse to one; anything else
     * passes through unchanged.
     */
    public String getServiceProductExpiryValue() {
        // TextUtils.isEmpty is true for both null and "", so either is returned as is. This guard
        // also keeps the substring step below from running on an empty string.
        if (TextUtils.isEmpty(serviceProductExpiryValue)) {
            return serviceProductExpiryValue;
        }

        // value without its trailing unit character
        String days = serviceProductExpiryValue.substring(0, serviceProductExpiryValue.length() - 1);
        // Starts empty, but each branch that returns overwrites it before use.
        String endStr = "";
        // Day suffix: "30天" gives days "30", and the result is "购买后30日有效". A lone "天" gives days
        // "", so the output becomes "购买后日有效".
        if (serviceProductExpiryValue.endsWith("天")) {
            endStr = days + "日";
            return "购买后" + endStr + "有效";
        }

        // Year suffix: "1年" gives "购买后1年有效", with the year character added back after the number.
        if (serviceProductExpiryValue.endsWith("年")) {
            endStr = days + "年";
            return "购买后" + endStr + "有效";
        }
        // Month suffix: "6月" gives "购买后6个月内有效". This is the only branch that adds the extra
        // character before "有效".
        if (serviceProductExpiryValue.endsWith("月")) {
            endStr = days + "个月";
            return "购买后" + endStr + "内有效";
        }
        // Neither "永久有效" nor "永久" ends with a unit character, so they reach this check and both
        // become "长期有效". The suffix checks above cannot catch them.
        if ("永久有效".equals(serviceProductExpiryValue) || "永久".equals(serviceProductExpiryValue)) {
            return "长期有效";
        }

        // Any other text, for example "3周", comes back exactly as stored.
        return serviceProductExpiryValue;
    }

    /**
     * Stores the text unchanged; formatting happens only on read. A value such as "30天" is
     * therefore kept raw and rendered each time the getter is called.
     */
    public void setServiceProductExpiryValue(String serviceProductExpiryValue) {
        this.serviceProductExpiryValue = serviceProductExpiryValue;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    /**
     * Accepts any long, including 0 and negatives. No check separates a real id from the default.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    /**
     * No conversion or range check: the number is stored as passed.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setAuthStoreIds(String authStoreIds) {
        this.authStoreIds = authStoreIds;
    }

    public String getAuthStoreIds() {
        return authStoreIds;
    }

    public void setAuthMerchantIds(String authMerchantIds) {
        this.authMerchantIds = authMerchantIds;
    }

    public String getAuthMerchantIds() {
        return authMerchantIds;
    }

    public void setSubTypeOfProduct(String subTypeOfProduct) {
        this.subTypeOfProduct = subTypeOfProduct;
    }

    public String getSubTypeOfProduct() {
        return subTypeOfProduct;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMerchantProdVolume(String merchantProdVolume) {
        this.merchantProdVolume = merchantProdVolume;
    }

    public String getMerchantProdVolume() {
        return merchantProdVolume;
    }

    public void setShelflifeDays(String shelflifeDays) {
        this.shelflifeDays = shelflifeDays;
    }

    public String getShelflifeDays() {
        return shelflifeDays;
    }

    public void setReturnDays(String returnDays) {
        this.returnDays = returnDays;
    }

    public String getReturnDays() {
        return returnDays;
    }

    public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
        this.thirdMerchantProductCode = thirdMerchantProductCode;
    }

    public String getThirdMerchantProductCode() {
        return thirdMerchantProductCode;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getEnglishName() {
        return englishName;
    }

    /**
     * Stores the int as given. mpTypeOfProduct and typeOfProducts are not updated.
     */
    public void setTypeOfProduct(int typeOfProduct) {
        this.typeOfProduct = typeOfProduct;
    }

    public int getTypeOfProduct() {
        return typeOfProduct;
    }

    public void setMerchantCategoryId(String merchantCategoryId) {
        this.merchantCategoryId = merchantCategoryId;
    }

    public String getMerchantCategoryId() {
        return merchantCategoryId;
    }

    /**
     * Only this long changes; parentIds and refParentId stay as they were.
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitleLan2(String subtitleLan2) {
        this.subtitleLan2 = subtitleLan2;
    }

    public String getSubtitleLan2() {
        return subtitleLan2;
    }

    public void setArtNo(String artNo) {
        this.artNo = artNo;
    }

    public String getArtNo() {
        return artNo;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setReplacementDays(String replacementDays) {
        this.replacementDays = replacementDays;
    }

    public String getReplacementDays() {
        return replacementDays;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public void setNetWeightStart(String netWeightStart) {
        this.netWeightStart = netWeightStart;
    }

    public String getNetWeightStart() {
        return netWeightStart;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setMerchantProdLength(String merchantProdLength) {
        this.merchantProdLength = merchantProdLength;
    }

    public String getMerchantProdLength() {
        return merchantProdLength;
    }

    public void setFreightTemplateId(String freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public String getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setMerchantProdHeight(String merchantProdHeight) {
        this.merchantProdHeight = merchantProdHeight;
    }

    public String getMerchantProdHeight() {
        return merchantProdHeight;
    }

    /**
     * Changes the int only; typeStr is not refreshed to match.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setGuaranteeDays(String guaranteeDays) {
        this.guaranteeDays = guaranteeDays;
    }

    public String getGuaranteeDays() {
        return guaranteeDays;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * Sets the int status without touching statusList.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setMerchantProdWidth(String merchantProdWidth) {
        this.merchantProdWidth = merchantProdWidth;
    }

    public String getMerchantProdWidth() {
        return merchantProdWidth;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public long getRefId() {
        return refId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setSaleCalcUnitId(String saleCalcUnitId) {
        this.saleCalcUnitId = saleCalcUnitId;
    }

    public String getSaleCalcUnitId() {
        return saleCalcUnitId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getStoreId() {
        return storeId;
    }

    /**
     * Writes only canSale; frontCanSale is a separate String and is left alone.
     */
    public void setCanSale(int canSale) {
        this.canSale = canSale;
    }

    public int getCanSale() {
        return canSale;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setMerchantProductId(long merchantProductId) {
        this.merchantProductId = merchantProductId;
    }

    public long getMerchantProductId() {
        return merchantProductId;
    }

    /**
     * Changes warehouseType only. defaultWarehouseType and parentWarehouseType keep their values.
     */
    public void setWarehouseType(int warehouseType) {
        this.warehouseType = warehouseType;
    }

    public int getWarehouseType() {
        return warehouseType;
    }

    public void setPriceLevel(String priceLevel) {
        this.priceLevel = priceLevel;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getUseType() {
        return useType;
    }

    public void setMachiningType(int machiningType) {
        this.machiningType = machiningType;
    }

    public int getMachiningType() {
        return machiningType;
    }

    public void setCombineType(String combineType) {
        this.combineType = combineType;
    }

    public String getCombineType() {
        return combineType;
    }

    public void setOperationAreaCode(String operationAreaCode) {
        this.operationAreaCode = operationAreaCode;
    }

    public String getOperationAreaCode() {
        return operationAreaCode;
    }

    public void setPlatformMpId(String platformMpId) {
        this.platformMpId = platformMpId;
    }

    public String getPlatformMpId() {
        return platformMpId;
    }

    public void setPlaceOriginName(String placeOriginName) {
        this.placeOriginName = placeOriginName;
    }

    public String getPlaceOriginName() {
        return placeOriginName;
    }

    public void setFirstShelfTime(String firstShelfTime) {
        this.firstShelfTime = firstShelfTime;
    }

    public String getFirstShelfTime() {
        return firstShelfTime;
    }

    public void setMpModel(String mpModel) {
        this.mpModel = mpModel;
    }

    public String getMpModel() {
        return mpModel;
    }

    public void setCategoryFullIdPath(String categoryFullIdPath) {
        this.categoryFullIdPath = categoryFullIdPath;
    }

    public String getCategoryFullIdPath() {
        return categoryFullIdPath;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

    public void setChildMpId(String childMpId) {
        this.childMpId = childMpId;
    }

    public String getChildMpId() {
        return childMpId;
    }

    public void setMpIds(String mpIds) {
        this.mpIds = mpIds;
    }

    public String getMpIds() {
        return mpIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setCodesList(String codesList) {
        this.codesList = codesList;
    }

    public String getCodesList() {
        return codesList;
    }

    public void setMainPictureUrl(String mainPictureUrl) {
        this.mainPictureUrl = mainPictureUrl;
    }

    public String getMainPictureUrl() {
        return mainPictureUrl;
    }

    public void setMainUnitId(String mainUnitId) {
        this.mainUnitId = mainUnitId;
    }

    public String getMainUnitId() {
        return mainUnitId;
    }

    public void setMainUnitName(String mainUnitName) {
        this.mainUnitName = mainUnitName;
    }

    public String getMainUnitName() {
        return mainUnitName;
    }

    public void setMainUnitCode(String mainUnitCode) {
        this.mainUnitCode = mainUnitCode;
    }

    public String getMainUnitCode() {
        return mainUnitCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandEnglishName(String brandEnglishName) {
        this.brandEnglishName = brandEnglishName;
    }

    public String getBrandEnglishName() {
        return brandEnglishName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    /**
     * The price string is stored as given. salePriceWithoutTax, salePriceTax and saleTaxRate are
     * not recalculated.
     */
    public void setSalePriceWithTax(String salePriceWithTax) {
        this.salePriceWithTax = salePriceWithTax;
    }

    public String getSalePriceWithTax() {
        return salePriceWithTax;
    }

    public void setMerchantSalePriceWithTax(String merchantSalePriceWithTax) {
        this.merchantSalePriceWithTax = merchantSalePriceWithTax;
    }

    public String getMerchantSalePriceWithTax() {
        return merchantSalePriceWithTax;
    }

    public void setPurchasePriceWithTax(String purchasePriceWithTax) {
        this.purchasePriceWithTax = purchasePriceWithTax;
    }

    public String getPurchasePriceWithTax() {
        return purchasePriceWithTax;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setOperationStrategyId(String operationStrategyId) {
        this.operationStrategyId = operationStrategyId;
    }

    public String getOperationStrategyId() {
        return operationStrategyId;
    }

    public void setCanDistribution(String canDistribution) {
        this.canDistribution = canDistribution;
    }

    public String getCanDistribution() {
        return canDistribution;
    }

    public void setCanPurchaseReturn(String canPurchaseReturn) {
        this.canPurchaseReturn = canPurchaseReturn;
    }

    public String getCanPurchaseReturn() {
        return canPurchaseReturn;
    }

    public void setCanPurchase(String canPurchase) {
        this.canPurchase = canPurchase;
    }

    public String getCanPurchase() {
        return canPurchase;
    }

    public void setTurnoverChannel(String turnoverChannel) {
        this.turnoverChannel = turnoverChannel;
    }

    public String getTurnoverChannel() {
        return turnoverChannel;
    }

    public void setAttNameCount(String attNameCount) {
        this.attNameCount = attNameCount;
    }

    public String getAttNameCount() {
        return attNameCount;
    }

    public void setOrderMultipleNum(String orderMultipleNum) {
        this.orderMultipleNum = orderMultipleNum;
    }

    public String getOrderMultipleNum() {
        return orderMultipleNum;
    }

    public void setOrderStartNum(String orderStartNum) {
        this.orderStartNum = orderStartNum;
    }

    public String getOrderStartNum() {
        return orderStartNum;
    }

    public void setCanBatchCtrl(String canBatchCtrl) {
        this.canBatchCtrl = canBatchCtrl;
    }

    public String getCanBatchCtrl() {
        return canBatchCtrl;
    }

    public void setCanSequenceCtrl(String canSequenceCtrl) {
        this.canSequenceCtrl = canSequenceCtrl;
    }

    public String getCanSequenceCtrl() {
        return canSequenceCtrl;
    }

    public void setRecycleFlag(String recycleFlag) {
        this.recycleFlag = recycleFlag;
    }

    public String getRecycleFlag() {
        return recycleFlag;
    }

    public void setModificationType(String modificationType) {
        this.modificationType = modificationType;
    }

    public String getModificationType() {
        return modificationType;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    public String getPriceStatus() {
        return priceStatus;
    }

    public void setMpType(String mpType) {
        this.mpType = mpType;
    }

    public String getMpType() {
        return mpType;
    }

    public void setMpTypeOfProduct(String mpTypeOfProduct) {
        this.mpTypeOfProduct = mpTypeOfProduct;
    }

    public String getMpTypeOfProduct() {
        return mpTypeOfProduct;
    }

    public void setAttNameListSize(String attNameListSize) {
        this.attNameListSize = attNameListSize;
    }

    public String getAttNameListSize() {
        return attNameListSize;
    }

    public void setPssmIsAvailable(String pssmIsAvailable) {
        this.pssmIsAvailable = pssmIsAvailable;
    }

    public String getPssmIsAvailable() {
        return pssmIsAvailable;
    }

    public void setPurchaseSellStockManagementId(String purchaseSellStockManagementId) {
        this.purchaseSellStockManagementId = purchaseSellStockManagementId;
    }

    public String getPurchaseSellStockManagementId() {
        return purchaseSellStockManagementId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }

    /**
     * Sets the String id only. The long id field is a different value and is unaffected.
     */
    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMainPictureId(String mainPictureId) {
        this.mainPictureId = mainPictureId;
    }

    public String getMainPictureId() {
        return mainPictureId;
    }

    public void setAttNameId(String attNameId) {
        this.attNameId = attNameId;
    }

    public String getAttNameId() {
        return attNameId;
    }

    public void setAttValueId(String attValueId) {
        this.attValueId = attValueId;
    }

    public String getAttValueId() {
        return attValueId;
    }

    public void setBarCodeId(String barCodeId) {
        this.barCodeId = barCodeId;
    }

    public String getBarCodeId() {
        return barCodeId;
    }

    public void setMpAttNameId(String mpAttNameId) {
        this.mpAttNameId = mpAttNameId;
    }

    public String getMpAttNameId() {
        return mpAttNameId;
    }

    public void setMpAttValueId(String mpAttValueId) {
        this.mpAttValueId = mpAttValueId;
    }

    public String getMpAttValueId() {
        return mpAttValueId;
    }

    public void setMpCategoryId(String mpCategoryId) {
        this.mpCategoryId = mpCategoryId;
    }

    public String getMpCategoryId() {
        return mpCategoryId;
    }

    public void setMpMerchantId(String mpMerchantId) {
        this.mpMerchantId = mpMerchantId;
    }

    public String getMpMerchantId() {
        return mpMerchantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setMpCategoryFullNamePath(String mpCategoryFullNamePath) {
        this.mpCategoryFullNamePath = mpCategoryFullNamePath;
    }

    public String getMpCategoryFullNamePath() {
        return mpCategoryFullNamePath;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setFullIdPath(String fullIdPath) {
        this.fullIdPath = fullIdPath;
    }

    public String getFullIdPath() {
        return fullIdPath;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public String getAttName() {
        return attName;
    }

    public void setAttValue(String attValue) {
        this.attValue = attValue;
    }

    public String getAttValue() {
        return attValue;
    }

    public void setMeasurementUnitCode(String measurementUnitCode) {
        this.measurementUnitCode = measurementUnitCode;
    }

    public String getMeasurementUnitCode() {
        return measurementUnitCode;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMpMerchantName(String mpMerchantName) {
        this.mpMerchantName = mpMerchantName;
    }

    public String getMpMerchantName() {
        return mpMerchantName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setMpChannelBarCode(String mpChannelBarCode) {
        this.mpChannelBarCode = mpChannelBarCode;
    }

    public String getMpChannelBarCode() {
        return mpChannelBarCode;
    }

    public void setMpChannelThirdUnitCode(String mpChannelThirdUnitCode) {
        this.mpChannelThirdUnitCode = mpChannelThirdUnitCode;
    }

    public String getMpChannelThirdUnitCode() {
        return mpChannelThirdUnitCode;
    }

    public void setMpChannelMeasurementUnit(String mpChannelMeasurementUnit) {
        this.mpChannelMeasurementUnit = mpChannelMeasurementUnit;
    }

    public String getMpChannelMeasurementUnit() {
        return mpChannelMeasurementUnit;
    }

    public void setThirdProductCode(String thirdProductCode) {
        this.thirdProductCode = thirdProductCode;
    }

    public String getThirdProductCode() {
        return thirdProductCode;
    }

    public void setMpMainPictureUrl(String mpMainPictureUrl) {
        this.mpMainPictureUrl = mpMainPictureUrl;
    }

    public String getMpMainPictureUrl() {
        return mpMainPictureUrl;
    }

    public void setMpChineseName(String mpChineseName) {
        this.mpChineseName = mpChineseName;
    }

    public String getMpChineseName() {
        return mpChineseName;
    }

    public void setMpCode(String mpCode) {
        this.mpCode = mpCode;
    }

    public String getMpCode() {
        return mpCode;
    }

    public void setMpBrandName(String mpBrandName) {
        this.mpBrandName = mpBrandName;
    }

    public String getMpBrandName() {
        return mpBrandName;
    }

    public void setAttValuesStr(String attValuesStr) {
        this.attValuesStr = attValuesStr;
    }

    public String getAttValuesStr() {
        return attValuesStr;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setAuditMessage(String auditMessage) {
        this.auditMessage = auditMessage;
    }

    public String getAuditMessage() {
        return auditMessage;
    }

    public void setFullNamePath(String fullNamePath) {
        this.fullNamePath = fullNamePath;
    }

    public String getFullNamePath() {
        return fullNamePath;
    }

    public void setSalePriceWithoutTax(String salePriceWithoutTax) {
        this.salePriceWithoutTax = salePriceWithoutTax;
    }

    public String getSalePriceWithoutTax() {
        return salePriceWithoutTax;
    }

    public void setSaleTaxRate(String saleTaxRate) {
        this.saleTaxRate = saleTaxRate;
    }

    public String getSaleTaxRate() {
        return saleTaxRate;
    }

    public void setRealStockNum(String realStockNum) {
        this.realStockNum = realStockNum;
    }

    public String getRealStockNum() {
        return realStockNum;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setProductLength(String productLength) {
        this.productLength = productLength;
    }

    public String getProductLength() {
        return productLength;
    }

    public void setProductWidth(String productWidth) {
        this.productWidth = productWidth;
    }

    public String getProductWidth() {
        return productWidth;
    }

    public void setProductHeight(String productHeight) {
        this.productHeight = productHeight;
    }

    public String getProductHeight() {
        return productHeight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setProductVolume(String productVolume) {
        this.productVolume = productVolume;
    }

    public String getProductVolume() {
        return productVolume;
    }

    public void setPurchasePriceWithoutTax(String purchasePriceWithoutTax) {
        this.purchasePriceWithoutTax = purchasePriceWithoutTax;
    }

    public String getPurchasePriceWithoutTax() {
        return purchasePriceWithoutTax;
    }

    public void setRecommendRetailPrice(String recommendRetailPrice) {
        this.recommendRetailPrice = recommendRetailPrice;
    }

    public String getRecommendRetailPrice() {
        return recommendRetailPrice;
    }

    public void setVirtualStockNum(String virtualStockNum) {
        this.virtualStockNum = virtualStockNum;
    }

    public String getVirtualStockNum() {
        return virtualStockNum;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setAttTypes(String attTypes) {
        this.attTypes = attTypes;
    }

    public String getAttTypes() {
        return attTypes;
    }

    public void setTypeOfProducts(String typeOfProducts) {
        this.typeOfProducts = typeOfProducts;
    }

    public String getTypeOfProducts() {
        return typeOfProducts;
    }

    public void setAttValueIds(String attValueIds) {
        this.attValueIds = attValueIds;
    }

    public String getAttValueIds() {
        return attValueIds;
    }

    public void setAttNameIds(String attNameIds) {
        this.attNameIds = attNameIds;
    }

    public String getAttNameIds() {
        return attNameIds;
    }

    public void setBrandIds(String brandIds) {
        this.brandIds = brandIds;
    }

    public String getBrandIds() {
        return brandIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setRefIds(String refIds) {
        this.refIds = refIds;
    }

    public String getRefIds() {
        return refIds;
    }

    public void setMerchantProductIds(String merchantProductIds) {
        this.merchantProductIds = merchantProductIds;
    }

    public String getMerchantProductIds() {
        return merchantProductIds;
    }

    public void setStoreIds(String storeIds) {
        this.storeIds = storeIds;
    }

    public String getStoreIds() {
        return storeIds;
    }

    public void setAttNameIdList(String attNameIdList) {
        this.attNameIdList = attNameIdList;
    }

    public String getAttNameIdList() {
        return attNameIdList;
    }

    public void setChannelCodes(String channelCodes) {
        this.channelCodes = channelCodes;
    }

    public String getChannelCodes() {
        return channelCodes;
    }

    public void setMerchantIds(String merchantIds) {
        this.merchantIds = merchantIds;
    }

    public String getMerchantIds() {
        return merchantIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getCodes() {
        return codes;
    }

    public void setPictureUrlList(String pictureUrlList) {
        this.pictureUrlList = pictureUrlList;
    }

    public String getPictureUrlList() {
        return pictureUrlList;
    }

    public void setAttValueIdStrs(String attValueIdStrs) {
        this.attValueIdStrs = attValueIdStrs;
    }

    public String getAttValueIdStrs() {
        return attValueIdStrs;
    }

    public void setAttList(String attList) {
        this.attList = attList;
    }

    public String getAttList() {
        return attList;
    }

    public void setVideoUrlList(String videoUrlList) {
        this.videoUrlList = videoUrlList;
    }

    public String getVideoUrlList() {
        return videoUrlList;
    }

    public void setMerchantProductAttributeVOS(String merchantProductAttributeVOS) {
        this.merchantProductAttributeVOS = merchantProductAttributeVOS;
    }

    public String getMerchantProductAttributeVOS() {
        return merchantProductAttributeVOS;
    }

    public void setMpAttList(String mpAttList) {
        this.mpAttList = mpAttList;
    }

    public String getMpAttList() {
        return mpAttList;
    }

    public void setMpSeriesAttList(String mpSeriesAttList) {
        this.mpSeriesAttList = mpSeriesAttList;
    }

    public String getMpSeriesAttList() {
        return mpSeriesAttList;
    }

    public void setMerchantSecurityRelationPOS(String merchantSecurityRelationPOS) {
        this.merchantSecurityRelationPOS = merchantSecurityRelationPOS;
    }

    public String getMerchantSecurityRelationPOS() {
        return merchantSecurityRelationPOS;
    }

    /**
     * Stores the list reference, not a copy. Passing null makes getAttributeList return null
     * again.
     */
    public void setAttributeList(List<String> attributeList) {
        this.attributeList = attributeList;
    }

    /**
     * May return null when nothing was set. It returns the same list object the setter received.
     */
    public List<String> getAttributeList() {
        return attributeList;
    }

    public void setMpAttrVoList(String mpAttrVoList) {
        this.mpAttrVoList = mpAttrVoList;
    }

    public String getMpAttrVoList() {
        return mpAttrVoList;
    }

    public void setRefParentId(String refParentId) {
        this.refParentId = refParentId;
    }

    public String getRefParentId() {
        return refParentId;
    }

    public void setBarCodeList(String barCodeList) {
        this.barCodeList = barCodeList;
    }

    public String getBarCodeList() {
        return barCodeList;
    }

    public void setMerchantProductVOList(String merchantProductVOList) {
        this.merchantProductVOList = merchantProductVOList;
    }

    public String getMerchantProductVOList() {
        return merchantProductVOList;
    }

    public void setParentWarehouseType(String parentWarehouseType) {
        this.parentWarehouseType = parentWarehouseType;
    }

    public String getParentWarehouseType() {
        return parentWarehouseType;
    }

    /**
     * Changes what both isWarehouseTypeView and getWarehouseTypeView return, since both read this
     * one field.
     */
    public void setWarehouseTypeView(boolean warehouseTypeView) {
        this.warehouseTypeView = warehouseTypeView;
    }

    /**
     * The get-style twin of isWarehouseTypeView; both return this field.
     */
    public boolean getWarehouseTypeView() {
        return warehouseTypeView;
    }

    public void setAutoUpdate(String autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public String getAutoUpdate() {
        return autoUpdate;
    }

    public void setFrontCanSale(String frontCanSale) {
        this.frontCanSale = frontCanSale;
    }

    public String getFrontCanSale() {
        return frontCanSale;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setSaleAttribute(String saleAttribute) {
        this.saleAttribute = saleAttribute;
    }

    public String getSaleAttribute() {
        return saleAttribute;
    }

    public void setIsVoice(String isVoice) {
        this.isVoice = isVoice;
    }

    public String getIsVoice() {
        return isVoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsVatInvoice(String isVatInvoice) {
        this.isVatInvoice = isVatInvoice;
    }

    public String getIsVatInvoice() {
        return isVatInvoice;
    }

    public void setIsForceInvoice(String isForceInvoice) {
        this.isForceInvoice = isForceInvoice;
    }

    public String getIsForceInvoice() {
        return isForceInvoice;
    }

    public void setMpChargingGroupList(String mpChargingGroupList) {
        this.mpChargingGroupList = mpChargingGroupList;
    }

    public String getMpChargingGroupList() {
        return mpChargingGroupList;
    }

    public void setMpCombineGroupList(String mpCombineGroupList) {
        this.mpCombineGroupList = mpCombineGroupList;
    }

    public String getMpCombineGroupList() {
        return mpCombineGroupList;
    }

    public void setStatusList(String statusList) {
        this.statusList = statusList;
    }

    public String getStatusList() {
        return statusList;
    }

    public void setSalePriceTax(String salePriceTax) {
        this.salePriceTax = salePriceTax;
    }

    public String getSalePriceTax() {
        return salePriceTax;
    }

    public void setExpiryDateType(String expiryDateType) {
        this.expiryDateType = expiryDateType;
    }

    public String getExpiryDateType() {
        return expiryDateType;
    }

    public void setExpiryDateValue(String expiryDateValue) {
        this.expiryDateValue = expiryDateValue;
    }

    public String getExpiryDateValue() {
        return expiryDateValue;
    }

    public void setExpiryDateUnit(String expiryDateUnit) {
        this.expiryDateUnit = expiryDateUnit;
    }

    public String getExpiryDateUnit() {
        return expiryDateUnit;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setBindProductCode(String bindProductCode) {
        this.bindProductCode = bindProductCode;
    }

    public String getBindProductCode() {
        return bindProductCode;
    }

    public void setBindProductName(String bindProductName) {
        this.bindProductName = bindProductName;
    }

    public String getBindProductName() {
        return bindProductName;
    }

    public void setBindProductId(String bindProductId) {
        this.bindProductId = bindProductId;
    }

    public String getBindProductId() {
        return bindProductId;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setCanTrace(String canTrace) {
        this.canTrace = canTrace;
    }

    public String getCanTrace() {
        return canTrace;
    }

    public void setIsInnerSupplier(String isInnerSupplier) {
        this.isInnerSupplier = isInnerSupplier;
    }

    public String getIsInnerSupplier() {
        return isInnerSupplier;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setBatchStrategyId(String batchStrategyId) {
        this.batchStrategyId = batchStrategyId;
    }

    public String getBatchStrategyId() {
        return batchStrategyId;
    }

    public void setOutboundStrategy(String outboundStrategy) {
        this.outboundStrategy = outboundStrategy;
    }

    public String getOutboundStrategy() {
        return outboundStrategy;
    }

    public void setAutoRefund(String autoRefund) {
        this.autoRefund = autoRefund;
    }

    public String getAutoRefund() {
        return autoRefund;
    }

    public void setSingleChannelStockVO(String singleChannelStockVO) {
        this.singleChannelStockVO = singleChannelStockVO;
    }

    public String getSingleChannelStockVO() {
        return singleChannelStockVO;
    }

    public void setExtField1(String extField1) {
        this.extField1 = extField1;
    }

    public String getExtField1() {
        return extField1;
    }

    public void setExtField2(String extField2) {
        this.extField2 = extField2;
    }

    public String getExtField2() {
        return extField2;
    }

    public void setExtField3(String extField3) {
        this.extField3 = extField3;
    }

    public String getExtField3() {
        return extField3;
    }

    public void setExtField4(String extField4) {
        this.extField4 = extField4;
    }

    public String getExtField4() {
        return extField4;
    }

    public void setExtField5(String extField5) {
        this.extField5 = extField5;
    }

    public String getExtField5() {
        return extField5;
    }

    public void setCoverFlag(String coverFlag) {
        this.coverFlag = coverFlag;
    }

    public String getCoverFlag() {
        return coverFlag;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public void setExpiryDateTime(String expiryDateTime) {
        this.expiryDateTime = expiryDateTime;
    }

    public String getExpiryDateTime() {
        return expiryDateTime;
    }

    public void setProductCouponVOList(String productCouponVOList) {
        this.productCouponVOList = productCouponVOList;
    }

    public String getProductCouponVOList() {
        return productCouponVOList;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayTime() {
        return playTime;
    }

    /**
     * Stores an int flag; any int is accepted, including values other than 0 and 1.
     */
    public void setIsPoint(int isPoint) {
        this.isPoint = isPoint;
    }

    public int getIsPoint() {
        return isPoint;
    }

    /**
     * Keeps the caller's object, so later edits to it are seen through getProductOperateType.
     */
    public void setProductOperateType(ProductOperateType productOperateType) {
        this.productOperateType = productOperateType;
    }

    public ProductOperateType getProductOperateType() {
        return productOperateType;
    }

    public void setEnterWarehouse(boolean enterWarehouse) {
        this.enterWarehouse = enterWarehouse;
    }

    /**
     * Returns false until setEnterWarehouse(true) has been called.
     */
    public boolean getEnterWarehouse() {
        return enterWarehouse;
    }

    /**
     * Sets the default only; warehouseType is not changed to match.
     */
    public void setDefaultWarehouseType(int defaultWarehouseType) {
        this.defaultWarehouseType = defaultWarehouseType;
    }

    public int getDefaultWarehouseType() {
        return defaultWarehouseType;
    }

    /**
     * Sets the offset directly; currentPage and itemsPerPage are not consulted.
     */
    public void setStartItem(int startItem) {
        this.startItem = startItem;
    }

    public int getStartItem() {
        return startItem;
    }


    /**
     * A static nested class, so it can be created without a MerchantProductBean. It groups
     * operator merchant details with three display strings. Its eleven fields are declared in
     * scattered places, which Java allows; each is private with a getter and setter pair, and none
     * is checked or derived.
     */
    public static class ProductOperateType {
        private String merchantCode;
        private String merchantName;
        /**
         * An int defaulting to 0. The other merchant fields in this class are Strings apart from
         * the long merchantId.
         */
        private int operateType;
        private String merchantType;
        /**
         * Used before the priceStrategy field declaration appears, which compiles because field
         * order in a class body does not limit method access.
         */
        public void setPriceStrategy(String priceStrategy) {
            this.priceStrategy = priceStrategy;
        }

        public String getPriceStrategy() {
            return priceStrategy;
        }

        private String priceStrategy;

        private String merchantTypeName;

        private String merchantOrgId;

        /**
         * Separate from the outer bean's merchantId. Setting one does not update the other.
         */
        private long merchantId;

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantTypeName(String merchantTypeName) {
            this.merchantTypeName = merchantTypeName;
        }

        public String getMerchantTypeName() {
            return merchantTypeName;
        }

        public void setMerchantOrgId(String merchantOrgId) {
            this.merchantOrgId = merchantOrgId;
        }

        public String getMerchantOrgId() {
            return merchantOrgId;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public int getOperateType() {
            return operateType;
        }

        /**
         * Colours and icon text are kept as plain Strings. No colour parsing happens here, so the
         * format is whatever was set.
         */
        private String bgColor;
        private String fontColor;
        private String iconText;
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
    }

    /**
     * An inner, not static, class, so creating one needs an enclosing instance, as in bean.new
     * ProOver(). It declares no constructor and no accessors, and its three public fields start
     * null and are read and written directly.
     */
    public class ProOver {
        /**
         * Public and mutable: any holder of the ProOver reference can change it, and the change is
         * visible through getMerchantProdOverseasVO.
         */
        public String country;
        public String expiration;
        public String warehouseName;
    }
}
