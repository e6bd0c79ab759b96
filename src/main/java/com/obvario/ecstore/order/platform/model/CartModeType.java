/*
 * Source-retained lint annotation that limits annotated String values to the two CartMode
 * constants; it is dropped at compile time.
 */
package com.obvario.ecstore.order.platform.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({CartMode.MODE_CART, CartMode.MODE_FASTBUY})
@Retention(RetentionPolicy.SOURCE)
public @interface CartModeType {
}
