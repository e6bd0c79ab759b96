/*
 * Holds one needConfirm flag, false until set, read back through getNeedConfirm.
 */
package com.obvario.ecstore.login.bean;

public class CrmCheckBean {

    private boolean needConfirm;

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public boolean getNeedConfirm() {
        return needConfirm;
    }
}
