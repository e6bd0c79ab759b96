// FEATURES reply of setting a new password by SMS code (missing from the first commit; written from
// its callers ForgotSetPasswordFragment): status "success" means it was set.
package com.obvario.ecstore.features.bean.vo;

public class GetSmsBean {

    /**
     * Compared as text. A reply without status leaves it null, which never equals "success".
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
