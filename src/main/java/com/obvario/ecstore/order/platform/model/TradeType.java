/*
 * Source-retained lint annotation that restricts annotated int values to the five Trade type
 * constants; it is enforced by lint only, not at runtime.
 */
package com.obvario.ecstore.order.platform.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        Trade.TYPE_NORMAL,
        Trade.TYPE_SHOP,
        Trade.TYPE_MARKETS,
        Trade.TYPE_PAYMENT_BILL,
        Trade.TYPE_OVERSEA
})
@Retention(RetentionPolicy.SOURCE)
public @interface TradeType {
}
