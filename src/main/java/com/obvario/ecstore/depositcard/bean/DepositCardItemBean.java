/*
 * Models a card list response: a count, a total and a list of TykList entries, each describing one
 * card with string fields plus a few public, mutable selection fields. A card's category comes
 * from its payCode, not its type field: getCardType maps the code to one of three int constants,
 * and DepositCardCodeDialog switches on that result to choose a border color. Both dialogs take a
 * TykList; the bill dialog reads its track and ye, and the code dialog reads its track and qrCode.
 */
package com.obvario.ecstore.depositcard.bean;

import java.util.List;

public class DepositCardItemBean {

    private int countNum;
    private int totalMoney;
    private List<TykList> tykList;

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTykList(List<TykList> tykList) {
        this.tykList = tykList;
    }

    public List<TykList> getTykList() {
        return tykList;
    }

    public static class TykList {
        public final static int CARD_TYPE_SAVINGS = 0;//储值卡
        public final static int CARD_TYPE_COUPON = 1;//代金券
        public final static int CARD_TYPE_DISCOUNT = 2;//折扣券

        private String type;
        private String payCode;
        private String qrCode;
        private String typeName;
        private String money;
        private String track;
        private String ye;
        public String deductAmount;
        /**
         * These have no accessors and are set directly by callers; as boxed Booleans they start as
         * true and false here, not null.
         */
        public Boolean canSelect=true;
        public Boolean isSelect=false;


        public int getCardType() {
            String code = getPayCode();
            return getTypeCode(code);
        }

        /**
         * Maps a payCode string to a CARD_TYPE constant, for example "0407" gives CARD_TYPE_COUPON
         * (1). An unlisted code also falls back to CARD_TYPE_SAVINGS, so the result is always 0, 1
         * or 2. paycode must be non-null, since equals is called on it.
         */
        public static int getTypeCode(String paycode){
            int code ;
            if(paycode.equals("0406")){//储值卡
                code = CARD_TYPE_SAVINGS;
            }else if(paycode.equals("0407")){//代金券
                code = CARD_TYPE_COUPON;
            }else if(paycode.equals("0408")){//折扣券
                code = CARD_TYPE_DISCOUNT;
            }else{
                code = CARD_TYPE_SAVINGS;
            }
            return code;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney() {
            return money;
        }

        public void setPayCode(String payCode) {
            this.payCode = payCode;
        }

        public String getPayCode() {
            return payCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setTrack(String track) {
            this.track = track;
        }

        public String getTrack() {
            return track;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setYe(String ye) {
            this.ye = ye;
        }

        public String getYe() {
            return ye;
        }
    }
}
