// Stand-in for the ICBC pay SDK (com.icbc.paysdk, not served by any registry): a rejected
// request, as delivered to IPayEventHandler.onErr.
package com.icbc.paysdk.model;

public class ReqErr {
    private String errorType;

    public ReqErr(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }
}
