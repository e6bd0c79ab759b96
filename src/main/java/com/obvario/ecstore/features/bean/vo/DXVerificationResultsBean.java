// FEATURES reply of the DingXiang captcha token check (missing from the first commit; written from
// its callers the FEATURES login screens): status "success" means the token passed.
package com.obvario.ecstore.features.bean.vo;

public class DXVerificationResultsBean {

    /**
     * Compared as text. A null status never equals "success".
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
