/*
 * Extends GoodsInfo with one order line's data: sub-order number, spec text, quantity and
 * after-sales status. It is read from a JSON order line or restored from a Parcel. The after-sales
 * status is a plain string named by the constants here, and it falls back to NONE when empty.
 * Parcel reads and writes put these four fields after the parent's, in the same order.
 */
package com.obvario.ecstore.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.utils.JsonUtil;
import com.obvario.ecstore.utils.StringUtil;

import org.json.JSONObject;

/**
 * 商品订单信息
 */
public class OrderGoodsInfo extends GoodsInfo {

    /**
     * 售后状态
     */
    /* 已申请售后，等待整个售后服务单关闭；或者未申请售后 */
    public static final String AFTER_SALES_STATUS_NONE = "NONE";
    /* 商家与买家介入售后，商家拒绝了买家的请求 */
    public static final String AFTER_SALES_STATUS_REFUSED = "SELLER_REFUSE_BUYER";
    /* 退款中 */
    public static final String AFTER_SALES_STATUS_RETURNING = "REFUNDING";
    /* 等待买家退货 */
    public static final String AFTER_SALES_STATUS_WAITE_RETURN = "WAIT_BUYER_RETURN_GOODS";
    /* 买家已退货，等待商家确认收货 */
    public static final String AFTER_SALES_STATUS_WAITE_CONFIRM = "WAIT_SELLER_CONFIRM_GOODS";
    /* 商家已重新发货 */
    public static final String AFTER_SALES_STATUS_SHIPPING = "SELLER_SEND_GOODS";
    /* 售后服务单成功关闭，交易正常结束 */
    public static final String AFTER_SALES_STATUS_SUCCESS = "SUCCESS";
    /* 售后服务单因为某些原因而关闭，交易关闭 */
    public static final String AFTER_SALES_STATUS_CLOSED = "CLOSED";
    /* 买家已发起退换货申请，等待商家处理 */
    public static final String AFTER_SALES_STATUS_WAITE_AGREE = "WAIT_SELLER_AGREE";

    public String specs;
    /**
     * Starts as NONE. The JSON constructor overwrites it and then restores NONE if the value is
     * empty, while the Parcel constructor takes whatever was written.
     */
    public String afterSalesStatus = AFTER_SALES_STATUS_NONE;// 售后状态
    public int buyCount;// 商品数量
    public String subOrderNo; //子订单号

    public OrderGoodsInfo(JSONObject json) {
        super(json);
        subOrderNo = json.optString("oid");
        specs = JsonUtil.optString(json, "spec_nature_info");
        // A missing "num" gives 0, the default of optInt.
        buyCount = json.optInt("num");
        afterSalesStatus = json.optString("aftersales_status");
        if (StringUtil.isEmpty(afterSalesStatus)) {
            afterSalesStatus = AFTER_SALES_STATUS_NONE;
        }
    }

    /**
     * Reads specs, status, count and sub-order number after the parent's fields, in the order
     * writeToParcel writes them; the two must change together.
     */
    protected OrderGoodsInfo(Parcel in) {
        super(in);
        specs = in.readString();
        afterSalesStatus = in.readString();

        buyCount = in.readInt();
        subOrderNo = in.readString();
    }

    public static final Parcelable.Creator<OrderGoodsInfo> CREATOR = new Parcelable.Creator<OrderGoodsInfo>() {
        @Override
        public OrderGoodsInfo createFromParcel(Parcel in) {
            return new OrderGoodsInfo(in);
        }

        @Override
        public OrderGoodsInfo[] newArray(int size) {
            return new OrderGoodsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must stay first so that the layout matches super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(specs);
        dest.writeString(afterSalesStatus);
        dest.writeInt(buyCount);
        dest.writeString(subOrderNo);
    }
}
