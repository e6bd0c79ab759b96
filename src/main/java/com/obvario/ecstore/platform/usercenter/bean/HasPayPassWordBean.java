// data of payInfo: whether the user has set a payment password. Missing from the first commit;
// written from its callers (SecurityCenterFragment, pay.fragment.PaymentFragment).
package com.obvario.ecstore.platform.usercenter.bean;

public class HasPayPassWordBean {

    /**
     * false when the reply omits the field, since that is the boolean default. It then reads as
     * "no payment password set".
     */
    private boolean hasPayPassword;

    public boolean getHasPayPassword() {
        return hasPayPassword;
    }

    public void setHasPayPassword(boolean hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }
}
