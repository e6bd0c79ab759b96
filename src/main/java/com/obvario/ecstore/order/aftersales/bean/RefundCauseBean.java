// One after-sales reason of a reason list (oms-api/public/order/code/listByCategory/RETURN_REASON_n):
// its code (sent back as returnReason), its text, and whether the user picked it.
package com.obvario.ecstore.order.aftersales.bean;

public class RefundCauseBean {

    private String code;
    private String name;
    /**
     * Set when the user picks this reason; a new bean starts unpicked (false).
     */
    private boolean check;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
