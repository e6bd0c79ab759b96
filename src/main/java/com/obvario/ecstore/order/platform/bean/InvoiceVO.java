// The invoice the buyer asks for (missing from the first commit; written from its callers, the invoice
// dialogs and ApiService2.getInvoiceListInfo): type "normal" / "notuse", title "individual" / "unit",
// the title text as content, the VAT details, and for a company found by name its tax number.
package com.obvario.ecstore.order.platform.bean;

import com.obvario.ecstore.order.platform.model.InvoiceVat;

/**
 * Type and title are plain strings compared by value. A value outside the listed ones is kept
 * unchanged and matches none of them.
 */
public class InvoiceVO {

    private String invoice_type;
    private String invoice_title;
    /**
     * For a company found by name, this is the company name, which SearchInvoiceActivity posts as
     * the title.
     */
    private String invoice_content;
    private InvoiceVat invoice_vat;
    /**
     * Filled only for a company found by name. SearchInvoiceActivity shows it under the name and
     * passes it on in the InvoiceEvent.
     */
    private String taxpayerIdentificationCode;

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getInvoice_content() {
        return invoice_content;
    }

    public void setInvoice_content(String invoice_content) {
        this.invoice_content = invoice_content;
    }

    public InvoiceVat getInvoice_vat() {
        return invoice_vat;
    }

    public void setInvoice_vat(InvoiceVat invoice_vat) {
        this.invoice_vat = invoice_vat;
    }

    public String getTaxpayerIdentificationCode() {
        return taxpayerIdentificationCode;
    }

    public void setTaxpayerIdentificationCode(String taxpayerIdentificationCode) {
        this.taxpayerIdentificationCode = taxpayerIdentificationCode;
    }
}
