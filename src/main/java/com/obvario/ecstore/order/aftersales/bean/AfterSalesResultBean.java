// Reply of cancelOrder and addReturn: the envelope, with the return codes made by addReturn.
package com.obvario.ecstore.order.aftersales.bean;

import java.util.List;

public class AfterSalesResultBean {

    private String code;
    private String message;
    /**
     * Null when the reply has no data. The list is returned as held, so a caller's changes show in
     * this bean.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
