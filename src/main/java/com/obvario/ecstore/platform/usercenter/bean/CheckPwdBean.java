// Reply of checkPayPassword: {code, message, data:{check}}. Missing from the first commit; written
// from its caller pay.fragment.PaymentFragment.
package com.obvario.ecstore.platform.usercenter.bean;

public class CheckPwdBean {

    private String code;
    private String message;
    /**
     * Null when the reply has no data object. getData().getCheck() would then throw.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /** True when the payment password matched. */
        private boolean check;

        /**
         * Named getCheck, not isCheck. This getter and setter pair still maps the JSON property
         * "check".
         */
        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
