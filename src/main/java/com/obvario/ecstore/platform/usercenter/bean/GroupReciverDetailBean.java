/*
 * Holds a three-level result tree. The outer object carries a string code, a message, a success
 * flag and a single DataBean. The DataBean holds a package-level record with receiver, delivery,
 * store and warehouse fields, plus a list of ItemListBean rows, and each row carries one line's
 * product, quantity and amount fields. All three classes are plain mutable holders with public
 * no-argument constructors and getter and setter pairs over private fields; none of them computes,
 * validates or converts anything. Values enter only through setters, which store what they are
 * given as is, so no call order is required and any field never set reads as null, 0, 0.0 or
 * false.
 */
package com.obvario.ecstore.platform.usercenter.bean;

import java.util.List;

/**
 * A freshly constructed instance has code, message and data null and success false, so it reads as
 * unsuccessful until setSuccess(true) is called. equals and hashCode are not overridden, so two
 * instances holding the same four values still compare unequal and act as distinct keys in a
 * HashMap or HashSet.
 */
public class GroupReciverDetailBean {

    /**
     * Kept as a String rather than a number, so "0" and "00" are different values and comparisons
     * go by text; testing it with == compares references, not content, and can miss equal codes
     * built at runtime.
     */
    private String code;
    private String message;
    /**
     * The only route to the package record. It stays null until setData is called, so a chain such
     * as getData().getItemList() throws NullPointerException on an instance whose data was never
     * set.
     */
    private DataBean data;
    /**
     * Primitive boolean, so it can never be absent: an unset flag and an explicit false look the
     * same. Nothing ties it to code or message; each of the three is set on its own and they can
     * disagree with one another.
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

    /**
     * Returns the held DataBean itself, not a copy, so changes made through the returned object
     * are seen by every later caller of getData on this instance.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference it is given, including null; the same DataBean can be placed in several
     * outer objects, and a change through any of them is visible through all.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Uses the is prefix that JavaBeans introspection accepts for a primitive boolean, which gives
     * this pair the property name success rather than isSuccess.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so it is created on its own with new GroupReciverDetailBean.DataBean() and
     * keeps no reference to an outer instance. Its fields come in three kinds by declared type:
     * String, numeric or boolean primitives, and Object. Object fields accept any value, so a
     * reader has to test with instanceof before casting; a wrong cast, such as (String) on a
     * stored Integer, throws ClassCastException where the value is read, not where it was set.
     */
    public static class DataBean {

        /**
         * long, so ids above Integer.MAX_VALUE (2147483647) fit without loss; an unset id reads 0,
         * which cannot be told apart from a stored 0.
         */
        private long id;
        /**
         * Declared as Object, like many fields below, so the value keeps whatever runtime type the
         * setter received; a Long 5 and a String "5" stored here are not equal under equals, and
         * code comparing two records must account for that.
         */
        private Object createUserid;
        private String createTime;
        private Object updateUserid;
        private Object updateTime;
        private String createUsername;
        private Object updateUsername;
        /**
         * int, unlike the long merchantId, storeId and warehouseId further down; putting a long
         * value here needs an explicit cast that keeps only the low 32 bits, so 4294967297L cast
         * to int becomes 1.
         */
        private int companyId;
        /**
         * An int rather than a boolean, so any int can be stored; the class does not restrict it
         * to particular values, and an unset field reads 0. isLeaf and isAvailable follow the same
         * pattern.
         */
        private int isDeleted;
        /**
         * extField1 to extField3 are Object while extField4 and extField5 are String; ItemListBean
         * types its own extField series differently, with only extField2 as String there, so
         * copying values between the two levels needs a per-field conversion.
         */
        private Object extField1;
        private Object extField2;
        private Object extField3;
        private String extField4;
        private String extField5;
        /**
         * packageCode, doCode, merchantId, warehouseId and warehouseName also exist on
         * ItemListBean. Nothing here checks that each item's values match this record's, so they
         * agree only if whoever fills both levels sets them the same.
         */
        private String packageCode;
        private Object parentPackageCode;
        /**
         * Same int-flag shape as isDeleted; the parentPackageCode field beside it is an Object, so
         * the two cannot be compared or combined without first checking the Object's runtime type.
         */
        private int isLeaf;
        private Object userId;
        private Object orderCode;
        private Object parentOrderCode;
        /**
         * long like storeId on the next lines; both read 0 when never set, so a 0 here does not
         * show whether the value was supplied.
         */
        private long merchantId;
        private long storeId;
        private Object packageType;
        /**
         * deliveryMode and deliveryModeName are separate fields with independent setters; setting
         * the int does not update the name, so a reader who shows the name beside the number can
         * see the two disagree after only one of them is changed.
         */
        private int deliveryMode;
        private String deliveryCompanyId;
        private String deliveryCompanyName;
        private String deliveryExpressNbr;
        /**
         * Held as a String, while the display form orderDeliveryMethodIdStr is a separate field;
         * the class keeps no link between them.
         */
        private String orderDeliveryMethodId;
        /**
         * The parts of the receiver address (province, city, area and this street part) are stored
         * separately from goodReceiverAddressAll; the class never assembles the full address from
         * them, so changing one part leaves the full string as it was.
         */
        private String goodReceiverAddress;
        private Object goodReceiverPostcode;
        private String goodReceiverName;
        private String goodReceiverMobile;
        private Object goodReceiverCountry;
        /**
         * Each of province, city and area has a matching code field further down
         * (goodReceiverProvinceCode and so on); names and codes are set independently and nothing
         * checks that a name fits its code.
         */
        private String goodReceiverProvince;
        private String goodReceiverCity;
        private String goodReceiverArea;
        /**
         * Object-typed like the postcode and country fields; whatever form the setter gets, number
         * or text, is kept unchanged, so leading zeros survive only if a String was stored.
         */
        private Object identityCardNumber;
        private String orderLogisticsTime;
        private Object orderCreateTime;
        private Object remark;
        private int isAvailable;
        private Object versionNo;
        private Object createUserip;
        private Object createUsermac;
        private Object updateUserip;
        private Object updateUsermac;
        private Object clientVersionno;
        /**
         * An int here but an Object on ItemListBean, so reading the same-named status at the two
         * levels needs different handling: this one is never null and reads 0 when unset, while
         * the item's can be null or any type.
         */
        private int packageStatus;
        private Object deliverId;
        private Object deliverName;
        private Object deliverMobile;
        private Object thirdCode;
        private Object thirdDesc;
        /**
         * String-typed, while the related doStatus field is an Object and doStatusStr a separate
         * String; the three are set independently.
         */
        private String doCode;
        private Object source;
        private Object weight;
        private Object volume;
        /**
         * Time values in this class are held as String or Object with no parsing, so their format
         * is whatever the setter received; ordering two records by these strings compares text,
         * not instants.
         */
        private String deliveryTime;
        private Object goodReceiverCountryCode;
        private String goodReceiverProvinceCode;
        private String goodReceiverCityCode;
        private String goodReceiverAreaCode;
        /**
         * A double, so a decimal amount is stored as the nearest binary value: 0.1 + 0.2 gives
         * 0.30000000000000004, and comparing a total with == against a sum of item amounts can
         * fail by a tiny margin. Unset, it reads 0.0.
         */
        private double outTotalAmount;
        private String merchantName;
        private long warehouseId;
        private String warehouseName;
        private String storeName;
        private Object doStatus;
        /**
         * The getter is named isHasDeliveryInfo, which JavaBeans introspection maps to the
         * property hasDeliveryInfo. The flag is stored on its own and is not computed from the
         * delivery company, express number or deliveryTime fields.
         */
        private boolean hasDeliveryInfo;
        private Object outOrderCode;
        /**
         * long id paired with a separate String name; setting one leaves the other unchanged.
         */
        private long pickupAddressId;
        private String pickupAddressName;
        /**
         * A double, while the item-level counts productItemNum and productItemOutNum are int; the
         * class does not sum the items into this total, so it holds only what its setter was last
         * given.
         */
        private double outTotalNum;
        private Object receiveUsername;
        /**
         * Separate from the address parts above, so it can hold text that no longer matches them.
         */
        private String goodReceiverAddressAll;
        /**
         * Object-typed beside the Object orderCode; neither is derived from the other.
         */
        private Object orderCodeStr;
        /**
         * pictureUrls and pictureUrlList are both plain Object fields; the class does not convert
         * between a joined form and a list, so each must be set and read on its own.
         */
        private Object pictureUrls;
        private Object pictureUrlList;
        /**
         * The Str fields from here down are stored text kept apart from the values they sit beside
         * (packageStatus, orderDeliveryMethodId, doStatus, deliveryMode); changing a value does
         * not refresh its text.
         */
        private String packageStatusStr;
        private String orderDeliveryMethodIdStr;
        private String doStatusStr;
        private String deliveryModeName;
        private String receiveStatusStr;
        /**
         * null until setItemList is called. An empty list and null are different states, so code
         * that loops over getItemList() without a null check throws NullPointerException on a
         * record whose list was never set.
         */
        private List<ItemListBean> itemList;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Object getCreateUserid() {
            return createUserid;
        }

        public void setCreateUserid(Object createUserid) {
            this.createUserid = createUserid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateUserid() {
            return updateUserid;
        }

        public void setUpdateUserid(Object updateUserid) {
            this.updateUserid = updateUserid;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateUsername() {
            return createUsername;
        }

        public void setCreateUsername(String createUsername) {
            this.createUsername = createUsername;
        }

        public Object getUpdateUsername() {
            return updateUsername;
        }

        public void setUpdateUsername(Object updateUsername) {
            this.updateUsername = updateUsername;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public Object getExtField1() {
            return extField1;
        }

        public void setExtField1(Object extField1) {
            this.extField1 = extField1;
        }

        public Object getExtField2() {
            return extField2;
        }

        public void setExtField2(Object extField2) {
            this.extField2 = extField2;
        }

        public Object getExtField3() {
            return extField3;
        }

        public void setExtField3(Object extField3) {
            this.extField3 = extField3;
        }

        public String getExtField4() {
            return extField4;
        }

        public void setExtField4(String extField4) {
            this.extField4 = extField4;
        }

        public String getExtField5() {
            return extField5;
        }

        public void setExtField5(String extField5) {
            this.extField5 = extField5;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public Object getParentPackageCode() {
            return parentPackageCode;
        }

        public void setParentPackageCode(Object parentPackageCode) {
            this.parentPackageCode = parentPackageCode;
        }

        public int getIsLeaf() {
            return isLeaf;
        }

        public void setIsLeaf(int isLeaf) {
            this.isLeaf = isLeaf;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(Object orderCode) {
            this.orderCode = orderCode;
        }

        public Object getParentOrderCode() {
            return parentOrderCode;
        }

        public void setParentOrderCode(Object parentOrderCode) {
            this.parentOrderCode = parentOrderCode;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public Object getPackageType() {
            return packageType;
        }

        public void setPackageType(Object packageType) {
            this.packageType = packageType;
        }

        public int getDeliveryMode() {
            return deliveryMode;
        }

        public void setDeliveryMode(int deliveryMode) {
            this.deliveryMode = deliveryMode;
        }

        public String getDeliveryCompanyId() {
            return deliveryCompanyId;
        }

        public void setDeliveryCompanyId(String deliveryCompanyId) {
            this.deliveryCompanyId = deliveryCompanyId;
        }

        public String getDeliveryCompanyName() {
            return deliveryCompanyName;
        }

        public void setDeliveryCompanyName(String deliveryCompanyName) {
            this.deliveryCompanyName = deliveryCompanyName;
        }

        public String getDeliveryExpressNbr() {
            return deliveryExpressNbr;
        }

        public void setDeliveryExpressNbr(String deliveryExpressNbr) {
            this.deliveryExpressNbr = deliveryExpressNbr;
        }

        public String getOrderDeliveryMethodId() {
            return orderDeliveryMethodId;
        }

        public void setOrderDeliveryMethodId(String orderDeliveryMethodId) {
            this.orderDeliveryMethodId = orderDeliveryMethodId;
        }

        public String getGoodReceiverAddress() {
            return goodReceiverAddress;
        }

        public void setGoodReceiverAddress(String goodReceiverAddress) {
            this.goodReceiverAddress = goodReceiverAddress;
        }

        public Object getGoodReceiverPostcode() {
            return goodReceiverPostcode;
        }

        public void setGoodReceiverPostcode(Object goodReceiverPostcode) {
            this.goodReceiverPostcode = goodReceiverPostcode;
        }

        public String getGoodReceiverName() {
            return goodReceiverName;
        }

        public void setGoodReceiverName(String goodReceiverName) {
            this.goodReceiverName = goodReceiverName;
        }

        public String getGoodReceiverMobile() {
            return goodReceiverMobile;
        }

        public void setGoodReceiverMobile(String goodReceiverMobile) {
            this.goodReceiverMobile = goodReceiverMobile;
        }

        public Object getGoodReceiverCountry() {
            return goodReceiverCountry;
        }

        public void setGoodReceiverCountry(Object goodReceiverCountry) {
            this.goodReceiverCountry = goodReceiverCountry;
        }

        public String getGoodReceiverProvince() {
            return goodReceiverProvince;
        }

        public void setGoodReceiverProvince(String goodReceiverProvince) {
            this.goodReceiverProvince = goodReceiverProvince;
        }

        public String getGoodReceiverCity() {
            return goodReceiverCity;
        }

        public void setGoodReceiverCity(String goodReceiverCity) {
            this.goodReceiverCity = goodReceiverCity;
        }

        public String getGoodReceiverArea() {
            return goodReceiverArea;
        }

        public void setGoodReceiverArea(String goodReceiverArea) {
            this.goodReceiverArea = goodReceiverArea;
        }

        public Object getIdentityCardNumber() {
            return identityCardNumber;
        }

        public void setIdentityCardNumber(Object identityCardNumber) {
            this.identityCardNumber = identityCardNumber;
        }

        public String getOrderLogisticsTime() {
            return orderLogisticsTime;
        }

        public void setOrderLogisticsTime(String orderLogisticsTime) {
            this.orderLogisticsTime = orderLogisticsTime;
        }

        public Object getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(Object orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public Object getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(Object versionNo) {
            this.versionNo = versionNo;
        }

        public Object getCreateUserip() {
            return createUserip;
        }

        public void setCreateUserip(Object createUserip) {
            this.createUserip = createUserip;
        }

        public Object getCreateUsermac() {
            return createUsermac;
        }

        public void setCreateUsermac(Object createUsermac) {
            this.createUsermac = createUsermac;
        }

        public Object getUpdateUserip() {
            return updateUserip;
        }

        public void setUpdateUserip(Object updateUserip) {
            this.updateUserip = updateUserip;
        }

        public Object getUpdateUsermac() {
            return updateUsermac;
        }

        public void setUpdateUsermac(Object updateUsermac) {
            this.updateUsermac = updateUsermac;
        }

        public Object getClientVersionno() {
            return clientVersionno;
        }

        public void setClientVersionno(Object clientVersionno) {
            this.clientVersionno = clientVersionno;
        }

        public int getPackageStatus() {
            return packageStatus;
        }

        public void setPackageStatus(int packageStatus) {
            this.packageStatus = packageStatus;
        }

        public Object getDeliverId() {
            return deliverId;
        }

        public void setDeliverId(Object deliverId) {
            this.deliverId = deliverId;
        }

        public Object getDeliverName() {
            return deliverName;
        }

        public void setDeliverName(Object deliverName) {
            this.deliverName = deliverName;
        }

        public Object getDeliverMobile() {
            return deliverMobile;
        }

        public void setDeliverMobile(Object deliverMobile) {
            this.deliverMobile = deliverMobile;
        }

        public Object getThirdCode() {
            return thirdCode;
        }

        public void setThirdCode(Object thirdCode) {
            this.thirdCode = thirdCode;
        }

        public Object getThirdDesc() {
            return thirdDesc;
        }

        public void setThirdDesc(Object thirdDesc) {
            this.thirdDesc = thirdDesc;
        }

        public String getDoCode() {
            return doCode;
        }

        public void setDoCode(String doCode) {
            this.doCode = doCode;
        }

        public Object getSource() {
            return source;
        }

        public void setSource(Object source) {
            this.source = source;
        }

        public Object getWeight() {
            return weight;
        }

        public void setWeight(Object weight) {
            this.weight = weight;
        }

        public Object getVolume() {
            return volume;
        }

        public void setVolume(Object volume) {
            this.volume = volume;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public Object getGoodReceiverCountryCode() {
            return goodReceiverCountryCode;
        }

        public void setGoodReceiverCountryCode(Object goodReceiverCountryCode) {
            this.goodReceiverCountryCode = goodReceiverCountryCode;
        }

        public String getGoodReceiverProvinceCode() {
            return goodReceiverProvinceCode;
        }

        public void setGoodReceiverProvinceCode(String goodReceiverProvinceCode) {
            this.goodReceiverProvinceCode = goodReceiverProvinceCode;
        }

        public String getGoodReceiverCityCode() {
            return goodReceiverCityCode;
        }

        public void setGoodReceiverCityCode(String goodReceiverCityCode) {
            this.goodReceiverCityCode = goodReceiverCityCode;
        }

        public String getGoodReceiverAreaCode() {
            return goodReceiverAreaCode;
        }

        public void setGoodReceiverAreaCode(String goodReceiverAreaCode) {
            this.goodReceiverAreaCode = goodReceiverAreaCode;
        }

        public double getOutTotalAmount() {
            return outTotalAmount;
        }

        public void setOutTotalAmount(double outTotalAmount) {
            this.outTotalAmount = outTotalAmount;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public long getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(long warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public Object getDoStatus() {
            return doStatus;
        }

        public void setDoStatus(Object doStatus) {
            this.doStatus = doStatus;
        }

        public boolean isHasDeliveryInfo() {
            return hasDeliveryInfo;
        }

        public void setHasDeliveryInfo(boolean hasDeliveryInfo) {
            this.hasDeliveryInfo = hasDeliveryInfo;
        }

        public Object getOutOrderCode() {
            return outOrderCode;
        }

        public void setOutOrderCode(Object outOrderCode) {
            this.outOrderCode = outOrderCode;
        }

        public long getPickupAddressId() {
            return pickupAddressId;
        }

        public void setPickupAddressId(long pickupAddressId) {
            this.pickupAddressId = pickupAddressId;
        }

        public String getPickupAddressName() {
            return pickupAddressName;
        }

        public void setPickupAddressName(String pickupAddressName) {
            this.pickupAddressName = pickupAddressName;
        }

        public double getOutTotalNum() {
            return outTotalNum;
        }

        public void setOutTotalNum(double outTotalNum) {
            this.outTotalNum = outTotalNum;
        }

        public Object getReceiveUsername() {
            return receiveUsername;
        }

        public void setReceiveUsername(Object receiveUsername) {
            this.receiveUsername = receiveUsername;
        }

        public String getGoodReceiverAddressAll() {
            return goodReceiverAddressAll;
        }

        public void setGoodReceiverAddressAll(String goodReceiverAddressAll) {
            this.goodReceiverAddressAll = goodReceiverAddressAll;
        }

        public Object getOrderCodeStr() {
            return orderCodeStr;
        }

        public void setOrderCodeStr(Object orderCodeStr) {
            this.orderCodeStr = orderCodeStr;
        }

        public Object getPictureUrls() {
            return pictureUrls;
        }

        public void setPictureUrls(Object pictureUrls) {
            this.pictureUrls = pictureUrls;
        }

        public Object getPictureUrlList() {
            return pictureUrlList;
        }

        public void setPictureUrlList(Object pictureUrlList) {
            this.pictureUrlList = pictureUrlList;
        }

        public String getPackageStatusStr() {
            return packageStatusStr;
        }

        public void setPackageStatusStr(String packageStatusStr) {
            this.packageStatusStr = packageStatusStr;
        }

        public String getOrderDeliveryMethodIdStr() {
            return orderDeliveryMethodIdStr;
        }

        public void setOrderDeliveryMethodIdStr(String orderDeliveryMethodIdStr) {
            this.orderDeliveryMethodIdStr = orderDeliveryMethodIdStr;
        }

        public String getDoStatusStr() {
            return doStatusStr;
        }

        public void setDoStatusStr(String doStatusStr) {
            this.doStatusStr = doStatusStr;
        }

        public String getDeliveryModeName() {
            return deliveryModeName;
        }

        public void setDeliveryModeName(String deliveryModeName) {
            this.deliveryModeName = deliveryModeName;
        }

        public String getReceiveStatusStr() {
            return receiveStatusStr;
        }

        public void setReceiveStatusStr(String receiveStatusStr) {
            this.receiveStatusStr = receiveStatusStr;
        }

        /**
         * Returns the stored list itself, not a copy or a read-only view, so adding or removing
         * through the result changes this record's item list directly.
         */
        public List<ItemListBean> getItemList() {
            return itemList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getItemList, and the reverse; passing null clears the field.
         */
        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        /**
         * Static nested inside DataBean and created with new
         * GroupReciverDetailBean.DataBean.ItemListBean(). An item holds no reference back to the
         * DataBean whose list contains it, so from a row alone there is no way to reach its
         * package, and one instance can sit in several lists at once.
         */
        public static class ItemListBean {

            /**
             * long like the DataBean id; it is a separate field on each row, and the class does
             * not keep item ids unique within a list.
             */
            private long id;
            private Object createUserid;
            private String createTime;
            private Object updateUserid;
            private Object updateTime;
            private String createUsername;
            private Object updateUsername;
            private int companyId;
            private int isDeleted;
            private Object extField1;
            /**
             * The only String in this row's extField series; the other four are Object, the
             * reverse of the package-level split.
             */
            private String extField2;
            private Object extField3;
            private Object extField4;
            private Object extField5;
            private String packageCode;
            private Object orderCode;
            private Object parentOrderCode;
            private String doCode;
            private Object userId;
            private long merchantId;
            /**
             * productId is an Object while mpId is a long; the two are unrelated by code, and mpId
             * reads 0 when unset while productId reads null.
             */
            private Object productId;
            private long mpId;
            /**
             * warehouseId and warehouseName repeat the package-level fields of the same names but
             * are set per row, so rows in one list can carry different warehouses from their
             * parent.
             */
            private long warehouseId;
            /**
             * productItemAmount is stored, not computed: with productPriceSale 19.9 and
             * productItemNum 3, it holds whatever was set, and 19.9 * 3 in double arithmetic gives
             * 59.699999999999996, not 59.7 exactly.
             */
            private double productItemAmount;
            private double productPriceSale;
            /**
             * productItemNum and productItemOutNum are independent ints; the class does not check
             * that the out count stays within the item count, or that either is non-negative.
             */
            private int productItemNum;
            private int productItemOutNum;
            /**
             * Stored on its own like productItemAmount; it is not derived from productItemOutNum
             * and productPriceSale.
             */
            private double productItemOutAmount;
            private String productCname;
            private Object productEname;
            private String productPicPath;
            private Object productVersionNo;
            private Object productSaleType;
            private Object buyType;
            private Object amountShareCoupon;
            private Object amountSharePromotion;
            private Object productGrossWeight;
            /**
             * A field of this row, unrelated to the code field of the outer object even though
             * they share a name and type.
             */
            private String code;
            private String unit;
            private Object placeOfOrigin;
            /**
             * Held as raw text; the class does not parse or check its content, so any structure
             * inside it is the reader's concern.
             */
            private String extInfo;
            private int isAvailable;
            private Object versionNo;
            private Object createUserip;
            private Object createUsermac;
            private Object updateUserip;
            private Object updateUsermac;
            private Object clientVersionno;
            private Object soItemId;
            private Object thirdMerchantProductCode;
            private Object brandName;
            private Object brandId;
            private Object barCode;
            private Object artNo;
            private Object standard;
            /**
             * An int with no check for uniqueness or order; the position of a row in itemList
             * comes from the list, not from this number.
             */
            private int lineNo;
            private String warehouseName;
            private String seriesProductCode;
            private Object orderSource;
            private Object pickupDistribution;
            /**
             * Object-typed here, unlike the int packageStatus on DataBean, so a row's status can
             * be null or of any type and is not kept in step with the package's.
             */
            private Object packageStatus;
            /**
             * Kept apart from the Object standard field above; setting one leaves the other
             * untouched.
             */
            private Object standardStr;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public Object getCreateUserid() {
                return createUserid;
            }

            public void setCreateUserid(Object createUserid) {
                this.createUserid = createUserid;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateUserid() {
                return updateUserid;
            }

            public void setUpdateUserid(Object updateUserid) {
                this.updateUserid = updateUserid;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public String getCreateUsername() {
                return createUsername;
            }

            public void setCreateUsername(String createUsername) {
                this.createUsername = createUsername;
            }

            public Object getUpdateUsername() {
                return updateUsername;
            }

            public void setUpdateUsername(Object updateUsername) {
                this.updateUsername = updateUsername;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public int getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(int isDeleted) {
                this.isDeleted = isDeleted;
            }

            public Object getExtField1() {
                return extField1;
            }

            public void setExtField1(Object extField1) {
                this.extField1 = extField1;
            }

            public String getExtField2() {
                return extField2;
            }

            public void setExtField2(String extField2) {
                this.extField2 = extField2;
            }

            public Object getExtField3() {
                return extField3;
            }

            public void setExtField3(Object extField3) {
                this.extField3 = extField3;
            }

            public Object getExtField4() {
                return extField4;
            }

            public void setExtField4(Object extField4) {
                this.extField4 = extField4;
            }

            public Object getExtField5() {
                return extField5;
            }

            public void setExtField5(Object extField5) {
                this.extField5 = extField5;
            }

            public String getPackageCode() {
                return packageCode;
            }

            public void setPackageCode(String packageCode) {
                this.packageCode = packageCode;
            }

            public Object getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(Object orderCode) {
                this.orderCode = orderCode;
            }

            public Object getParentOrderCode() {
                return parentOrderCode;
            }

            public void setParentOrderCode(Object parentOrderCode) {
                this.parentOrderCode = parentOrderCode;
            }

            public String getDoCode() {
                return doCode;
            }

            public void setDoCode(String doCode) {
                this.doCode = doCode;
            }

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public long getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(long merchantId) {
                this.merchantId = merchantId;
            }

            public Object getProductId() {
                return productId;
            }

            public void setProductId(Object productId) {
                this.productId = productId;
            }

            public long getMpId() {
                return mpId;
            }

            public void setMpId(long mpId) {
                this.mpId = mpId;
            }

            public long getWarehouseId() {
                return warehouseId;
            }

            public void setWarehouseId(long warehouseId) {
                this.warehouseId = warehouseId;
            }

            public double getProductItemAmount() {
                return productItemAmount;
            }

            public void setProductItemAmount(double productItemAmount) {
                this.productItemAmount = productItemAmount;
            }

            public double getProductPriceSale() {
                return productPriceSale;
            }

            public void setProductPriceSale(double productPriceSale) {
                this.productPriceSale = productPriceSale;
            }

            /**
             * Returns an int; multiplying it by getProductPriceSale() promotes the result to
             * double, so a count of 2 and a price of 0.1 give 0.2.
             */
            public int getProductItemNum() {
                return productItemNum;
            }

            public void setProductItemNum(int productItemNum) {
                this.productItemNum = productItemNum;
            }

            public int getProductItemOutNum() {
                return productItemOutNum;
            }

            public void setProductItemOutNum(int productItemOutNum) {
                this.productItemOutNum = productItemOutNum;
            }

            public double getProductItemOutAmount() {
                return productItemOutAmount;
            }

            public void setProductItemOutAmount(double productItemOutAmount) {
                this.productItemOutAmount = productItemOutAmount;
            }

            public String getProductCname() {
                return productCname;
            }

            public void setProductCname(String productCname) {
                this.productCname = productCname;
            }

            public Object getProductEname() {
                return productEname;
            }

            public void setProductEname(Object productEname) {
                this.productEname = productEname;
            }

            public String getProductPicPath() {
                return productPicPath;
            }

            public void setProductPicPath(String productPicPath) {
                this.productPicPath = productPicPath;
            }

            public Object getProductVersionNo() {
                return productVersionNo;
            }

            public void setProductVersionNo(Object productVersionNo) {
                this.productVersionNo = productVersionNo;
            }

            public Object getProductSaleType() {
                return productSaleType;
            }

            public void setProductSaleType(Object productSaleType) {
                this.productSaleType = productSaleType;
            }

            public Object getBuyType() {
                return buyType;
            }

            public void setBuyType(Object buyType) {
                this.buyType = buyType;
            }

            public Object getAmountShareCoupon() {
                return amountShareCoupon;
            }

            public void setAmountShareCoupon(Object amountShareCoupon) {
                this.amountShareCoupon = amountShareCoupon;
            }

            public Object getAmountSharePromotion() {
                return amountSharePromotion;
            }

            public void setAmountSharePromotion(Object amountSharePromotion) {
                this.amountSharePromotion = amountSharePromotion;
            }

            public Object getProductGrossWeight() {
                return productGrossWeight;
            }

            public void setProductGrossWeight(Object productGrossWeight) {
                this.productGrossWeight = productGrossWeight;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public Object getPlaceOfOrigin() {
                return placeOfOrigin;
            }

            public void setPlaceOfOrigin(Object placeOfOrigin) {
                this.placeOfOrigin = placeOfOrigin;
            }

            public String getExtInfo() {
                return extInfo;
            }

            public void setExtInfo(String extInfo) {
                this.extInfo = extInfo;
            }

            public int getIsAvailable() {
                return isAvailable;
            }

            public void setIsAvailable(int isAvailable) {
                this.isAvailable = isAvailable;
            }

            public Object getVersionNo() {
                return versionNo;
            }

            public void setVersionNo(Object versionNo) {
                this.versionNo = versionNo;
            }

            public Object getCreateUserip() {
                return createUserip;
            }

            public void setCreateUserip(Object createUserip) {
                this.createUserip = createUserip;
            }

            public Object getCreateUsermac() {
                return createUsermac;
            }

            public void setCreateUsermac(Object createUsermac) {
                this.createUsermac = createUsermac;
            }

            public Object getUpdateUserip() {
                return updateUserip;
            }

            public void setUpdateUserip(Object updateUserip) {
                this.updateUserip = updateUserip;
            }

            public Object getUpdateUsermac() {
                return updateUsermac;
            }

            public void setUpdateUsermac(Object updateUsermac) {
                this.updateUsermac = updateUsermac;
            }

            public Object getClientVersionno() {
                return clientVersionno;
            }

            public void setClientVersionno(Object clientVersionno) {
                this.clientVersionno = clientVersionno;
            }

            public Object getSoItemId() {
                return soItemId;
            }

            public void setSoItemId(Object soItemId) {
                this.soItemId = soItemId;
            }

            public Object getThirdMerchantProductCode() {
                return thirdMerchantProductCode;
            }

            public void setThirdMerchantProductCode(Object thirdMerchantProductCode) {
                this.thirdMerchantProductCode = thirdMerchantProductCode;
            }

            public Object getBrandName() {
                return brandName;
            }

            public void setBrandName(Object brandName) {
                this.brandName = brandName;
            }

            public Object getBrandId() {
                return brandId;
            }

            public void setBrandId(Object brandId) {
                this.brandId = brandId;
            }

            public Object getBarCode() {
                return barCode;
            }

            public void setBarCode(Object barCode) {
                this.barCode = barCode;
            }

            public Object getArtNo() {
                return artNo;
            }

            public void setArtNo(Object artNo) {
                this.artNo = artNo;
            }

            public Object getStandard() {
                return standard;
            }

            public void setStandard(Object standard) {
                this.standard = standard;
            }

            public int getLineNo() {
                return lineNo;
            }

            public void setLineNo(int lineNo) {
                this.lineNo = lineNo;
            }

            public String getWarehouseName() {
                return warehouseName;
            }

            public void setWarehouseName(String warehouseName) {
                this.warehouseName = warehouseName;
            }

            public String getSeriesProductCode() {
                return seriesProductCode;
            }

            public void setSeriesProductCode(String seriesProductCode) {
                this.seriesProductCode = seriesProductCode;
            }

            public Object getOrderSource() {
                return orderSource;
            }

            public void setOrderSource(Object orderSource) {
                this.orderSource = orderSource;
            }

            public Object getPickupDistribution() {
                return pickupDistribution;
            }

            public void setPickupDistribution(Object pickupDistribution) {
                this.pickupDistribution = pickupDistribution;
            }

            /**
             * Returns whatever object was stored, possibly null; callers test its runtime type
             * before casting.
             */
            public Object getPackageStatus() {
                return packageStatus;
            }

            public void setPackageStatus(Object packageStatus) {
                this.packageStatus = packageStatus;
            }

            public Object getStandardStr() {
                return standardStr;
            }

            /**
             * Last setter of the row; like every other setter here it only stores the value, so no
             * other field of the row or of its DataBean changes as a result.
             */
            public void setStandardStr(Object standardStr) {
                this.standardStr = standardStr;
            }
        }
    }
}
