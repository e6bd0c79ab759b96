/*
 * Source-retained lint annotation that limits annotated String values to the five
 * InvoiceMaker.MakeType constants; nothing is checked at runtime.
 */
package com.obvario.ecstore.order.platform.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        InvoiceMaker.MakeType.ELE,
        InvoiceMaker.MakeType.IMPT_VAR,
        InvoiceMaker.MakeType.NORMAL_VAR,
        InvoiceMaker.MakeType.PAPER,
        InvoiceMaker.MakeType.THEN_THIRD_PART_RECEIVE
})
@Retention(RetentionPolicy.SOURCE)
public @interface InvoiceMakeType {
}
