/*
 * Requests cart totals before an order is placed. Callers set the cart, address, delivery time,
 * voucher and card amounts, card numbers with their pay password, and the pickup type. getParams
 * turns these into request fields, and onSuccess builds an OrderPriceInfo from the response with
 * the same type before calling onComplete. The getters let a caller read back the amounts and type
 * a task used.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.model.OrderPriceInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OrderPriceTask extends HttpTask {

    private String mAddrId;
    private ShopcartInfo mShopcartInfo;
    private long mDeliveryTime;
    //代金券抵用金额
    private String mRebateAmount;
    //购物卡抵用金额
    private String mCardAmount;

    public ArrayList<String> mNumbersArr;
    public String payPassword;
    /**
     * Sent as is_ziti and also given to OrderPriceInfo, so parsing uses the same pickup mode as
     * the request.
     */
    private int type;


    public void setShopcartInfo(ShopcartInfo shopcartInfo) {
        mShopcartInfo = shopcartInfo;
    }

    public void setDeliveryTime(long time) {
        mDeliveryTime = time;
    }

    public void setAddrId(String addrId) {
        mAddrId = addrId;
    }

    public void setRebateAmount(String amount) {
        mRebateAmount = amount;
    }

    public void setCardAmount(String amount) {
        mCardAmount = amount;
    }
    public void setType(int type) { this.type = type; }
    public String getRebateAmount() {
        return mRebateAmount;
    }

    public String getCardAmount() {
        return mCardAmount;
    }
    public int getType() { return type; }

    public OrderPriceTask(Context context) {
        super(context);
    }

    public OrderPriceTask() {
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();


        // The address, card amount and voucher amount are each sent only when non-empty; the card
        // amount goes out as smalldeposit and the voucher amount as blance_voucher.
        if (!StringUtil.isEmpty(mAddrId)) {
            cv.put("addr_id", mAddrId);
        }
        if (!StringUtil.isEmpty(mCardAmount)) {
            cv.put("smalldeposit", mCardAmount);
        }
        if (!StringUtil.isEmpty(mRebateAmount)) {
            cv.put("blance_voucher", mRebateAmount);
        }

        cv.put("mode", "cart");
        cv.put("is_ser", 0);
        cv.put("is_sup", 1);

        //是否自提
        cv.put("is_ziti", type);

        // Joins the card numbers with commas and no trailing comma; e.g. ["A1","B2"] becomes
        // "A1,B2". With no numbers, used_generalcard is still sent as an empty string and no
        // password is added.
        if (mNumbersArr != null && mNumbersArr.size() != 0) {
            String numbers = new String();
            for (int i = 0; i < mNumbersArr.size(); i++) {
                if (i == mNumbersArr.size() - 1) {
                    numbers += mNumbersArr.get(i);
                } else {
                    numbers += mNumbersArr.get(i) + ",";
                }
            }
            cv.put("used_generalcard", numbers);
            cv.put("generalcard_paypassword", payPassword);
        } else {
            cv.put("used_generalcard", "");
        }

        // Only a positive time is sent, converted by DateUtil.getPHPTimestamp; 0, the default,
        // leaves delivery_time out.
        if(mDeliveryTime > 0){
            cv.put("delivery_time", DateUtil.getPHPTimestamp(mDeliveryTime));
        }

        //配送方式
        try {
            // mShopcartInfo must be set before getParams. Its shop id and shipping type go out as
            // a one-element JSON array under the key shipping, where OrderCreateTask uses
            // shipping_type.
            JSONObject shipJson = new JSONObject();
            shipJson.put("shop_id", mShopcartInfo.shopInfo.id);
            shipJson.put("type", mShopcartInfo.shippingType);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(shipJson);

            cv.put("shipping", jsonArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        cv.put("source_from", "app");

        return cv;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject response) {

        OrderPriceInfo priceInfo = new OrderPriceInfo(response,type);
        onComplete(this, priceInfo);
    }

    @Override
    public String getMethod() {
        return "cart.total";
    }

    public abstract void onComplete(OrderPriceTask task, OrderPriceInfo priceInfo);
}
