/*
 * Source-only annotation that limits an annotated String to the CartMode constants during lint
 * checks.
 */
package com.obvario.ecstore.features.bean.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({CartMode.MODE_FASTBUY, CartMode.MODE_CART})
@Retention(RetentionPolicy.SOURCE)
public @interface CartModeType {
}
