// FEATURES reply of the real-name certification request (missing from the first commit; written
// from its callers CertificationPopup, which reads none of its fields).
package com.obvario.ecstore.features.bean.vo;

/**
 * No fields, because callers act on the reply envelope alone.
 */
public class AuthResultVO {
}
