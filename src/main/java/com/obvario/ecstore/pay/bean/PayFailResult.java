// The failure answer of api/cashier/createPay: {code, message, errorMessage} (missing from the first
// commit; written from its caller PaymentFragment, which shows errorMessage).
package com.obvario.ecstore.pay.bean;

/**
 * All three fields are strings and take the answer's keys by name. Renaming a field leaves it null
 * after parsing.
 */
public class PayFailResult {

    private String code;
    private String message;
    private String errorMessage;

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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
