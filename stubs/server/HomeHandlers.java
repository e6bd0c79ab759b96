// Stand-in for the app's backend (local only, not part of the app): the home page's own paths of
// ApiService2 besides the CMS pages (CmsHandlers): the app upgrade check, the new-user coupon
// package, the malls (trading areas) near a position, and the data of the CMS coupon, store and
// seckill modules. Seed: "home" in seed.json.
package server;

import static server.BackendServer.ok;
import static server.Data.optDouble;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeHandlers {

    private HomeHandlers() {
    }

    static void register(BackendServer s) {
        // GET: platformId, uniqueCode -> UpgradeBean {updateFlag, updateType, versionCode, obtainUrl, describe}
        s.route("api/app/upgrade", r -> ok(home(r.data).getAsJsonObject("upgrade")));
        // POST {companyId} -> HomePromotionBean {id, bigImageUrl, smallImageUrl}; {} when none is offered
        s.route("api/promotion/queryPromotionPackageInfo", HomeHandlers::packageInfo);
        // POST (path id) -> Result2: gives the user the package's coupons, once
        for (JsonElement e : packages(s.data())) {
            long id = optLong(e.getAsJsonObject(), "id");
            s.route("api/promotion/receiveCoupon/package/" + id, r -> receivePackage(r, id));
        }
        // GET: lat, lng -> Result<[MallVO]> nearest first. The app sends the longitude as "lat" and
        // the latitude as "lng" (CmsHomePageFragment, MallListPopup); they are read that way here.
        s.route("ouser-web/businessDistrictSec/listByLngLat", HomeHandlers::malls);
        // GET moduleId, page, limit -> CmsCouponBean {listObj: coupon themes with receiveStatus}
        s.route("cms-web/api/cmsModuleRef/listPage", HomeHandlers::moduleCoupons);
        // GET moduleId, page, limit, latitude, longitude -> StoreModuleDataBean (not enveloped)
        s.route("cms-web/api/cmsModuleStore/listPage", HomeHandlers::moduleStores);
        // GET -> KillInfoBean: the running seckill session, else the next one (GroupHandlers' sessions)
        s.route("cms-web/api/cmsModule/getSeckillInfo", HomeHandlers::seckillInfo);
    }

    /** The ids a module lists under home.<key>.<moduleId>, or null when the module is not listed. */
    private static List<String> moduleRefs(Data d, String key, String moduleId) {
        JsonObject home = home(d);
        if (!home.has(key) || !home.getAsJsonObject(key).has(moduleId)) return null;
        List<String> out = new ArrayList<>();
        for (JsonElement e : home.getAsJsonObject(key).getAsJsonArray(moduleId)) out.add(e.getAsString());
        return out;
    }

    private static JsonObject page(JsonArray all, BackendServer.Request r) {
        int page = Math.max(1, r.intParam("page", 1));
        int limit = Math.max(1, r.intParam("limit", 10));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * limit; k < Math.min(all.size(), page * limit); k++) list.add(all.get(k));
        JsonObject out = new JsonObject();
        out.addProperty("pageNow", page);
        out.addProperty("total", all.size());
        out.addProperty("totalPage", (all.size() + limit - 1) / limit);
        out.add("listObj", list);
        return out;
    }

    /** The coupon themes of a coupon module (home.moduleCoupons), as the caller may receive them. */
    static JsonObject moduleCoupons(BackendServer.Request r) {
        String moduleId = r.param("moduleId", "");
        List<String> ids = moduleRefs(r.data, "moduleCoupons", moduleId);
        JsonObject user = r.userOrNull();
        JsonArray all = new JsonArray();
        for (JsonObject t : r.data.couponThemes) {
            if (ids != null && !ids.contains(optString(t, "couponThemeId"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", optLong(t, "couponThemeId"));
            o.addProperty("rsCode", optString(t, "couponThemeId"));
            o.addProperty("refId", optLong(t, "couponThemeId"));
            o.addProperty("moduleId", GoodsHandlers.parseLong(moduleId, 0));
            o.addProperty("themeTitle", optString(t, "themeTitle"));
            o.addProperty("themeType", optInt(t, "couponType"));
            o.addProperty("couponDiscountType", optInt(t, "couponDiscountType"));
            o.addProperty("couponAmount", (int) Math.round(optDouble(t, "couponValue")));
            o.addProperty("useLimit", optInt(t, "useLimit"));
            o.addProperty("useRuleDesc", optInt(t, "useLimit") > 0 ? "满" + optInt(t, "useLimit") + "元可用" : "无门槛");
            o.addProperty("individualLimit", optInt(t, "individualLimit"));
            o.addProperty("totalLimit", optInt(t, "totalLimit"));
            o.addProperty("drawedCoupons", optInt(t, "drawedCoupons"));
            o.addProperty("startTime", optLong(t, "startTime"));
            o.addProperty("endTime", optLong(t, "endTime"));
            o.addProperty("receiveStatus", CouponHandlers.status(r.data, user, t));
            all.add(o);
        }
        return ok(page(all, r));
    }

    /** The stores of a store module (home.moduleStores; all stores when not listed), nearest first. */
    static JsonObject moduleStores(BackendServer.Request r) {
        String moduleId = r.param("moduleId", "");
        List<String> ids = moduleRefs(r.data, "moduleStores", moduleId);
        double lat = r.doubleParam("latitude", 0);
        double lng = r.doubleParam("longitude", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : r.data.stores) {
            if (ids != null && !ids.contains(optString(st, "storeId"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", optLong(st, "storeId"));
            o.addProperty("storeId", optLong(st, "storeId"));
            o.addProperty("storeName", optString(st, "storeName"));
            o.addProperty("logoUrl", optString(st, "logo"));
            o.addProperty("storeSign", "{host}static/store/sign/" + optString(st, "storeId") + ".png");
            o.addProperty("merchantId", optLong(st, "merchantId"));
            o.addProperty("merchantName", optString(st, "merchantName"));
            o.addProperty("moduleId", GoodsHandlers.parseLong(moduleId, 0));
            boolean located = lat != 0 || lng != 0;
            double m = located ? metres(lat, lng, optDouble(st, "latitude"), optDouble(st, "longitude")) : 0;
            o.addProperty("distance", located ? String.format(java.util.Locale.US, "%.1fkm", m / 1000) : "");
            o.addProperty("distanceMetres", m);
            o.addProperty("isOpen", Data.optBoolean(st, "open"));
            o.addProperty("businessState", Data.optBoolean(st, "open") ? 1 : 0);
            o.addProperty("inStoreFlag", 0);
            o.addProperty("minDeliveryAmount", 20);
            o.addProperty("shippingAmount", 5);
            o.addProperty("monthSalesOrderNum", "0");
            o.addProperty("rating", 5);
            JsonObject op = new JsonObject();
            op.addProperty("operateType", 0);
            op.addProperty("iconText", "到家");
            op.addProperty("bgColor", "#FF4050");
            op.addProperty("fontColor", "#FFFFFF");
            o.add("productOperateType", op);
            found.add(o);
        }
        found.sort(Comparator.comparingDouble(o -> optDouble(o, "distanceMetres")));
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonObject out = page(all, r);
        out.addProperty("code", "0");
        out.addProperty("message", "");
        return out;
    }

    /** The seckill session a home seckill module counts down to. */
    static JsonObject seckillInfo(BackendServer.Request r) {
        JsonObject times = GroupHandlers.seckillTimes(r).getAsJsonObject("data");
        JsonObject chosen = null;
        for (JsonElement day : times.getAsJsonArray("timeList")) {
            for (JsonElement t : day.getAsJsonObject().getAsJsonArray("times")) {
                JsonObject o = t.getAsJsonObject();
                if (chosen == null || (optInt(o, "status") == 2 && optInt(chosen, "status") != 2)) chosen = o;
            }
        }
        if (chosen == null) throw BackendServer.failure("暂无秒杀活动");
        java.text.SimpleDateFormat hour = new java.text.SimpleDateFormat("H", java.util.Locale.US);
        JsonObject out = new JsonObject();
        out.addProperty("promotionId", optLong(chosen, "promotionId"));
        out.addProperty("startTime", optLong(chosen, "startTime"));
        out.addProperty("endTime", optLong(chosen, "endTime"));
        out.addProperty("sysTime", optLong(chosen, "sysTime"));
        out.addProperty("status", optInt(chosen, "status"));
        out.addProperty("startHour", hour.format(new java.util.Date(optLong(chosen, "startTime"))));
        out.addProperty("endHour", hour.format(new java.util.Date(optLong(chosen, "endTime"))));
        return ok(out);
    }

    private static JsonObject home(Data d) {
        return d.home;
    }

    private static JsonArray packages(Data d) {
        JsonObject home = home(d);
        return home.has("promotionPackages") ? home.getAsJsonArray("promotionPackages") : new JsonArray();
    }

    /** User ids that received a package, kept in the package itself. */
    private static JsonArray receivers(JsonObject pkg) {
        if (!pkg.has("receivers")) pkg.add("receivers", new JsonArray());
        return pkg.getAsJsonArray("receivers");
    }

    /** The first package the caller has not received yet (anyone logged out is offered the first). */
    static JsonObject packageInfo(BackendServer.Request r) {
        JsonObject user = r.userOrNull();
        for (JsonElement e : packages(r.data)) {
            JsonObject pkg = e.getAsJsonObject();
            if (user != null && receivers(pkg).contains(user.get("userId"))) continue;
            JsonObject out = new JsonObject();
            out.addProperty("id", optLong(pkg, "id"));
            out.addProperty("bigImageUrl", optString(pkg, "bigImageUrl"));
            out.addProperty("smallImageUrl", optString(pkg, "smallImageUrl"));
            return ok(out);
        }
        return ok(new JsonObject());
    }

    static JsonObject receivePackage(BackendServer.Request r, long id) {
        JsonObject user = r.user();
        JsonObject pkg = null;
        for (JsonElement e : packages(r.data)) {
            if (optLong(e.getAsJsonObject(), "id") == id) pkg = e.getAsJsonObject();
        }
        if (pkg == null) throw BackendServer.failure("券包不存在");
        if (receivers(pkg).contains(user.get("userId"))) throw BackendServer.failure("您已领取过该券包");
        for (JsonElement t : pkg.getAsJsonArray("couponThemeIds")) {
            JsonObject theme = r.data.couponTheme(t.getAsString());
            if (theme != null) r.data.newCoupon(optString(user, "userId"), theme);
        }
        receivers(pkg).add(user.get("userId"));
        return ok(null);
    }

    /** The open malls, nearest to the position first, with their distance in metres. */
    static JsonObject malls(BackendServer.Request r) {
        double lng = r.doubleParam("lat", 0);
        double lat = r.doubleParam("lng", 0);
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = home(r.data).has("malls") ? home(r.data).getAsJsonArray("malls") : new JsonArray();
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("distance", Math.round(metres(lat, lng, optDouble(m, "latitude"), optDouble(m, "longitude"))));
            found.add(m);
        }
        found.sort(Comparator.comparingDouble(m -> optDouble(m, "distance")));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return ok(list);
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
