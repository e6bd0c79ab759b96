// Stand-in for the app's backend (local only, not part of the app): the goods detail paths of
// ApiService2 (base info, promotions, sale state, pictures, description, services, comments, spec
// series, coupons to receive, share code, server time) and the add-on promotion
// paths (promotion detail, cart summary of a promotion). Extras come from seed.json "goodsDetail".
package server;

import static server.BackendServer.ok;
import static server.Data.DAY_MS;
import static server.Data.optDouble;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GoodsDetailHandlers {

    private GoodsDetailHandlers() {
    }

    static void register(BackendServer s) {
        // The shop search, keyword suggestions and search tabs (SearchHandlers)
        SearchHandlers.register(s);
        // GET mpId -> MerchantProductBean
        s.route("back-product-web2/extra/merchantProduct/getMerchantProductBaseInfoByIdV2", GoodsDetailHandlers::baseInfo);
        // GET mpIds (first one) -> {promotionInfo: [{mpId, promotions: [PromotionBean]}]} (PromotionData, PromotionInfoBean)
        s.route("api/promotion/promotionInfo", GoodsDetailHandlers::promotionInfo);
        // GET mpIds -> SaleStatus {dataList: [{mpId, canSale}]}
        s.route("search/rest/queryMpCanSale", r -> ok(saleStatus(r)));
        // GET mpIds -> {mpId: true|false} (in stock in the area)
        s.route("search/rest/checkMpSaleArea.do", GoodsDetailHandlers::areaCanSale);
        // GET mpIds -> SaleStatus {dataList: [{mpId, saleNum}]}
        s.route("search/rest/getMpSaleNum", r -> ok(saleStatus(r)));
        // POST text JSON {mpIds, type 0 pictures / 1 videos} -> [PicBean]
        s.route("back-product-web2/extra/merchantProduct/getMerchantProductMediaByParam.do", GoodsDetailHandlers::media);
        // POST JSON {mpId} -> DescBean {content}
        s.route("back-product-web2/extra/merchantProduct/getMerchantProductDescriptionByMpId.do", GoodsDetailHandlers::description);
        // POST JSON {mpIds, storeId} -> [ServiceBean]
        s.route("back-product-web2/extra/merchantProduct/listMerchantProductSecuritiesByMpIds.do", GoodsDetailHandlers::services);
        // GET mpId or storeId, pageNo, pageSize, rateFlag/labelFlag -> ShopCommentBean.DataBean {mpcList, ratingUserCount, mpLabelList}
        s.route("api/social/mpComment/get", GoodsDetailHandlers::comments);
        // POST JSON {mpId} -> [AttrData {mpid, serialAttrList}] (empty: no specs)
        s.route("back-product-web2/extra/merchantProduct/getSerialProductByParam.do", GoodsDetailHandlers::series);
        // POST JSON {mpIds, storeId, userId} -> [CouponData {availableCouponTheme: [CouponBean]}]
        s.route("api/promotion/coupon/couponThemeList4DirectReceive", GoodsDetailHandlers::coupons);
        // GET type, bizValue, guid -> HttpResponse<ShareInfoBean> {shareCode}
        s.route("api/share/shareInfo", GoodsDetailHandlers::shareInfo);
        // GET -> raw server time in ms
        s.route("api/realTime/getTimestamp", r -> BackendServer.raw(String.valueOf(System.currentTimeMillis())));
        // GET promotionId -> PromotionDetailData {description, startTime, endTime}
        s.route("api/product/promotionDetail", GoodsDetailHandlers::promotionDetail);
        // POST JSON {promotionId} -> CartExtBean: the caller's checked cart goods of the promotion
        s.route("api/cart/ext", GoodsDetailHandlers::cartExt);
    }

    static JsonObject extras(Data d, String key) {
        JsonElement e = d.goodsDetail.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> extraList(Data d, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = d.goodsDetail.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    private static JsonObject goods(BackendServer.Request r, String param) {
        JsonObject g = r.data.goods(GoodsHandlers.parseLong(first(r, param), -1));
        if (g == null) throw BackendServer.failure("商品不存在");
        return g;
    }

    private static String first(BackendServer.Request r, String param) {
        List<String> ids = r.list(param);
        return ids.isEmpty() ? null : ids.get(0);
    }

    static JsonObject baseInfo(BackendServer.Request r) {
        Data d = r.data;
        JsonObject g = goods(r, "mpId");
        JsonObject store = d.store(optLong(g, "storeId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", optLong(g, "mpId"));
        o.addProperty("mpId", optLong(g, "mpId"));
        o.addProperty("code", "C" + optLong(g, "mpId"));
        o.addProperty("chineseName", optString(g, "name"));
        o.addProperty("subtitle", optString(extras(d, "subtitles"), optString(g, "mpId")));
        o.addProperty("mainPictureUrl", GoodsHandlers.picUrl(g));
        JsonArray pictures = new JsonArray();
        pictures.add(GoodsHandlers.picUrl(g));
        o.add("pictureUrlList", pictures);
        o.addProperty("marketPrice", optDouble(g, "marketPrice"));
        o.addProperty("salePriceWithTax", optDouble(g, "price"));
        o.addProperty("typeOfProduct", 0);
        o.addProperty("storeId", optLong(g, "storeId"));
        o.addProperty("merchantId", optLong(store, "merchantId"));
        o.addProperty("categoryId", optLong(g, "categoryId"));
        o.addProperty("canSale", optInt(g, "stock") > 0 ? 1 : 0);
        o.addProperty("isPoint", 0);
        JsonObject operate = new JsonObject();
        operate.addProperty("operateType", optInt(g, "operateType"));
        o.add("productOperateType", operate);
        o.add("communityGrouponList", new JsonArray());
        return ok(o);
    }

    /** The promotions whose mpIds hold the goods, in one entry (the goods' store). */
    static JsonObject promotionInfo(BackendServer.Request r) {
        JsonArray info = new JsonArray();
        JsonObject g = r.data.goods(GoodsHandlers.parseLong(first(r, "mpIds"), -1));
        if (g != null) {
            JsonArray promotions = new JsonArray();
            for (JsonObject p : promotionsOf(r.data, optLong(g, "mpId"))) promotions.add(promotion(p));
            if (promotions.size() > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("mpId", optLong(g, "mpId"));
                entry.addProperty("iconText", optString(promotions.get(0).getAsJsonObject(), "iconText"));
                entry.addProperty("promotionName", optString(promotions.get(0).getAsJsonObject(), "promotionName"));
                entry.add("promotions", promotions);
                info.add(entry);
            }
        }
        JsonObject out = new JsonObject();
        out.add("promotionInfo", info);
        return ok(out);
    }

    static List<JsonObject> promotionsOf(Data d, long mpId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : extraList(d, "promotions")) {
            for (JsonElement id : p.getAsJsonArray("mpIds")) if (id.getAsLong() == mpId) out.add(p);
        }
        return out;
    }

    static JsonObject promotionById(Data d, String promotionId) {
        for (JsonObject p : extraList(d, "promotions")) if (optString(p, "promotionId").equals(promotionId)) return p;
        return null;
    }

    private static JsonObject promotion(JsonObject p) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("promotionId", optString(p, "promotionId"));
        o.addProperty("id", optString(p, "promotionId"));
        o.addProperty("promotionType", optInt(p, "promotionType"));
        o.addProperty("promotionName", optString(p, "promotionName"));
        o.addProperty("iconText", optString(p, "iconText"));
        o.addProperty("description", optString(p, "description"));
        o.addProperty("startTime", now + optInt(p, "startDays") * DAY_MS);
        o.addProperty("endTime", now + optInt(p, "endDays") * DAY_MS);
        return o;
    }

    /** canSale 1 while in stock; saleNum is the goods' sales. */
    static JsonObject saleStatus(BackendServer.Request r) {
        JsonArray list = new JsonArray();
        for (String id : r.list("mpIds")) {
            JsonObject g = r.data.goods(GoodsHandlers.parseLong(id, -1));
            if (g == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("mpId", optString(g, "mpId"));
            o.addProperty("canSale", optInt(g, "stock") > 0 ? 1 : 0);
            o.addProperty("saleNum", optInt(g, "sales"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("dataList", list);
        return out;
    }

    static JsonObject areaCanSale(BackendServer.Request r) {
        JsonObject out = new JsonObject();
        for (String id : r.list("mpIds")) {
            JsonObject g = r.data.goods(GoodsHandlers.parseLong(id, -1));
            if (g != null) out.addProperty(id, optInt(g, "stock") > 0);
        }
        return ok(out);
    }

    /** Pictures: the goods' picture; videos: none are seeded. */
    static JsonObject media(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        if (r.intParam("type", 0) == 0) {
            for (String id : r.list("mpIds")) {
                JsonObject g = r.data.goods(GoodsHandlers.parseLong(id, -1));
                if (g == null) continue;
                JsonObject p = new JsonObject();
                p.addProperty("pictureUrl", GoodsHandlers.picUrl(g));
                p.addProperty("isVideo", false);
                out.add(p);
            }
        }
        return ok(out);
    }

    static JsonObject description(BackendServer.Request r) {
        JsonObject g = goods(r, "mpId");
        JsonObject out = new JsonObject();
        String sub = optString(extras(r.data, "subtitles"), optString(g, "mpId"));
        out.addProperty("content", "<p>" + optString(g, "name") + (sub.isEmpty() ? "" : "，" + sub) + "</p>"
                + "<p><img src=\"" + GoodsHandlers.picUrl(g) + "\"/></p>");
        return ok(out);
    }

    static JsonObject services(BackendServer.Request r) {
        JsonObject g = goods(r, "mpIds");
        JsonArray out = new JsonArray();
        for (JsonObject sv : extraList(r.data, "services")) {
            JsonObject o = sv.deepCopy();
            o.addProperty("merchantProductId", optLong(g, "mpId"));
            out.add(o);
        }
        return ok(out);
    }

    /** Comment labels: labelflag 0 all, 1 good (rate 4-5), 2 medium (3), 3 bad (1-2). */
    private static final String[] LABELS = {"全部", "好评", "中评", "差评"};

    private static boolean hasLabel(JsonObject c, int flag) {
        int rate = optInt(c, "rate");
        return flag == 0 || (flag == 1 && rate >= 4) || (flag == 2 && rate == 3) || (flag == 3 && rate <= 2);
    }

    /**
     * Comments of a goods (mpId) or of a store's goods (storeId), newest first, paged by pageNo and
     * pageSize, narrowed by the label (labelFlag, or rateFlag on the detail page).
     */
    static JsonObject comments(BackendServer.Request r) {
        long mpId = GoodsHandlers.parseLong(r.param("mpId"), -1);
        long storeId = GoodsHandlers.parseLong(r.param("storeId"), -1);
        int flag = r.intParam("labelFlag", r.intParam("rateFlag", 0));
        long now = System.currentTimeMillis();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : extraList(r.data, "comments")) {
            JsonObject g = r.data.goods(optLong(c, "mpId"));
            if (mpId > 0 ? optLong(c, "mpId") == mpId : storeId > 0 && optLong(g, "storeId") == storeId) all.add(c);
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : all) if (hasLabel(c, flag)) shown.add(c);
        shown.sort((a, b) -> Integer.compare(optInt(b, "createDays"), optInt(a, "createDays")));
        int page = Math.max(1, r.intParam("pageNo", 1));
        int size = Math.max(1, r.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(shown.size(), page * size); k++) {
            JsonObject c = shown.get(k);
            JsonObject o = new JsonObject();
            o.addProperty("id", optLong(c, "id"));
            o.addProperty("userId", optLong(c, "userId"));
            o.addProperty("mpId", optLong(c, "mpId"));
            o.addProperty("mpName", optString(r.data.goods(optLong(c, "mpId")), "name"));
            o.addProperty("nickName", optString(c, "nickName"));
            o.addProperty("userUsername", optString(c, "nickName"));
            o.addProperty("content", optString(c, "content"));
            o.addProperty("rate", optInt(c, "rate"));
            o.addProperty("createTime", now + optInt(c, "createDays") * DAY_MS);
            o.addProperty("replyContent", optString(c, "replyContent"));
            o.add("mpShinePicList", c.has("pics") ? c.get("pics").deepCopy() : new JsonArray());
            o.add("addMPCommentVOList", new JsonArray());
            list.add(o);
        }
        JsonArray labels = new JsonArray();
        for (int f = 0; f < LABELS.length; f++) {
            int n = 0;
            for (JsonObject c : all) if (hasLabel(c, f)) n++;
            JsonObject label = new JsonObject();
            label.addProperty("labelName", LABELS[f]);
            label.addProperty("labelNum", n);
            label.addProperty("labelflag", f);
            labels.add(label);
        }
        JsonObject mpc = new JsonObject();
        mpc.addProperty("total", shown.size());
        mpc.add("listObj", list);
        JsonObject out = new JsonObject();
        out.add("mpcList", mpc);
        out.addProperty("ratingUserCount", all.size());
        out.addProperty("positiveRate", all.isEmpty() ? 1 : (float) labels.get(1).getAsJsonObject().get("labelNum").getAsInt() / all.size());
        out.add("mpLabelList", labels);
        return ok(out);
    }

    /** The goods' spec series: every goods of the series with its attribute value. */
    static JsonObject series(BackendServer.Request r) {
        long mpId = GoodsHandlers.parseLong(r.param("mpId"), -1);
        JsonArray out = new JsonArray();
        for (JsonObject se : extraList(r.data, "series")) {
            boolean member = false;
            for (JsonElement it : se.getAsJsonArray("items")) member |= optLong(it.getAsJsonObject(), "mpId") == mpId;
            if (!member) continue;
            for (JsonElement e : se.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject attr = new JsonObject();
                attr.addProperty("attrid", optLong(se, "attrId"));
                attr.addProperty("attrName", optString(se, "attrName"));
                attr.addProperty("valueId", optString(it, "valueId"));
                attr.addProperty("valueName", optString(it, "value"));
                JsonArray attrs = new JsonArray();
                attrs.add(attr);
                JsonObject o = new JsonObject();
                o.addProperty("mpid", optLong(it, "mpId"));
                o.add("serialAttrList", attrs);
                out.add(o);
            }
        }
        return ok(out);
    }

    /** Online coupons still to be had (receiveStatus 1 when the caller already holds one). */
    static JsonObject coupons(BackendServer.Request r) {
        JsonObject user = r.token() == null ? null : r.data.userForToken(r.token());
        JsonArray themes = new JsonArray();
        for (JsonObject t : r.data.couponThemes) {
            if (optInt(t, "couponType") != 1 || optInt(t, "drawedCoupons") >= optInt(t, "totalLimit")) continue;
            int held = 0;
            if (user != null) {
                for (JsonObject c : r.data.couponsOf(optString(user, "userId"))) {
                    if (optString(c, "couponThemeId").equals(optString(t, "couponThemeId"))) held++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("couponThemeId", optString(t, "couponThemeId"));
            o.addProperty("themeTitle", optString(t, "themeTitle"));
            o.addProperty("couponDiscountType", optInt(t, "couponDiscountType"));
            o.addProperty("couponValue", optDouble(t, "couponValue"));
            o.addProperty("couponAmount", optDouble(t, "couponValue"));
            o.addProperty("useLimit", optDouble(t, "useLimit"));
            o.addProperty("individualLimit", optInt(t, "individualLimit"));
            o.addProperty("totalLimit", optInt(t, "totalLimit"));
            o.addProperty("drawedCoupons", optInt(t, "drawedCoupons"));
            o.addProperty("useRule", optString(t, "useRule"));
            o.addProperty("storeNames", optString(t, "storeNames"));
            o.addProperty("startTime", optLong(t, "startTime"));
            o.addProperty("endTime", optLong(t, "endTime"));
            o.addProperty("receiveStatus", held > 0 ? 1 : 0);
            o.addProperty("userOverFlg", held >= Math.max(1, optInt(t, "individualLimit")) ? 1 : 0);
            themes.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("availableCouponTheme", themes);
        JsonArray out = new JsonArray();
        out.add(data);
        return ok(out);
    }

    /** A share code naming the sharer (guid) and what is shared (type, bizValue). */
    static JsonObject shareInfo(BackendServer.Request r) {
        JsonObject out = new JsonObject();
        out.addProperty("shareCode", "S" + Integer.toHexString((r.param("guid", "") + "|" + r.param("type", "")
                + "|" + r.param("bizValue", "")).hashCode()));
        return ok(out);
    }

    static JsonObject promotionDetail(BackendServer.Request r) {
        JsonObject p = promotionById(r.data, r.param("promotionId", ""));
        if (p == null) throw BackendServer.failure("活动不存在");
        JsonObject o = promotion(p);
        JsonObject out = new JsonObject();
        out.addProperty("description", optString(o, "description"));
        out.addProperty("startTime", optLong(o, "startTime"));
        out.addProperty("endTime", optLong(o, "endTime"));
        return ok(out);
    }

    /** The promotion's checked cart total and how much is still missing for its discount. */
    static JsonObject cartExt(BackendServer.Request r) {
        JsonObject p = promotionById(r.data, r.param("promotionId", ""));
        if (p == null) throw BackendServer.failure("活动不存在");
        double total = 0;
        for (Data.CartItem it : CartHandlers.cartOf(r)) {
            if (!it.checked || promotionsOf(r.data, it.mpId).stream().noneMatch(x -> x == p)) continue;
            total += optDouble(r.data.goods(it.mpId), "price") * it.num;
        }
        total = CartHandlers.round(total);
        double need = optDouble(p, "needMoney");
        boolean reached = total >= need;
        JsonObject out = new JsonObject();
        out.addProperty("totalPrice", total);
        out.addProperty("isReachCondition", reached ? 1 : 0);
        out.addProperty("needMoney", (int) Math.ceil(Math.max(0, need - total)));
        out.addProperty("discount", reached ? optInt(p, "discount") : 0);
        out.addProperty("type", optInt(p, "promotionType"));
        out.addProperty("description", optString(p, "description"));
        out.addProperty("message", reached ? "已满" + (int) need + "元，已减" + optInt(p, "discount") + "元"
                : "再买" + CartHandlers.round(need - total) + "元可减" + optInt(p, "discount") + "元");
        return ok(out);
    }
}
