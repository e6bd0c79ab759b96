// Stand-in for the app's backend (local only, not part of the app): the account paths of
// ApiService2 besides password login: SMS codes, forgotten / changed login password, WeChat union
// login and mobile binding (with WeChat's OAuth token call), user info update, payment password,
// real-name certification, favourites, the help centre and the order counts of the user centre.
// State lives on the user objects of the seed (passwordMd5, payPassword, unionId, favorites,
// realNames) and in Data (SMS codes, verification signs, pending union logins).
package server;

import static server.BackendServer.ok;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers each route on the BackendServer; the handlers read Request params, reject bad input by
 * throwing BackendServer.failure with a user-facing message, and mostly wrap their results with
 * ok. The flows chain through Data. sendCaptchas stores a six-digit code per mobile, and
 * checkCaptchas consumes it and stores a verification sign. setLoginPassword or setPayPassword
 * then consumes that sign, so each code and each sign passes one check. WeChat login runs
 * unionLogin first: it either issues a token for the user already holding that unionId, or parks a
 * pending entry under a new unionLoginId. bindUnionMobile then needs that entry plus a fresh SMS
 * code, creates a user when the mobile has none, and removes the entry.
 */
final class AccountHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** sendCaptchas type of the forgotten-password code: the mobile must belong to a user. */
    private static final int TYPE_FORGOT_PASSWORD = 3;

    private AccountHandlers() {
    }

    static void register(BackendServer s) {
        // POST JSON {mobile, type, captchasType, platformId}: issues a 6-digit SMS code
        s.route("ouser-web/mobileRegister/sendCaptchas.do", AccountHandlers::sendCaptchas);
        // POST JSON {mobile, token}: the server-side check of a DingXiang captcha token -> data.result "0"
        s.route("ouser-web/api/user/checkToken", AccountHandlers::checkCaptchaToken);
        // POST form {mobile, captchas, type, platformId} | JSON: -> {code, verificationSign}
        s.route("ouser-web/mobileRegister/checkCaptchasForm.do", AccountHandlers::checkCaptchas);
        s.route("ouser-web/mobileRegister/checkCaptchas.do", AccountHandlers::checkCaptchas);
        // POST form {password1, password2 (MD5), mobile, platformId, verificationSign}
        s.route("ouser-web/mobileRegister/modifyPasswordForm.do", AccountHandlers::setLoginPassword);
        // GET WeChat OAuth (host setting ecstore.wxhost): appid, secret, code -> {access_token, openid, unionid}
        s.route("sns/oauth2/access_token", AccountHandlers::wxAccessToken);
        // POST form {unionId, openid, appid, token, platformId} -> {needBind, unionLoginId, ut}
        s.route("ouser-web/api/union/appLogin.do", AccountHandlers::unionLogin);
        // POST query {unionLoginId, mobile, captchas, platformId} -> {code, ut}
        s.route("ouser-web/api/union/bindUnionMobile.do", AccountHandlers::bindUnionMobile);
        // POST JSON {sex} | {birthday}
        s.route("ouser-web/api/user/info/update.do", AccountHandlers::updateUserInfo);
        // POST -> data {hasPayPassword}
        s.route("ouser-web/mobileRegister/payInfo.do", AccountHandlers::payInfo);
        // POST JSON {password1, password2, verificationSign, userId, platformId} -> {code, success}
        s.route("ouser-web/mobileRegister/modifyPayPassword.do", AccountHandlers::setPayPassword);
        // POST JSON {payPassword} -> data {check}
        s.route("ouser-web/mobileRegister/checkPayPassword.do", AccountHandlers::checkPayPassword);
        // POST JSON {companyId} -> [CertificationBean]; {realName, identityCardNumber, identityCardImg1/2}; {id}
        s.route("ouser-web/api/user/realNameAuthList", AccountHandlers::realNameList);
        s.route("ouser-web/api/user/realNameAuth", AccountHandlers::realNameAuth);
        s.route("ouser-web/api/user/deleteRealName", AccountHandlers::deleteRealName);
        // POST JSON {orderStatus, orderType, sysSource, platformId} -> OrderStatusNumBean
        s.route("oms-api/order/so/my/summary", AccountHandlers::orderSummary);
        // favourites: entityType 1 goods, 3 stores
        s.route("ouser-web/api/favorite/countFavorite.do", AccountHandlers::countFavorite);
        s.route("ouser-web/api/favorite/queryFavoriteDetailPage.do", AccountHandlers::favoriteGoods);
        s.route("ouser-web/api/favorite/storeListPage", AccountHandlers::favoriteStores);
        s.route("ouser-web/api/favorite/add.do", AccountHandlers::addFavorite);
        s.route("ouser-web/api/favorite/delete.do", AccountHandlers::deleteFavorite);
        s.route("ouser-web/api/favorite/queryIsFavorite.do", AccountHandlers::isFavorite);
        // POST JSON {storeIds, companyId} -> [{id, merchantRate, operateType}]
        s.route("ouser-web/api/store/getStoresDsr", AccountHandlers::storesDsr);
        // GET categoryCode=help -> [{id, categoryName, children[{id, categoryName}]}]
        s.route("cms-web/api/cmsCategory/list", AccountHandlers::cmsCategories);
        // POST JSON {categoryIdList[]} -> one article list per category, in the order asked
        s.route("cms-web/api/cmsPage/listArticleByCategory", AccountHandlers::articlesByCategory);
    }

    // ---- SMS codes and captcha ----

    static JsonObject sendCaptchas(BackendServer.Request r) {
        String mobile = r.param("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) throw BackendServer.failure("请输入正确的手机号");
        if (r.intParam("type", 0) == TYPE_FORGOT_PASSWORD && r.data.userByMobile(mobile) == null) {
            throw BackendServer.failure("该手机号未注册");
        }
        r.data.captchas.put(mobile, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return ok(null);
    }

    /** Takes the code issued to the mobile if it matches; a code is good for one check. */
    private static void useCaptcha(BackendServer.Request r, String mobile, String code) {
        String issued = r.data.captchas.get(mobile);
        if (issued == null || !issued.equals(code)) throw BackendServer.failure("验证码错误");
        r.data.captchas.remove(mobile);
    }

    static JsonObject checkCaptchaToken(BackendServer.Request r) {
        String token = r.param("token", "");
        JsonObject data = new JsonObject();
        data.addProperty("result", token.isEmpty() || "null".equals(token) ? "1" : "0");
        return ok(data);
    }

    static JsonObject checkCaptchas(BackendServer.Request r) {
        String mobile = r.param("mobile", "");
        useCaptcha(r, mobile, r.param("captchas", ""));
        String sign = "VS" + Long.toHexString(RANDOM.nextLong());
        r.data.verificationSigns.put(mobile, sign);
        JsonObject out = ok(null);
        out.addProperty("verificationSign", sign);
        return out;
    }

    /** Takes the verification sign issued to the mobile; setting a password needs one. */
    private static void useSign(BackendServer.Request r, String mobile) {
        String sign = r.param("verificationSign", "");
        if (sign.isEmpty() || !sign.equals(r.data.verificationSigns.get(mobile))) {
            throw BackendServer.failure("验证已失效，请重新获取验证码");
        }
        r.data.verificationSigns.remove(mobile);
    }

    static JsonObject setLoginPassword(BackendServer.Request r) {
        String mobile = r.param("mobile", "");
        JsonObject user = r.data.userByMobile(mobile);
        if (user == null) throw BackendServer.failure("该手机号未注册");
        String p1 = r.param("password1", ""), p2 = r.param("password2", "");
        if (p1.isEmpty() || !p1.equals(p2)) throw BackendServer.failure("两次输入密码不一致");
        useSign(r, mobile);
        user.addProperty("passwordMd5", p1.toLowerCase());
        return ok(null);
    }

    // ---- WeChat ----

    /** WeChat's OAuth token call: the user behind an authorization code (one WeChat user per code). */
    static JsonObject wxAccessToken(BackendServer.Request r) {
        String code = r.param("code", "");
        if (code.isEmpty()) throw BackendServer.failure("invalid code");
        JsonObject out = new JsonObject();
        out.addProperty("access_token", "AT" + Long.toHexString(RANDOM.nextLong()));
        out.addProperty("expires_in", 7200);
        out.addProperty("openid", "o" + Integer.toHexString(code.hashCode()));
        out.addProperty("unionid", "u" + Integer.toHexString(code.hashCode()));
        return out;
    }

    static JsonObject unionLogin(BackendServer.Request r) {
        String unionId = r.param("unionId", "");
        if (unionId.isEmpty() || r.param("token", "").isEmpty()) throw BackendServer.failure("微信授权失败");
        JsonObject out = ok(null);
        for (JsonObject u : r.data.users) {
            if (unionId.equals(optString(u, "unionId"))) {
                out.addProperty("needBind", false);
                out.addProperty("ut", r.data.issueToken(optString(u, "userId")));
                return out;
            }
        }
        String unionLoginId = r.data.newId();
        JsonObject pending = new JsonObject();
        pending.addProperty("unionId", unionId);
        pending.addProperty("openid", r.param("openid", ""));
        r.data.unionLogins.put(unionLoginId, pending);
        out.addProperty("needBind", true);
        out.addProperty("unionLoginId", unionLoginId);
        return out;
    }

    /** Binds the WeChat account to the mobile (a new user when the mobile has none) and logs in. */
    static JsonObject bindUnionMobile(BackendServer.Request r) {
        JsonObject pending = r.data.unionLogins.get(r.param("unionLoginId", ""));
        if (pending == null) throw BackendServer.failure("微信授权已失效，请重新登录");
        String mobile = r.param("mobile", "");
        useCaptcha(r, mobile, r.param("captchas", ""));
        JsonObject user = r.data.userByMobile(mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", r.data.newId());
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "");
            user.addProperty("headPicUrl", "");
            r.data.users.add(user);
        }
        user.addProperty("unionId", optString(pending, "unionId"));
        r.data.unionLogins.remove(r.param("unionLoginId", ""));
        JsonObject out = ok(null);
        out.addProperty("ut", r.data.issueToken(optString(user, "userId")));
        return out;
    }

    // ---- user info, payment password, real name ----

    static JsonObject updateUserInfo(BackendServer.Request r) {
        JsonObject user = r.user();
        if (r.param("sex") != null) user.addProperty("sex", r.intParam("sex", -1));
        if (r.param("birthday") != null) user.addProperty("birthday", GoodsHandlers.parseLong(r.param("birthday"), 0));
        return ok(null);
    }

    static JsonObject payInfo(BackendServer.Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("hasPayPassword", !optString(r.user(), "payPassword").isEmpty());
        return ok(data);
    }

    static JsonObject setPayPassword(BackendServer.Request r) {
        JsonObject user = r.user();
        String p1 = r.param("password1", ""), p2 = r.param("password2", "");
        if (!p1.matches("\\d{6}")) throw BackendServer.failure("请输入6位数字支付密码");
        if (!p1.equals(p2)) throw BackendServer.failure("两次输入的支付密码不一致");
        useSign(r, optString(user, "mobile"));
        user.addProperty("payPassword", p1);
        JsonObject out = ok(null);
        out.addProperty("success", true);
        return out;
    }

    static JsonObject checkPayPassword(BackendServer.Request r) {
        String set = optString(r.user(), "payPassword");
        if (set.isEmpty()) throw BackendServer.failure("请先设置支付密码");
        JsonObject data = new JsonObject();
        data.addProperty("check", set.equals(r.param("payPassword", "")));
        return ok(data);
    }

    private static JsonArray listOf(JsonObject user, String key) {
        if (!user.has(key)) user.add(key, new JsonArray());
        return user.getAsJsonArray(key);
    }

    static JsonObject realNameList(BackendServer.Request r) {
        return ok(listOf(r.user(), "realNames"));
    }

    /** Adds a certification, or replaces the one with the same ID card number. */
    static JsonObject realNameAuth(BackendServer.Request r) {
        JsonObject user = r.user();
        String name = r.param("realName", "").trim();
        String idNo = r.param("identityCardNumber", "").trim();
        if (name.isEmpty() || !idNo.matches("\\d{17}[\\dXx]")) throw BackendServer.failure("请填写正确的姓名和身份证号");
        if (r.param("identityCardImg1", "").isEmpty() || r.param("identityCardImg2", "").isEmpty()) {
            throw BackendServer.failure("请上传身份证件照片");
        }
        JsonArray list = listOf(user, "realNames");
        JsonObject c = null;
        for (JsonElement e : list) if (idNo.equalsIgnoreCase(optString(e.getAsJsonObject(), "identityCardNumber"))) c = e.getAsJsonObject();
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", Integer.parseInt(r.data.newId()));
            c.addProperty("userId", optLong(user, "userId"));
            c.addProperty("isDeleted", 0);
            list.add(c);
        }
        c.addProperty("realName", name);
        c.addProperty("identityCardNumber", idNo);
        c.addProperty("identityCardImg1", r.param("identityCardImg1"));
        c.addProperty("identityCardImg2", r.param("identityCardImg2"));
        c.addProperty("authTime", System.currentTimeMillis());
        return ok(null);
    }

    static JsonObject deleteRealName(BackendServer.Request r) {
        JsonArray list = listOf(r.user(), "realNames");
        String id = r.param("id", "");
        for (int k = 0; k < list.size(); k++) {
            if (optString(list.get(k).getAsJsonObject(), "id").equals(id)) {
                list.remove(k);
                return ok(null);
            }
        }
        throw BackendServer.failure("认证信息不存在");
    }

    // ---- user centre ----

    /**
     * Counts of the user's orders (OrderHandlers' states) by state; done orders not yet commented
     * wait for a review, orders with an open after-sales record (returnCode) count as after-sales.
     */
    static JsonObject orderSummary(BackendServer.Request r) {
        String userId = optString(r.user(), "userId");
        int unPay = 0, unDelivery = 0, unUse = 0, unReceive = 0, unEvaluate = 0, isAfter = 0;
        for (JsonObject o : r.data.orders) {
            if (!userId.equals(optString(o, "userId")) || Data.optBoolean(o, "deleted")) continue;
            switch (optInt(o, "orderStatus")) {
                case OrderHandlers.UNPAID: unPay++; break;
                case OrderHandlers.PAID: unDelivery++; break;
                case OrderHandlers.TO_USE: unUse++; break;
                case OrderHandlers.SHIPPED: unReceive++; break;
                case OrderHandlers.DONE: if (!Data.optBoolean(o, "commented")) unEvaluate++; break;
                default: break;
            }
            if (!optString(o, "returnCode").isEmpty()) isAfter++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("unPay", unPay);
        data.addProperty("unDelivery", unDelivery);
        data.addProperty("unUse", unUse);
        data.addProperty("unReceive", unReceive);
        data.addProperty("unEvaluate", unEvaluate);
        data.addProperty("isAfter", isAfter);
        return ok(data);
    }

    /** The user's favourites of one entity type, newest first. */
    private static List<JsonObject> favorites(JsonObject user, String entityType) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = listOf(user, "favorites");
        for (int k = all.size() - 1; k >= 0; k--) {
            JsonObject f = all.get(k).getAsJsonObject();
            if (optString(f, "entityType").equals(entityType)) out.add(f);
        }
        return out;
    }

    static JsonObject countFavorite(BackendServer.Request r) {
        return ok(favorites(r.user(), r.param("type", "1")).size());
    }

    /** One page of a list: currentPage from 1, itemsPerPage. */
    private static <T> List<T> page(BackendServer.Request r, List<T> all) {
        int size = Math.max(1, r.intParam("itemsPerPage", 10));
        int from = Math.max(0, (r.intParam("currentPage", 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject pageData(JsonArray list, int total) {
        JsonObject data = new JsonObject();
        data.add("listObj", list);
        data.addProperty("total", total);
        return data;
    }

    static JsonObject favoriteGoods(BackendServer.Request r) {
        List<JsonObject> all = favorites(r.user(), r.param("entityType", "1"));
        JsonArray list = new JsonArray();
        for (JsonObject f : page(r, all)) {
            JsonObject g = r.data.goods(optLong(f, "entityId"));
            if (g == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("mpId", optLong(g, "mpId"));
            o.addProperty("chineseName", optString(g, "name"));
            o.addProperty("picUrl", GoodsHandlers.picUrl(g));
            o.addProperty("price", optString(g, "price"));
            o.addProperty("marketPrice", optString(g, "marketPrice"));
            o.addProperty("stockNum", optInt(g, "stock"));
            o.addProperty("managementState", 1);
            o.addProperty("canSale", optInt(g, "stock") > 0 ? 1 : 0);
            o.addProperty("merchantId", optLong(r.data.store(optLong(g, "storeId")), "merchantId"));
            list.add(o);
        }
        return ok(pageData(list, all.size()));
    }

    static JsonObject favoriteStores(BackendServer.Request r) {
        List<JsonObject> all = favorites(r.user(), r.param("entityType", "3"));
        JsonArray list = new JsonArray();
        for (JsonObject f : page(r, all)) {
            JsonObject st = r.data.store(optLong(f, "entityId"));
            if (st == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("storeId", optLong(st, "storeId"));
            o.addProperty("storeName", optString(st, "storeName"));
            o.addProperty("logoUrl", optString(st, "logo"));
            JsonObject type = new JsonObject();
            type.addProperty("operateType", optInt(st, "operateType"));
            o.add("productOperateType", type);
            list.add(o);
        }
        return ok(pageData(list, all.size()));
    }

    static JsonObject addFavorite(BackendServer.Request r) {
        JsonObject user = r.user();
        String type = r.param("entityType", "1");
        long id = GoodsHandlers.parseLong(r.param("entityId"), -1);
        if ("3".equals(type) ? r.data.store(id) == null : r.data.goods(id) == null) {
            throw BackendServer.failure("收藏的对象不存在");
        }
        for (JsonObject f : favorites(user, type)) if (optLong(f, "entityId") == id) return ok(null);
        JsonObject f = new JsonObject();
        f.addProperty("entityType", type);
        f.addProperty("entityId", id);
        listOf(user, "favorites").add(f);
        return ok(null);
    }

    /** entityIds: one id or a comma-separated list. */
    static JsonObject deleteFavorite(BackendServer.Request r) {
        JsonObject user = r.user();
        String type = r.param("entityType", "1");
        List<String> ids = r.list("entityIds");
        JsonArray all = listOf(user, "favorites");
        for (int k = all.size() - 1; k >= 0; k--) {
            JsonObject f = all.get(k).getAsJsonObject();
            if (optString(f, "entityType").equals(type) && ids.contains(String.valueOf(optLong(f, "entityId")))) all.remove(k);
        }
        return ok(null);
    }

    /** Logged out: not a favourite. */
    static JsonObject isFavorite(BackendServer.Request r) {
        JsonObject user = r.token() == null ? null : r.data.userForToken(r.token());
        long id = GoodsHandlers.parseLong(r.param("entityId"), -1);
        int found = 0;
        if (user != null) {
            for (JsonObject f : favorites(user, r.param("entityType", "1"))) if (optLong(f, "entityId") == id) found = 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isFavorite", found);
        return ok(data);
    }

    /** Store ratings: the mean rate of the store's goods, out of 5. */
    static JsonObject storesDsr(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        for (String idText : r.list("storeIds")) {
            JsonObject st = r.data.store(GoodsHandlers.parseLong(idText, -1));
            if (st == null) continue;
            int n = 0;
            double sum = 0;
            for (JsonObject g : r.data.goods) {
                if (optLong(g, "storeId") == optLong(st, "storeId") && g.has("rate")) {
                    sum += Data.optDouble(g, "rate");
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", optLong(st, "storeId"));
            o.addProperty("merchantRate", String.format(java.util.Locale.ROOT, "%.1f", n == 0 ? 5.0 : sum / n / 20));
            o.addProperty("operateType", String.valueOf(optInt(st, "operateType")));
            out.add(o);
        }
        return ok(out);
    }

    // ---- help centre ----

    static JsonObject cmsCategories(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        if (!"help".equals(r.param("categoryCode", ""))) return ok(out);
        for (JsonElement e : r.data.helpCenter) {
            JsonObject top = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", optLong(top, "id"));
            o.addProperty("categoryName", optString(top, "categoryName"));
            JsonArray children = new JsonArray();
            for (JsonElement c : top.getAsJsonArray("children")) {
                JsonObject child = new JsonObject();
                child.addProperty("id", optLong(c.getAsJsonObject(), "id"));
                child.addProperty("categoryName", optString(c.getAsJsonObject(), "categoryName"));
                children.add(child);
            }
            o.add("children", children);
            out.add(o);
        }
        return ok(out);
    }

    static JsonObject articlesByCategory(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        for (String id : r.list("categoryIdList")) {
            JsonArray articles = new JsonArray();
            for (JsonElement e : r.data.helpCenter) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                    if (optString(c.getAsJsonObject(), "id").equals(id)) articles = c.getAsJsonObject().getAsJsonArray("articles");
                }
            }
            out.add(articles);
        }
        return ok(out);
    }
}
