/*
 * Places an order from the shop cart. Setters store the address, cart, delivery time, remark,
 * invoice and pickup flag, and getParams encodes them, with shipping, invoice and remark sent as
 * JSON strings. onSuccess reads payment_id and tid from the response and passes both to
 * onComplete. The cart and delivery time must be set before getParams because both are used
 * without null checks; the invoice and remark are optional.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.model.DeliveryTimeInfo;
import com.obvario.ecstore.order.model.InvoiceInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OrderCreateTask extends HttpTask {

    private String mAddrId;
    private ShopcartInfo mShopcartInfo;
    private DeliveryTimeInfo mDeliveryTimeInfo;
    private String mRemark;
    private InvoiceInfo mInvoiceInfo;
    //是否上门自提 0否 1是
    private int is_ziti = 0;

    public OrderCreateTask(Context context) {
        super(context);
    }

    public void setAddrId(String addrId) {
        mAddrId = addrId;
    }

    public void setShopcartInfo(ShopcartInfo shopcartInfo) {
        mShopcartInfo = shopcartInfo;
    }

    public void setDeliveryTimeInfo(DeliveryTimeInfo deliveryTimeInfo) {
        mDeliveryTimeInfo = deliveryTimeInfo;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        mInvoiceInfo = invoiceInfo;
    }

    public void setIs_ziti(int is_ziti) {
        this.is_ziti = is_ziti;
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();

        cv.put("addr_id", mAddrId);

        cv.put("mode", "cart");

        //购物车数据
        cv.put("md5_cart_info", mShopcartInfo.md5);
        cv.put("source_from", "app");
        cv.put("payment_type", "online");
        cv.put("source_from", "app");

        cv.put("is_ziti", is_ziti);

        //配送方式
        try {
            // The shop id and shipping type go out as a one-element JSON array string. If building
            // it throws JSONException, the trace is printed and shipping_type is left out.
            JSONObject shipJson = new JSONObject();
            shipJson.put("shop_id", mShopcartInfo.shopInfo.id);
            shipJson.put("type", mShopcartInfo.shippingType);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(shipJson);

            cv.put("shipping_type", jsonArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //配送日期
        cv.put("delivery_time", DateUtil.getPHPTimestamp(mDeliveryTimeInfo.getTimestamp()));
        cv.put("is_sup", 1);
        cv.put("shop_id", mShopcartInfo.shopInfo.id);

        //发票信息
        if (null != mInvoiceInfo) {
            cv.put("invoice_type", "normal");

            try {
                JSONObject invoiceJson = new JSONObject();
                invoiceJson.put("title", mInvoiceInfo.isOrganization ? "unit" : "individual");

                if (mInvoiceInfo.isOrganization) {
                    invoiceJson.put("content", mInvoiceInfo.title);
                    invoiceJson.put("detail", 1);
                }

                cv.put("invoice_content", invoiceJson.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            cv.put("invoice_type", "notuse");
        }

        //订单备注
        if (!StringUtil.isEmpty(mRemark)) {
            try {
                JSONObject markJson = new JSONObject();
                markJson.put("shop_id", mShopcartInfo.shopInfo.id);
                markJson.put("memo", mRemark);

                JSONArray markArray = new JSONArray();
                markArray.put(markJson);

                cv.put("mark", markArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return cv;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject response) {
        // optString yields an empty string for an absent key, so onComplete gets non-null strings
        // even when the server omits them.
        String payId = response.optString("payment_id");
        String tid = response.optString("tid");
        onComplete(payId, tid);
    }

    @Override
    public String getMethod() {
        return "trade.create";
    }

    public abstract void onComplete(String payId, String tid);
}
