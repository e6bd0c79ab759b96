// Stand-in for the app's backend (local only, not part of the app): the coupon paths of
// ApiService2 (coupon themes to receive, receiving, the user's own coupons and their counts).
package server;

import static server.BackendServer.ok;
import static server.Data.optBoolean;
import static server.Data.optDouble;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CouponHandlers {

    /** receiveStatus as the coupon screens read it: 1 can receive, 2 all given out, 3 already received. */
    static final int CAN_RECEIVE = 1, SOLD_OUT = 2, RECEIVED = 3;

    private CouponHandlers() {
    }

    static void register(BackendServer s) {
        // POST form or JSON: pageNo, pageSize, couponType (1 online, 2 universal, 3 offline),
        // couponQueryType (2 amount, 3 discount) -> GetCouponListBean {data:{listObj, total}}
        s.route("api/promotion/coupon/couponThemeList", CouponHandlers::themeList);
        // POST JSON {couponThemeId, eventId} -> Result2
        s.route("api/promotion/coupon/receiveCoupon", CouponHandlers::receive);
        // POST JSON {couponThemeId} -> CouponDetailBean {data: theme with receiveStatus}
        s.route("api/promotion/coupon/couponThemeInfo", CouponHandlers::themeInfo);
        // POST JSON {couponStatus (1 usable, 2 used, 3 expired), myCouponType, myCouponQueryType} -> MyCouponListBean
        s.route("api/my/couponNew", CouponHandlers::mine);
        // POST JSON {couponStatus} -> GetCouponNumBean
        s.route("api/promotion/coupon/myCouponCount", CouponHandlers::mineCount);
        // POST JSON {myCouponType, couponCode} -> MyCouponDetailBean {data: {qrCode, themeDesc, startTime, endTime}}
        s.route("api/promotion/coupon/myCouponDetail", CouponHandlers::mineDetail);
        // GET couponCode -> CouponUseRecordBean {data: [{orderCode, orderCreateTimeStr, couponAmount}]}
        s.route("oms-api/order/so/getOrderByCouponCode", CouponHandlers::ordersOfCoupon);
    }

    static JsonObject themeList(BackendServer.Request r) {
        JsonObject user = r.userOrNull();
        String type = r.param("couponType", "");
        String query = r.param("couponQueryType", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : r.data.couponThemes) {
            if (!type.isEmpty() && !optString(t, "couponType").equals(type)) continue;
            if (!query.isEmpty() && !matchesQuery(t, query)) continue;
            found.add(t);
        }
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int k = (pageNo - 1) * pageSize; k < Math.min(found.size(), pageNo * pageSize); k++) {
            JsonObject t = found.get(k);
            list.add(theme(t, status(r.data, user, t)));
        }
        JsonObject data = new JsonObject();
        data.add("listObj", list);
        data.addProperty("total", found.size());
        return ok(data);
    }

    /** The category chips of the coupon screens: 2 amount off, 3 discount rate, 4 balance. */
    private static boolean matchesQuery(JsonObject theme, String query) {
        switch (query) {
            case "2": return optInt(theme, "couponDiscountType") == 0;
            case "3": return optInt(theme, "couponDiscountType") == 1;
            case "4": return optInt(theme, "couponDiscountType") == 99;
            default: return false;
        }
    }

    static int status(Data d, JsonObject user, JsonObject theme) {
        if (user != null) {
            int mine = 0;
            for (JsonObject c : d.couponsOf(optString(user, "userId"))) {
                if (optString(c, "couponThemeId").equals(optString(theme, "couponThemeId"))) mine++;
            }
            if (mine >= Math.max(1, optInt(theme, "individualLimit"))) return RECEIVED;
        }
        return optInt(theme, "drawedCoupons") >= optInt(theme, "totalLimit") ? SOLD_OUT : CAN_RECEIVE;
    }

    static JsonObject receive(BackendServer.Request r) {
        JsonObject user = r.user();
        JsonObject theme = r.data.couponTheme(r.param("couponThemeId", ""));
        if (theme == null) throw BackendServer.failure("优惠券不存在");
        int st = status(r.data, user, theme);
        if (st == RECEIVED) throw BackendServer.failure("您已领取过该优惠券");
        if (st == SOLD_OUT) throw BackendServer.failure("优惠券已领完");
        r.data.newCoupon(optString(user, "userId"), theme);
        theme.addProperty("drawedCoupons", optInt(theme, "drawedCoupons") + 1);
        return ok(null);
    }

    static JsonObject themeInfo(BackendServer.Request r) {
        JsonObject theme = r.data.couponTheme(r.param("couponThemeId", ""));
        if (theme == null) throw BackendServer.failure("优惠券不存在");
        return ok(theme(theme, status(r.data, r.userOrNull(), theme)));
    }

    /** A coupon theme as CouponItemBean / CouponDetailBean read it. */
    static JsonObject theme(JsonObject t, int receiveStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("couponThemeId", optString(t, "couponThemeId"));
        o.addProperty("themeId", optLong(t, "couponThemeId"));
        o.addProperty("themeTitle", optString(t, "themeTitle"));
        o.addProperty("themeType", optInt(t, "couponType"));
        o.addProperty("type", optInt(t, "couponType"));
        o.addProperty("couponDiscountType", optInt(t, "couponDiscountType"));
        o.addProperty("couponDeductionType", optInt(t, "couponDeductionType"));
        o.addProperty("couponValue", optDouble(t, "couponValue"));
        o.addProperty("couponAmount", optDouble(t, "couponValue"));
        o.addProperty("useLimit", optInt(t, "useLimit"));
        o.addProperty("couponThreshold", String.format("满%.2f元可用", optDouble(t, "useLimit")));
        o.addProperty("individualLimit", optInt(t, "individualLimit"));
        o.addProperty("totalLimit", optInt(t, "totalLimit"));
        o.addProperty("drawedCoupons", optInt(t, "drawedCoupons"));
        o.addProperty("startTime", optLong(t, "startTime"));
        o.addProperty("endTime", optLong(t, "endTime"));
        if (optInt(t, "days") > 0) o.addProperty("effDays", optString(t, "days"));
        o.addProperty("useRule", optString(t, "useRule"));
        o.addProperty("storeNames", optString(t, "storeNames"));
        o.addProperty("eventId", optString(t, "eventId"));
        o.addProperty("receiveStatus", receiveStatus);
        o.addProperty("isStarted", 1);
        o.addProperty("hasRandom", 0);
        return o;
    }

    /** The user's coupons of one state, in the list of their type (1 online, 2 universal, 3 offline). */
    static JsonObject mine(BackendServer.Request r) {
        JsonObject user = r.user();
        int wanted = r.intParam("couponStatus", 1);
        String myType = r.param("myCouponType", "");
        String query = r.param("myCouponQueryType", "");
        long now = System.currentTimeMillis();
        JsonArray online = new JsonArray(), universal = new JsonArray(), offline = new JsonArray();
        int used = 0, expired = 0, usable = 0;
        for (JsonObject c : r.data.couponsOf(optString(user, "userId"))) {
            JsonObject t = r.data.couponTheme(optString(c, "couponThemeId"));
            int st = state(c, now);
            if (st == 1) usable++;
            if (st == 2) used++;
            if (st == 3) expired++;
            if (st != wanted) continue;
            if (!myType.isEmpty() && !optString(t, "couponType").equals(myType)) continue;
            if ("1".equals(query)) {
                if (optLong(c, "endTime") - now > 3 * Data.DAY_MS) continue; // expiring within three days
            } else if (!query.isEmpty() && !matchesQuery(t, query)) {
                continue;
            }
            JsonObject o = theme(t, RECEIVED);
            o.addProperty("couponId", optLong(c, "couponId"));
            o.addProperty("couponCode", optString(c, "couponCode"));
            o.addProperty("startTime", optLong(c, "startTime"));
            o.addProperty("endTime", optLong(c, "endTime"));
            o.remove("effDays");
            o.addProperty("canUseCounpon", st == 1 ? 1 : 0);
            o.addProperty("overDate", st == 3 ? 1 : 0);
            int type = optInt(t, "couponType");
            (type == 2 ? universal : type == 3 ? offline : online).add(o);
        }
        JsonObject out = new JsonObject();
        out.add("canUseCouponList", online);
        out.add("universalCouponList", universal);
        out.add("offLineCouponList", offline);
        out.addProperty("canUserCount", online.size());
        out.addProperty("universalCount", universal.size());
        out.addProperty("offLineCount", offline.size());
        out.addProperty("count", usable);
        out.addProperty("usedCount", used);
        out.addProperty("expiredCount", expired);
        return ok(out);
    }

    static JsonObject mineCount(BackendServer.Request r) {
        JsonObject user = r.user();
        int wanted = r.intParam("couponStatus", 1);
        long now = System.currentTimeMillis();
        int online = 0, universal = 0, offline = 0;
        for (JsonObject c : r.data.couponsOf(optString(user, "userId"))) {
            if (state(c, now) != wanted) continue;
            int type = optInt(r.data.couponTheme(optString(c, "couponThemeId")), "couponType");
            if (type == 2) universal++;
            else if (type == 3) offline++;
            else online++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("onLineNum", online);
        out.addProperty("universalCount", universal);
        out.addProperty("offLineCount", offline);
        out.addProperty("totalCount", online + universal + offline);
        return ok(out);
    }

    /** The user's coupon by code; its QR code is the coupon code the cashier scans. */
    static JsonObject mineDetail(BackendServer.Request r) {
        String code = r.param("couponCode", "");
        for (JsonObject c : r.data.couponsOf(optString(r.user(), "userId"))) {
            if (!optString(c, "couponCode").equals(code)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("qrCode", code);
            o.addProperty("themeDesc", optString(r.data.couponTheme(optString(c, "couponThemeId")), "useRule"));
            o.addProperty("startTime", optLong(c, "startTime"));
            o.addProperty("endTime", optLong(c, "endTime"));
            return ok(o);
        }
        throw BackendServer.failure("优惠券不存在");
    }

    /** The orders that used the coupon (orders keep the codes they used in couponCodes). */
    static JsonObject ordersOfCoupon(BackendServer.Request r) {
        String code = r.param("couponCode", "");
        JsonArray out = new JsonArray();
        for (JsonObject order : r.data.orders) {
            if (!order.has("couponCodes") || !order.get("couponCodes").toString().contains("\"" + code + "\"")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("orderCode", optString(order, "orderCode"));
            o.addProperty("orderCreateTimeStr", optString(order, "orderCreateTimeStr"));
            o.addProperty("couponAmount", optDouble(order, "couponAmount"));
            out.add(o);
        }
        return ok(out);
    }

    /** 1 usable, 2 used, 3 expired. */
    private static int state(JsonObject coupon, long now) {
        if (optBoolean(coupon, "used")) return 2;
        return optLong(coupon, "endTime") < now ? 3 : 1;
    }
}
