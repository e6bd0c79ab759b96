// FEATURES reply of the store check before checkout (missing from the first commit; written from
// its callers ApiService and CheckoutFragment, which read only the envelope).
package com.obvario.ecstore.features.bean.vo;

/**
 * No fields, because the store check's outcome lives in the reply envelope.
 */
public class CheckoutBean {
}
