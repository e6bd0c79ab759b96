// Posted by order.platform.activity.SearchInvoiceActivity when a company invoice title was picked;
// the invoice dialogs fill in the name and tax number (missing from the first commit; written from its
// callers).
package com.obvario.ecstore.event;

/**
 * Immutable: both values are final and set only by the constructor.
 */
public class InvoiceEvent {

    private final String companyName;
    private final String companyNo;

    public InvoiceEvent(String companyName, String companyNo) {
        this.companyName = companyName;
        this.companyNo = companyNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    /** The company's taxpayer identification number. */
    public String getCompanyNo() {
        return companyNo;
    }
}
