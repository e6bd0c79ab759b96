// Reply of the customer-service message list (listCsRespMsg, declared in ApiService2 but never
// called), in the backend's own envelope (missing from the first commit; written from ApiService2).
package com.obvario.ecstore.messagecenter.bean;

import java.util.List;

/**
 * Envelope of the customer-service reply list: code, message, total and the replies in data.
 */
public class MessageListBean {

    private String code;
    private String message;
    private int total;
    private List<CsMessage> data;

    public boolean isSuccessful() {
        // Only code "0" counts as success; a missing code is a failure.
        return "0".equals(code);
    }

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CsMessage> getData() {
        // Null until set, so callers must check it before iterating.
        return data;
    }

    public void setData(List<CsMessage> data) {
        this.data = data;
    }

    /** One customer-service reply. */
    public static class CsMessage {
        private String content;
        private String createTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
