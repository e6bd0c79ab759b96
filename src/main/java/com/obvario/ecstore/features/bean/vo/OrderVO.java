/*
 * Holds one order with its goods lines, kept in the nested GoodsBean, and turns the raw fields
 * into what order screens show. Most derived methods first call getStatus, which reports an unpaid
 * order whose cancel time has passed as TRADE_CLOSED_BY_SYSTEM. They then combine that status with
 * shop_type, delivery_status and integer flags such as is_paybill, is_ser and restnum. The results
 * are status captions, drawable resource ids and, through isOperationEnable, which actions apply;
 * isOperationEnable hands several cases to afterSalesEnable, hasAfterSales, refundEnable,
 * deliveryCheckEnable and logisticsCheckEnable. The remaining members are plain field accessors.
 */
package com.obvario.ecstore.features.bean.vo;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.cart.bean.PromiseVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Status and delivery strings are compared with equals against the constants below, so matching is
 * case-sensitive everywhere except the unpaid check inside getStatus, which uses equalsIgnoreCase.
 */
public class OrderVO {

    //自定义状态---已完成
    public static final String TRADE_FINISHED = "TRADE_FINISHED";
    //等待支付
    private static final String WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
    //等待卖家发货
    private static final String WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";
    //等待买家确认收货
    private static final String WAIT_BUYER_CONFIRM_GOODS = "WAIT_BUYER_CONFIRM_GOODS";
    //等待自提
    private static final String WAIT_BUYER_PICKUP = "WAIT_BUYER_PICKUP";
    //等待服务--服务商家
    private static final String WAIT_BUYER_CONFIRM_FF = "WAIT_BUYER_CONFIRM_FF";
    //交易关闭
    private static final String TRADE_CLOSED_BY_SYSTEM = "TRADE_CLOSED_BY_SYSTEM";
    public static final String TRADE_CLOSED = "TRADE_CLOSED";
    /**
     * TRADE_EXPIRED maps to 已过期 in both caption methods, but it has no case of its own in
     * getOrderStateImageRes, so it gets the default confirm image there.
     */
    public static final String TRADE_EXPIRED = "TRADE_EXPIRED";

    // 订单所有状态
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WAIT_BUYER_PAY,
            WAIT_SELLER_SEND_GOODS,
            WAIT_BUYER_CONFIRM_GOODS,
            TRADE_FINISHED,
            TRADE_CLOSED_BY_SYSTEM,
            TRADE_CLOSED,
            WAIT_BUYER_CONFIRM_FF,
            WAIT_BUYER_PICKUP,
            TRADE_EXPIRED})
    public @interface OrderTradeType {
    }

    /**
     * These are the values the caption methods compare their orderType argument with. Only
     * TYPE_NORMAL is ever tested, so any other value, TYPE_SERVICE included, takes the non-normal
     * wording.
     */
    public static final String TYPE_SERVICE = "service";
    public static final String TYPE_NORMAL = "normal";

    /**
     * These list-filter values reuse the order status strings, except TOTAL and WAIT_RATE, which
     * no status check in this class compares with.
     */
    public static final String TRADE_TYPE_TOTAL = "TOTAL";// 全部
    public static final String TRADE_TYPE_WAIT_BUYER_PAY = "WAIT_BUYER_PAY";//等待支付
    public static final String TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS = "WAIT_BUYER_CONFIRM_GOODS";
    public static final String TRADE_TYPE_WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";//等待卖家发货
    public static final String TRADE_TYPE_WAIT_RATE = "WAIT_RATE";//自定义状态 待评价
    public static final String TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM = "TRADE_CLOSED_BY_SYSTEM";//自定义状态 已取消
    public static final String TRADE_TYPE_WAIT_BUYER_CONFIRM_FF = "WAIT_BUYER_CONFIRM_FF";//服务已受理

    // 发货订单所有状态
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TRADE_TYPE_TOTAL,
            TRADE_TYPE_WAIT_BUYER_PAY,
            TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS,
            TRADE_TYPE_WAIT_SELLER_SEND_GOODS,
            TRADE_TYPE_WAIT_RATE,
            TRADE_TYPE_TRADE_CLOSED_BY_SYSTEM,
            TRADE_TYPE_WAIT_BUYER_CONFIRM_FF})
    public @interface OrderType {
    }

    /**
     * Sub-states stored in delivery_status. Captions, refund and delivery-query checks consult
     * them only when shop_type is market, and TRADE_RECEIVE_SHOP and TRADE_CHENDED produce the
     * same caption.
     */
    public static final String DELIVERY_STATUS_SHOP_RECEIVED = "TRADE_RECEIVE_SHOP";//门店已接单
    public static final String DELIVERY_STATUS_RIDER_RECEIVED = "TRADE_RECEIVE_RIDER";//骑手已接单
    public static final String DELIVERY_STATUS_RIDER_ARRIVED = "RIDER_ARRIVE_SHOP";//骑手到店
    public static final String DELIVERY_STATUS_SHOP_STOCK_UP = "TRADE_CHENDED";//门店备货中
    public static final String DELIVERY_STATUS_RIDER_PICKED = "RIDER_PICK_GOODS";//骑手已取货

    /**
     * Same string as the private WAIT_BUYER_PICKUP, exposed publicly.
     */
    public static final String TRADE_WAIT_PICKUP = "WAIT_BUYER_PICKUP";//自提

    /**
     * 售后流程
     * WAIT_SELLER_AGREE  请等待卖家同意申请
     * SELLER_SEND_GOODS  卖家已发货。货物正在返回途中
     * SELLER_REFUSE_BUYER卖家拒绝您的退款申请
     * WAIT_SELLER_CONFIRM_GOODS  等待卖家确认收货
     * WAIT_BUYER_RETURN_GOODS  请等待买家退货
     * REFUNDING  退款中
     * SUCCESS  退款成功
     * CLOSED  退款关闭
     */
    public static final String AFTER_SALES_STATUS_SHIPPING = "SELLER_SEND_GOODS";
    /**
     * These values describe GoodsBean.aftersales_status. Of them, only NONE is read in this class.
     */
    public static final String AFTER_SALES_STATUS_WAITE_AGREE = "WAIT_SELLER_AGREE";
    public static final String AFTER_SALES_STATUS_WAITE_CONFIRM = "WAIT_SELLER_CONFIRM_GOODS";
    public static final String AFTER_SALES_STATUS_REFUSED = "SELLER_REFUSE_BUYER";
    public static final String AFTER_SALES_STATUS_WAITE_RETURN = "WAIT_BUYER_RETURN_GOODS";
    public static final String AFTER_SALES_STATUS_RETURNING = "REFUNDING";
    public static final String AFTER_SALES_STATUS_SUCCESS = "SUCCESS";
    public static final String AFTER_SALES_STATUS_CLOSED = "CLOSED";
    public static final String AFTER_SALES_STATUS_NONE = "NONE";

    /**
     * 店铺Id
     */
    private String shop_id;
    /**
     * 店铺名称
     */
    private String shop_name;
    /**
     * 购买商品
     */
    private List<GoodsBean> order;

    /**
     * Alternate goods list. getOrder returns it only when order is null, while
     * getTakeDeliveryHours reads it directly and never looks at order.
     */
    private List<GoodsBean> orders;

    private String shop_mobile;

    private String tid;

    private String phone;

    /**
     * 下单时间
     */
    private long created_time;


    /**
     * 付款时间
     */
    private long pay_time;

    // 发货时间
    private long consign_time;

    // 订单结束时间（完成、取消）
    private long end_time;

    /**
     * 订单状态：
     * WAIT_BUYER_PAY 等待买家付款
     * WAIT_SELLER_SEND_GOODS 等待卖家发货，即: 买家已付款
     * WAIT_BUYER_CONFIRM_GOODS 等待买家确认收货，即: 卖家已发货
     * TRADE_FINISHED 交易成功
     * TRADE_CLOSED 交易关闭
     * TRADE_CLOSED_BY_SYSTEM 交易取消
     */
    private String status;

    /**
     * Holds one of the DELIVERY_STATUS_* values and matters only for market shops.
     */
    private String delivery_status;

    /**
     * Compared with the literals market, flag, self and ser. isMarkets wraps the first, and
     * isService combines the last with is_ser.
     */
    private String shop_type;

    private String pay_type;

    /**
     * Stored as a long, but getPay_remaining_time widens it to a double.
     */
    private long pay_remaining_time;

    /**
     * Payment deadline. getStatus passes it through DateUtil.getMicroTimestamp before comparing it
     * with TimerHelper's current timestamp, so an unpaid order past it reads as closed by the
     * system.
     */
    private long cancel_time;

    private String trade_memo;


    /**
     * Count of units still open to refund or after-sales. refundEnable and afterSalesEnable both
     * require it to be above zero, so 0 or a negative value disables both.
     */
    private int restnum;

    //商品的总价格
    private double total_fee;

    // 邮费
    private double post_fee;

    //实付金额
    private double payment;


    private int is_preshell;

    /**
     * For a flag shop, either this or national_ornot equal to 1 selects the overseas label.
     */
    private int oversea;

    private int is_shopping;

    private double used_point_paymoney;//  积分支付商品金额

    private double used_generalcard_paymoney;// 商品套券支付商品金额

    /**
     * When 1, several captions switch to 已完成, the comment action and the operation area are hidden
     * in some states, and refundEnable refuses non-market orders.
     */
    private int is_paybill;

    /**
     * Read only in getOrderStateDesc: a value of 1 gives 订单已支付 for an order awaiting shipment,
     * unless is_paybill is 1, which is checked first.
     */
    private int is_sup;

    /**
     * Either this being 1 or shop_type ser makes isService true. getShopLabelImageRes tests this
     * flag on its own.
     */
    private int is_ser;

    private long vrt_begin_time;

    private long vrt_end_time;

    private String receiver_mobile;
    private PickupVO pickup_info;

    /**
     * Returned by isOversea. The separate is_oversea field has accessors but no logic here reads
     * it.
     */
    private int national_ornot;

    private String pickup_code;

    /**
     * 优惠券抵扣
     */
    private double u_voucher;
    /**
     * 小额保证金
     */
    private double smalldeposit;

    private String receiver_name;

    /**
     * Works with buyer_rate. A value of 1 together with buyer_rate 1 enables the additional
     * comment action, and 0 on a rated finished service order hides the operation area.
     */
    private int hasRateBtn;

    //商品售后编号
    private String aftersales_bn;
    //商品售后数量
    private int aftersales_num;

    private int is_oversea;

    private double discount_fee;

    /**
     * Compared only with the literal pickup. That value relabels a finished order's time as 自提时间
     * and rules out logistics tracking.
     */
    private String shipping_type;

    private int invoice_detail;
    private String invoice;
    private String invoice_name;
    private String invoice_type;
    private String invoice_main;
    private String pay_name;


    //可获得积分
    private int obtain_point_fee;

    /**
     * Must be true, with restnum above zero, before a finished order may apply for after-sales.
     */
    private boolean overdue_time;


    /**
     * Compared with 1 for the additional comment action. Any value of 1 or more counts as rated
     * when deciding OPERATIONS_GONE.
     */
    private int buyer_rate;

    private long delivery_time;

    /**
     * For market shops, 1 selects the pickup variant of the market label instead of the plain
     * market label.
     */
    private int is_ziti;

    /**
     * Read only for closed service orders: any value other than exactly 1 makes getOrderStateDesc
     * show them as 已完成.
     */
    private int is_expire;
    /**
     * Must be true, on a finished order whose is_paybill is 0, for the comment action to be
     * enabled.
     */
    private boolean is_buyer_rate;

    public int getIs_shopping() {
        return is_shopping;
    }

    public void setIs_shopping(int is_shopping) {
        this.is_shopping = is_shopping;
    }

    /**
     * Scans orders, not order, and returns the delivery date of the first goods line that carries
     * presale info. The break keeps that first match. The result is null when the list is null or
     * empty, or when no line has presale info.
     */
    public String getTakeDeliveryHours() {
        String hours = null;
        if (orders != null && !orders.isEmpty()) {
            for (GoodsBean bean : orders) {
                PreSaleVO preshell_info = bean.getPreshell_info();
                if (preshell_info != null) {
                    hours = preshell_info.getDelivery_date();
                    break;
                }
            }
        }
        return hours;
    }

    /**
     * 订单商品
     */
    public static class GoodsBean {
        /**
         * 商品Id
         */
        private String item_id;
        /**
         * 订单状态
         */
        private String status;
        /**
         * 券号
         */
        private String ticket;
        /**
         * 券状态 0 正常 1 已使用 -1 过期
         */
        private int ticket_status;
        private double price;

        private String oid;//子订单id
        private String spec_nature_info;//商品规格
        private int num;
        private String title;
        private String pic_path;
        /**
         * getTakeDeliveryHours reads the delivery date from the first goods line where this is
         * set.
         */
        private PreSaleVO preshell_info;//预售信息

        public PreSaleVO getPreshell_info() {
            return preshell_info;
        }

        public void setPreshell_info(PreSaleVO preshell_info) {
            this.preshell_info = preshell_info;
        }


        /**
         * hasAfterSales compares this with OrderVO.AFTER_SALES_STATUS_NONE. Any other value, null
         * included, marks the line as having an after-sales case.
         */
        private String aftersales_status;
        private List<PromiseVO> promise_info;

        /**
         * Values for ticket_status. Nothing in this class compares against them.
         */
        public static final int TICKET_STATE_NORMAL = 0;// 正常
        public static final int TICKET_STATE_USED = 1;// 使用
        public static final int TICKET_STATE_EXPIRED = -1;// 过期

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


    /**
     * Picks the timestamp and label that fit the order's current stage. It formats them as the
     * label, a full-width colon, then the time as yyyy-MM-dd HH:mm:ss; for example, an order
     * awaiting confirmation yields 发货时间： followed by consign_time. It reads the raw status field
     * rather than getStatus, so an unpaid order past its cancel time still shows its order time.
     */
    public String getLastOperatorDesc() {
        // These defaults stay in force for statuses no branch matches, such as TRADE_EXPIRED or
        // WAIT_BUYER_CONFIRM_FF. The result is then an empty label, the colon, and whatever
        // DateUtil.formatTime returns for 0.
        long timestamp = 0;
        String operatorDesc = "";
        if (WAIT_BUYER_PAY.equals(status)) {
            timestamp = created_time;
            operatorDesc = "下单时间";
        } else if (WAIT_BUYER_PICKUP.equals(status) || WAIT_SELLER_SEND_GOODS.equals(status)) {
            timestamp = pay_time;
            operatorDesc = "付款时间";
        } else if (WAIT_BUYER_CONFIRM_GOODS.equals(status)) {
            timestamp = consign_time;
            operatorDesc = "发货时间";
        } else if (TRADE_CLOSED.equals(status) || TRADE_CLOSED_BY_SYSTEM.equals(status)) {
            timestamp = end_time;
            operatorDesc = "取消时间";
        } else if (TRADE_FINISHED.equals(status)) {
            timestamp = end_time;
            // A pickup shipping type changes only the label. The time shown is still end_time.
            if ("pickup".equals(shipping_type)) {
                operatorDesc = "自提时间";
            } else {
                operatorDesc = "完成时间";
            }
        }
        return String.format("%s：%s", operatorDesc, DateUtil.formatTime(timestamp, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Builds the order list caption from getStatus, delivery_status for market shops, the
     * is_paybill, is_sup, is_ser and is_expire flags, and the orderType argument, of which only
     * equality with TYPE_NORMAL matters. A null status makes the String switch throw
     * NullPointerException. Statuses with no case, such as WAIT_BUYER_CONFIRM_FF, fall through to
     * unknown.
     */
    public String getOrderStateDesc(@OrderType String orderType) {
        String status = getStatus();
        String deliveryStatus = getDelivery_status();
        switch (status) {
            case WAIT_BUYER_PAY:
                return "等待支付";
            case WAIT_SELLER_SEND_GOODS:
                // For market shops a recognised delivery_status wins. An unknown or null one falls
                // through to the flag checks below instead of returning, so a market order with
                // delivery_status null, is_paybill 0, is_sup 0 and orderType normal gets 待发货.
                if (isMarkets()) {
                    if (DELIVERY_STATUS_SHOP_RECEIVED.equals(deliveryStatus)) {
                        return "门店已接单，正在备货中";
                    }
                    if (DELIVERY_STATUS_RIDER_RECEIVED.equals(deliveryStatus)) {
                        return "骑手已接单，正赶往门店";
                    }
                    if (DELIVERY_STATUS_RIDER_ARRIVED.equals(deliveryStatus)) {
                        return "骑手已到店，正在取货中";
                    }
                    if (DELIVERY_STATUS_SHOP_STOCK_UP.equals(deliveryStatus)) {
                        return "门店已接单，正在备货中";
                    }
                    if (DELIVERY_STATUS_RIDER_PICKED.equals(deliveryStatus)) {
                        return "骑手已取货，正在送货中";
                    }
                }
                // is_paybill is checked before is_sup, so an order with both set to 1 shows 已完成.
                if (is_paybill == 1) {
                    return "已完成";
                } else if (is_sup == 1) {
                    return "订单已支付";
                } else {
                    if (TYPE_NORMAL.equals(orderType)) {
                        return "待发货";
                    } else {
                        return "已付款";
                    }
                }
            case WAIT_BUYER_CONFIRM_GOODS:
                // Unlike the shipment case above, a market order with an unknown delivery_status
                // returns inside this block with the pre-shipment wording 待发货 or 已付款, never 待收货.
                if (isMarkets()) {
                    if (DELIVERY_STATUS_SHOP_RECEIVED.equals(deliveryStatus)) {
                        return "门店已接单，正在备货中";
                    }
                    if (DELIVERY_STATUS_RIDER_RECEIVED.equals(deliveryStatus)) {
                        return "骑手已接单，正赶往门店";
                    }
                    if (DELIVERY_STATUS_RIDER_ARRIVED.equals(deliveryStatus)) {
                        return "骑手已到店，正在取货中";
                    }
                    if (DELIVERY_STATUS_SHOP_STOCK_UP.equals(deliveryStatus)) {
                        return "门店已接单，正在备货中";
                    }
                    if (DELIVERY_STATUS_RIDER_PICKED.equals(deliveryStatus)) {
                        return "骑手已取货，正在送货中";
                    }
                    if (TYPE_NORMAL.equals(orderType)) {
                        return "待发货";
                    } else {
                        return "已付款";
                    }
                } else if (isService() && is_paybill == 1) {
                    return "已完成";
                } else {
                    if (TYPE_NORMAL.equals(orderType)) {
                        return "待收货";
                    } else {
                        return "已付款";
                    }
                }
            case WAIT_BUYER_PICKUP:
                return "待自提";
            case TRADE_CLOSED:
                // Market shops take priority. A service order counts as 已完成 unless is_expire is
                // exactly 1, and everything else is 已取消.
                if (isMarkets()) {
                    return "订单已取消";
                } else if (isService() && is_expire != 1) {
                    return "已完成";
                } else {
                    return "已取消";
                }
            case TRADE_CLOSED_BY_SYSTEM:
                // Any non-market order gets 已取消 whatever orderType is; only market shops get
                // different wording.
                if (isMarkets()) {
                    return "订单已取消";
                } else if (TYPE_NORMAL.equals(orderType)) {
                    return "已取消";
                }else {
                  return   "已取消";
                }
            case TRADE_FINISHED:
                if (isMarkets()) {
                    return "订单已签收";
                } else {
                    return "已完成";
                }
            case TRADE_EXPIRED:
                return "已过期";
        }
        // Reached only when no case returned, that is, for a non-null status outside the listed
        // constants.
        return "unknown";
    }

    /**
     * Detail-page variant of getOrderStateDesc with the same status switch, but without the
     * is_paybill, is_sup and is_expire checks. A non-market order awaiting confirmation reads 待消费
     * when orderType is not TYPE_NORMAL. TRADE_CLOSED is always 已取消, even for market or service
     * shops. A null status throws in the switch here too.
     */
    public String getOrderDetailStateDesc(@OrderType String orderType) {
        String status = getStatus();
        String deliveryStatus = getDelivery_status();
        switch (status) {
            case WAIT_BUYER_PAY:
                return "等待支付";
            case WAIT_SELLER_SEND_GOODS:
                if (isMarkets()) {
                    if (DELIVERY_STATUS_SHOP_RECEIVED.equals(deliveryStatus)) {
                        return "门店已接单，正在备货中";
                    }
                    if (DELIVERY_STATUS_RIDER_RECEIVED.equals(deliveryStatus)) {
                        return "骑手已接单，正赶往门店";
                    }
                    if (DELIVERY_STATUS_RIDER_ARRIVED.equals(deliveryStatus)) {
                        return "骑手已到店，正在取货中";
                    }
                    if (DELIVERY_STATUS_SHOP_STOCK_UP.equals(deliveryStatus)) {
                        return "门店已接单，正在备货中";
                    }
                    if (DELIVERY_STATUS_RIDER_PICKED.equals(deliveryStatus)) {
                        return "骑手已取货，正在送货中";
                    }
                    // A market order with an unknown delivery_status ends on the same 待发货 or 已付款
                    // as a non-market one, so this fallback and the lines after the block give
                    // equal results.
                    if (TYPE_NORMAL.equals(orderType)) {
                        return "待发货";
                    } else {
                        return "已付款";
                    }
                }
                if (TYPE_NORMAL.equals(orderType)) {
                    return "待发货";
                } else {
                    return "已付款";
                }
            case WAIT_BUYER_CONFIRM_GOODS:
                if (isMarkets()) {
                    if (DELIVERY_STATUS_SHOP_RECEIVED.equals(deliveryStatus)) {
                        return "门店已接单，正在备货中";
                    }
                    if (DELIVERY_STATUS_RIDER_RECEIVED.equals(deliveryStatus)) {
                        return "骑手已接单，正赶往门店";
                    }
                    if (DELIVERY_STATUS_RIDER_ARRIVED.equals(deliveryStatus)) {
                        return "骑手已到店，正在取货中";
                    }
                    if (DELIVERY_STATUS_SHOP_STOCK_UP.equals(deliveryStatus)) {
                        return "门店已接单，正在备货中";
                    }
                    if (DELIVERY_STATUS_RIDER_PICKED.equals(deliveryStatus)) {
                        return "骑手已取货，正在送货中";
                    }
                    if (TYPE_NORMAL.equals(orderType)) {
                        return "待发货";
                    } else {
                        return "已付款";
                    }
                }
                // Reached only by non-market orders; for example, orderType service gives 待消费
                // here, where the list caption would say 已付款.
                if (TYPE_NORMAL.equals(orderType)) {
                    return "待收货";
                } else {
                    return "待消费";
                }
            case WAIT_BUYER_PICKUP:
                return "待自提";
            case TRADE_CLOSED:
                return "已取消";
            case TRADE_CLOSED_BY_SYSTEM:
                if (TYPE_NORMAL.equals(orderType)) {
                    return "已取消";
                } else {
                    return "已取消";
                }
            case TRADE_FINISHED:
                if (isMarkets()) {
                    return "订单已签收";
                } else {
                    return "已完成";
                }
            case TRADE_EXPIRED:
                return "已过期";
        }
        return "unknown";
    }

    /**
     * Returns the arrow drawable id when is_shopping is 1 for a non-market shop, and 0 otherwise.
     * Since 0 is not a valid resource id, a caller can read it as no image.
     */
    public int getShopShippingLabel() {
        if (is_shopping == 1 && !"market".equals(shop_type)) {
            return R.drawable.ic_arrow_right_big;
        } else {
            return 0;
        }
    }

    /**
     * Checks run in a fixed priority: pay-bill, then is_ser, then shop_type, so an order with
     * is_paybill 1 and shop_type market gets the pay-bill label. isService is not used here, so
     * shop_type ser with is_ser 0 matches no branch and returns 0.
     */
    public int getShopLabelImageRes() {
        if (is_paybill == 1) {
            return R.drawable.ic_label_pay_bill;
        } else if (is_ser == 1) {
            return R.drawable.ic_label_arrive_shop;
        } else if ("market".equals(this.getShop_type())) {//超市店铺
            if (is_ziti == 1) {//上门自提
                return R.drawable.ic_label_markets_pickup;
            } else {
                return R.drawable.ic_label_markets;
            }
        } else if ("flag".equals(this.getShop_type()) && (national_ornot == 1 || oversea == 1)) {// 旗舰店 跨境
            return R.drawable.ic_label_overseas;
        } else if ("self".equals(this.getShop_type())) {//自营
            return R.drawable.ic_label_self_run;
        }
        return 0;
    }

    /**
     * Maps getStatus to a header image. TRADE_FINISHED shares the default branch, so
     * TRADE_EXPIRED, WAIT_BUYER_CONFIRM_FF and any unknown status also get the confirm image,
     * while a null status throws in the switch.
     */
    public int getOrderStateImageRes() {
        switch (getStatus()) {
            case WAIT_BUYER_PAY:
                return R.drawable.order_detail_waite_pay;
            case WAIT_BUYER_CONFIRM_GOODS:
                return R.drawable.order_detail_stock_up;
            case WAIT_BUYER_PICKUP:
            case WAIT_SELLER_SEND_GOODS:
                return R.drawable.order_detail_shipping;
            case TRADE_CLOSED:
            case TRADE_CLOSED_BY_SYSTEM:
                return R.drawable.order_detail_cancel;
            case TRADE_FINISHED:
            default:
                return R.drawable.order_detail_confirm;
        }
    }

    /**
     * Lint-only annotation listing the values isOperationEnable accepts. With SOURCE retention it
     * leaves nothing at runtime and cannot stop other ints from being passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OPERATIONS_GONE,
            OPERATIONS_PAY,
            OPERATIONS_CANCEL,
            OPERATIONS_CONFIRM,
            OPERATIONS_COMMENT,
            OPERATIONS_ADDITIONAL_COMMENT,
            OPERATIONS_AFTER_SALES_DETAIL,
            OPERATIONS_DELIVERY_QUERY,
            OPERATIONS_LOGISTICS,
            OPERATIONS_APPLY_REFUND,
            OPERATIONS_APPLY_AFTER_SALES,
            OPERATIONS_APPLY_AFTER_CANCEL,
            OPERATIONS_DELETE,
            OPERATIONS_CONTRACT_SERVICE,
    })
    public @interface Operations {
    }

    /**
     * The values run from -1 to 12 with no gaps. isOperationEnable switches on them, and any int
     * outside the set reaches its default branch and returns false.
     */
    public static final int OPERATIONS_APPLY_AFTER_CANCEL = 10;
    public static final int OPERATIONS_DELETE = 11;
    public static final int OPERATIONS_CONTRACT_SERVICE = 12;
    public static final int OPERATIONS_APPLY_AFTER_SALES = 9;
    public static final int OPERATIONS_APPLY_REFUND = 8;
    public static final int OPERATIONS_LOGISTICS = 7;
    public static final int OPERATIONS_DELIVERY_QUERY = 6;
    public static final int OPERATIONS_AFTER_SALES_DETAIL = 5;
    public static final int OPERATIONS_ADDITIONAL_COMMENT = 4;
    public static final int OPERATIONS_COMMENT = 3;
    public static final int OPERATIONS_CONFIRM = 2;
    public static final int OPERATIONS_CANCEL = 1;
    public static final int OPERATIONS_PAY = 0;
    public static final int OPERATIONS_GONE = -1;


    /**
     * Answers whether one action applies to this order. It uses getStatus, so an expired unpaid
     * order loses pay and cancel and becomes deletable. Simple rules are decided inline. Delivery
     * query, after-sales detail, logistics, after-sales application and refund are delegated to
     * the public check methods below, which callers may also use directly.
     */
    public boolean isOperationEnable(@Operations int operation) {
        String status = getStatus();
        switch (operation) {
            case OPERATIONS_GONE:
                // Pay-bill orders that are finished or awaiting confirmation have no operation
                // area, whatever their rating flags.
                if (is_paybill == 1 &&
                        (TRADE_FINISHED.equals(status)
                                || WAIT_BUYER_CONFIRM_GOODS.equals(status))) {
                    return false;
                }
                // True unless the order is a service order that is finished, rated at least once
                // and without a rate button. For example, a service order with TRADE_FINISHED,
                // buyer_rate 1 and hasRateBtn 0 gives false; the same order with hasRateBtn 1
                // gives true.
                return !isService() || !TRADE_FINISHED.equals(status) || buyer_rate < 1 || hasRateBtn != 0;
            case OPERATIONS_PAY:
                // Pay and cancel share one rule and apply only to an unpaid order whose cancel
                // time has not passed, because getStatus has already turned the rest into
                // TRADE_CLOSED_BY_SYSTEM.
                return WAIT_BUYER_PAY.equals(status);
            case OPERATIONS_CANCEL:
                return WAIT_BUYER_PAY.equals(status);
            case OPERATIONS_CONFIRM:
                // Market and service orders never get the confirm-receipt action, even while
                // awaiting confirmation.
                return WAIT_BUYER_CONFIRM_GOODS.equals(status) && !isMarkets() && !isService();
            case OPERATIONS_COMMENT:
                // is_paybill must be exactly 0 here, not just other than 1.
                return TRADE_FINISHED.equals(status) && is_buyer_rate && is_paybill == 0;
            // Market shops never get the additional comment action, even when both rate flags are
            // 1.
            case OPERATIONS_ADDITIONAL_COMMENT:
                //已完成 并且有追加评论按钮
                return TRADE_FINISHED.equals(status) && buyer_rate == 1 && hasRateBtn == 1 && !"market".equals(shop_type);
            case OPERATIONS_DELIVERY_QUERY:
                //骑士配货查询 门店发货
                return deliveryCheckEnable();
            case OPERATIONS_AFTER_SALES_DETAIL:
                //是否可以查看售后详情
                return hasAfterSales();
            case OPERATIONS_LOGISTICS:
                return logisticsCheckEnable();
            case OPERATIONS_APPLY_AFTER_SALES:
                return afterSalesEnable();
            case OPERATIONS_APPLY_AFTER_CANCEL:
                // Enabled for any order in any state.
                return true;
            case OPERATIONS_APPLY_REFUND:
                //申请退款
                return refundEnable();
            case OPERATIONS_CONTRACT_SERVICE:
                // Only service orders get past this guard. The isService terms in the expression
                // below are then always true, so the result is true for closed-by-system,
                // awaiting-confirmation or closed orders.
                if (!isService()) {
                    return false;
                }
                return TRADE_CLOSED_BY_SYSTEM.equals(status)
                        || WAIT_BUYER_CONFIRM_GOODS.equals(status) && isService()
                        || TRADE_CLOSED.equals(status) && isService();
            case OPERATIONS_DELETE:
                // A closed order can be deleted unless it is a service order. System-closed
                // orders, expired unpaid ones included, can always be deleted.
                return (TRADE_CLOSED.equals(status) && !isService())
                        || TRADE_CLOSED_BY_SYSTEM.equals(status);
            default:
                break;
        }
        return false;
    }


    /**
     * Service orders never qualify. Otherwise an order awaiting confirmation needs restnum above
     * zero, a finished one also needs overdue_time true, and any other status returns false; for
     * example, a finished order with restnum 2 and overdue_time false gives false. For non-service
     * orders a null status throws in the switch.
     */
    public boolean afterSalesEnable() {
        String status = getStatus();
        if (isService()) {
            return false;
        }
        switch (status) {
            case WAIT_BUYER_CONFIRM_GOODS: {
                return restnum > 0;
            }
            case TRADE_FINISHED: {
                return restnum > 0 && overdue_time;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * True only when the order is past payment, has a non-empty after-sales number, and at least
     * one goods line has an after-sales status other than NONE. It iterates getOrder, so at least
     * one of order and orders must be non-null or the loop throws NullPointerException.
     */
    public boolean hasAfterSales() {
        if (WAIT_BUYER_PAY.equals(getStatus())) {
            return false;
        }
        if (StringUtil.isEmpty(aftersales_bn)) {
            return false;
        }
        List<GoodsBean> goodsList = getOrder();
        for (GoodsBean bean : goodsList) {
            // Reads the field directly. A null aftersales_status is not equal to NONE, so it
            // counts as an after-sales case.
            if (!AFTER_SALES_STATUS_NONE.equals(bean.aftersales_status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The allowed stages are awaiting shipment, awaiting pickup, or awaiting confirmation for a
     * service order, and restnum must then be above zero. Market shops also need one of the five
     * delivery sub-states, and for them the is_paybill check is never reached. For example, a
     * market order in WAIT_SELLER_SEND_GOODS with restnum 2 and delivery_status null gives false;
     * with TRADE_RECEIVE_RIDER it gives true.
     */
    public boolean refundEnable() {
        if (!WAIT_SELLER_SEND_GOODS.equals(getStatus())
                && !(WAIT_BUYER_CONFIRM_GOODS.equals(getStatus()) && isService())
                && !WAIT_BUYER_PICKUP.equals(getStatus())) {
            return false;
        }
        if (restnum <= 0) {
            return false;
        }
        if ("market".equals(shop_type)) {
            String delivery_status = getDelivery_status();
            return DELIVERY_STATUS_SHOP_RECEIVED.equals(delivery_status)
                    || DELIVERY_STATUS_SHOP_STOCK_UP.equals(delivery_status)
                    || DELIVERY_STATUS_RIDER_ARRIVED.equals(delivery_status)
                    || DELIVERY_STATUS_RIDER_PICKED.equals(delivery_status)
                    || DELIVERY_STATUS_RIDER_RECEIVED.equals(delivery_status);
        }
        // Reached only by non-market orders; a pay-bill order is refused even with units left.
        if (is_paybill == 1) {
            return false;
        }
        return true;
    }

    /**
     * Market orders only. Orders awaiting confirmation or finished always qualify, and other
     * stages need a recognised delivery sub-state. This reads the status field rather than
     * getStatus, but neither value that getStatus remaps is tested, so the result is the same.
     */
    public boolean deliveryCheckEnable() {
        if (!"market".equals(shop_type)) return false;
        if (WAIT_BUYER_CONFIRM_GOODS.equals(status) || TRADE_FINISHED.equals(status)) return true;
        String delivery_status = getDelivery_status();
        return DELIVERY_STATUS_SHOP_RECEIVED.equals(delivery_status)
                || DELIVERY_STATUS_SHOP_STOCK_UP.equals(delivery_status)
                || DELIVERY_STATUS_RIDER_ARRIVED.equals(delivery_status)
                || DELIVERY_STATUS_RIDER_PICKED.equals(delivery_status)
                || DELIVERY_STATUS_RIDER_RECEIVED.equals(delivery_status);
    }

    /**
     * Rules out service, market and pickup-shipped orders, then allows only orders awaiting
     * confirmation or finished. Reading the status field directly gives the same answer as
     * getStatus, because the remap only affects unpaid orders.
     */
    public boolean logisticsCheckEnable() {
        if (isService() || isMarkets() || "pickup".equals(shipping_type)) return false;
        return WAIT_BUYER_CONFIRM_GOODS.equals(status) || TRADE_FINISHED.equals(status);
    }

    /**
     * Returns national_ornot, not oversea or is_oversea, as an int rather than a boolean.
     */
    public int isOversea() {
        return national_ornot;
    }

    /**
     * Either shop_type ser or is_ser 1 marks a service order, so a service shop is recognised even
     * when the flag is unset.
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

    public void setReceiver_name(String receiverName) {
        this.receiver_name = receiverName;
    }

    public long getVrt_begin_time() {
        return vrt_begin_time;
    }

    public void setVrt_begin_time(long vrt_begin_time) {
        this.vrt_begin_time = vrt_begin_time;
    }

    public long getVrt_end_time() {
        return vrt_end_time;
    }

    public void setVrt_end_time(long vrt_end_time) {
        this.vrt_end_time = vrt_end_time;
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

    public void setPay_type(String payTypeStr) {
        this.pay_type = payTypeStr;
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

    public void setInvoice(String invoice_str) {
        this.invoice = invoice_str;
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

    public void setOverdue_time(boolean overdue) {
        this.overdue_time = overdue;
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

    public void setDelivery_time(long deliveryTime) {
        this.delivery_time = deliveryTime;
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

    public void setPayment(double payment_str) {
        this.payment = payment_str;
    }


    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * Widens the stored long to a double, while setPay_remaining_time takes a long.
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
     * This is the effective status used by the caption, image and operation checks. An order
     * stored as WAIT_BUYER_PAY, matched case-insensitively, is reported as TRADE_CLOSED_BY_SYSTEM
     * once the offset between DateUtil.getMicroTimestamp of cancel_time and TimerHelper's current
     * timestamp is zero or negative; an offset of -1 flips it, and +1 keeps the stored value. The
     * field itself is never changed, and any other status, null included, is returned as stored.
     */
    public String getStatus() {
        long cancelTime = DateUtil.getMicroTimestamp(this.cancel_time);
        long offsetTime = cancelTime - TimerHelper.getInstance().getCurrentTimestamp();
        // 未支付且已超过取消时间的订单视为系统关闭
        if (WAIT_BUYER_PAY.equalsIgnoreCase(status) && offsetTime <= 0) {
            return TRADE_CLOSED_BY_SYSTEM;
        }
        return status;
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
     * Prefers order and falls back to orders only when order is null. An empty order list is
     * returned as it is, with no fallback.
     */
    public List<GoodsBean> getOrder() {
        return order == null ? orders : order;
    }

    public void setOrder(List<GoodsBean> order) {
        this.order = order;
    }
}
