/*
 * Groups two lists of payment gateway entries, one of PayGatewayList and one of
 * CommonPayGatewayList, as a mutable bean. Both nested classes describe a gateway by its
 * configuration id, gateway number, third-party name, logo URL and a chosen flag. PayGatewayList
 * adds a disabled flag and an amount, and CommonPayGatewayList adds a jump URL. Both lists stay
 * null until set, and the getters return the stored lists themselves.
 */
package com.obvario.ecstore.order.platform.bean2;

import java.util.List;

public class PayGatewayListBean {

    private List<PayGatewayList> payGatewayList;
    private List<CommonPayGatewayList> commonPayGatewayList;

    /**
     * Relies on List.toString, which prints each element's own toString. PayGatewayList overrides
     * it, but CommonPayGatewayList does not, so its elements print in Object's class-name-and-hash
     * form. A null list prints as null.
     */
    @Override
    public String toString() {
        return "PayGatewayListBean{" +
                "payGatewayList=" + payGatewayList +
                ", commonPayGatewayList=" + commonPayGatewayList +
                '}';
    }

    public void setPayGatewayList(List<PayGatewayList> payGatewayList) {
        this.payGatewayList = payGatewayList;
    }

    public List<PayGatewayList> getPayGatewayList() {
        return payGatewayList;
    }

    public void setCommonPayGatewayList(List<CommonPayGatewayList> commonPayGatewayList) {
        this.commonPayGatewayList = commonPayGatewayList;
    }

    public List<CommonPayGatewayList> getCommonPayGatewayList() {
        return commonPayGatewayList;
    }


    /**
     * A static nested class, so it can be created without an outer PayGatewayListBean instance.
     */
    public static class PayGatewayList {

        private long paymentConfigId;
        private int paymentGateway;
        private String paymentThirdparty;
        private String paymentLogoUrl;
        /**
         * The is-prefixed field pairs with isChoice() and setChoice(), so under the JavaBeans
         * convention the property is named choice, not isChoice. isDisable works the same way.
         */
        private boolean isChoice;
        private boolean isDisable;
        private double payAmount;

        /**
         * Wraps the two String fields in single quotes; a null one prints as null inside the
         * quotes.
         */
        @Override
        public String toString() {
            return "PayGatewayList{" +
                    "paymentConfigId=" + paymentConfigId +
                    ", paymentGateway=" + paymentGateway +
                    ", paymentThirdparty='" + paymentThirdparty + '\'' +
                    ", paymentLogoUrl='" + paymentLogoUrl + '\'' +
                    ", isChoice=" + isChoice +
                    ", isDisable=" + isDisable +
                    ", payAmount=" + payAmount +
                    '}';
        }

        public boolean isChoice() {
            return isChoice;
        }

        public void setChoice(boolean choice) {
            isChoice = choice;
        }

        public boolean isDisable() {
            return isDisable;
        }

        public void setDisable(boolean disable) {
            isDisable = disable;
        }

        public void setPaymentConfigId(long paymentConfigId) {
            this.paymentConfigId = paymentConfigId;
        }

        public long getPaymentConfigId() {
            return paymentConfigId;
        }

        public void setPaymentGateway(int paymentGateway) {
            this.paymentGateway = paymentGateway;
        }

        public int getPaymentGateway() {
            return paymentGateway;
        }

        public void setPaymentThirdparty(String paymentThirdparty) {
            this.paymentThirdparty = paymentThirdparty;
        }

        public String getPaymentThirdparty() {
            return paymentThirdparty;
        }

        public void setPaymentLogoUrl(String paymentLogoUrl) {
            this.paymentLogoUrl = paymentLogoUrl;
        }

        public String getPaymentLogoUrl() {
            return paymentLogoUrl;
        }
    }

    /**
     * A static nested class. Unlike PayGatewayList, it has payJumpUrl but no disabled flag, no
     * amount and no toString override.
     */
    public static class CommonPayGatewayList {

        private String payJumpUrl;
        private long paymentConfigId;
        private int paymentGateway;
        private String paymentThirdparty;
        private String paymentLogoUrl;
        private boolean isChoice;

        public boolean isChoice() {
            return isChoice;
        }

        /**
         * Assigns the isChoice field, which stays false until this is called.
         */
        public void setChoice(boolean choice) {
            isChoice = choice;
        }

        public void setPayJumpUrl(String payJumpUrl) {
            this.payJumpUrl = payJumpUrl;
        }

        public String getPayJumpUrl() {
            return payJumpUrl;
        }

        public void setPaymentConfigId(long paymentConfigId) {
            this.paymentConfigId = paymentConfigId;
        }

        public long getPaymentConfigId() {
            return paymentConfigId;
        }

        public void setPaymentGateway(int paymentGateway) {
            this.paymentGateway = paymentGateway;
        }

        public int getPaymentGateway() {
            return paymentGateway;
        }

        public void setPaymentThirdparty(String paymentThirdparty) {
            this.paymentThirdparty = paymentThirdparty;
        }

        public String getPaymentThirdparty() {
            return paymentThirdparty;
        }

        public void setPaymentLogoUrl(String paymentLogoUrl) {
            this.paymentLogoUrl = paymentLogoUrl;
        }

        public String getPaymentLogoUrl() {
            return paymentLogoUrl;
        }
    }
}
