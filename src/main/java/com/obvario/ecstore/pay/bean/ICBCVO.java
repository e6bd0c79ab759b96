// The signed ICBC pay request inside createPay's data.paymentMessage (missing from the first commit;
// written from its caller pay.channel.ICBCPay, which hands it to the ICBC SDK).
package com.obvario.ecstore.pay.bean;

/**
 * Field names, snake case included, must equal the request's keys. Renaming one stops name-based
 * parsing from filling it. There are no setters, so the request is only read.
 */
public class ICBCVO {

    private String app_id;
    private String msg_id;
    private String format;
    private String charset;
    private String sign_type;
    private String sign;
    private String timestamp;
    private String biz_content;
    /** The SDK's API host. */
    private String appdomain;
    /** The SDK's web-pay host. */
    private String h5domain;

    public String getApp_id() {
        return app_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getFormat() {
        return format;
    }

    public String getCharset() {
        return charset;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public String getAppdomain() {
        return appdomain;
    }

    public String getH5domain() {
        return h5domain;
    }
}
