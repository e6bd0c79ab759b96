/*
 * Extends PaymentInfo with balance text fields and an icon resource id; the JSON constructor fills
 * only the fields that PaymentInfo itself reads.
 */
package com.obvario.ecstore.pay.model;

import org.json.JSONObject;

public class LiansPaymentInfo extends PaymentInfo {
    public static final String TYPE_CARD = "card";
    public static final String TYPE_DEPOSIT_CARD = "deposit_card";
    public static final String TYPE_REBATE = "rebate";

    public String usefulAmount;

    public String usedAmount;

    public String balance;

    public int iconRes;

    public LiansPaymentInfo() {
    }

    public LiansPaymentInfo(JSONObject json) {
        super(json);
    }

}
