/*
 * Holds one trade as delivered by the server, with its line items in GoodsBean lists, and turns
 * the status string, shop type and several 0/1 flag fields into list and detail status text, label
 * and state icon ids, and the enabled state of each order action. getStatus() is the central read:
 * it reports an unpaid order whose cancel deadline has passed as system-closed, and the text, icon
 * and operation methods mostly go through it. getLastOperatorDesc, deliveryCheckEnable and
 * logisticsCheckEnable read the raw status field instead. isOperationEnable dispatches an
 * operation code to an inline rule or to refundEnable, afterSalesEnable, hasAfterSales,
 * deliveryCheckEnable or logisticsCheckEnable. Each of those rules combines status with
 * isMarkets() and isService(), which are derived from shop_type and is_ser.
 */
package com.obvario.ecstore.pay.bean;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.cart.bean.PromiseVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimerHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 类描述：订单模型
 */
public class OrderVO {
    /**
     * Source-retained marker with no members; it performs no checks at run time and is dropped
     * after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {
    }

    /**
     * Source-retained marker with no members, like OrderType; it constrains nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTradeType {
    }

    /**
     * Source-retained marker placed on the isOperationEnable parameter; the accepted values are
     * the OPERATIONS_* int constants at the end of the class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Operations {
    }

    /**
     * 普通订单
     */
    public final static String TYPE_NORMAL = "normal";
    /**
     * 服务订单
     */
    public final static String TYPE_SERVICE = "service";

    /**
     * 全部
     */
    public final static String TRADE_TYPE_TOTAL = "TOTAL";
    /**
     * 待支付
     */
    public final static String TRADE_TYPE_WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
    /**
     * 待发货
     */
    public final static String TRADE_TYPE_WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";
    /**
     * 待收货
     */
    public final static String TRADE_TYPE_WAIT_BUYER_CONFIRM_FF = "WAIT_BUYER_CONFIRM_FF";
    /**
     * 待收货
     */
    public final static String TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS = "WAIT_BUYER_CONFIRM_GOODS";
    /**
     * 待自提
     */
    public final static String TRADE_WAIT_PICKUP = "WAIT_BUYER_PICKUP";
    /**
     * 待评论
     */
    public final static String TRADE_TYPE_WAIT_RATE = "WAIT_RATE";

    /** 已过期 */
    public final static String TRADE_EXPIRED = "TRADE_EXPIRED";

    /**
     * 交易已关闭
     */
    public final static String TRADE_CLOSED = "TRADE_CLOSED";

    /**
     * 交易关闭，未付款的订单超时
     */
    public final static String TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM = "TRADE_CLOSED_BY_SYSTEM";

    /**
     * 交易完成
     */
    public final static String TRADE_FINISHED = "TRADE_FINISHED";

    /**
     * 配送状态，商家已接单，正在备货中
     */
    public static final String DELIVERY_STATUS_SHOP_RECEIVED = "TRADE_RECEIVE_SHOP";

    /**
     * 配送状态，商家备货完成
     */
    public static final String DELIVERY_STATUS_SHOP_STOCK_UP = "TRADE_CHENDED";

    /**
     * 配送状态，骑手已接单，正在赶往门店
     */
    public static final String DELIVERY_STATUS_RIDER_RECEIVED = "TRADE_RECEIVE_RIDER";

    /**
     * 配送状态，骑手已到店，正在取货中
     */
    public static final String DELIVERY_STATUS_RIDER_ARRIVED = "RIDER_ARRIVE_SHOP";

    /**
     * 配送状态，骑手已取货，正在送货中
     */
    public static final String DELIVERY_STATUS_RIDER_PICKED = "RIDER_PICK_GOODS";
    /**
     * 售后状态，未处理
     */
    public final static String AFTER_SALES_STATUS_NONE = "NONE";

    /**
     * 售后状态，已关闭
     */
    public final static String AFTER_SALES_STATUS_CLOSED = "CLOSED";
    /**
     * 售后状态，等待商家同意
     */
    public final static String AFTER_SALES_STATUS_WAITE_AGREE = "WAIT_SELLER_AGREE";
    /**
     * 售后状态，商家拒绝退款
     */
    public final static String AFTER_SALES_STATUS_REFUSED = "SELLER_REFUSE_BUYER";

    /**
     * 售后状态，等待买家退货
     */
    public final static String AFTER_SALES_STATUS_WAITE_RETURN = "WAIT_BUYER_RETURN_GOODS";

    /**
     * 售后状态，卖家发货中
     */
    public final static String AFTER_SALES_STATUS_SHIPPING = "SELLER_SEND_GOODS";

    /**
     * 售后状态，等待卖家确认收货
     */
    public final static String AFTER_SALES_STATUS_WAITE_CONFIRM = "WAIT_SELLER_CONFIRM_GOODS";

    /**
     * 售后状态，售后完成
     */
    public final static String AFTER_SALES_STATUS_SUCCESS = "SUCCESS";

    /**
     * 售后状态，退款中
     */
    public final static String AFTER_SALES_STATUS_RETURNING = "REFUNDING";
    /**
     * Line items under one key; getTakeDeliveryHours reads this list directly, while getOrder()
     * returns it only when order is null.
     */
    private List<GoodsBean> orders;
    private String tid;
    /**
     * Raw status as set; getStatus() may report TRADE_CLOSED_BY_SYSTEM instead, so the derived
     * methods that call the getter can disagree with the ones that read this field.
     */
    private String status;
    private String pay_type;
    private String receiver_mobile;
    private String pay_name;
    private String phone;
    private String receiver_name; // 收货人姓名
    private String shop_id;// 店铺ID
    private String shop_name; // 店铺名称
    private String shop_mobile;// 店铺电话
    /**
     * Compared against "market", "flag", "self" and "ser"; "market" drives isMarkets() and "ser"
     * is one of the two ways isService() becomes true.
     */
    private String shop_type;// 店铺类型
    /**
     * The value "pickup" changes the finished-time label in getLastOperatorDesc and turns off
     * logistics lookup in logisticsCheckEnable.
     */
    private String shipping_type;//配送方式
    private String trade_memo;// 交易备注
    private String pickup_code;
    private long pay_time; //付款时间
    private long vrt_begin_time; // 服务时间
    /**
     * Must equal 1 for an additional comment to be offered, and a value of 0 hides a finished,
     * rated service order under OPERATIONS_GONE.
     */
    private int hasRateBtn; // 是否显示评论按钮 0:不显示 1:显示
    /**
     * Either this or national_ornot equal to 1 makes a "flag" shop show the overseas label.
     */
    private int oversea;
    /**
     * With a value of 1 on a non-market shop, getShopShippingLabel returns the arrow icon.
     */
    private int is_shopping;
    /**
     * Only consulted for market shops, where 1 selects the market pickup label instead of the
     * plain market label.
     */
    private int is_ziti;
    // 保存的是可用的（代客下单）积分支付，储值卡支付 的金额。
    private double used_point_paymoney;
    private double used_generalcard_paymoney;
    private double u_voucher;
    private double smalldeposit;
    private long consign_time;//发货时间
    private long end_time;//完成时间
    private String invoice_main;
    private String invoice_type;
    private String invoice_name;
    private int invoice_detail;
    private String invoice;
    private long created_time;
    private double discount_fee;
    private int obtain_point_fee;
    private double post_fee;
    private int is_preshell;
    /**
     * With a value of 1, status text becomes "已完成" in several branches, the pay-bill label wins
     * over all other shop labels, refunds are refused for non-market shops, and comments are
     * disabled.
     */
    private int is_paybill;
    private int is_ser;  //是否服务商下单：0=自行下单，1=服务商下单

    //是否过期
    private int is_expire;
    /**
     * Stored as a long, but getPay_remaining_time() widens it to double.
     */
    private long pay_remaining_time;
    /**
     * Deadline for paying; getStatus() converts it with DateUtil.getMicroTimestamp and compares it
     * with the current timestamp from TimerHelper.
     */
    private long cancel_time;
    private PickupVO pickup_info;// 自提信息
    private double payment; // 该订单需要支付的金额
    // 查询已申请售后的订单
    private boolean overdue_time;
    /**
     * An empty value makes hasAfterSales() return false before any line item is checked.
     */
    private String aftersales_bn;
    private int aftersales_num;
    private String delivery_status;//配送状态（配送订单）
    private int national_ornot;//是否是海外购商品
    private long delivery_time; // 送达时间
    private double total_fee; // 总订单金额
    /**
     * Line items under the second key; getOrder() prefers this list and falls back to orders when
     * it is null.
     */
    private List<GoodsBean> order;

    /**
     * Boolean gate for the first comment on a finished order, separate from the int buyer_rate
     * used for the additional comment.
     */
    private boolean is_buyer_rate;
    /**
     * A value of 1 enables the additional comment; a value of 1 or more, together with hasRateBtn
     * 0, hides a finished service order under OPERATIONS_GONE.
     */
    private int buyer_rate;

    /**
     * Must be greater than 0 for refundEnable() and afterSalesEnable() to return true; 0 or less
     * disables both.
     */
    private int restnum;
    /**
     * Only read in getOrderStateDesc, where a value of 1 gives "订单已支付" to a waiting-to-ship order,
     * but only when is_paybill is not 1, since is_paybill is checked first.
     */
    private int is_sup;//供应商订单
    private int is_oversea;

    /**
     * 获取取货时间
     */
    public String getTakeDeliveryHours() {
        // Walks orders in list order and returns the delivery date of the first item that has
        // preshell_info; returns null when orders is null, empty, or has no pre-sale item.
        if (orders != null) {
            if (orders != null && !orders.isEmpty()) {
                for (OrderVO.GoodsBean goodsBean : orders) {
                    PreSaleVO preSaleVO = goodsBean.getPreshell_info();
                    if (preSaleVO != null) return preSaleVO.getDelivery_date();
                }
            }
        }
        return null;
    }

    /**
     * Picks a label and a timestamp from the raw status field, so an unpaid order past its
     * deadline still reads "下单时间". Statuses with no branch here, such as TRADE_EXPIRED or
     * WAIT_RATE, keep an empty label and a timestamp of 0, and the result is just "：" followed by
     * the formatted 0.
     */
    public String getLastOperatorDesc() {
        String timeDesc = "";
        long timeStamp = 0;
        if (TRADE_TYPE_WAIT_BUYER_PAY.equals(status)) {
            timeDesc = "下单时间";
            timeStamp = this.created_time;
        } else if (TRADE_WAIT_PICKUP.equals(status) || TRADE_TYPE_WAIT_SELLER_SEND_GOODS.equals(status)) {
            timeDesc = "付款时间";
            timeStamp = this.pay_time;
        } else if (TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS.equals(status)) {
            timeDesc = "发货时间";
            timeStamp = this.consign_time;
        } else if (TRADE_CLOSED.equals(status) || TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM.equals(status)) {
            timeDesc = "取消时间";
            timeStamp = this.end_time;
        } else if (TRADE_FINISHED.equals(status)) {
            // A finished pickup order and a finished delivered order use the same end_time and
            // differ only in the label.
            if ("pickup".equals(shipping_type)) {
                timeDesc = "自提时间";
                timeStamp = this.end_time;
            } else {
                timeDesc = "完成时间";
                timeStamp = this.end_time;
            }
        }
        // For example, status WAIT_BUYER_PAY yields "下单时间：" followed by created_time in yyyy-MM-dd
        // HH:mm:ss form, produced by DateUtil.formatTime.
        return String.format("%s：%s", timeDesc, DateUtil.formatTime(timeStamp, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * List-page text for the current status; type is compared with "normal" (the TYPE_NORMAL
     * value), and any other value takes the "已付款" wording. getStatus() must not return null here,
     * because a switch on a null String throws NullPointerException.
     */
    public String getOrderStateDesc(String type) {
        String textDesc = "";
        String orderStatus = getStatus();
        String delivery_status = getDelivery_status();
        switch (orderStatus) {
            case TRADE_TYPE_WAIT_BUYER_PAY:
                textDesc = "等待支付";
                break;
            case TRADE_TYPE_WAIT_SELLER_SEND_GOODS:
                // Market orders describe the delivery progress from delivery_status; both
                // TRADE_RECEIVE_SHOP and TRADE_CHENDED read as the shop preparing goods.
                if (isMarkets()) {
                    if (DELIVERY_STATUS_SHOP_RECEIVED.equals(delivery_status)) {
                        textDesc = "门店已接单，正在备货中";
                    } else if (DELIVERY_STATUS_RIDER_RECEIVED.equals(delivery_status)) {
                        textDesc = "骑手已接单，正赶往门店";
                    } else if (DELIVERY_STATUS_RIDER_ARRIVED.equals(delivery_status)) {
                        textDesc = "骑手已到店，正在取货中";
                    } else if (DELIVERY_STATUS_SHOP_STOCK_UP.equals(delivery_status)) {
                        textDesc = "门店已接单，正在备货中";
                    } else if (DELIVERY_STATUS_RIDER_PICKED.equals(delivery_status)) {
                        textDesc = "骑手已取货，正在送货中";
                    } else if (is_paybill == 1) {
                        textDesc = "已完成";
                    } else if (is_sup == 1) {
                        textDesc = "订单已支付";
                    } else {
                        textDesc = "normal".equals(type) ? "待发货" : "已付款";
                    }
                } else {
                    if (is_paybill == 1) {
                        textDesc = "已完成";
                    } else if (is_sup == 1) {
                        textDesc = "订单已支付";
                    } else {
                        textDesc = "normal".equals(type) ? "待发货" : "已付款";
                    }
                }

                break;
            // A market order awaiting confirmation with an unmatched delivery_status falls back to
            // the waiting-to-ship wording, not "待收货".
            case TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS:
                if (isMarkets()) {
                    if (DELIVERY_STATUS_SHOP_RECEIVED.equals(delivery_status)) {
                        textDesc = "门店已接单，正在备货中";
                    } else if (DELIVERY_STATUS_RIDER_RECEIVED.equals(delivery_status)) {
                        textDesc = "骑手已接单，正赶往门店";
                    } else if (DELIVERY_STATUS_RIDER_ARRIVED.equals(delivery_status)) {
                        textDesc = "骑手已到店，正在取货中";
                    } else if (DELIVERY_STATUS_SHOP_STOCK_UP.equals(delivery_status)) {
                        textDesc = "门店已接单，正在备货中";
                    } else if (DELIVERY_STATUS_RIDER_PICKED.equals(delivery_status)) {
                        textDesc = "骑手已取货，正在送货中";
                    } else {
                        textDesc = "normal".equals(type) ? "待发货" : "已付款";
                    }
                } else {
                    // Only a non-market service order with is_paybill 1 reads as finished here; a
                    // pay-bill order that is not a service order gets the normal wording.
                    if (isService() && is_paybill == 1) {
                        textDesc = "已完成";
                    } else {
                        textDesc = "normal".equals(type) ? "待收货" : "已付款";
                    }
                }

                break;
            case TRADE_WAIT_PICKUP:
                textDesc = "待自提";
                break;
            case TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM:
                // The normal and other-type branches below produce the same text, so only market
                // orders differ here.
                if (isMarkets()) {
                    textDesc = "订单已取消";
                } else {
                    if ("normal".equals(type)) {
                        textDesc = "已取消";
                    } else {
                        textDesc = "已取消";
                    }
                }

                break;
            case TRADE_CLOSED:
                if (isMarkets()) {
                    textDesc = "订单已取消";
                } else {
                    // A closed service order reads "已取消" only when is_expire is 1; any other value
                    // reads "已完成".
                    if (isService()) {
                        if (is_expire == 1) {
                            textDesc = "已取消";
                        } else {
                            textDesc = "已完成";
                        }
                    } else {
                        textDesc = "已取消";
                    }
                }

                break;

            /**
             * 交易完成
             */
            case TRADE_FINISHED:
                if (isMarkets()){
                    textDesc = "订单已签收";
                } else {
                    textDesc = "已完成";
                }
                break;

            /**
             * 订单已经过期
             */
            case TRADE_EXPIRED:
                textDesc = "已过期";
                break;
            // Covers statuses this class defines but does not map, such as WAIT_RATE,
            // WAIT_BUYER_CONFIRM_FF and WAIT_BUYER_PICKUP variants in other casing, plus any
            // server value not listed.
            default:
                textDesc = "unknown";
                break;
        }
        return textDesc;
    }

    /**
     * Detail-page text; unlike getOrderStateDesc it ignores is_paybill and is_sup, shows "待消费"
     * instead of "已付款" for a non-normal order awaiting confirmation, and shows "已取消" for every
     * TRADE_CLOSED order whatever its shop type. The same non-null status precondition applies to
     * the switch.
     */
    public String getOrderDetailStateDesc(String type) {
        String textDesc = "";
        String orderStatus = getStatus();
        String delivery_status = getDelivery_status();
        switch (orderStatus) {
            case TRADE_TYPE_WAIT_BUYER_PAY:
                textDesc = "等待支付";
                break;
            case TRADE_TYPE_WAIT_SELLER_SEND_GOODS:

                if (isMarkets()) {
                    if (DELIVERY_STATUS_SHOP_RECEIVED.equals(delivery_status)) {
                        textDesc = "门店已接单，正在备货中";
                    } else if (DELIVERY_STATUS_RIDER_RECEIVED.equals(delivery_status)) {
                        textDesc = "骑手已接单，正赶往门店";
                    } else if (DELIVERY_STATUS_RIDER_ARRIVED.equals(delivery_status)) {
                        textDesc = "骑手已到店，正在取货中";
                    } else if (DELIVERY_STATUS_SHOP_STOCK_UP.equals(delivery_status)) {
                        textDesc = "门店已接单，正在备货中";
                    } else if (DELIVERY_STATUS_RIDER_PICKED.equals(delivery_status)) {
                        textDesc = "骑手已取货，正在送货中";
                    } else {
                        textDesc = "normal".equals(type) ? "待发货" : "已付款";
                    }
                } else {
                    // Non-market orders waiting to ship skip the delivery progress and get only
                    // the type-based wording.
                    textDesc = "normal".equals(type) ? "待发货" : "已付款";
                }
                break;
            case TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS:

                if (isMarkets()) {
                    if (DELIVERY_STATUS_SHOP_RECEIVED.equals(delivery_status)) {
                        textDesc = "门店已接单，正在备货中";
                    } else if (DELIVERY_STATUS_RIDER_RECEIVED.equals(delivery_status)) {
                        textDesc = "骑手已接单，正赶往门店";
                    } else if (DELIVERY_STATUS_RIDER_ARRIVED.equals(delivery_status)) {
                        textDesc = "骑手已到店，正在取货中";
                    } else if (DELIVERY_STATUS_SHOP_STOCK_UP.equals(delivery_status)) {
                        textDesc = "门店已接单，正在备货中";
                    } else if (DELIVERY_STATUS_RIDER_PICKED.equals(delivery_status)) {
                        textDesc = "骑手已取货，正在送货中";
                    } else {
                        textDesc = "normal".equals(type) ? "待发货" : "已付款";
                    }
                } else {
                    // For a non-market order awaiting confirmation, type "normal" gives "待收货" and
                    // any other type gives "待消费".
                    textDesc = "normal".equals(type) ? "待收货" : "待消费";
                }
                break;
            case TRADE_WAIT_PICKUP:
                textDesc = "待自提";
                break;
            case TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM:
                if ("normal".equals(type)) {
                    textDesc = "已取消";
                } else {
                    textDesc = "已取消";
                }

                break;
            case TRADE_CLOSED:
                // The service and market distinctions made on the list page do not apply here.
                textDesc = "已取消";
                break;

            /**
             * 交易完成
             */
            case TRADE_FINISHED:

                if (isMarkets()) {
                    textDesc = "订单已签收";
                } else {
                    textDesc = "已完成";
                }
                break;

            /**
             * 订单已经过期
             */
            case TRADE_EXPIRED:
                textDesc = "已过期";
                break;
            default:
                textDesc = "unknown";
                break;
        }
        return textDesc;
    }

    /**
     * Returns a drawable id or 0; callers must treat 0 as "no icon", since no resource is returned
     * in that case.
     */
    public int getShopShippingLabel() {
        // 非超市店铺且 is_shopping 为 1 时显示箭头图标。
        if (is_shopping == 1 && !"market".equals(shop_type)) {
            return R.mipmap.ic_arrow_right_big;
        } else {
            // 默认隐藏。
            return 0;
        }
    }

    /**
     * Checks run in a fixed precedence: pay-bill, then is_ser, then market (with pickup), then
     * overseas flag shop, then self-run, otherwise 0. For example, a market shop order with
     * is_paybill 1 shows the pay-bill label, not the market label.
     */
    public int getShopLabelImageRes() {
        if (is_paybill == 1) {
            return R.mipmap.ic_label_pay_bill;
        } else if (is_ser == 1) {
            return R.mipmap.ic_label_arrive_shop;
        } else if ("market".equals(getShop_type())) {
            if (is_ziti == 1) {
                return R.mipmap.ic_label_markets_pickup;
            } else {
                return R.mipmap.ic_label_markets;
            }
        } else if ("flag".equals(getShop_type()) && (national_ornot == 1 || oversea == 1)) {
            return R.mipmap.ic_label_overseas;
        } else if ("self".equals(getShop_type())) {
            return R.mipmap.ic_label_self_run;
        }
        return 0;// 不显示
    }

    /**
     * Maps status to a bucket number first and then maps the bucket to a drawable, so several
     * statuses can share one icon. A status with no case keeps -1 and falls to the default branch,
     * which returns the same confirm icon as TRADE_FINISHED. The switch on getStatus() throws
     * NullPointerException if it is null.
     */
    public int getOrderStateImageRes() {
        int imageRes = -1;
        String order_status = getStatus();
        switch (order_status) {
            case TRADE_TYPE_WAIT_BUYER_PAY: // 待支付
                imageRes = 0;
                break;
            case TRADE_TYPE_WAIT_SELLER_SEND_GOODS:// 待发货 === 已付款
            case TRADE_WAIT_PICKUP: //待自提
                imageRes = 1;
                break;
            // An order awaiting buyer confirmation shows the stock-up image, while waiting-to-ship
            // and pickup orders show the shipping image.
            case TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS: //待收货 === 待消费
                imageRes = 3;
                break;
            case TRADE_CLOSED:
            case TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM:
                imageRes = 4;
                break;
            case TRADE_FINISHED:
                imageRes = 6;
                break;
            default:

                break;
        }

        // Buckets 2 and 5 share drawables with 1 and 4, and the first switch only ever produces 0,
        // 1, 3, 4, 6 or -1.
        switch (imageRes) {
            case 0:
                imageRes = R.mipmap.order_detail_waite_pay;
                break;
            case 1:
            case 2:
                imageRes = R.mipmap.order_detail_shipping;
                break;
            case 3:
                imageRes = R.mipmap.order_detail_stock_up;
                break;
            case 4:
            case 5:
                imageRes = R.mipmap.order_detail_cancel;
                break;
            default:
                imageRes = R.mipmap.order_detail_confirm;
                break;
        }
        return imageRes;
    }

    /**
     * Returns whether one action button should be active; an int outside the OPERATIONS_*
     * constants falls through the default branch and returns false.
     */
    public boolean isOperationEnable(@Operations int type) {
        String orderStatus = getStatus();
        boolean enable = false;
        switch (type) {
            case OPERATIONS_PAY: // 待支付
            case OPERATIONS_CANCEL: //取消订单
                // Pay and cancel follow getStatus(), so both switch off once cancel_time has
                // passed, even if the stored status is still WAIT_BUYER_PAY.
                enable = TRADE_TYPE_WAIT_BUYER_PAY.equals(orderStatus);
                break;
            case OPERATIONS_CONFIRM: // 确认收货
                // Confirming receipt is never offered for market or service orders, even when they
                // are awaiting confirmation.
                enable = TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS.equals(orderStatus) && !isMarkets() && !isService();
                break;
            case OPERATIONS_COMMENT: //商品评论
                // Needs a finished order, is_buyer_rate true and is_paybill 0; a pay-bill order is
                // never offered a comment.
                enable = TRADE_FINISHED.equals(orderStatus) && is_buyer_rate && is_paybill == 0;
                break;
            case OPERATIONS_ADDITIONAL_COMMENT: //追加评论
                // Requires buyer_rate 1 and hasRateBtn 1 on a finished order from a shop type
                // other than "market".
                enable = TRADE_FINISHED.equals(orderStatus) && buyer_rate == 1 && hasRateBtn == 1 && !"market".equals(shop_type);
                break;
            case OPERATIONS_AFTER_SALES_DETAIL: // 查看售后
                enable = hasAfterSales();
                break;
            case OPERATIONS_DELIVERY_QUERY:// 配送状态查询
                enable = deliveryCheckEnable();
                break;
            case OPERATIONS_LOGISTICS: //物流信息查询
                enable = logisticsCheckEnable();
                break;
            case OPERATIONS_APPLY_REFUND: //申请退款
                enable = refundEnable();
                break;
            case OPERATIONS_APPLY_AFTER_SALES: //申请售后
                enable = afterSalesEnable();
                break;
            case OPERATIONS_APPLY_AFTER_CANCEL:
                // Always enabled whatever the order state.
                enable = true;
                break;
            case OPERATIONS_DELETE:// 删除订单
                // Because && binds tighter than ||, this reads as (TRADE_CLOSED and not a service
                // order) or TRADE_CLOSED_BY_SYSTEM, so a system-closed service order can still be
                // deleted.
                enable = TRADE_CLOSED.equals(orderStatus) && !isService() || TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM.equals(orderStatus);
                break;
            case OPERATIONS_GONE:// 隐藏。
                // 如果是代客下单，并且已经支付（既然能查看的话），不可见。 保持原来的状态。当已经支付的时候，所有的按钮都不可用。
                if (is_paybill == 1 && (TRADE_FINISHED.equals(orderStatus) || TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS.equals(orderStatus))) {
                    enable = false;
                } else {
                    // True unless all four hold: service order, finished, buyer_rate of 1 or more,
                    // and hasRateBtn 0. For example, a finished service order with buyer_rate 1
                    // and hasRateBtn 0 gives false.
                    enable = !isService() || !TRADE_FINISHED.equals(orderStatus) || buyer_rate < 1 || hasRateBtn != 0;
                }
                break;
            case OPERATIONS_CONTRACT_SERVICE:// 联系服务商
                // Inside this branch isService() is already true, so the result depends only on
                // the status being system-closed, awaiting confirmation, or closed.
                if (isService()) {
                    enable = TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM.equals(orderStatus)
                            || (TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS.equals(orderStatus) && isService())
                            || (TRADE_CLOSED.equals(orderStatus) && isService());
                } else {
                    enable = false;
                }
                break;
            default:
                break;
        }
        return enable;
    }

    /**
     * 是否能申请售后
     *
     * @return true能，false不能
     */
    public boolean afterSalesEnable() {
        // Service orders are rejected before the switch, so this method never applies to them,
        // whatever their status.
        boolean enable = false;
        String orderStatus = getStatus();
        if (isService()) {
            return false;
        }
        // Only two statuses can enable after-sales; every other status, including
        // WAIT_SELLER_SEND_GOODS, leaves enable false.
        switch (orderStatus) {
            case OrderVO.TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS:
                if (restnum > 0) {
                    enable = true;
                }
                break;
            case OrderVO.TRADE_FINISHED:
                // A finished order also needs overdue_time true; for example restnum 3 with
                // overdue_time false returns false.
                if (restnum > 0 && overdue_time) {
                    enable = true;
                }
                break;
        }
        return enable;
    }

    /**
     * 查询是否显示查看售后 true：显示，false：不显示
     */
    public boolean hasAfterSales() {
        // Unpaid orders, as reported by getStatus(), never show after-sales details.
        if (OrderVO.TRADE_TYPE_WAIT_BUYER_PAY.equals(getStatus())) {
            return false;
        }
        if (StringUtil.isEmpty(aftersales_bn)) {
            return false;
        }
        // Uses the order list with fallback to orders; at least one of the two must be non-null,
        // or the loop throws NullPointerException.
        List<OrderVO.GoodsBean> orders = getOrder();
        for (OrderVO.GoodsBean order : orders) {
            // Any item whose aftersales_status is not exactly "NONE" counts, including a null
            // status, since the constant's equals returns false for null.
            if (!AFTER_SALES_STATUS_NONE.equals(order.aftersales_status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refund needs restnum > 0 and one of three statuses: waiting to ship, waiting for pickup, or
     * awaiting confirmation for a service order only. Each getStatus() call reads the clock again.
     */
    public boolean refundEnable() {
        if ((OrderVO.TRADE_TYPE_WAIT_SELLER_SEND_GOODS.equals(getStatus()) ||
                (OrderVO.TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS.equals(getStatus()) && isService()) ||
                OrderVO.TRADE_WAIT_PICKUP.equals(getStatus())) && restnum > 0) {
            // Market orders are refundable only once delivery_status is one of the five delivery
            // stages; for example, WAIT_SELLER_SEND_GOODS with restnum 2 and a null
            // delivery_status returns false.
            if ("market".equals(shop_type)) {
                String delivery_status = getDelivery_status();
                if (DELIVERY_STATUS_SHOP_RECEIVED.equals(delivery_status) || DELIVERY_STATUS_SHOP_STOCK_UP.equals(delivery_status)
                        || DELIVERY_STATUS_RIDER_ARRIVED.equals(delivery_status) || DELIVERY_STATUS_RIDER_PICKED.equals(delivery_status)
                        || DELIVERY_STATUS_RIDER_RECEIVED.equals(delivery_status)) {
                    return true;
                }
            } else {
                // Non-market orders are refundable unless they are pay-bill orders.
                if (is_paybill == 1) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only market orders can query delivery; any other shop type returns false at once.
     */
    public boolean deliveryCheckEnable() {
        if (!"market".equals(shop_type)) {
            return false;
        }
        // Compares the raw status field, not getStatus(); awaiting-confirmation and finished
        // orders are always queryable, and other statuses need one of the five delivery stages.
        if (OrderVO.TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS.equals(status) || OrderVO.TRADE_FINISHED.equals(status)) {
            return true;
        } else {
            String delivery_status = getDelivery_status();
            if (DELIVERY_STATUS_SHOP_RECEIVED.equals(delivery_status) || DELIVERY_STATUS_SHOP_STOCK_UP.equals(delivery_status)
                    || DELIVERY_STATUS_RIDER_ARRIVED.equals(delivery_status) || DELIVERY_STATUS_RIDER_PICKED.equals(delivery_status)
                    || DELIVERY_STATUS_RIDER_RECEIVED.equals(delivery_status)) {
                return true;
            }
        }
        return false;
    }

    public boolean logisticsCheckEnable() {
        // Logistics lookup is for shipped or finished orders that are neither service nor market
        // orders and were not pickup orders; it reads the raw status field.
        return (OrderVO.TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS.equals(status) || OrderVO.TRADE_FINISHED.equals(status))
                && !isService()
                && !isMarkets()
                && !"pickup".equals(shipping_type);

    }

    /**
     * Returns national_ornot, not the oversea or is_oversea fields.
     */
    public int isOversea() {
        return national_ornot;
    }

    /**
     * True for a "ser" shop type or when is_ser is 1, so an order placed by a service provider
     * counts as a service order in any shop.
     */
    public boolean isService() {
        return "ser".equals(shop_type) || is_ser == 1;
    }

    public boolean isMarkets() {
        return "market".equals(shop_type);
    }

    public double getUsed_point_paymoney() {
        return used_point_paymoney;
    }

    public void setUsed_point_paymoney(double used_point_paymoney) {
        this.used_point_paymoney = used_point_paymoney;
    }

    public double getUsed_generalcard_paymoney() {
        return used_generalcard_paymoney;
    }

    public void setUsed_generalcard_paymoney(double used_generalcard_paymoney) {
        this.used_generalcard_paymoney = used_generalcard_paymoney;
    }

    public double getU_voucher() {
        return u_voucher;
    }

    public void setU_voucher(double u_voucher) {
        this.u_voucher = u_voucher;
    }

    public double getSmalldeposit() {
        return smalldeposit;
    }

    public void setSmalldeposit(double smalldeposit) {
        this.smalldeposit = smalldeposit;
    }

    public long getConsign_time() {
        return consign_time;
    }

    public void setConsign_time(long consign_time) {
        this.consign_time = consign_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getIs_preshell() {
        return is_preshell;
    }

    public void setIs_preshell(int is_preshell) {
        this.is_preshell = is_preshell;
    }

    public int getOversea() {
        return oversea;
    }

    public void setOversea(int oversea) {
        this.oversea = oversea;
    }

    public PickupVO getPickup_info() {
        return pickup_info;
    }

    public void setPickup_info(PickupVO pickup_info) {
        this.pickup_info = pickup_info;
    }

    public int getNational_ornot() {
        return national_ornot;
    }

    public void setNational_ornot(int national_ornot) {
        this.national_ornot = national_ornot;
    }

    public int getIs_shopping() {
        return is_shopping;
    }

    public void setIs_shopping(int is_shopping) {
        this.is_shopping = is_shopping;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getHasRateBtn() {
        return hasRateBtn;
    }

    public void setHasRateBtn(int hasRateBtn) {
        this.hasRateBtn = hasRateBtn;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public String getPickup_code() {
        return pickup_code;
    }

    public void setPickup_code(String pickup_code) {
        this.pickup_code = pickup_code;
    }

    public List<GoodsBean> getOrders() {
        return orders;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public String getTrade_memo() {
        return trade_memo;
    }

    public void setTrade_memo(String trade_memo) {
        this.trade_memo = trade_memo;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public long getVrt_begin_time() {
        return vrt_begin_time;
    }

    public void setVrt_begin_time(long vrt_begin_time) {
        this.vrt_begin_time = vrt_begin_time;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public void setOrders(List<GoodsBean> orders) {
        this.orders = orders;
    }

    public double getPost_fee() {
        return post_fee;
    }

    public void setPost_fee(double post_fee) {
        this.post_fee = post_fee;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getInvoice_main() {
        return invoice_main;
    }

    public void setInvoice_main(String invoice_main) {
        this.invoice_main = invoice_main;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public void setInvoice_name(String invoice_name) {
        this.invoice_name = invoice_name;
    }

    public int getInvoice_detail() {
        return invoice_detail;
    }

    public void setInvoice_detail(int invoice_detail) {
        this.invoice_detail = invoice_detail;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public double getDiscount_fee() {
        return discount_fee;
    }

    public void setDiscount_fee(double discount_fee) {
        this.discount_fee = discount_fee;
    }

    public int getObtain_point_fee() {
        return obtain_point_fee;
    }

    public void setObtain_point_fee(int obtain_point_fee) {
        this.obtain_point_fee = obtain_point_fee;
    }

    public boolean isOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(boolean overdue_time) {
        this.overdue_time = overdue_time;
    }

    public int getRestnum() {
        return restnum;
    }

    public void setRestnum(int restnum) {
        this.restnum = restnum;
    }

    public int getIs_oversea() {
        return is_oversea;
    }

    public void setIs_oversea(int is_oversea) {
        this.is_oversea = is_oversea;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public int getIs_sup() {
        return is_sup;
    }

    public void setIs_sup(int is_sup) {
        this.is_sup = is_sup;
    }

    public int getIs_ziti() {
        return is_ziti;
    }

    public void setIs_ziti(int is_ziti) {
        this.is_ziti = is_ziti;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
    }

    public long getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(long delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getAftersales_bn() {
        return aftersales_bn;
    }

    public void setAftersales_bn(String aftersales_bn) {
        this.aftersales_bn = aftersales_bn;
    }

    public int getAftersales_num() {
        return aftersales_num;
    }

    public void setAftersales_num(int aftersales_num) {
        this.aftersales_num = aftersales_num;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * Widens the stored long to double; the setter below takes a long.
     */
    public double getPay_remaining_time() {
        return pay_remaining_time;
    }

    public void setPay_remaining_time(long pay_remaining_time) {
        this.pay_remaining_time = pay_remaining_time;
    }

    public long getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(long cancel_time) {
        this.cancel_time = cancel_time;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public int getIs_paybill() {
        return is_paybill;
    }

    public void setIs_paybill(int is_paybill) {
        this.is_paybill = is_paybill;
    }

    public int getBuyer_rate() {
        return buyer_rate;
    }

    public void setBuyer_rate(int buyer_rate) {
        this.buyer_rate = buyer_rate;
    }

    public boolean isIs_buyer_rate() {
        return is_buyer_rate;
    }

    public void setIs_buyer_rate(boolean is_buyer_rate) {
        this.is_buyer_rate = is_buyer_rate;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public void setShop_mobile(String shop_mobile) {
        this.shop_mobile = shop_mobile;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Reports an unpaid order as TRADE_CLOSED_BY_SYSTEM once its deadline is reached; the time
     * left is cancel_time converted by DateUtil.getMicroTimestamp minus the current timestamp from
     * TimerHelper, and zero or less counts as expired. The status match ignores case here, but the
     * switches elsewhere are case-sensitive, so a lowercase "wait_buyer_pay" that has not expired
     * is returned unchanged and later maps to "unknown".
     */
    public String getStatus() {
        long payLimitTime = DateUtil.getMicroTimestamp(cancel_time) - TimerHelper.getInstance().getCurrentTimestamp();
        if (TRADE_TYPE_WAIT_BUYER_PAY.equalsIgnoreCase(status) && payLimitTime <= 0L) {
            return TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM;
        } else {
            return status;
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getIs_ser() {
        return is_ser;
    }

    public void setIs_ser(int is_ser) {
        this.is_ser = is_ser;
    }

    /**
     * Prefers the order list and returns orders only when order is null; the result can still be
     * null if both are.
     */
    public List<GoodsBean> getOrder() {
        return order == null ? orders : order;
    }

    public void setOrder(List<GoodsBean> order) {
        this.order = order;
    }

    /**
     * One line item of the trade; the TICKET_STATE_* constants give the meaning of ticket_status,
     * which decides whether the code in ticket is shown as usable, used or expired.
     */
    public static class GoodsBean {
        public static final int TICKET_STATE_EXPIRED = -1;
        public static final int TICKET_STATE_NORMAL = 0;
        public static final int TICKET_STATE_USED = 1;
        private double price;
        private String spec_nature_info;
        private String oid;
        /**
         * Compared with AFTER_SALES_STATUS_NONE in hasAfterSales(); any other value, null
         * included, marks the order as having after-sales.
         */
        private String aftersales_status;
        private int num;
        private String title;
        private String pic_path; // 订单图片
        /**
         * Read by getTakeDeliveryHours(), where the first item with a non-null value supplies the
         * delivery date.
         */
        private PreSaleVO preshell_info; // 预售订单信息
        private String item_id;
        private String status;
        private String ticket; // 显示服务核销码/提货码
        private List<PromiseVO> promise_info; // 售后承诺
        private int ticket_status;  // 票状态。未使用（显示核销码），已使用（显示已使用），已过期（显示已过期）。 后端判断。保存在ticket_status字段。

        public PreSaleVO getPreshell_info() {
            return preshell_info;
        }

        public void setPreshell_info(PreSaleVO preshell_info) {
            this.preshell_info = preshell_info;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public int getTicket_status() {
            return ticket_status;
        }

        public void setTicket_status(int ticket_status) {
            this.ticket_status = ticket_status;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getSpec_nature_info() {
            return spec_nature_info;
        }

        public void setSpec_nature_info(String spec_nature_info) {
            this.spec_nature_info = spec_nature_info;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getAftersales_status() {
            return aftersales_status;
        }

        public void setAftersales_status(String aftersales_status) {
            this.aftersales_status = aftersales_status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public List<PromiseVO> getPromise_info() {
            return promise_info;
        }

        public void setPromise_info(List<PromiseVO> promise_info) {
            this.promise_info = promise_info;
        }
    }

    //支付按钮
    public static final int OPERATIONS_PAY = 0;
    //取消订单
    public static final int OPERATIONS_CANCEL = 1;
    //确认收货
    public static final int OPERATIONS_CONFIRM = 2;
    //商品评论
    public static final int OPERATIONS_COMMENT = 3;
    // 商品追加评论
    public static final int OPERATIONS_ADDITIONAL_COMMENT = 4;
    //查看售后
    public static final int OPERATIONS_AFTER_SALES_DETAIL = 5;

    //配送状态查询
    public static final int OPERATIONS_DELIVERY_QUERY = 6;
    //物流信息查询
    public static final int OPERATIONS_LOGISTICS = 7;

    /**
     * Dispatched by isOperationEnable to refundEnable().
     */
    public static final int OPERATIONS_APPLY_REFUND = 8;

    /**
     * Dispatched by isOperationEnable to afterSalesEnable(), which rejects every service order.
     */
    public static final int OPERATIONS_APPLY_AFTER_SALES = 9;

    /**
     * isOperationEnable returns true for this code without checking any order field.
     */
    public static final int OPERATIONS_APPLY_AFTER_CANCEL = 10;
    //删除订单
    public static final int OPERATIONS_DELETE = 11;

    //隐藏订单
    public static final int OPERATIONS_GONE = -1;

    /**
     * Enabled only for service orders that are system-closed, closed, or awaiting confirmation.
     */
    public static final int OPERATIONS_CONTRACT_SERVICE = 12;
}
