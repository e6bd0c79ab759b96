/*
 * A public-field holder for merchant and store data plus a text label with font and background
 * colours. Several fields are typed Object, so they accept any value.
 */
package com.obvario.ecstore.order.myorder.bean;

public class TipsColorBean {

    public long merchantId;
    public long storeId;
    public String merchantType;
    /**
     * Because these fields are Object, readers must cast them or call toString themselves.
     */
    public Object merchantCode;
    public Object storeCode;
    public Object merchantName;
    public Object merchantTypeName;
    public int operateType;
    public Object storeName;
    public Object priceStrategy;
    public Object merchantOrgId;
    /**
     * The label text and both colours are plain strings, and their format is not checked here.
     */
    public String iconText;
    public String fontColor;
    public String bgColor;
}
