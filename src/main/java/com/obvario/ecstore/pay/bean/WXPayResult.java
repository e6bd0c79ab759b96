// The signed WeChat pay request inside createPay's data.paymentMessage (missing from the first commit;
// written from its caller pay.channel.WXPay, which copies it into a PayReq unchanged).
package com.obvario.ecstore.pay.bean;

import com.google.gson.annotations.SerializedName;

public class WXPayResult {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * "package" is a Java keyword, so the field has another name and the annotation maps it back
     * to the JSON key Gson uses.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
