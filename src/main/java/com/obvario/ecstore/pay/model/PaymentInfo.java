/*
 * Holds one payment method as shown to the user, plus the channel code strings that the rest of
 * the payment code compares against. The JSON constructor fills it from a server entry, and
 * isSupport decides which channel codes the app can handle.
 */
package com.obvario.ecstore.pay.model;

import com.obvario.ecstore.utils.StringUtil;

import org.json.JSONObject;

public class PaymentInfo {
    public static final String TYPE_ALI_PAY = "alipayApp";
    public static final String TYPE_WE_CHAT = "wxpayApp";
    public static final String TYPE_CMB_PAY = "cmbpayApp";
    public static final String TYPE_CCB_PAY = "ccbpayApp";
    public static final String TYPE_UNION_PAY = "wapupacp";

    public String type;

    public String title;

    public String imageURL;

    public String tip;

    public boolean tick;

    public PaymentInfo() {

    }

    /**
     * optString returns an empty string for a missing key, so type, imageURL, title and tip are
     * never null after this constructor.
     */
    public PaymentInfo(JSONObject json) {
        type = json.optString("app_id");
        imageURL = json.optString("img");
        title = json.optString("app_display_name");

        tip = json.optString("app_des");
        if (!StringUtil.isEmpty(tip)) {
            // Strips every HTML non-breaking-space entity from the description.
            tip = tip.replace("&nbsp;", "");
        }
    }

    /**
     * Returns true only for the Alipay, WeChat, CMB and CCB codes. TYPE_UNION_PAY, "deposit" and
     * unknown codes give false. A null payType throws NullPointerException from the string switch.
     */
    public static boolean isSupport(String payType) {
        int pos = -1;
        switch (payType) {
            case PaymentInfo.TYPE_ALI_PAY:
                pos = 0;
                break;
            case PaymentInfo.TYPE_WE_CHAT:
                pos = 1;
                break;
            case PaymentInfo.TYPE_CMB_PAY:
                pos = 2;
                break;
            case PaymentInfo.TYPE_CCB_PAY:
                pos = 3;
                break;
            case "deposit":
                pos = 4;
        }
        return pos == 0
                || pos == 1
                || pos == 2
                || pos == 3;
    }
}
