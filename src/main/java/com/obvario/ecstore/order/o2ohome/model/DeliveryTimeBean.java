// The answer of api/checkout/saveDeliveryTime: {code, message} (missing from the first commit;
// written from its caller DeliveryTimeListDialog, which treats code "0" as saved).
package com.obvario.ecstore.order.o2ohome.model;

/**
 * Holds the answer to saving a delivery time. Both fields stay null when the answer leaves them
 * out.
 */
public class DeliveryTimeBean {

    /**
     * Kept as text, so compare it with "0" by equals and not as a number.
     */
    private String code;
    private String message;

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
}
