// FEATURES reply of a same-city delivery trace (missing from the first commit; written from its
// callers DeliveryTracePopup): the delivered order (count, weight, time) and the delivery log,
// whose entries may name the rider.
package com.obvario.ecstore.features.bean.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryTrackVO {

    /**
     * Stays null when the reply has no order key; the getter returns this same list object, not a
     * copy, so changes made through it show in the bean.
     */
    private List<OrderBean> order;
    private List<LogsBean> logs;

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    public List<LogsBean> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    /**
     * The numeric fields read 0 when their keys are absent, so a zero count, weight or time can
     * also mean the key was never sent.
     */
    public static class OrderBean {
        private int num;
        private int weight;
        private long delivery_time;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public long getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(long delivery_time) {
            this.delivery_time = delivery_time;
        }
    }

    public static class LogsBean {
        private long log_time;
        private String log_text;
        /**
         * The JSON key extends is a Java keyword and cannot name a field, so both the fastjson and
         * the Gson annotations map it onto extendsX, letting either parser fill it.
         */
        @JSONField(name = "extends")
        @SerializedName("extends")
        private ExtendsBean extendsX;

        public long getLog_time() {
            return log_time;
        }

        public void setLog_time(long log_time) {
            this.log_time = log_time;
        }

        public String getLog_text() {
            return log_text;
        }

        public void setLog_text(String log_text) {
            this.log_text = log_text;
        }

        public ExtendsBean getExtendsX() {
            return extendsX;
        }

        public void setExtendsX(ExtendsBean extendsX) {
            this.extendsX = extendsX;
        }

        /**
         * Null when a log entry carries no extends object, so code reading the rider name or phone
         * has to check getExtendsX before calling into it.
         */
        public static class ExtendsBean {
            private String deliveryman;
            private String deliveryphone;

            public String getDeliveryman() {
                return deliveryman;
            }

            public void setDeliveryman(String deliveryman) {
                this.deliveryman = deliveryman;
            }

            public String getDeliveryphone() {
                return deliveryphone;
            }

            public void setDeliveryphone(String deliveryphone) {
                this.deliveryphone = deliveryphone;
            }
        }
    }
}
