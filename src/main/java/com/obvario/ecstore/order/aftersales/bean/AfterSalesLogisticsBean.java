// One trace line of a return parcel (queryReturnExpressPackage): when and what happened.
package com.obvario.ecstore.order.aftersales.bean;

/**
 * Both fields stay the server's text. The time is not parsed here, so a changed format passes
 * through unchecked.
 */
public class AfterSalesLogisticsBean {

    private String time; // yyyy-MM-dd HH:mm:ss
    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
