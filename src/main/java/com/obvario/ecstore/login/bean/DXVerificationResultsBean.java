// Reply of dxCheckToken (the server's check of a DingXiang captcha token): {code, data:{result}},
// result "0" means the token passed. Missing from the first commit; written from its callers.
package com.obvario.ecstore.login.bean;

/**
 * data is null when the reply has none; check it before reading result.
 */
public class DXVerificationResultsBean {

    private String code;
    private String message;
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
        /**
         * Kept as a string, so compare it with "0" as text, not as a number.
         */
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
