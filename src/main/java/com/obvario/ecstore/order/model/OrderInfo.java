/*
 * Turns one order object of the trade list JSON into fields for the order list, and decides from
 * the status text, the shop kind and a few counters which list buttons that order shows. The
 * constructor reads every key with org.json's opt getters, so a missing key gives an empty string,
 * 0 or false instead of an exception. It also parses the nested order items and sums their buy
 * counts. getStatusTip, isOperationEnable and isClosed all key off orderStatus, which is private
 * and changes only through setOrderStatus. The Parcelable code writes and reads every field in one
 * fixed order, so an OrderInfo can be put into a Bundle or an Intent.
 */
package com.obvario.ecstore.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.order.widget.OrderButtonContainer;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One order of the order list (trade.list), read from the host-1 trade fields (tid, status,
 * shop_name, payment...). OrderDetailInfo extends it with the detail page's fields.
 */
public class OrderInfo implements Parcelable {

    /**
     * These are the server's status texts. Every comparison is written as
     * constant.equals(orderStatus), so a null status simply matches none of them.
     */
    private static final String STATUS_WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
    private static final String STATUS_WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";
    private static final String STATUS_WAIT_BUYER_CONFIRM_GOODS = "WAIT_BUYER_CONFIRM_GOODS";
    private static final String STATUS_TRADE_FINISHED = "TRADE_FINISHED";
    private static final String STATUS_TRADE_CLOSED = "TRADE_CLOSED";
    private static final String STATUS_TRADE_CLOSED_BY_SYSTEM = "TRADE_CLOSED_BY_SYSTEM";
    private static final String STATUS_CANCELED = "CANCELED";

    /**
     * Shop kind: 0 supermarket, 1 self-run, 2 flagship, 3 service shop, 4 any other shop.
     */
    public int type;
    /**
     * Money fields keep the server's text, and no arithmetic is done on them here.
     */
    public String orderNo;
    public String shopId;
    public String shopName;
    public long createTime;
    /**
     * Deadline of the payment window (cancel_time).
     */
    public long payEndTimeStamp;
    public String totalAmount;
    public String goodsTotalAmount;
    /**
     * waitePayAmount is read from the same payment key as totalAmount, so the two start out equal.
     */
    public String waitePayAmount;
    public String rebate;
    public String card;
    /**
     * This count is not read from the JSON; it is the sum of buyCount over the parsed items, so
     * items with counts 2 and 3 give 5.
     */
    public int goodsTotalCount;
    public ArrayList<OrderGoodsInfo> goodsInfos;
    public String afterSalesBn;
    public int afterSalesCount;
    public boolean commentEnable;
    public int commentCount;
    public int restCount;
    /**
     * overdue is one of the conditions for offering after-sales on a finished order in
     * isOperationEnable.
     */
    public boolean overdue;
    /**
     * is_ziti is kept as the raw int, and only the value 1 is tested, where it hides the logistics
     * button.
     */
    public int is_ziti;
    public String deliveryStatus;
    public long deliveryTime;

    /**
     * This field is private, unlike the others, so status changes go through setOrderStatus.
     */
    private String orderStatus;

    public OrderInfo(JSONObject json) {
        orderNo = json.optString("tid");
        orderStatus = json.optString("status");
        // typeOf maps the shop_type text onto kinds 0 to 4, and several button rules below depend
        // on whether the kind is 0.
        type = typeOf(json.optString("shop_type"));
        shopId = json.optString("shop_id");
        shopName = json.optString("shop_name");
        createTime = json.optLong("created_time");
        payEndTimeStamp = json.optLong("cancel_time");
        totalAmount = json.optString("payment");
        goodsTotalAmount = json.optString("total_fee");
        waitePayAmount = json.optString("payment");
        rebate = json.optString("rebate");
        card = json.optString("card");
        afterSalesBn = json.optString("aftersales_bn");
        afterSalesCount = json.optInt("aftersales_num");
        commentEnable = json.optBoolean("is_buyer_rate");
        commentCount = json.optInt("buyer_rate");
        restCount = json.optInt("restnum");
        overdue = json.optBoolean("overdue_time");
        is_ziti = json.optInt("is_ziti");
        deliveryStatus = json.optString("delivery_status");
        deliveryTime = json.optLong("delivery_time");

        goodsInfos = new ArrayList<>();
        // A missing or non-array order key leaves goodsInfos empty and goodsTotalCount at 0.
        // Entries inside the array that are null or not objects are skipped.
        JSONArray items = json.optJSONArray("order");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    OrderGoodsInfo goodsInfo = new OrderGoodsInfo(item);
                    goodsInfos.add(goodsInfo);
                    goodsTotalCount += goodsInfo.buyCount;
                }
            }
        }
    }

    /**
     * The match is exact and case-sensitive: "ser" gives 3, while "Ser", an empty text or any
     * unlisted value falls through to 4.
     */
    private static int typeOf(String shopType) {
        if ("market".equals(shopType)) {
            return 0;
        } else if ("self".equals(shopType)) {
            return 1;
        } else if ("flag".equals(shopType)) {
            return 2;
        } else if ("ser".equals(shopType)) {
            return 3;
        }
        return 4;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns the label for the shop kind; 4 and any value outside 0 to 3 share the default label.
     */
    public String getTypeString() {
        switch (type) {
            case 0:
                return "超市";
            case 1:
                return "自营";
            case 2:
                return "旗舰店";
            case 3:
                return "服务";
            default:
                return "商家";
        }
    }

    /**
     * Appends shopId to the shop home prefix, so an empty shopId yields the bare prefix.
     */
    public String getShopURL() {
        return Constant.web.URL_SHOP_HOME + shopId;
    }

    /**
     * Each known status gets its own label and the three closed statuses share one label. Any
     * other status, including an empty one, returns an empty string.
     */
    public String getStatusTip() {
        if (STATUS_WAIT_BUYER_PAY.equals(orderStatus)) {
            return "等待支付";
        } else if (STATUS_WAIT_SELLER_SEND_GOODS.equals(orderStatus)) {
            return "待发货";
        } else if (STATUS_WAIT_BUYER_CONFIRM_GOODS.equals(orderStatus)) {
            return "待收货";
        } else if (STATUS_TRADE_FINISHED.equals(orderStatus)) {
            return "已完成";
        } else if (isClosed()) {
            return "已取消";
        }
        return "";
    }

    /**
     * Closed covers TRADE_CLOSED, TRADE_CLOSED_BY_SYSTEM and CANCELED, and both the status tip and
     * the delete button depend on this check.
     */
    private boolean isClosed() {
        return STATUS_TRADE_CLOSED.equals(orderStatus) || STATUS_TRADE_CLOSED_BY_SYSTEM.equals(orderStatus)
                || STATUS_CANCELED.equals(orderStatus);
    }

    /**
     * Whether the order list shows the button of an OrderButtonContainer operation code (0..10).
     */
    public boolean isOperationEnable(int operation) {
        // Each case combines orderStatus with the flags parsed above. Type 0 swaps the logistics
        // button for the delivery query and also hides confirm and additional comment. For
        // example, a TRADE_FINISHED order with commentEnable false, commentCount 1 and type 2
        // shows ADDITIONAL_COMMENT but not COMMENT.
        switch (operation) {
            case OrderButtonContainer.PAY:
            case OrderButtonContainer.CANCEL:
                return STATUS_WAIT_BUYER_PAY.equals(orderStatus);
            case OrderButtonContainer.CONFIRM: // confirm receipt
                return STATUS_WAIT_BUYER_CONFIRM_GOODS.equals(orderStatus) && type != 0;
            case OrderButtonContainer.COMMENT:
                return STATUS_TRADE_FINISHED.equals(orderStatus) && commentEnable;
            case OrderButtonContainer.ADDITIONAL_COMMENT:
                // Additional comment needs exactly one existing comment, so with commentCount 0 or
                // 2 it stays hidden.
                return STATUS_TRADE_FINISHED.equals(orderStatus) && !commentEnable && commentCount == 1
                        && type != 0;
            case OrderButtonContainer.AFTER_SALES_DETAIL:
                // The after-sales detail shows for every status except awaiting payment, as long
                // as afterSalesBn is non-empty.
                return !STATUS_WAIT_BUYER_PAY.equals(orderStatus) && !StringUtil.isEmpty(afterSalesBn);
            case OrderButtonContainer.DELIVERY_QUERY: // supermarket riders
                return type == 0 && (STATUS_WAIT_BUYER_CONFIRM_GOODS.equals(orderStatus)
                        || STATUS_TRADE_FINISHED.equals(orderStatus));
            case OrderButtonContainer.LOGISTICS:
                return type != 0 && is_ziti != 1 && (STATUS_WAIT_BUYER_CONFIRM_GOODS.equals(orderStatus)
                        || STATUS_TRADE_FINISHED.equals(orderStatus));
            case OrderButtonContainer.APPLY_REFUND:
                return STATUS_WAIT_SELLER_SEND_GOODS.equals(orderStatus) && restCount > 0;
            case OrderButtonContainer.APPLY_AFTER_SALES:
                // While awaiting receipt, restCount above 0 is enough. A finished order also needs
                // overdue to be true.
                return (STATUS_WAIT_BUYER_CONFIRM_GOODS.equals(orderStatus) && restCount > 0)
                        || (STATUS_TRADE_FINISHED.equals(orderStatus) && restCount > 0 && overdue);
            case OrderButtonContainer.DELETE:
                return isClosed();
            // Any other operation code returns false.
            default:
                return false;
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * a field on one side only shifts every later value. Booleans travel as 1 or 0.
     */
    protected OrderInfo(Parcel in) {
        type = in.readInt();
        orderNo = in.readString();
        shopId = in.readString();
        shopName = in.readString();
        createTime = in.readLong();
        payEndTimeStamp = in.readLong();
        totalAmount = in.readString();
        goodsTotalAmount = in.readString();
        waitePayAmount = in.readString();
        rebate = in.readString();
        card = in.readString();
        goodsTotalCount = in.readInt();
        // goodsInfos is read back through OrderGoodsInfo.CREATOR, which matches the writeTypedList
        // call on the writing side.
        goodsInfos = in.createTypedArrayList(OrderGoodsInfo.CREATOR);
        afterSalesBn = in.readString();
        afterSalesCount = in.readInt();
        commentEnable = in.readInt() == 1;
        commentCount = in.readInt();
        restCount = in.readInt();
        overdue = in.readInt() == 1;
        is_ziti = in.readInt();
        deliveryStatus = in.readString();
        deliveryTime = in.readLong();
        // orderStatus comes last on both sides.
        orderStatus = in.readString();
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    /**
     * Keep this method in step with OrderInfo(Parcel), field for field and in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(orderNo);
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeLong(createTime);
        dest.writeLong(payEndTimeStamp);
        dest.writeString(totalAmount);
        dest.writeString(goodsTotalAmount);
        dest.writeString(waitePayAmount);
        dest.writeString(rebate);
        dest.writeString(card);
        dest.writeInt(goodsTotalCount);
        dest.writeTypedList(goodsInfos);
        dest.writeString(afterSalesBn);
        dest.writeInt(afterSalesCount);
        dest.writeInt(commentEnable ? 1 : 0);
        dest.writeInt(commentCount);
        dest.writeInt(restCount);
        dest.writeInt(overdue ? 1 : 0);
        dest.writeInt(is_ziti);
        dest.writeString(deliveryStatus);
        dest.writeLong(deliveryTime);
        dest.writeString(orderStatus);
    }
}
