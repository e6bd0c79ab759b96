// Stand-in for the app's backend (local only, not part of the app): the store-page paths of
// ApiService2 (store info, qualification pictures, the month's order count, the coupons a store
// hands out, its promotion tags and groups, posters, a service shop's goods) and the offline
// pay-bill (买单): the store's discount for an amount, the user's coupons for it, and the order it
// makes, which the payment pages then pay. Seed: "storePages" by storeId; the stores and coupon
// themes are the shared ones. Registered by GroupHandlers.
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

import java.util.ArrayList;
import java.util.List;

final class StoreHandlers {

    private StoreHandlers() {
    }

    static void register(BackendServer s) {
        // POST JSON {storeId} -> ShopDetailBean {code, data: the store}
        s.route("ouser-web/api/store/queryStoreInfo.do", StoreHandlers::storeInfo);
        // POST raw body: the storeId -> ServiceShopInfoBean {data: {listObj: [{name, fileUrl}]}}
        s.route("ouser-web/merchantOrgContact/queryMerchantOrgCertificateByOrgId.do", StoreHandlers::certificates);
        // POST JSON [storeId] -> ResultCode<[{storeId, monthCount}]>
        s.route("oms-api/order/so/getStoreSoCount", StoreHandlers::orderCount);
        // GET storeId, companyId -> StorePayCouponBean {data: {total, listObj: [coupon theme]}}
        s.route("promotion-service/promotion/coupon/couponThemeList", StoreHandlers::coupons);
        // POST JSON {storeId} -> HomeShopCouponsTagsBean {data: [promotion tag]}
        s.route("api/promotion/queryStorePromotionTags.do", StoreHandlers::tags);
        // POST JSON {storeId} -> HomeShopCouponsTagsBean: the promotions that have goods, with their ids
        s.route("api/promotion/queryStorePromotionGroup.do", StoreHandlers::groups);
        // POST JSON {storeId, pageNum, pageSize} -> PosterListBean {data: {posters: [{id, posterUrl}]}}
        s.route("ouser-web/api/poster/getPosterList.do", StoreHandlers::posters);
        // GET (query map) as search/rest/searchList -> NewServiceShopGoodBean {code, data: GoodsSearchBean}
        s.route("search/rest/searchList.do", GoodsHandlers::search);
        // POST JSON {orderMoney, storeId} -> PaymentBillDiscountBean {data: {promotionId, promotionType, actName, subMoney}}
        s.route("oms-api/order/random/discountMoney", StoreHandlers::discount);
        // POST JSON {productTotalAmount, storeId, modeType (0 usable, 1 not), pageNo, pageSize} -> OfflineInitOrderBean
        s.route("oms-api/offline/couponList", StoreHandlers::offlineCoupons);
        // POST JSON {productTotalAmount, storeId} -> OldOfflineInitOrderBean {data: {availableCount, coupons}}
        s.route("oms-api/offline/initOrder", StoreHandlers::offlineInit);
        // POST JSON {storeId, productTotalAmount, promotionId, couponIds, ...} -> ResultCode<{orderCode}>
        s.route("oms-api/offline/createOrder", StoreHandlers::offlineOrder);
    }

    /** The store page seed of a store ({} when the store has none). */
    static JsonObject page(Data d, long storeId) {
        JsonObject pages = d.seed.has("storePages") ? d.seed.getAsJsonObject("storePages") : new JsonObject();
        JsonElement p = pages.get(String.valueOf(storeId));
        return p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject store(BackendServer.Request r, String storeId) {
        JsonObject st = r.data.store(GoodsHandlers.parseLong(storeId, -1));
        if (st == null) throw BackendServer.failure("店铺不存在");
        return st;
    }

    /** True when the goods is in one of the store promotions with these ids. */
    static boolean inStorePromotions(Data d, long mpId, List<String> ids) {
        for (JsonObject st : d.stores) {
            for (JsonElement e : GroupHandlers.array(page(d, optLong(st, "storeId")), "promotions")) {
                JsonObject p = e.getAsJsonObject();
                if (!ids.contains(optString(p, "promotionId"))) continue;
                for (JsonElement id : GroupHandlers.array(p, "mpIds")) if (id.getAsLong() == mpId) return true;
            }
        }
        return false;
    }

    static JsonObject storeInfo(BackendServer.Request r) {
        JsonObject st = store(r, r.param("storeId", ""));
        JsonObject page = page(r.data, optLong(st, "storeId"));
        boolean open = optBoolean(st, "open");
        JsonObject v = new JsonObject();
        v.addProperty("storeId", optLong(st, "storeId"));
        v.addProperty("orgId", optLong(st, "storeId"));
        v.addProperty("orgName", optString(st, "storeName"));
        v.addProperty("departmentName", optString(st, "storeName"));
        v.addProperty("merchantId", optLong(st, "merchantId"));
        v.addProperty("merchantName", optString(st, "merchantName"));
        v.addProperty("logoUrl", optString(st, "logo"));
        v.addProperty("storeSign", "{host}static/store/" + optLong(st, "storeId") + "-sign.png");
        v.addProperty("detailAddress", optString(st, "address"));
        v.addProperty("latitude", optDouble(st, "latitude"));
        v.addProperty("longitude", optDouble(st, "longitude"));
        v.addProperty("businessState", open ? 1 : 0);
        v.addProperty("storeStatus", open ? "1" : "0");
        v.addProperty("storeStatusStr", open ? "营业中" : "休息中");
        v.addProperty("telPhone1", optString(page, "telPhone"));
        v.addProperty("mobileNo", optString(page, "telPhone"));
        v.addProperty("desc", optString(page, "notice"));
        v.addProperty("shortDesc", optString(page, "notice"));
        v.addProperty("merchantRate", "4.8");
        v.addProperty("promTag", tagText(page));
        JsonObject bill = payBill(page);
        v.addProperty("offlineSwitch", bill == null ? 0 : 1);
        v.addProperty("offlineRuleDesc", bill == null ? "" : optString(bill, "actName"));
        v.addProperty("operateType", 0);
        v.addProperty("supportInvoice", 1);
        v.addProperty("distributionPrice", 6);
        v.addProperty("minPrice", 0);
        JsonObject time = new JsonObject();
        time.addProperty("beginTime", optString(page, "beginTime"));
        time.addProperty("endTime", optString(page, "endTime"));
        JsonArray times = new JsonArray();
        times.add(time);
        JsonObject calendar = new JsonObject();
        calendar.add("effectiveTimeList", times);
        JsonArray calendars = new JsonArray();
        calendars.add(calendar);
        v.add("storeCalendarVOList", calendars);
        return ok(v);
    }

    /** The store's promotion labels, e.g. "满59减10,满49元免配送费". */
    private static String tagText(JsonObject page) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : GroupHandlers.array(page, "promotions")) {
            if (b.length() > 0) b.append(',');
            b.append(optString(e.getAsJsonObject(), "description"));
        }
        return b.toString();
    }

    private static JsonObject payBill(JsonObject page) {
        JsonElement e = page.get("payBill");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonObject certificates(BackendServer.Request r) {
        String storeId = r.json != null && r.json.isJsonPrimitive() ? r.json.getAsString() : r.param("orgId", "");
        JsonObject st = store(r, storeId.trim());
        JsonArray list = new JsonArray();
        for (JsonElement e : GroupHandlers.array(page(r.data, optLong(st, "storeId")), "certificates")) list.add(e.deepCopy());
        JsonObject data = new JsonObject();
        data.add("listObj", list);
        return ok(data);
    }

    static JsonObject orderCount(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        if (r.json != null && r.json.isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonArray()) {
                JsonObject st = r.data.store(GoodsHandlers.parseLong(e.getAsString(), -1));
                if (st == null) continue;
                JsonObject v = new JsonObject();
                v.addProperty("storeId", optLong(st, "storeId"));
                v.addProperty("monthCount", optInt(page(r.data, optLong(st, "storeId")), "monthSales"));
                out.add(v);
            }
        }
        return ok(out);
    }

    static JsonObject coupons(BackendServer.Request r) {
        JsonObject st = store(r, r.param("storeId", ""));
        JsonArray list = new JsonArray();
        JsonObject user = r.userOrNull();
        for (JsonElement e : GroupHandlers.array(page(r.data, optLong(st, "storeId")), "couponThemeIds")) {
            JsonObject t = r.data.couponTheme(e.getAsString());
            if (t == null) continue;
            boolean received = false;
            if (user != null) {
                for (JsonObject c : r.data.couponsOf(optString(user, "userId"))) received |= optString(c, "couponThemeId").equals(optString(t, "couponThemeId"));
            }
            list.add(CouponHandlers.theme(t, received ? CouponHandlers.RECEIVED : CouponHandlers.CAN_RECEIVE));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.add("listObj", list);
        return ok(data);
    }

    private static JsonObject tag(JsonObject p) {
        JsonObject v = new JsonObject();
        v.addProperty("promotionId", optLong(p, "promotionId"));
        v.addProperty("promotionIds", optString(p, "promotionId"));
        v.addProperty("promType", optInt(p, "promType"));
        v.addProperty("promotionType", optInt(p, "promotionType"));
        v.addProperty("iconText", optString(p, "iconText"));
        v.addProperty("description", optString(p, "description"));
        v.addProperty("ruleDesc", optString(p, "ruleDesc"));
        return v;
    }

    static JsonObject tags(BackendServer.Request r) {
        JsonObject st = store(r, r.param("storeId", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : GroupHandlers.array(page(r.data, optLong(st, "storeId")), "promotions")) out.add(tag(e.getAsJsonObject()));
        return ok(out);
    }

    /** The promotions that have goods: the store page lists them as categories found by promotionIds. */
    static JsonObject groups(BackendServer.Request r) {
        JsonObject st = store(r, r.param("storeId", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : GroupHandlers.array(page(r.data, optLong(st, "storeId")), "promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (GroupHandlers.array(p, "mpIds").size() == 0) continue;
            out.add(tag(p));
        }
        return ok(out);
    }

    static JsonObject posters(BackendServer.Request r) {
        JsonObject st = store(r, r.param("storeId", ""));
        JsonArray posters = new JsonArray();
        for (JsonElement e : GroupHandlers.array(page(r.data, optLong(st, "storeId")), "posters")) posters.add(e.deepCopy());
        JsonObject data = new JsonObject();
        data.add("posters", posters);
        return ok(data);
    }

    // ---- the offline pay-bill ----

    /** The store's discount for an amount: its pay-bill promotion when the amount reaches the threshold. */
    static JsonObject discountFor(Data d, long storeId, double amount) {
        JsonObject bill = payBill(page(d, storeId));
        JsonObject v = new JsonObject();
        boolean applies = bill != null && amount >= optDouble(bill, "threshold");
        v.addProperty("promotionId", applies ? optString(bill, "promotionId") : "");
        v.addProperty("promotionType", applies ? optString(bill, "promotionType") : "");
        v.addProperty("actName", applies ? optString(bill, "actName") : "");
        v.addProperty("subMoney", applies ? Math.min(amount, optDouble(bill, "subMoney")) : 0);
        return v;
    }

    static JsonObject discount(BackendServer.Request r) {
        JsonObject st = store(r, r.param("storeId", ""));
        return ok(discountFor(r.data, optLong(st, "storeId"), GoodsHandlers.parseDouble(r.param("orderMoney"), 0)));
    }

    /** The user's coupons that are usable now for an offline bill of this amount (offline or universal ones). */
    private static List<JsonObject> coupons(BackendServer.Request r, double amount, boolean usable) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.data.couponsOf(optString(r.user(), "userId"))) {
            JsonObject t = r.data.couponTheme(optString(c, "couponThemeId"));
            if (t == null || optBoolean(c, "used") || now < optLong(c, "startTime") || now >= optLong(c, "endTime")) continue;
            boolean fits = (optInt(t, "couponType") == 2 || optInt(t, "couponType") == 3) && amount >= optDouble(t, "useLimit");
            if (fits != usable) continue;
            JsonObject v = CouponHandlers.theme(t, CouponHandlers.RECEIVED);
            v.addProperty("couponId", optLong(c, "couponId"));
            v.addProperty("couponCode", optString(c, "couponCode"));
            v.addProperty("fTypeId", optString(t, "couponType"));
            v.addProperty("startTime", optLong(c, "startTime"));
            v.addProperty("endTime", optLong(c, "endTime"));
            out.add(v);
        }
        return out;
    }

    private static JsonObject couponGroup(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        JsonObject g = new JsonObject();
        g.addProperty("number", list.size());
        g.add("orderCoupons", a);
        return g;
    }

    static JsonObject offlineCoupons(BackendServer.Request r) {
        store(r, r.param("storeId", ""));
        double amount = GoodsHandlers.parseDouble(r.param("productTotalAmount"), 0);
        List<JsonObject> usable = coupons(r, amount, true), unusable = coupons(r, amount, false);
        JsonObject data = new JsonObject();
        data.addProperty("availableCount", usable.size());
        data.add("available", couponGroup(usable));
        data.add("noavailable", couponGroup(unusable));
        return ok(data);
    }

    static JsonObject offlineInit(BackendServer.Request r) {
        store(r, r.param("storeId", ""));
        List<JsonObject> usable = coupons(r, GoodsHandlers.parseDouble(r.param("productTotalAmount"), 0), true);
        JsonArray list = new JsonArray();
        usable.forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("availableCount", usable.size());
        data.add("coupons", list);
        return ok(data);
    }

    /**
     * Makes the pay-bill order: the amount less the store's discount (worked out again here) and
     * the coupons chosen (taken from the user's usable ones, used up by the order). The order is
     * unpaid unless nothing is left to pay.
     */
    static JsonObject offlineOrder(BackendServer.Request r) {
        JsonObject user = r.user();
        JsonObject st = store(r, r.param("storeId", ""));
        double amount = GoodsHandlers.parseDouble(r.param("productTotalAmount"), 0);
        if (amount <= 0) throw BackendServer.failure("请输入消费金额");
        JsonObject discount = discountFor(r.data, optLong(st, "storeId"), amount);
        if (!optString(discount, "promotionId").equals(r.param("promotionId", ""))) throw BackendServer.failure("优惠信息已变化，请重新下单");
        double left = amount - optDouble(discount, "subMoney");
        List<String> ids = r.list("couponIds");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject c : coupons(r, amount, true)) if (ids.contains(optString(c, "couponId"))) chosen.add(c);
        if (chosen.size() != ids.size()) throw BackendServer.failure("优惠券不可用");
        double couponAmount = 0;
        for (JsonObject c : chosen) couponAmount += optDouble(c, "couponValue");
        couponAmount = Math.min(couponAmount, left);
        double pay = OrderHandlers.round(Math.max(0, left - couponAmount));
        for (JsonObject c : r.data.couponsOf(optString(user, "userId"))) {
            if (ids.contains(optString(c, "couponId"))) c.addProperty("used", true);
        }
        JsonObject o = new JsonObject();
        String code = "PB" + r.data.newId();
        o.addProperty("orderCode", code);
        o.addProperty("userId", optString(user, "userId"));
        o.addProperty("orderStatus", pay > 0 ? OrderHandlers.UNPAID : OrderHandlers.PAID);
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("storeId", optLong(st, "storeId"));
        o.add("items", new JsonArray());
        o.addProperty("operateType", 3);
        o.addProperty("payBill", true);
        o.addProperty("productAmount", amount);
        o.addProperty("promotionAmount", optDouble(discount, "subMoney"));
        o.addProperty("couponAmount", OrderHandlers.round(couponAmount));
        o.addProperty("paymentAmount", pay);
        o.add("payments", new JsonArray());
        r.data.orders.add(o);
        JsonObject out = new JsonObject();
        out.addProperty("orderCode", code);
        return ok(out);
    }
}
