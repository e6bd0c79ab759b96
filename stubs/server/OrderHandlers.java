// Stand-in for the app's backend (local only, not part of the app): the order paths of ApiService2
// after the checkout: the order list by status and the detail, cancel, confirm receipt and delete,
// the parcel trace and the rider map, after-sales (reasons, returnable amount, apply, list, detail,
// cancel, courier list, return waybill and its trace), comments and added comments, and the
// picture upload they share.
//
// An order is a JSON object in Data.orders (made by the checkout, or seeded under "orders"):
//   orderCode, userId, orderStatus (1010 unpaid, 1020 paid, 1050 to use, 1060 shipped,
//   1999 done, 9000 cancelled), createTime (ms or "yyyy-MM-dd HH:mm:ss"; now when absent),
//   storeId, items [{mpId, num, price}], deliveryFee, couponAmount, promotionAmount,
//   paymentAmount (else computed), paymentChannel, receiver (an address object), remark,
//   invoiceTitle, orderType, orderDeliveryMethodId ("24" pickup),
//   packages [{packageCode, company, number, trace [{time, message}]}].
// These paths add: soItemId on each item, deleted, commented, addCommented, cancelReason,
// returns [...] (after-sales records), returnCode (the open record, counted by the user centre),
// and on each item its comment {content, rate, pics, addContent, addPics}.
package server;

import static server.BackendServer.ok;
import static server.Data.optBoolean;
import static server.Data.optDouble;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class OrderHandlers {

    static final int UNPAID = 1010;
    static final int PAID = 1020;
    static final int TO_USE = 1050;
    static final int SHIPPED = 1060;
    static final int DONE = 1999;
    static final int CANCELLED = 9000;

    /** After-sales record states. */
    static final int RETURN_AUDIT = 1;
    static final int RETURN_SEND_BACK = 2;
    static final int RETURN_REJECTED = 3;
    static final int RETURN_SENT = 4;
    static final int RETURN_REFUNDED = 5;
    static final int RETURN_CANCELLED = 6;

    /** After-sales types: 1 refund before shipping, 2 refund only, 3 return and refund. */
    static final int TYPE_REFUND_RETURN = 3;

    /** The goods of a service order are tickets, valid for this many days after the order was made. */
    static final long SERVICE_DAYS = 90;
    /** An unpaid order may be paid within this time. */
    static final long PAY_MINUTES = 30;
    /** A record waiting for review is reviewed by itself after this time. */
    static final long AUDIT_HOURS = 48;

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] COURIERS = {"顺丰速运", "中通快递", "圆通速递", "韵达快递", "京东物流"};

    private OrderHandlers() {
    }

    static void register(BackendServer s) {
        // POST JSON {orderStatus, currentPage, itemsPerPage, orderTypeList} -> {data:[order], total}
        s.route("oms-api/order/query/list", OrderHandlers::list);
        // POST JSON {orderCode} -> order
        s.route("oms-api/order/query/get", r -> ok(view(r.data, find(r, r.param("orderCode")))));
        s.route("oms-api/order/so/getOrderDetailByCode", r -> ok(view(r.data, find(r, r.param("orderCode")))));
        s.route("oms-api/order/so/getOrderDetailByCodeForReturn",
                r -> ok(view(r.data, find(r, r.param("orderCode")))));
        // POST JSON {orderCode, orderCancelReasonId}
        s.route("oms-api/so/cancel", OrderHandlers::cancel);
        // POST form orderCode
        s.route("oms-api/order/so/confirmReceived", OrderHandlers::confirm);
        s.route("oms-api/order/so/delete", OrderHandlers::delete);
        // POST form {orderCode, packageCode} -> {orderInfo, orderMessageList}
        s.route("oms-api/order/so/newOrderMessage", OrderHandlers::trace);
        // the rider map of a store-delivered order; orderId is the order code
        s.route("oms-dataex/transport/api/order/type", OrderHandlers::transportType);
        s.route("oms-dataex/transport/api/order/status/query", OrderHandlers::deliveryState);
        s.route("oms-dataex/transport/api/deliveryList", OrderHandlers::deliverySteps);
        // after-sales
        for (int n = 9; n <= 16; n++) {
            s.route("oms-api/public/order/code/listByCategory/RETURN_REASON_" + n, r -> ok(reasons()));
        }
        s.route("oms-api/order/query/getReturnAmount", OrderHandlers::returnAmount);
        s.route("oms-api/order/soReturn/addReturn", OrderHandlers::addReturn);
        s.route("oms-api/order/soReturn/list", OrderHandlers::returnList);
        s.route("oms-api/order/soReturn/detail", OrderHandlers::returnDetail);
        s.route("oms-api/soReturn/cancel", OrderHandlers::cancelReturn);
        s.route("oms-web/merchantExpressConfig/list", OrderHandlers::couriers);
        s.route("oms-api/order/soReturn/editLogistics", OrderHandlers::sendBack);
        s.route("oms-api/order/soReturn/queryReturnExpressPackage", OrderHandlers::sendBackTrace);
        // comments
        s.route("api/social/my/comment/init", OrderHandlers::commentInit);
        s.route("api/social/my/commentTwo/saveTwo", OrderHandlers::comment);
        s.route("api/social/my/commentTwo/listRateHomeFlag", OrderHandlers::riderFlags);
        s.route("api/social/my/comment/addInit", OrderHandlers::addCommentInit);
        s.route("api/social/my/comment/addSave", OrderHandlers::addComment);
        // shared with other pages: served here unless another file already does
        routeIfFree(s, "api/fileUpload/putStringWithForm.do", OrderHandlers::upload);
        routeIfFree(s, "ouser-web/api/store/getStoreOrgDetailById.do", OrderHandlers::storeDetail);
    }

    private static void routeIfFree(BackendServer s, String path, BackendServer.Handler h) {
        if (!s.paths().contains(path)) s.route(path, h);
    }

    // ---- orders ----

    static JsonObject list(BackendServer.Request r) {
        String userId = optString(r.user(), "userId");
        String status = r.param("orderStatus", "");
        List<String> types = r.list("orderTypeList");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : r.data.orders) {
            if (!userId.equals(optString(o, "userId")) || optBoolean(o, "deleted")) continue;
            if (!types.isEmpty() && !types.contains(String.valueOf(orderType(r.data, o)))) continue;
            if (matches(o, status)) hits.add(o);
        }
        hits.sort((a, c) -> Long.compare(createTime(c), createTime(a)));
        int page = Math.max(1, r.intParam("currentPage", 1));
        int size = Math.max(1, r.intParam("itemsPerPage", 10));
        JsonArray data = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(hits.size(), page * size); k++) {
            data.add(view(r.data, hits.get(k)));
        }
        JsonObject reply = ok(data);
        reply.addProperty("total", hits.size());
        return reply;
    }

    /** The list filter: a status, or 1070 done and not commented, or 10000 done and commented. */
    static boolean matches(JsonObject o, String status) {
        int st = optInt(o, "orderStatus");
        switch (status) {
            case "":
                return true;
            case "1070":
                return st == DONE && !optBoolean(o, "commented");
            case "10000":
                return st == DONE && optBoolean(o, "commented");
            default:
                return String.valueOf(st).equals(status);
        }
    }

    /** The caller's order; an unknown code or another user's order is not found. */
    static JsonObject find(BackendServer.Request r, String orderCode) {
        String userId = optString(r.user(), "userId");
        for (JsonObject o : r.data.orders) {
            if (optString(o, "orderCode").equals(orderCode) && !optBoolean(o, "deleted")
                    && (userId.equals(optString(o, "userId")) || GroupHandlers.isCaptainOrder(r.data, userId, o))) return o;
        }
        throw BackendServer.failure("订单不存在");
    }

    static JsonObject cancel(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderCode"));
        if (optInt(o, "orderStatus") != UNPAID) throw BackendServer.failure("订单当前状态不能取消");
        o.addProperty("orderStatus", CANCELLED);
        o.addProperty("cancelReason", r.param("orderCancelReasonId", ""));
        return ok(null);
    }

    static JsonObject confirm(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderCode"));
        if (optInt(o, "orderStatus") != SHIPPED) throw BackendServer.failure("订单当前状态不能确认收货");
        o.addProperty("orderStatus", DONE);
        return ok(null);
    }

    static JsonObject delete(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderCode"));
        int st = optInt(o, "orderStatus");
        if (st != DONE && st != CANCELLED) throw BackendServer.failure("只能删除已完成或已取消的订单");
        o.addProperty("deleted", true);
        return ok(null);
    }

    /** One order as OrderListBean.Data, with its one sub-order. */
    static JsonObject view(Data d, JsonObject o) {
        int st = optInt(o, "orderStatus");
        JsonObject store = d.store(optLong(o, "storeId"));
        JsonObject receiver = o.has("receiver") && o.get("receiver").isJsonObject()
                ? o.getAsJsonObject("receiver") : new JsonObject();
        int operateType = operateType(d, o);
        boolean o2o = operateType == 0;
        double goodsAmount = 0;
        int pieces = 0;
        JsonArray items = new JsonArray();
        for (JsonObject it : items(d, o)) {
            JsonObject v = itemView(d, o, it);
            goodsAmount += optDouble(v, "productPriceFinal") * optInt(v, "productItemNum");
            pieces += optInt(v, "productItemNum");
            items.add(v);
        }
        double payment = payment(d, o);
        long created = createTime(o);
        String methodId = o.has("orderDeliveryMethodId") ? optString(o, "orderDeliveryMethodId") : o2o ? "20" : "10";

        JsonObject sub = new JsonObject();
        sub.addProperty("orderCode", optString(o, "orderCode"));
        sub.addProperty("orderStatusStr", statusText(st));
        sub.addProperty("storeId", optLong(o, "storeId"));
        sub.addProperty("storeName", optString(store, "storeName"));
        sub.addProperty("merchantId", optLong(store, "merchantId"));
        sub.add("productOperateType", operateTypeView(operateType));
        sub.add("items", items);
        sub.add("packageList", packages(o));
        sub.addProperty("orderDeliveryMethod", "24".equals(methodId) ? "到店自提" : o2o ? "商家配送" : "快递物流");
        sub.addProperty("orderDeliveryMethodId", methodId);
        sub.addProperty("orderDeliveryFee", money(optDouble(o, "deliveryFee")));
        sub.addProperty("packagingFee", 0);
        sub.addProperty("totalProductNum", pieces);
        sub.addProperty("totalProductAmount", round(goodsAmount));
        sub.addProperty("paymentAmount", payment);
        sub.addProperty("needPaymentAmount", st == UNPAID ? payment : 0);
        sub.addProperty("orderRemarkUser", optString(o, "remark"));
        sub.addProperty("invoiceTitleContent", optString(o, "invoiceTitle"));
        sub.addProperty("taxpayerIdentificationCode", optString(o, "taxpayerId"));
        sub.addProperty("extField1", "1");
        if (st == DONE && optBoolean(o, "commented") && !optBoolean(o, "addCommented")) sub.addProperty("extField2", "10");
        sub.add("operations", operations(o, st, o2o));
        // a group leader's pick-up order: what is left to hand over (ZiTiOrderDetailFragment)
        if (o.has("verificationCode")) sub.add("soVerificationCodeList", GroupHandlers.codeLines(d, o));

        JsonObject v = new JsonObject();
        v.addProperty("orderCode", optString(o, "orderCode"));
        v.addProperty("orderStatus", st);
        v.addProperty("orderStatusStr", statusText(st));
        v.addProperty("orderType", orderType(d, o));
        v.addProperty("orderSource", 1);
        v.addProperty("orderDeliveryMethodId", (int) GoodsHandlers.parseLong(methodId, 0));
        v.addProperty("orderPaymentStatus", st == UNPAID || st == CANCELLED ? 0 : 1);
        v.addProperty("inStoreFlag", 0);
        v.addProperty("storeId", optLong(o, "storeId"));
        v.addProperty("storeName", optString(store, "storeName"));
        v.add("productOperateType", operateTypeView(operateType));
        JsonArray subs = new JsonArray();
        subs.add(sub);
        v.add("orders", subs);
        JsonArray phones = new JsonArray();
        phones.add(storePhone(optLong(o, "storeId")));
        v.add("telPhones", phones);
        v.addProperty("csTekGroupId", "");
        v.addProperty("orderCreateTime", format(created));
        v.addProperty("orderCreateTimeStr", format(created));
        if (st == UNPAID) {
            long end = created + PAY_MINUTES * 60_000;
            v.addProperty("countDownEndTimeStr", format(end));
            v.addProperty("countDownSeconds", Math.max(0, (end - System.currentTimeMillis()) / 1000));
        }
        v.addProperty("goodReceiverName", optString(receiver, "userName"));
        v.addProperty("goodReceiverMobile", optString(receiver, "mobile"));
        v.addProperty("goodReceiverCity", optString(receiver, "cityName"));
        v.addProperty("fullGoodReceiverAddress", optString(receiver, "provinceName") + optString(receiver, "cityName")
                + optString(receiver, "regionName") + optString(receiver, "detailAddress"));
        v.addProperty("productAmount", round(goodsAmount));
        v.addProperty("orderAmount", round(goodsAmount + optDouble(o, "deliveryFee")));
        v.addProperty("paymentAmount", payment);
        v.addProperty("needPaymentAmount", st == UNPAID ? payment : 0);
        v.addProperty("firstPaymentAmount", payment);
        v.addProperty("returnAmount", round(payment - returned(o)));
        v.addProperty("orderPromotionDiscount", optDouble(o, "promotionAmount"));
        v.addProperty("orderPaidByCoupon", optDouble(o, "couponAmount"));
        v.addProperty("orderGivePoints", (int) payment);
        v.addProperty("deductType", "");
        v.addProperty("deductAmount", 0);
        boolean paid = st != UNPAID && st != CANCELLED;
        v.addProperty("paymentChannelStr", paid ? optString(o, "paymentChannel").isEmpty() ? "在线支付" : optString(o, "paymentChannel") : "");
        v.addProperty("paymentChannelAmount", paid ? payment : 0);
        for (String k : new String[]{"isCardPay", "isFlqPay", "isPointPay", "isTykPay"}) v.addProperty(k, 1);
        return v;
    }

    /** The operations a sub-order allows (OrderListBean.Orders.isOperationEnable). */
    private static JsonArray operations(JsonObject o, int st, boolean o2o) {
        JsonArray ops = new JsonArray();
        switch (st) {
            case UNPAID:
                ops.add(0);
                ops.add(1);
                break;
            case PAID:
            case TO_USE:
                ops.add(8);
                break;
            case SHIPPED:
                ops.add(2);
                ops.add(o2o ? 6 : 7);
                ops.add(9);
                break;
            case DONE:
                if (!optBoolean(o, "commented")) ops.add(3);
                else if (!optBoolean(o, "addCommented")) ops.add(4);
                ops.add(9);
                ops.add(11);
                break;
            case CANCELLED:
                ops.add(11);
                break;
            default:
                break;
        }
        if (o.has("returns") && o.getAsJsonArray("returns").size() > 0) ops.add(5);
        ops.add(12);
        return ops;
    }

    private static JsonObject itemView(Data d, JsonObject o, JsonObject it) {
        JsonObject g = d.goods(optLong(it, "mpId"));
        double price = it.has("price") ? optDouble(it, "price") : optDouble(g, "price");
        int num = num(it);
        int refunding = 0, refunded = 0;
        for (JsonObject ret : returns(o)) {
            int rs = optInt(ret, "returnStatus");
            if (rs == RETURN_CANCELLED || rs == RETURN_REJECTED) continue;
            for (JsonElement e : ret.getAsJsonArray("items")) {
                JsonObject ri = e.getAsJsonObject();
                if (optLong(ri, "soItemId") != optLong(it, "soItemId")) continue;
                if (rs == RETURN_REFUNDED) refunded += optInt(ri, "num");
                else refunding += optInt(ri, "num");
            }
        }
        int available = Math.max(0, num - refunding - refunded);
        JsonObject v = new JsonObject();
        v.addProperty("soItemId", optLong(it, "soItemId"));
        v.addProperty("mpId", optLong(it, "mpId"));
        v.addProperty("seriesParentId", optLong(it, "mpId"));
        v.addProperty("code", "SKU" + optLong(it, "mpId"));
        v.addProperty("productCname", g == null ? optString(it, "name") : optString(g, "name"));
        v.addProperty("productPicPath", g == null ? "" : GoodsHandlers.picUrl(g));
        v.addProperty("standard", "默认规格");
        v.addProperty("productItemNum", num);
        v.addProperty("productPriceOriginal", optDouble(g, "marketPrice"));
        v.addProperty("productPriceSale", price);
        v.addProperty("productPriceFinal", price);
        v.addProperty("productPriceMarket", optDouble(g, "marketPrice"));
        v.addProperty("availableReturnProductItemNum", available);
        v.addProperty("availableReturnProductAmount", round(available * price));
        v.addProperty("refundingNum", refunding);
        v.addProperty("refundedNum", refunded);
        if (operateType(d, o) == 3) v.addProperty("expiryTimeStr", format(createTime(o) + SERVICE_DAYS * 24 * 3600_000));
        return v;
    }

    /** The items of an order, each given a soItemId the first time it is read. */
    static List<JsonObject> items(Data d, JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray arr = o.has("items") ? o.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : arr) {
            JsonObject it = e.getAsJsonObject();
            if (optLong(it, "soItemId") == 0) it.addProperty("soItemId", Long.parseLong(d.newId()));
            out.add(it);
        }
        return out;
    }

    private static int num(JsonObject it) {
        return it.has("num") ? optInt(it, "num") : optInt(it, "productItemNum");
    }

    /** What the user pays: the stored amount, else goods + delivery - discounts. */
    static double payment(Data d, JsonObject o) {
        if (o.has("paymentAmount")) return round(optDouble(o, "paymentAmount"));
        double goods = 0;
        for (JsonObject it : items(d, o)) {
            JsonObject g = d.goods(optLong(it, "mpId"));
            goods += (it.has("price") ? optDouble(it, "price") : optDouble(g, "price")) * num(it);
        }
        return round(Math.max(0, goods + optDouble(o, "deliveryFee") - optDouble(o, "couponAmount") - optDouble(o, "promotionAmount")));
    }

    /** The amount of the order's live after-sales records. */
    private static double returned(JsonObject o) {
        double sum = 0;
        for (JsonObject ret : returns(o)) {
            int rs = optInt(ret, "returnStatus");
            if (rs != RETURN_CANCELLED && rs != RETURN_REJECTED) sum += optDouble(ret, "amount");
        }
        return sum;
    }

    /** Business type (0 O2O, 1/2/4 mall, 3 service): of the first goods of the order. */
    static int operateType(Data d, JsonObject o) {
        if (o.has("operateType")) return optInt(o, "operateType");
        List<JsonObject> items = items(d, o);
        return items.isEmpty() ? 1 : optInt(d.goods(optLong(items.get(0), "mpId")), "operateType");
    }

    /** Service orders are of type 105 (listed under "to use"), the others of type 1. */
    static int orderType(Data d, JsonObject o) {
        if (o.has("orderType")) return optInt(o, "orderType");
        return operateType(d, o) == 3 ? 105 : 1;
    }

    static JsonObject operateTypeView(int type) {
        String[] texts = {"到家", "商城", "全球购", "服务", "直营", "团购"};
        String[] colors = {"FF4050", "2190FF", "7B4DFF", "FF9900", "2190FF", "13C2A3"};
        int k = type >= 0 && type < texts.length ? type : 1;
        JsonObject v = new JsonObject();
        v.addProperty("operateType", type);
        v.addProperty("iconText", texts[k]);
        v.addProperty("bgColor", "#" + colors[k]);
        v.addProperty("fontColor", "#FFFFFF");
        return v;
    }

    static String statusText(int st) {
        switch (st) {
            case UNPAID: return "待付款";
            case PAID: return "待发货";
            case TO_USE: return "待使用";
            case SHIPPED: return "待收货";
            case DONE: return "已完成";
            case CANCELLED: return "已取消";
            default: return "处理中";
        }
    }

    private static JsonArray packages(JsonObject o) {
        JsonArray out = new JsonArray();
        if (!o.has("packages")) return out;
        for (JsonElement e : o.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.addProperty("packageCode", optString(p, "packageCode"));
            v.addProperty("deliveryCompanyName", optString(p, "company"));
            v.addProperty("deliveryExpressNbr", optString(p, "number"));
            out.add(v);
        }
        return out;
    }

    // ---- parcel trace and rider map ----

    static JsonObject trace(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderCode"));
        JsonObject pkg = null;
        if (o.has("packages")) {
            for (JsonElement e : o.getAsJsonArray("packages")) {
                if (optString(e.getAsJsonObject(), "packageCode").equals(r.param("packageCode"))) pkg = e.getAsJsonObject();
            }
        }
        if (pkg == null) throw BackendServer.failure("暂无物流信息");
        JsonObject info = new JsonObject();
        info.addProperty("distributors", optString(pkg, "company"));
        info.addProperty("trackingNumber", optString(pkg, "number"));
        info.addProperty("packageStatusName", optInt(o, "orderStatus") == SHIPPED ? "运输中" : "已签收");
        JsonArray products = new JsonArray();
        for (JsonObject it : items(r.data, o)) {
            JsonObject p = new JsonObject();
            p.addProperty("mpId", optLong(it, "mpId"));
            JsonObject g = r.data.goods(optLong(it, "mpId"));
            p.addProperty("picUrl", g == null ? "" : GoodsHandlers.picUrl(g));
            products.add(p);
        }
        info.add("productList", products);
        JsonArray messages = new JsonArray();
        if (pkg.has("trace")) {
            for (JsonElement e : pkg.getAsJsonArray("trace")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("createTime", time(t.get("time")));
                m.addProperty("message", optString(t, "message"));
                messages.add(m);
            }
        }
        if (optInt(o, "orderStatus") == DONE) {
            JsonObject m = new JsonObject();
            m.addProperty("createTime", format(System.currentTimeMillis()));
            m.addProperty("message", "已签收，感谢使用" + optString(pkg, "company"));
            messages.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("orderInfo", info);
        data.add("orderMessageList", messages);
        return ok(data);
    }

    /** Store-delivered (O2O) orders go by the store's own rider: company "1"; others by courier. */
    static JsonObject transportType(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderId"));
        JsonObject reply = ok(null);
        reply.addProperty("orderCode", optString(o, "orderCode"));
        reply.addProperty("deliveryCompanyId", operateType(r.data, o) == 0 ? "1" : "");
        return reply;
    }

    /** 3010 waiting for a rider, 3020 rider at the store, 3030 on the way, 3040 delivered. */
    private static int deliveryCode(JsonObject o) {
        switch (optInt(o, "orderStatus")) {
            case PAID: return 3010;
            case SHIPPED: return 3030;
            case DONE: return 3040;
            default: return 3000;
        }
    }

    static JsonObject deliveryState(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderId"));
        JsonObject store = r.data.store(optLong(o, "storeId"));
        JsonObject to = o.has("receiver") && o.get("receiver").isJsonObject() ? o.getAsJsonObject("receiver") : null;
        int code = deliveryCode(o);
        JsonObject v = new JsonObject();
        v.addProperty("statusCode", code);
        v.addProperty("statusMsg", code == 3040 ? "已送达" : code == 3030 ? "骑手正在送货" : "等待骑手接单");
        v.addProperty("contactMobileNo", storePhone(optLong(o, "storeId")));
        if (store != null) {
            v.addProperty("storeLat", String.valueOf(optDouble(store, "latitude")));
            v.addProperty("storeLng", String.valueOf(optDouble(store, "longitude")));
        }
        if (to != null && to.has("latitude")) {
            v.addProperty("customerLat", String.valueOf(optDouble(to, "latitude")));
            v.addProperty("customerLng", String.valueOf(optDouble(to, "longitude")));
        }
        if (code >= 3020 && code < 3040 && store != null && to != null && to.has("latitude")) {
            // the rider is halfway from the store to the customer
            v.addProperty("transporterLat", String.valueOf((optDouble(store, "latitude") + optDouble(to, "latitude")) / 2));
            v.addProperty("transporterLng", String.valueOf((optDouble(store, "longitude") + optDouble(to, "longitude")) / 2));
            v.addProperty("transporterName", "王师傅");
            v.addProperty("transporterPhone", "13700137000");
        }
        return ok(v);
    }

    static JsonObject deliverySteps(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderId"));
        JsonObject store = r.data.store(optLong(o, "storeId"));
        JsonObject to = o.has("receiver") && o.get("receiver").isJsonObject() ? o.getAsJsonObject("receiver") : new JsonObject();
        long t = createTime(o);
        int code = deliveryCode(o);
        List<JsonObject> steps = new ArrayList<>();
        steps.add(step(format(t), "订单已提交", optString(store, "storeName"), "", "", "", ""));
        if (code >= 3010) steps.add(step(format(t + 60_000), "商家已接单", optString(store, "storeName"), "", "", "", ""));
        if (code >= 3030) steps.add(step(format(t + 20 * 60_000), "骑手配送中", "", "", "", "", "1"));
        if (code >= 3040) {
            steps.add(step(format(t + 50 * 60_000), "已送达", "", optString(to, "detailAddress"),
                    optString(to, "userName"), optString(to, "mobile"), ""));
        }
        JsonArray newestFirst = new JsonArray();
        for (int k = steps.size() - 1; k >= 0; k--) newestFirst.add(steps.get(k));
        return ok(newestFirst);
    }

    private static JsonObject step(String time, String title, String merchant, String address, String name,
                                   String mobile, String showTransport) {
        JsonObject v = new JsonObject();
        v.addProperty("createTime", time);
        v.addProperty("deliveryType", title);
        v.addProperty("merchantDesc", merchant);
        v.addProperty("address", address);
        v.addProperty("name", name);
        v.addProperty("mobile", mobile);
        v.addProperty("showTransport", showTransport);
        return v;
    }

    // ---- after-sales ----

    static JsonArray reasons() {
        String[] names = {"商品质量问题", "商品与描述不符", "收到商品破损", "发错货/漏发", "不想要了", "其他"};
        JsonArray out = new JsonArray();
        for (int k = 0; k < names.length; k++) {
            JsonObject v = new JsonObject();
            v.addProperty("code", String.valueOf(k + 1));
            v.addProperty("name", names[k]);
            out.add(v);
        }
        return out;
    }

    private static String reasonText(String code) {
        for (JsonElement e : reasons()) {
            if (optString(e.getAsJsonObject(), "code").equals(code)) return optString(e.getAsJsonObject(), "name");
        }
        return "其他";
    }

    static List<JsonObject> returns(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has("returns")) for (JsonElement e : o.getAsJsonArray("returns")) out.add(e.getAsJsonObject());
        return out;
    }

    /** {orderCode, soItemDTOS: [{id, productItemNum}]} -> the goods value of the pieces picked. */
    static JsonObject returnAmount(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderCode"));
        double sum = 0;
        JsonElement picked = r.jsonField("soItemDTOS");
        if (picked != null && picked.isJsonArray()) {
            for (JsonElement e : picked.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                JsonObject it = item(r.data, o, optLong(p, "id"));
                sum += optDouble(itemView(r.data, o, it), "productPriceFinal") * optInt(p, "productItemNum");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("returnAmount", money(sum));
        return ok(data);
    }

    private static JsonObject item(Data d, JsonObject o, long soItemId) {
        for (JsonObject it : items(d, o)) if (optLong(it, "soItemId") == soItemId) return it;
        throw BackendServer.failure("商品不在该订单中");
    }

    /**
     * {orderCode, type, returnReason, returnRemark, picList, itemList: [{soItemId,
     * returnProductItemNum}]} -> [returnCode]. A return of goods is agreed at once and waits for
     * the parcel; a refund waits for review.
     */
    static JsonObject addReturn(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderCode"));
        int st = optInt(o, "orderStatus");
        int type = r.intParam("type", 1);
        if (st == UNPAID || st == CANCELLED) throw BackendServer.failure("该订单不能申请售后");
        if (type == 1 && st != PAID && st != TO_USE) throw BackendServer.failure("订单已发货，请申请售后");
        JsonElement list = r.jsonField("itemList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw BackendServer.failure("请选择售后商品");
        }
        if (r.param("returnReason", "").isEmpty()) throw BackendServer.failure("请选择售后原因");
        JsonArray items = new JsonArray();
        double amount = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            JsonObject it = item(r.data, o, optLong(p, "soItemId"));
            JsonObject v = itemView(r.data, o, it);
            int n = optInt(p, "returnProductItemNum");
            if (n <= 0) continue;
            if (n > optInt(v, "availableReturnProductItemNum")) throw BackendServer.failure("售后数量超过可退数量");
            JsonObject ri = new JsonObject();
            ri.addProperty("soItemId", optLong(it, "soItemId"));
            ri.addProperty("num", n);
            items.add(ri);
            amount += n * optDouble(v, "productPriceFinal");
        }
        if (items.size() == 0) throw BackendServer.failure("请选择售后商品");
        String id = r.data.newId();
        JsonObject ret = new JsonObject();
        ret.addProperty("id", Long.parseLong(id));
        ret.addProperty("returnCode", "RT" + id);
        ret.addProperty("type", type);
        ret.addProperty("returnStatus", type == TYPE_REFUND_RETURN ? RETURN_SEND_BACK : RETURN_AUDIT);
        ret.addProperty("returnReason", r.param("returnReason"));
        ret.addProperty("returnRemark", r.param("returnRemark", ""));
        ret.add("picList", r.jsonField("picList") == null ? new JsonArray() : r.jsonField("picList"));
        ret.add("items", items);
        ret.addProperty("amount", round(Math.min(amount, payment(r.data, o) - returned(o))));
        ret.addProperty("applyTime", System.currentTimeMillis());
        ret.addProperty("updateTime", System.currentTimeMillis());
        if (!o.has("returns")) o.add("returns", new JsonArray());
        o.getAsJsonArray("returns").add(ret);
        o.addProperty("returnCode", optString(ret, "returnCode"));
        JsonArray codes = new JsonArray();
        codes.add(optString(ret, "returnCode"));
        return ok(codes);
    }

    /** {page, limit, filters: {orderCode}} -> the caller's records, newest first. */
    static JsonObject returnList(BackendServer.Request r) {
        String userId = optString(r.user(), "userId");
        String orderCode = "";
        JsonElement filters = r.jsonField("filters");
        if (filters != null && filters.isJsonObject()) orderCode = optString(filters.getAsJsonObject(), "orderCode");
        List<JsonObject[]> hits = new ArrayList<>();
        for (JsonObject o : r.data.orders) {
            if (!userId.equals(optString(o, "userId"))) continue;
            if (!orderCode.isEmpty() && !orderCode.equals(optString(o, "orderCode"))) continue;
            for (JsonObject ret : returns(o)) hits.add(new JsonObject[]{o, ret});
        }
        hits.sort((a, c) -> Long.compare(optLong(c[1], "applyTime"), optLong(a[1], "applyTime")));
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("limit", 10));
        JsonArray data = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(hits.size(), page * size); k++) {
            data.add(returnView(r.data, hits.get(k)[0], hits.get(k)[1]));
        }
        JsonObject reply = ok(data);
        reply.addProperty("total", hits.size());
        reply.addProperty("totalPages", (hits.size() + size - 1) / size);
        return reply;
    }

    /** The caller's record with this code or id, with its order. */
    private static JsonObject[] findReturn(BackendServer.Request r, String returnCode, long id) {
        String userId = optString(r.user(), "userId");
        for (JsonObject o : r.data.orders) {
            if (!userId.equals(optString(o, "userId"))) continue;
            for (JsonObject ret : returns(o)) {
                if (optString(ret, "returnCode").equals(returnCode) || optLong(ret, "id") == id) return new JsonObject[]{o, ret};
            }
        }
        throw BackendServer.failure("售后单不存在");
    }

    static JsonObject returnDetail(BackendServer.Request r) {
        JsonObject[] hit = findReturn(r, r.param("returnCode", ""), -1);
        return ok(returnView(r.data, hit[0], hit[1]));
    }

    static JsonObject cancelReturn(BackendServer.Request r) {
        JsonObject[] hit = findReturn(r, "", GoodsHandlers.parseLong(r.param("id"), -1));
        int rs = optInt(hit[1], "returnStatus");
        if (rs != RETURN_AUDIT && rs != RETURN_SEND_BACK) throw BackendServer.failure("售后单当前状态不能取消");
        hit[1].addProperty("returnStatus", RETURN_CANCELLED);
        hit[1].addProperty("updateTime", System.currentTimeMillis());
        if (optString(hit[0], "returnCode").equals(optString(hit[1], "returnCode"))) hit[0].remove("returnCode");
        return ok(null);
    }

    /** {filters: {merchantId}} -> the couriers a return can be sent with. */
    static JsonObject couriers(BackendServer.Request r) {
        r.user();
        JsonArray out = new JsonArray();
        for (int k = 0; k < COURIERS.length; k++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", k + 1);
            v.addProperty("deliveryCompanyId", String.valueOf(k + 1));
            v.addProperty("deliveryCompanyName", COURIERS[k]);
            v.addProperty("isAvailable", 1);
            out.add(v);
        }
        return ok(out);
    }

    /** {returnCode, courierNumber, deliveryCompanyId, deliveryCompanyName}: the parcel is on its way. */
    static JsonObject sendBack(BackendServer.Request r) {
        JsonObject[] hit = findReturn(r, r.param("returnCode", ""), -1);
        JsonObject ret = hit[1];
        if (optInt(ret, "returnStatus") != RETURN_SEND_BACK) throw BackendServer.failure("售后单当前状态不能填写物流");
        String number = r.param("courierNumber", "").trim();
        if (number.isEmpty()) throw BackendServer.failure("请填写快递单号");
        ret.addProperty("courierNumber", number);
        ret.addProperty("logisticsCompanyId", r.param("deliveryCompanyId", ""));
        ret.addProperty("logisticsCompany", r.param("deliveryCompanyName", ""));
        ret.addProperty("sentTime", System.currentTimeMillis());
        ret.addProperty("returnStatus", RETURN_SENT);
        ret.addProperty("updateTime", System.currentTimeMillis());
        return ok(null);
    }

    /** GET logisticsCompany, courierNumber -> the trace of a parcel sent back, newest first. */
    static JsonObject sendBackTrace(BackendServer.Request r) {
        String userId = optString(r.user(), "userId");
        String number = r.param("courierNumber", "");
        for (JsonObject o : r.data.orders) {
            if (!userId.equals(optString(o, "userId"))) continue;
            for (JsonObject ret : returns(o)) {
                if (number.isEmpty() || !number.equals(optString(ret, "courierNumber"))) continue;
                JsonArray out = new JsonArray();
                long sent = optLong(ret, "sentTime");
                if (optInt(ret, "returnStatus") == RETURN_REFUNDED) {
                    out.add(traceLine(optLong(ret, "updateTime"), "商家已签收"));
                }
                out.add(traceLine(sent + 3600_000, "快件已揽收，正在发往商家"));
                out.add(traceLine(sent, optString(ret, "logisticsCompany") + " 已下单，等待揽收"));
                return ok(out);
            }
        }
        return ok(new JsonArray());
    }

    private static JsonObject traceLine(long time, String text) {
        JsonObject v = new JsonObject();
        v.addProperty("time", format(time));
        v.addProperty("context", text);
        return v;
    }

    private static JsonObject returnView(Data d, JsonObject o, JsonObject ret) {
        JsonObject store = d.store(optLong(o, "storeId"));
        int rs = optInt(ret, "returnStatus");
        int type = optInt(ret, "type");
        JsonObject v = new JsonObject();
        v.addProperty("id", optLong(ret, "id"));
        v.addProperty("returnCode", optString(ret, "returnCode"));
        v.addProperty("orderCode", optString(o, "orderCode"));
        v.addProperty("type", type);
        v.addProperty("typeStr", type == TYPE_REFUND_RETURN ? "退货退款" : type == 2 ? "仅退款" : "退款");
        v.addProperty("returnStatus", rs);
        v.addProperty("returnStatusStr", returnStatusText(rs));
        if (rs == RETURN_SEND_BACK) v.addProperty("sendBackStatusStr", "待寄回");
        if (rs == RETURN_SENT) v.addProperty("sendBackStatusStr", "已寄回");
        v.addProperty("returnReasonId", optString(ret, "returnReason"));
        v.addProperty("returnReasonIdStr", reasonText(optString(ret, "returnReason")));
        v.addProperty("returnRemark", optString(ret, "returnRemark"));
        v.addProperty("applyTime", format(optLong(ret, "applyTime")));
        v.addProperty("createTime", format(optLong(ret, "applyTime")));
        v.addProperty("updateTime", format(optLong(ret, "updateTime")));
        if (rs == RETURN_AUDIT) {
            long left = (optLong(ret, "applyTime") + AUDIT_HOURS * 3600_000 - System.currentTimeMillis()) / 1000;
            v.addProperty("triggerAfterCountDownSeconds", String.valueOf(Math.max(0, left)));
        }
        JsonArray products = new JsonArray();
        int pieces = 0;
        for (JsonElement e : ret.getAsJsonArray("items")) {
            JsonObject ri = e.getAsJsonObject();
            JsonObject it = item(d, o, optLong(ri, "soItemId"));
            JsonObject iv = itemView(d, o, it);
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(optLong(ri, "soItemId")));
            p.addProperty("mpId", optLong(it, "mpId"));
            p.addProperty("productCname", optString(iv, "productCname"));
            p.addProperty("productPicPath", optString(iv, "productPicPath"));
            p.addProperty("productPriceSale", money(optDouble(iv, "productPriceFinal")));
            p.addProperty("returnProductItemNum", optInt(ri, "num"));
            p.addProperty("attributes", optString(iv, "standard"));
            products.add(p);
            pieces += optInt(ri, "num");
        }
        v.add("returnProduct", products);
        v.addProperty("totalReturnProductNum", pieces);
        int operateType = operateType(d, o);
        v.add("productOperateType", operateTypeView(operateType));
        v.addProperty("storeId", optLong(o, "storeId"));
        v.addProperty("storeName", optString(store, "storeName"));
        v.addProperty("merchantId", optLong(store, "merchantId"));
        v.addProperty("consigneeName", optString(store, "storeName"));
        v.addProperty("consigneeMobile", storePhone(optLong(o, "storeId")));
        v.addProperty("consigneeAddress", optString(store, "address"));
        v.addProperty("isPickUp", 0);
        v.addProperty("logisticsCompany", optString(ret, "logisticsCompany"));
        v.addProperty("logisticsCompanyId", optString(ret, "logisticsCompanyId"));
        v.addProperty("courierNumber", optString(ret, "courierNumber"));
        v.addProperty("strButton", returnButtons(rs));
        double amount = optDouble(ret, "amount");
        v.addProperty("applyReturnAmount", money(amount));
        v.addProperty("returnTotalAmount", money(amount));
        v.addProperty("actualReturnAmount", money(rs == RETURN_REFUNDED ? amount : 0));
        v.addProperty("actualReturnTotalAmount", rs == RETURN_REFUNDED ? amount : 0);
        v.addProperty("freight", "0.00");
        v.addProperty("packagingFee", 0);
        v.addProperty("deductAmount", 0);
        v.addProperty("deductTypeStr", "");
        v.addProperty("paymentChannelStr", optString(o, "paymentChannel").isEmpty() ? "在线支付" : optString(o, "paymentChannel"));
        v.addProperty("inStoreFlag", 0);
        JsonArray phones = new JsonArray();
        phones.add(storePhone(optLong(o, "storeId")));
        v.add("telPhones", phones);
        v.addProperty("csTekGroupId", "");
        v.addProperty("auditReason", rs == RETURN_REJECTED ? "不符合售后条件" : "");
        return v;
    }

    static String returnStatusText(int rs) {
        switch (rs) {
            case RETURN_AUDIT: return "待审核";
            case RETURN_SEND_BACK: return "待寄回商品";
            case RETURN_REJECTED: return "审核不通过";
            case RETURN_SENT: return "待商家收货";
            case RETURN_REFUNDED: return "退款成功";
            case RETURN_CANCELLED: return "已取消";
            default: return "处理中";
        }
    }

    /** AfterSalesBean.Data.strButton: 1 cancel, 2 contact, 3 complain, 4 fill waybill, 5 parcel trace. */
    static String returnButtons(int rs) {
        switch (rs) {
            case RETURN_AUDIT: return "1,2";
            case RETURN_SEND_BACK: return "1,2,4";
            case RETURN_REJECTED: return "2,3";
            case RETURN_SENT: return "2,5";
            default: return "2";
        }
    }

    // ---- comments ----

    /** GET orderCode -> the goods of a done order still to comment. */
    static JsonObject commentInit(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderCode"));
        if (optInt(o, "orderStatus") != DONE || optBoolean(o, "commented")) throw BackendServer.failure("该订单暂不能评价");
        JsonArray out = new JsonArray();
        for (JsonObject it : items(r.data, o)) {
            JsonObject g = r.data.goods(optLong(it, "mpId"));
            JsonObject v = new JsonObject();
            v.addProperty("mpId", optLong(it, "mpId"));
            v.addProperty("soItemId", optLong(it, "soItemId"));
            v.addProperty("mpName", optString(g, "name"));
            v.addProperty("mpPicPath", g == null ? "" : GoodsHandlers.picUrl(g));
            v.addProperty("rate", 5);
            out.add(v);
        }
        return ok(out);
    }

    /** {soCommentVO: {orderCode, rateMerchant, ...}, userMPCommentVOList: [{soItemId, content, rate, mpcPicList}]}. */
    static JsonObject comment(BackendServer.Request r) {
        JsonElement vo = r.jsonField("soCommentVO");
        String orderCode = vo != null && vo.isJsonObject() ? optString(vo.getAsJsonObject(), "orderCode") : "";
        JsonObject o = find(r, orderCode);
        if (optInt(o, "orderStatus") != DONE || optBoolean(o, "commented")) throw BackendServer.failure("该订单暂不能评价");
        JsonElement list = r.jsonField("userMPCommentVOList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw BackendServer.failure("请评价商品");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            int rate = optInt(c, "rate");
            if (rate < 1 || rate > 5) throw BackendServer.failure("请为商品打分");
            JsonObject it = item(r.data, o, optLong(c, "soItemId"));
            JsonObject saved = new JsonObject();
            saved.addProperty("id", Long.parseLong(r.data.newId()));
            saved.addProperty("content", optString(c, "content"));
            saved.addProperty("rate", rate);
            saved.add("pics", c.has("mpcPicList") && c.get("mpcPicList").isJsonArray() ? c.get("mpcPicList") : new JsonArray());
            saved.addProperty("time", System.currentTimeMillis());
            it.add("comment", saved);
        }
        o.add("orderComment", vo);
        o.addProperty("commented", true);
        return ok(null);
    }

    /** GET storeId, orderCode -> the rider and the tags a rider can be rated with. */
    static JsonObject riderFlags(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderCode"));
        JsonObject v = new JsonObject();
        v.addProperty("flagDict", "[\"准时送达\",\"服务热情\",\"商品完好\",\"送货慢\",\"态度差\"]");
        v.addProperty("transportName", "王师傅");
        v.addProperty("transportMobile", "13700137000");
        v.addProperty("logo", "{host}static/rider/1.png");
        v.addProperty("deliveryTime", format(createTime(o) + 50 * 60_000));
        return ok(v);
    }

    /** GET orderCode -> the commented goods of the order, to add a comment to. */
    static JsonObject addCommentInit(BackendServer.Request r) {
        JsonObject o = find(r, r.param("orderCode"));
        if (!optBoolean(o, "commented") || optBoolean(o, "addCommented")) throw BackendServer.failure("该订单暂不能追评");
        JsonArray out = new JsonArray();
        for (JsonObject it : items(r.data, o)) {
            if (!it.has("comment")) continue;
            JsonObject c = it.getAsJsonObject("comment");
            JsonObject g = r.data.goods(optLong(it, "mpId"));
            JsonObject v = new JsonObject();
            v.addProperty("id", optLong(c, "id"));
            v.addProperty("soItemId", optLong(it, "soItemId"));
            v.addProperty("orderId", optLong(o, "orderId"));
            v.addProperty("mpId", optLong(it, "mpId"));
            v.addProperty("mpName", optString(g, "name"));
            v.addProperty("mpPicPath", g == null ? "" : GoodsHandlers.picUrl(g));
            v.addProperty("rate", optInt(c, "rate"));
            v.addProperty("replyContent", optString(c, "content"));
            out.add(v);
        }
        return ok(out);
    }

    /** form inputJson = {userAddMPCommentVOList: [{mpCommentId, addContent, addShinePicList}]}. */
    static JsonObject addComment(BackendServer.Request r) {
        r.user();
        JsonElement input;
        try {
            input = com.google.gson.JsonParser.parseString(r.param("inputJson", ""));
        } catch (RuntimeException e) {
            throw BackendServer.failure("参数错误");
        }
        JsonArray list = input.isJsonObject() && input.getAsJsonObject().has("userAddMPCommentVOList")
                ? input.getAsJsonObject().getAsJsonArray("userAddMPCommentVOList") : new JsonArray();
        if (list.size() == 0) throw BackendServer.failure("请填写追评");
        JsonObject order = null;
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            long commentId = optLong(c, "mpCommentId") != 0 ? optLong(c, "mpCommentId") : optLong(c, "id");
            JsonObject[] hit = findComment(r, commentId);
            order = hit[0];
            JsonObject saved = hit[1].getAsJsonObject("comment");
            saved.addProperty("addContent", optString(c, "addContent"));
            saved.add("addPics", c.has("addShinePicList") && c.get("addShinePicList").isJsonArray()
                    ? c.get("addShinePicList") : new JsonArray());
        }
        order.addProperty("addCommented", true);
        return ok(null);
    }

    private static JsonObject[] findComment(BackendServer.Request r, long commentId) {
        String userId = optString(r.user(), "userId");
        for (JsonObject o : r.data.orders) {
            if (!userId.equals(optString(o, "userId"))) continue;
            for (JsonObject it : items(r.data, o)) {
                if (it.has("comment") && optLong(it.getAsJsonObject("comment"), "id") == commentId) {
                    return new JsonObject[]{o, it};
                }
            }
        }
        throw BackendServer.failure("评价不存在");
    }

    // ---- shared ----

    /** form/multipart file = "data:image/...;base64,..." -> {url} of the stored picture. */
    static JsonObject upload(BackendServer.Request r) {
        r.user();
        String file = r.param("file", "");
        int comma = file.indexOf(',');
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(file.substring(comma + 1).trim());
        } catch (IllegalArgumentException e) {
            throw BackendServer.failure("图片格式错误");
        }
        if (bytes.length == 0) throw BackendServer.failure("图片不能为空");
        String ext = file.startsWith("data:image/jpeg") ? "jpg" : "png";
        JsonObject v = new JsonObject();
        v.addProperty("success", true);
        v.addProperty("url", "{host}static/upload/" + r.data.newId() + "." + ext);
        v.addProperty("ext", ext);
        v.addProperty("bytes", String.valueOf(bytes.length));
        v.addProperty("image", true);
        return ok(v);
    }

    /** {storeId} -> the store's card. */
    static JsonObject storeDetail(BackendServer.Request r) {
        JsonObject st = r.data.store(GoodsHandlers.parseLong(r.param("storeId"), -1));
        if (st == null) throw BackendServer.failure("门店不存在");
        JsonObject v = new JsonObject();
        v.addProperty("storeId", optLong(st, "storeId"));
        v.addProperty("storeName", optString(st, "storeName"));
        v.addProperty("storeCode", "S" + optLong(st, "storeId"));
        v.addProperty("merchantId", optLong(st, "merchantId"));
        v.addProperty("merchantName", optString(st, "merchantName"));
        v.addProperty("logoUrl", optString(st, "logo"));
        v.addProperty("detailAddress", optString(st, "address"));
        v.addProperty("latitude", String.valueOf(optDouble(st, "latitude")));
        v.addProperty("longitude", String.valueOf(optDouble(st, "longitude")));
        v.addProperty("contactsMobile", storePhone(optLong(st, "storeId")));
        v.addProperty("businessState", optBoolean(st, "open") ? 1 : 0);
        return ok(v);
    }

    // ---- small helpers ----

    /** The order's creation time in ms; an order without one is made now. */
    static long createTime(JsonObject o) {
        JsonElement e = o.get("createTime");
        if (e == null || e.isJsonNull()) {
            o.addProperty("createTime", System.currentTimeMillis());
            return optLong(o, "createTime");
        }
        return parseTime(e);
    }

    private static long parseTime(JsonElement e) {
        String v = e.getAsString();
        if (v.matches("-?\\d+")) return Long.parseLong(v);
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(v).getTime();
        } catch (ParseException ex) {
            return System.currentTimeMillis();
        }
    }

    /** A time given in ms or as text, as "yyyy-MM-dd HH:mm:ss". */
    private static String time(JsonElement e) {
        return e == null || e.isJsonNull() ? format(System.currentTimeMillis()) : format(parseTime(e));
    }

    /** The service phone of a store. */
    static String storePhone(long storeId) {
        return "021-" + storeId + "0000";
    }

    static String format(long ms) {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date(ms));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
