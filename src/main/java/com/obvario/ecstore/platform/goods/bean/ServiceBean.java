/*
 * One entry of GoodsDetailBean.serviceBeans; type is a boxed Integer and may be null.
 */
package com.obvario.ecstore.platform.goods.bean;

public class ServiceBean {

    public long id;
    public long merchantProductId;
    public long merchantId;
    public String itemId;
    public String title;
    public String url;
    public String contentPlain;
    public String language;
    public Object securityDate;
    public Integer type;//type 0 品牌 1 物流 2商家


}
