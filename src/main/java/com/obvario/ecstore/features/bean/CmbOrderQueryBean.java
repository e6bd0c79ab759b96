/*
 * Result object for an order query, built as a subclass of BaseEvent. It holds a message, an int
 * code and a trade state, plus a nested Data object with the order details. All of Data's values
 * are Strings, including the amounts. The outer tradeState and Data.tradeState are separate
 * fields, and no method copies one into the other. Only getters and setters are present, with no
 * required call order.
 */
package com.obvario.ecstore.features.bean;

import com.obvario.ecstore.event.BaseEvent;

public class CmbOrderQueryBean extends BaseEvent {

    private String msg;
    private int code;
    /**
     * Separate from Data.tradeState; setting either one leaves the other unchanged, so callers
     * must decide which one they read.
     */
    private String tradeState;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    /**
     * Non-static inner class, so creating one with new needs an enclosing CmbOrderQueryBean. Every
     * value is text, even numeric-looking ones such as txnAmt "20000".
     */
    public class Data {

        /**
         * orderId : 2018030655570756262954
         * dscAmt : 88
         * currencyCode : 156
         * merId : 8025
         * thirdOrderId : 2018030860136338083694
         * txnAmt : 20000
         * payType : CommonQrPay
         * tradeState : Success
         * cmbOrderId : 201803080123191670
         * mchReserved :
         * txnTime : 20180308124936
         */

        private String buyerLogonId;
        private String orderId;
        private String dscAmt;
        private String currencyCode;
        private String merId;
        private String thirdOrderId;
        /**
         * txnAmt and dscAmt are Strings, so comparing or adding them needs parsing first; compared
         * as text, "88" sorts after "20000".
         */
        private String txnAmt;
        private String payType;
        private String tradeState;
        private String cmbOrderId;
        private String mchReserved;
        private String txnTime;

        public void setBuyerLogonId(String buyerLogonId) {
            this.buyerLogonId = buyerLogonId;
        }

        public String getBuyerLogonId() {
            return buyerLogonId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setDscAmt(String dscAmt) {
            this.dscAmt = dscAmt;
        }

        public String getDscAmt() {
            return dscAmt;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getMerId() {
            return merId;
        }

        public void setThirdOrderId(String thirdOrderId) {
            this.thirdOrderId = thirdOrderId;
        }

        public String getThirdOrderId() {
            return thirdOrderId;
        }

        public void setTxnAmt(String txnAmt) {
            this.txnAmt = txnAmt;
        }

        public String getTxnAmt() {
            return txnAmt;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayType() {
            return payType;
        }

        public void setTradeState(String tradeState) {
            this.tradeState = tradeState;
        }

        public String getTradeState() {
            return tradeState;
        }

        public void setCmbOrderId(String cmbOrderId) {
            this.cmbOrderId = cmbOrderId;
        }

        public String getCmbOrderId() {
            return cmbOrderId;
        }

        public void setMchReserved(String mchReserved) {
            this.mchReserved = mchReserved;
        }

        public String getMchReserved() {
            return mchReserved;
        }

        public void setTxnTime(String txnTime) {
            this.txnTime = txnTime;
        }

        public String getTxnTime() {
            return txnTime;
        }
    }


    /**
     * Writes only the outer field; data.tradeState is not touched.
     */
    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public String getTradeState() {
        return tradeState;
    }
}
