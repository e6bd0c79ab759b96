/*
 * Describes a stored-value card and builds card lists from a JSON array. parseCardModelArr turns
 * each array element into a model and derives its card type from the paycode prefix through
 * getTypeCode. toTykList copies a model into the bean type the dialogs use.
 */
package com.obvario.ecstore.depositcard.model;

import com.obvario.ecstore.depositcard.bean.DepositCardItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepositCardModel {
    public static final int CARD_TYPE_SAVINGS = 0; //储值卡
    public static final int CARD_TYPE_COUPON = 1; //优惠券
    public static final int CARD_TYPE_DISCOUNT = 2; //折扣卡

    public String name;
    public String number;
    /**
     * Read from the JSON key paycode. getTypeCode turns it into cardType.
     */
    public String cardPre; //券前缀  0406储值卡，0407优惠券，0408折扣卡
    public String balance; //余额
    public String value; //面值
    public String qrcode;
    public int status; //状态 0 为正常
    public int cardType; //卡类型
    public Boolean canSelect; //可选性(用于置灰)
    public Boolean isSelect;

    /**
     * A null or empty array gives an empty list. Every parsed card gets the same fixed name,
     * status 0, and starts selectable but unselected, whatever the JSON says.
     */
    public static ArrayList<DepositCardModel> parseCardModelArr(JSONArray array) {
        ArrayList<DepositCardModel> arr = new ArrayList<>();
        if (array == null || array.length() == 0) {
            return arr;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            DepositCardModel m = new DepositCardModel();
            m.name = "通用储值卡";
            m.canSelect = true;
            m.isSelect = false;
            m.qrcode = o.optString("p_qrcode");
            m.number = o.optString("track");
            m.cardPre = o.optString("paycode");
            m.status = 0;
            // Derived after cardPre is set. For example, paycode "0407" gives CARD_TYPE_COUPON
            // (1).
            m.cardType = getTypeCode(m.cardPre);
            m.balance = o.optString("ye");
            m.value = o.optString("money");
            arr.add(m);
        }
        return arr;
    }

    /**
     * Any prefix other than the three listed, such as "0409", falls back to CARD_TYPE_SAVINGS.
     * cardPre must be non-null, because equals is called on it.
     */
    public static int getTypeCode(String cardPre) {

        if (cardPre.equals("0406")) {
            return CARD_TYPE_SAVINGS;
        } else if (cardPre.equals("0407")) {
            return CARD_TYPE_COUPON;
        } else if (cardPre.equals("0408")) {
            return CARD_TYPE_DISCOUNT;
        } else {
            return CARD_TYPE_SAVINGS;
        }
    }

    /**
     * The same card as the card bean the bill and pay-code dialogs show (DepositCardItemBean.TykList).
     */
    public DepositCardItemBean.TykList toTykList() {
        DepositCardItemBean.TykList card = new DepositCardItemBean.TykList();
        card.setTypeName(name);
        card.setTrack(number);
        card.setPayCode(cardPre);
        card.setYe(balance);
        card.setMoney(value);
        card.setQrCode(qrcode);
        card.canSelect = canSelect;
        card.isSelect = isSelect;
        return card;
    }
}
