// Reply of getReturnAmount: the amount refunded for the goods picked (a decimal text, or null).
package com.obvario.ecstore.order.aftersales.bean;

public class AfterSalesResultBean1 {

    /**
     * Public fields with no accessors. data and returnAmount may each be null.
     */
    public String code;
    public String message;
    public Data data;

    public static class Data {
        public String returnAmount;
    }
}
