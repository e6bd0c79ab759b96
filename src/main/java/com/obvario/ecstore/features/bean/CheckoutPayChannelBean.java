// FEATURES reply that names the pay channel of a checkout (missing from the first commit; written
// from its callers YJGWebFragment and RechargePopup): msg is "cmb" or "php".
package com.obvario.ecstore.features.bean;

public class CheckoutPayChannelBean {

    /**
     * msg is not checked here, so values other than "cmb" or "php" pass through as they are.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
