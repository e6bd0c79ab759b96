// FEATURES reply of a pay result query and of using a coupon (missing from the first commit;
// written from its callers YJGPaymentFragment and CouponsUsePopup): status "success" means it went
// through.
package com.obvario.ecstore.features.bean.vo;

public class StatusVO {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The match is exact and case-sensitive. A null or any other status counts as not successful.
     */
    public boolean isSuccessful() {
        return "success".equals(status);
    }
}
