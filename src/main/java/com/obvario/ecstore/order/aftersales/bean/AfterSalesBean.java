/*
 * Holds a list of after-sales records inside a wrapper that carries a code, a message, a success
 * flag and total and totalPages counts. Each Data record describes one return: its amounts,
 * statuses, consignee and logistics details, a list of ReturnProduct line items and a
 * ProductOperateType with merchant attributes. The only member with logic is isOperationEnable,
 * which reads the comma-separated strButton field to decide whether an action button applies.
 * Every other member is a plain getter or setter, so values come back exactly as they were set.
 */
package com.obvario.ecstore.order.aftersales.bean;

import java.util.Arrays;
import java.util.List;

/**
 * The wrapper fields are independent of each other: nothing checks that the size of data agrees
 * with total, or that success agrees with code.
 */
public class AfterSalesBean {

    private String code;
    private String message;
    /**
     * Stays null until set. getData returns this same list without copying it, so changes made
     * through the returned list change this bean.
     */
    private List<Data> data;
    /**
     * total and totalPages are ints that read 0 until set, which cannot be told apart from a real
     * zero.
     */
    private int total;
    private int totalPages;

    /**
     * Read through getSuccess rather than isSuccess. The setter's parameter is named code, but it
     * writes this flag and not the code field.
     */
    private boolean success;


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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean code) {
        this.success = code;
    }

    /**
     * One after-sales record. Its amounts use mixed types: actualReturnTotalAmount, deductAmount
     * and packagingFee are doubles, while actualReturnAmount, returnTotalAmount,
     * applyReturnAmount, freight and actualReturnPackagingFee are strings. The string amounts need
     * parsing before any arithmetic, and they may be null.
     */
    public static class Data {
        private double actualReturnTotalAmount; //实际退货金额
        /**
         * A long here, while ReturnProduct.id is a String, so ids from the two levels cannot be
         * compared without converting one of them.
         */
        private long id;
        private String returnCode;
        private String orderCode;
        private String returnRemark;
        private String returnReasonId;
        private String returnReasonIdStr;   //退货原因
        /**
         * returnStatus and type hold int codes that read 0 until set. returnStatusStr, typeStr and
         * sendBackStatusStr are separate strings set on their own, so nothing here keeps a code
         * and its text consistent.
         */
        private int returnStatus;
        private String actualReturnAmount;  //实际退货总金额
        private int type;
        private String applyTime;
        private String operatorId;
        private String sendBackStatusStr; //退货状态
        private String userName; //用户名
        private String freight; //运费

        private String auditReason; //审核意见

        private String updateTime;

        /**
         * Both trigger values are strings. Any use of them as numbers has to parse them and deal
         * with null or non-numeric text.
         */
        private String triggerAfterMinutes;

        private String triggerAfterCountDownSeconds;


        /**
         * Both nested types are declared in this file. Either one is null until its setter is
         * called.
         */
        private List<ReturnProduct> returnProduct;
        private ProductOperateType productOperateType;
        private long storeId;
        private String storeName;
        private String createTime;
        private long merchantId;

        private String consigneeName;
        private String consigneeMobile;

        private String consigneeAddress;  //收货人地址


        private String typeStr;  //退款类型
        private String returnStatusStr;  //订单状态



        private int totalReturnProductNum; // 退货总数量

        /**
         * isPickUp and, further down, inStoreFlag are int flags rather than booleans. This class
         * does not interpret their values.
         */
        private int isPickUp;


        private String logisticsCompany;  //物流公司
        private String logisticsCompanyId;
        private String courierNumber;

        //按钮
        private String strButton;

        private String returnTotalAmount;
        private double deductAmount;
        private String deductTypeStr;

        private int inStoreFlag;
        private String paymentChannelStr;
        private String applyReturnAmount;   //申请退款金额

        private String actualReturnPackagingFee;

        private double packagingFee;

        public void setInStoreFlag(int inStoreFlag) {
            this.inStoreFlag = inStoreFlag;
        }

        public int getInStoreFlag() {
            return inStoreFlag;
        }

        public double getActualReturnTotalAmount() {
            return actualReturnTotalAmount;
        }

        public void setActualReturnTotalAmount(double actualReturnTotalAmount) {
            this.actualReturnTotalAmount = actualReturnTotalAmount;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public void setConsigneeAddress(String consigneeAddress) {
            this.consigneeAddress = consigneeAddress;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public void setConsigneeMobile(String consigneeMobile) {
            this.consigneeMobile = consigneeMobile;
        }

        public String getSendBackStatusStr() {
            return sendBackStatusStr;
        }

        public void setSendBackStatusStr(String sendBackStatusStr) {
            this.sendBackStatusStr = sendBackStatusStr;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getTriggerAfterCountDownSeconds() {
            return triggerAfterCountDownSeconds;
        }

        public void setTriggerAfterCountDownSeconds(String triggerAfterCountDownSeconds) {
            this.triggerAfterCountDownSeconds = triggerAfterCountDownSeconds;
        }

        public String getTriggerAfterMinutes() {
            return triggerAfterMinutes;
        }

        public void setTriggerAfterMinutes(String triggerAfterMinutes) {
            this.triggerAfterMinutes = triggerAfterMinutes;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }

        public String getActualReturnPackagingFee() {
            return actualReturnPackagingFee;
        }

        public void setActualReturnPackagingFee(String actualReturnPackagingFee) {
            this.actualReturnPackagingFee = actualReturnPackagingFee;
        }

        public String getReturnTotalAmount() {
            return returnTotalAmount;
        }

        public void setReturnTotalAmount(String returnTotalAmount) {
            this.returnTotalAmount = returnTotalAmount;
        }

        public double getDeductAmount() {
            return deductAmount;
        }

        public void setDeductAmount(double deductAmount) {
            this.deductAmount = deductAmount;
        }

        public String getDeductTypeStr() {
            return deductTypeStr;
        }

        public void setDeductTypeStr(String deductTypeStr) {
            this.deductTypeStr = deductTypeStr;
        }

        public String getPaymentChannelStr() {
            return paymentChannelStr;
        }

        public void setPaymentChannelStr(String paymentChannelStr) {
            this.paymentChannelStr = paymentChannelStr;
        }

        public String getApplyReturnAmount() {
            return applyReturnAmount;
        }

        public void setApplyReturnAmount(String applyReturnAmount) {
            this.applyReturnAmount = applyReturnAmount;
        }

        public List<String> getTelPhones() {
            return telPhones;
        }

        public void setTelPhones(List<String> telPhones) {
            this.telPhones = telPhones;
        }

        /**
         * Declared after its accessors; field position does not matter in Java, and like the other
         * reference fields it starts as null.
         */
        private List<String> telPhones;  //客户电话

        public String getCsTekGroupId() {
            return csTekGroupId;
        }

        public void setCsTekGroupId(String csTekGroupId) {
            this.csTekGroupId = csTekGroupId;
        }

        /**
         * Same as telPhones: declared after its accessors and null until set.
         */
        private String csTekGroupId;

        public String getReturnReasonIdStr() {
            return returnReasonIdStr;
        }

        public void setReturnReasonIdStr(String returnReasonIdStr) {
            this.returnReasonIdStr = returnReasonIdStr;
        }

        public double getPackagingFee() {
            return packagingFee;
        }

        public void setPackagingFee(double packagingFee) {
            this.packagingFee = packagingFee;
        }
        /**
         * 判断按钮是否可操作 1:申请退货  2:联系客服  3:申诉   4:填写物流单号  5:查看物流单号
         */
        public boolean isOperationEnable(int button){
            // Returns false at once when strButton was never set. Otherwise the string is split on
            // commas and checked for an element exactly equal to the button's digit. For strButton
            // "10,2", button 1 gives ["10","2"], which has no "1", so the result is false, while
            // button 2 gives true.
            String strText = getStrButton();
            if(strText == null){
                return false;
            }
            // Elements are not trimmed. With "1, 2" the second element is " 2", so button 2
            // returns false. Each call splits the string again.
            String[] split = strText.split(",");
            // Only buttons 1 to 5 are checked, the same values as the OPERATIONS_ constants. Any
            // other value, such as 0 or 6, reaches default and returns false even if that digit
            // appears in strButton.
            switch (button){
                case 1:
                    return  Arrays.asList(split).contains("1");
                case 2:
                    return  Arrays.asList(split).contains("2");
                case 3:
                    return  Arrays.asList(split).contains("3");
                case 4:
                    return  Arrays.asList(split).contains("4");
                case 5:
                    return  Arrays.asList(split).contains("5");
                default:
                    break;
            }
            return false;
        }


        public String getReturnRemark() {
            return returnRemark;
        }

        public void setReturnRemark(String returnRemark) {
            this.returnRemark = returnRemark;
        }

        public String getReturnReasonId() {
            return returnReasonId;
        }

        public void setReturnReasonId(String returnReasonId) {
            this.returnReasonId = returnReasonId;
        }

        public int getTotalReturnProductNum() {
            return totalReturnProductNum;
        }

        public void setTotalReturnProductNum(int totalReturnProductNum) {
            this.totalReturnProductNum = totalReturnProductNum;
        }


        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getReturnStatus() {
            return returnStatus;
        }

        public void setReturnStatus(int returnStatus) {
            this.returnStatus = returnStatus;
        }

        public String getActualReturnAmount() {
            return actualReturnAmount;
        }

        public void setActualReturnAmount(String actualReturnAmount) {
            this.actualReturnAmount = actualReturnAmount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public List<ReturnProduct> getReturnProduct() {
            return returnProduct;
        }

        public void setReturnProduct(List<ReturnProduct> returnProduct) {
            this.returnProduct = returnProduct;
        }

        public ProductOperateType getProductOperateType() {
            return productOperateType;
        }

        public void setProductOperateType(ProductOperateType productOperateType) {
            this.productOperateType = productOperateType;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public int getIsPickUp() {
            return isPickUp;
        }

        public void setIsPickUp(int isPickUp) {
            this.isPickUp = isPickUp;
        }

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public void setLogisticsCompany(String logisticsCompany) {
            this.logisticsCompany = logisticsCompany;
        }

        public String getLogisticsCompanyId() {
            return logisticsCompanyId;
        }

        public void setLogisticsCompanyId(String logisticsCompanyId) {
            this.logisticsCompanyId = logisticsCompanyId;
        }

        public String getCourierNumber() {
            return courierNumber;
        }

        public void setCourierNumber(String courierNumber) {
            this.courierNumber = courierNumber;
        }

        /**
         * Button codes for isOperationEnable. Each value is the digit looked for in strButton; for
         * example, OPERATIONS_FILL_LOGISTICS_NUM (4) is enabled by "3,4".
         */
        public static final int OPERATIONS_APPLY_AFTER_CANCEL = 1;
        public static final int OPERATIONS_CONTRACT_SERVICE = 2;
        public static final int OPERATIONS_COMPLAIN = 3;
        public static final int OPERATIONS_FILL_LOGISTICS_NUM = 4;
        public static final int OPERATIONS_LOGISTICS = 5;


        /**
         * Returns the raw comma-separated text that isOperationEnable splits. It may be null,
         * which isOperationEnable treats as no buttons enabled.
         */
        public String getStrButton() {
            return strButton;
        }

        public void setStrButton(String strButton) {
            this.strButton = strButton;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public void setTypeStr(String typeStr) {
            this.typeStr = typeStr;
        }

        public String getReturnStatusStr() {
            return returnStatusStr;
        }

        public void setReturnStatusStr(String returnStatusStr) {
            this.returnStatusStr = returnStatusStr;
        }


    }

    /**
     * One returned line item. id is a String while mpId is a long. productPriceSale is kept as
     * text, and returnProductItemNum is an int that reads 0 until set.
     */
    public static class ReturnProduct{
        private String id;

        private long mpId;
        private String productPriceSale;
        private String extField2;

        public String getProductPicPath() {
            return productPicPath;
        }

        public void setProductPicPath(String productPicPath) {
            this.productPicPath = productPicPath;
        }

        /**
         * Declared after its accessors; field position does not matter in Java, and it starts as
         * null.
         */
        private String productPicPath;
        private int returnProductItemNum;
        private String productCname;
        private String attributes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getReturnProductItemNum() {
            return returnProductItemNum;
        }

        public void setReturnProductItemNum(int returnProductItemNum) {
            this.returnProductItemNum = returnProductItemNum;
        }

        public String getProductCname() {
            return productCname;
        }

        public void setProductCname(String productCname) {
            this.productCname = productCname;
        }

        public String getAttributes() {
            return attributes;
        }

        public void setAttributes(String attributes) {
            this.attributes = attributes;
        }


        public long getMpId() {
            return mpId;
        }

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public String getProductPriceSale() {
            return productPriceSale;
        }

        public void setProductPriceSale(String productPriceSale) {
            this.productPriceSale = productPriceSale;
        }

        public String getExtField2() {
            return extField2;
        }

        public void setExtField2(String extField2) {
            this.extField2 = extField2;
        }
    }

    /**
     * Merchant and display attributes attached to a Data record. bgColor, fontColor and iconText
     * are plain strings with no format check here, and operateType is an int this class does not
     * interpret.
     */
    public static class ProductOperateType{

        private String priceStrategy;
        
        private String merchantCode;
        /**
         * Separate from Data.merchantId; nothing in this file keeps the two values equal.
         */
        private long merchantId;
        private String merchantOrgId;
        private String merchantType;
        private String merchantName;
        private String merchantTypeName;
        private String bgColor;
        private String fontColor;
        private String iconText;
        private int operateType;

        public String getPriceStrategy() {
            return priceStrategy;
        }

        public void setPriceStrategy(String priceStrategy) {
            this.priceStrategy = priceStrategy;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantTypeName() {
            return merchantTypeName;
        }

        public void setMerchantTypeName(String merchantTypeName) {
            this.merchantTypeName = merchantTypeName;
        }

        public String getMerchantOrgId() {
            return merchantOrgId;
        }

        public void setMerchantOrgId(String merchantOrgId) {
            this.merchantOrgId = merchantOrgId;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }
    }
}
