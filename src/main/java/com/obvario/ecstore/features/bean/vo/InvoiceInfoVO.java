// FEATURES reply of the invoice info request (missing from the first commit; written from its
// callers ApiService, which reads none of its fields).
package com.obvario.ecstore.features.bean.vo;

/**
 * No fields, because only whether the request succeeds is used.
 */
public class InvoiceInfoVO {
}
