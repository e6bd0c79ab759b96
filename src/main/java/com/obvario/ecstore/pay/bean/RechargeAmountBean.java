// One recharge amount of ouser-web/api/userCommissionAccount/rechargeConfig (missing from the first
// commit; written from its callers RechargePopup and CardRechargeFragment): name, value, description,
// and whether the buyer picked it.
package com.obvario.ecstore.pay.bean;

public class RechargeAmountBean {

    private String name;
    /**
     * The amount stays text, so a caller needing a number must parse it and handle text that is
     * not one.
     */
    private String value;
    private String desc;
    /**
     * Defaults to false, so a parsed list starts with nothing picked unless the answer sets it.
     */
    private boolean choice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The amount, e.g. "100". */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
