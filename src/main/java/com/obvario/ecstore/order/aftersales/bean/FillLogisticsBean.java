/*
 * Holds one logistics record as a plain mutable object: each private field is reached through a
 * matching getter and setter, and none of them validates, converts or relates values, so callers
 * may set fields in any order and read back exactly what they stored.
 */
package com.obvario.ecstore.order.aftersales.bean;

/*
 * 物流信息
 * */
public class FillLogisticsBean {
    /**
     * Primitive long, so a bean whose id was never set reads 0 rather than null; the same holds
     * for companyId and merchantId.
     */
    private long id;
    private String createUserid;
    /**
     * Times are stored as raw strings; nothing here parses or checks their format, so ordering or
     * comparing them is left to the caller.
     */
    private String createTime;
    private String updateUserid;
    private String updateTime;
    /**
     * Declared with the audit fields, but its getter and setter sit further down, next to the mac
     * and client version accessors.
     */
    private String versionNo;
    private String createUsername;
    private String updateUsername;
    private long companyId;
    /**
     * An int rather than a boolean; the setter takes any int, so which values mean deleted is
     * decided by the code that writes it, as with isAvailable.
     */
    private int isDeleted;
    private long merchantId;//所属公司
    private int type;
    /**
     * Unlike the numeric ids above, this id is a String and defaults to null.
     */
    private String deliveryCompanyId;//物流公司主键id
    private String deliveryCompanyName;//物流公司名字
    private int isAvailable;
    private String phone;
    /**
     * The create and update mac fields are independent strings; setting one does not touch the
     * other.
     */
    private String createUsermac;
    private String updateUsermac;
    private String clientVersionno;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setCreateUserid(String createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUserid() {
        return createUserid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateUserid(String updateUserid) {
        this.updateUserid = updateUserid;
    }

    public String getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDeliveryCompanyId(String deliveryCompanyId) {
        this.deliveryCompanyId = deliveryCompanyId;
    }

    public String getDeliveryCompanyId() {
        return deliveryCompanyId;
    }

    public void setDeliveryCompanyName(String deliveryCompanyName) {
        this.deliveryCompanyName = deliveryCompanyName;
    }

    public String getDeliveryCompanyName() {
        return deliveryCompanyName;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setCreateUsermac(String createUsermac) {
        this.createUsermac = createUsermac;
    }

    public String getCreateUsermac() {
        return createUsermac;
    }

    public void setUpdateUsermac(String updateUsermac) {
        this.updateUsermac = updateUsermac;
    }

    public String getUpdateUsermac() {
        return updateUsermac;
    }

    /**
     * Separate from versionNo; no method links or compares the two values.
     */
    public void setClientVersionno(String clientVersionno) {
        this.clientVersionno = clientVersionno;
    }

    public String getClientVersionno() {
        return clientVersionno;
    }
}
