/*
 * Plain holder of five public string fields about a delivery's transport, logo, time and flag.
 */
package com.obvario.ecstore.order.comment.bean;

public class QSInfoBean {

    public String flagDict;
    public String logo;
    public String transportName;
    public String transportMobile;
    public String deliveryTime;
}
