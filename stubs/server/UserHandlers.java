// Stand-in for the app's backend (local only, not part of the app): the user paths of ApiService2
// (password login, logout, user info) and the receiving addresses.
package server;

import static server.BackendServer.ok;
import static server.Data.optDouble;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class UserHandlers {

    /** Addresses within this distance of a store count as deliverable for it. */
    private static final long DELIVERY_METRES = 5000;

    private UserHandlers() {
    }

    static void register(BackendServer s) {
        // POST form: mobile, password (MD5 hex, as LoginPasswordFragment sends it) -> {code, message, ut}
        s.route("ouser-web/api/user/login.do", UserHandlers::login);
        s.route("ouser-web/api/user/logout", UserHandlers::logout);
        // POST JSON {companyId} -> UserInfoBean {code, data:{userInfo}}; expired token -> code 770012
        s.route("ouser-web/api/user/info/detail.do", r -> ok(userInfo(r.user())));
        // POST form: platformId | storeId, o2oFlag, companyId | JSON map -> {code, data:[AddressListItem]}
        s.route("ouser-web/address/getAllAddressForm.do", UserHandlers::addressList);
        s.route("ouser-web/address/getAllAddressFormSecond.do", UserHandlers::addressList);
        // POST JSON {longitude, latitude} -> the user's addresses, default first (none when logged out)
        s.route("ouser-web/address/getDistributionAddress", UserHandlers::addressList);
        // POST form: the address fields, defaultIs -> {code, data: new id}
        s.route("ouser-web/address/addAddressFormSecond.do", UserHandlers::addAddress);
        s.route("ouser-web/address/updateAddressFormSecond.do", UserHandlers::updateAddress);
        s.route("ouser-web/address/setDefaultUserAddressForm.do", UserHandlers::setDefault);
        s.route("ouser-web/address/deleteAddressForm.do", UserHandlers::deleteAddress);
        // GET storeId, longitude, latitude -> bare "true" / "false": whether the store delivers there
        s.route("api/geoSearch/checkIsIntersection", UserHandlers::inDeliveryRange);
    }

    /** Checks the MD5 the app sends against the seed; a wrong one answers the failure envelope with a message. */
    static JsonObject login(BackendServer.Request r) {
        String mobile = r.param("mobile", "").trim();
        String password = r.param("password", "").trim();
        if (mobile.isEmpty() || password.isEmpty()) throw BackendServer.failure("请输入手机号和密码");
        JsonObject user = r.data.userByMobile(mobile);
        if (user == null || !optString(user, "passwordMd5").equalsIgnoreCase(password)) {
            throw BackendServer.failure("账号或密码错误");
        }
        JsonObject out = ok(null);
        out.addProperty("ut", r.data.issueToken(optString(user, "userId")));
        return out;
    }

    static JsonObject logout(BackendServer.Request r) {
        String ut = r.token();
        if (ut != null) r.data.expireToken(ut);
        return ok(null);
    }

    static JsonObject userInfo(JsonObject u) {
        String mobile = optString(u, "mobile");
        JsonObject info = new JsonObject();
        info.addProperty("userId", optString(u, "userId"));
        info.addProperty("mobile", mobile);
        info.addProperty("hideMobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        info.addProperty("nickname", optString(u, "nickname"));
        info.addProperty("headPicUrl", optString(u, "headPicUrl"));
        info.addProperty("sex", optInt(u, "sex"));
        info.addProperty("birthday", birthdayMillis(optString(u, "birthday")));
        JsonObject data = new JsonObject();
        data.add("userInfo", info);
        return data;
    }

    /** The app reads the birthday as a timestamp (0 = not set); the seed may give it as yyyy-MM-dd. */
    static long birthdayMillis(String birthday) {
        if (birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return java.time.LocalDate.parse(birthday).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        return GoodsHandlers.parseLong(birthday, 0);
    }

    static JsonObject addressList(BackendServer.Request r) {
        JsonObject user = r.userOrNull();
        JsonArray out = new JsonArray();
        if (user == null) return ok(out);
        JsonObject store = r.data.store(GoodsHandlers.parseLong(r.param("storeId"), -1));
        List<JsonObject> list = new ArrayList<>(r.data.addressesOf(optString(user, "userId")));
        list.sort(Comparator.comparingInt((JsonObject a) -> optInt(a, "isDefault")).reversed());
        for (JsonObject a : list) {
            JsonObject o = a.deepCopy();
            o.addProperty("userId", optLong(a, "userId"));
            o.addProperty("companyId", "2100001");
            boolean near = store == null || GoodsHandlers.metres(optDouble(a, "latitude"), optDouble(a, "longitude"),
                    optDouble(store, "latitude"), optDouble(store, "longitude")) <= DELIVERY_METRES;
            o.addProperty("isAvailable", near ? "1" : "0");
            out.add(o);
        }
        return ok(out);
    }

    private static final String[] FIELDS = {"userName", "mobile", "detailAddress", "provinceCode", "cityCode",
            "regionCode", "provinceName", "cityName", "regionName", "addressLabel", "sex"};

    static JsonObject addAddress(BackendServer.Request r) {
        JsonObject user = r.user();
        if (r.param("userName", "").isEmpty() || r.param("mobile", "").isEmpty() || r.param("detailAddress", "").isEmpty()) {
            throw BackendServer.failure("请填写收货人、手机号和详细地址");
        }
        String userId = optString(user, "userId");
        JsonObject a = new JsonObject();
        String id = r.data.newId();
        a.addProperty("id", id);
        a.addProperty("userId", userId);
        a.addProperty("isDefault", 0);
        copyFields(r, a);
        r.data.addressesOf(userId).add(a);
        if (r.intParam("defaultIs", 0) == 1) makeDefault(r.data.addressesOf(userId), a);
        return ok(Long.parseLong(id));
    }

    static JsonObject updateAddress(BackendServer.Request r) {
        JsonObject user = r.user();
        List<JsonObject> list = r.data.addressesOf(optString(user, "userId"));
        JsonObject a = find(list, r.param("id", ""));
        copyFields(r, a);
        if (r.intParam("defaultIs", optInt(a, "isDefault")) == 1) {
            makeDefault(list, a);
        } else {
            a.addProperty("isDefault", 0);
        }
        return ok(null);
    }

    static JsonObject setDefault(BackendServer.Request r) {
        List<JsonObject> list = r.data.addressesOf(optString(r.user(), "userId"));
        makeDefault(list, find(list, r.param("id", "")));
        return ok(null);
    }

    static JsonObject deleteAddress(BackendServer.Request r) {
        List<JsonObject> list = r.data.addressesOf(optString(r.user(), "userId"));
        list.remove(find(list, r.param("id", "")));
        return ok(null);
    }

    static JsonObject inDeliveryRange(BackendServer.Request r) {
        JsonObject store = r.data.store(GoodsHandlers.parseLong(r.param("storeId"), -1));
        boolean near = store != null && GoodsHandlers.metres(r.doubleParam("latitude", 0), r.doubleParam("longitude", 0),
                optDouble(store, "latitude"), optDouble(store, "longitude")) <= DELIVERY_METRES;
        return BackendServer.raw(String.valueOf(near));
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject a : list) if (optString(a, "id").equals(id)) return a;
        throw BackendServer.failure("地址不存在");
    }

    private static void makeDefault(List<JsonObject> list, JsonObject chosen) {
        for (JsonObject a : list) a.addProperty("isDefault", a == chosen ? 1 : 0);
    }

    private static void copyFields(BackendServer.Request r, JsonObject a) {
        for (String f : FIELDS) {
            String v = r.param(f);
            if (v != null) a.addProperty(f, v);
        }
        String lat = r.param("latitude"), lng = r.param("longitude");
        if (lat != null) a.addProperty("latitude", GoodsHandlers.parseDouble(lat, 0));
        if (lng != null) a.addProperty("longitude", GoodsHandlers.parseDouble(lng, 0));
    }
}
