/*
 * Annotation kept only in source, with no members and no value restriction attached.
 */
package com.obvario.ecstore.features.bean.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InvoiceMakeType {
}
