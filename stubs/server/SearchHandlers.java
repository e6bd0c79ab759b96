// Stand-in for the app's backend (local only, not part of the app): the search paths of
// ApiService2 besides the goods search (GoodsHandlers): the shop search with the shops' promotion
// tags and coupons, the keyword suggestions and the search page's section tabs (cms-web/config/list).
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class SearchHandlers {

    /** Goods shown under a shop in the shop search (showProduct=1). */
    static final int SHOP_GOODS = 3;
    static final int MAX_SUGGESTIONS = 10;

    private SearchHandlers() {
    }

    static void register(BackendServer s) {
        // GET keyword, storeId, navCategoryIds, sortType, pageNum/pageNo, pageSize, lon/lat, showProduct -> ShopSearchBean
        s.route("search/rest/searchShopList", SearchHandlers::shops);
        // POST form companyId, platformId, keyword -> [ValuWordSearchBean {keyword, count}]
        s.route("search/rest/auto", SearchHandlers::suggestions);
        // POST JSON {keyList} -> SearchTypeBean {code, data: [{key, value}]}
        s.route("cms-web/config/list", SearchHandlers::config);
        // POST JSON {storeList} -> {data: {storeId: {tagList: [PromotionIcon]}}}: promotions of the store's goods
        s.route("api/promotion/queryStorePromotionTagsMap", SearchHandlers::storeTags);
        // POST JSON {storeIds} -> {data: {storeId: [CouponItemBean]}}: coupons usable in the store
        s.route("api/promotion/coupon/couponThemeListMap", SearchHandlers::storeCoupons);
    }

    /**
     * Stores whose name holds the keyword or that sell goods whose name holds it (narrowed by
     * storeId and category), each with its matching goods; sorted by sortType 20 distance,
     * 15 sales, 31 minimum order, else seed order; paged.
     */
    static JsonObject shops(BackendServer.Request r) {
        Data d = r.data;
        String keyword = r.param("keyword", "").trim().toLowerCase();
        String storeId = r.param("storeId", "");
        List<Long> cats = new ArrayList<>();
        for (String c : r.list("navCategoryIds")) cats.add(GoodsHandlers.parseLong(c, -1));
        double lat = r.doubleParam("latitude", Double.NaN);
        double lng = r.doubleParam("longitude", Double.NaN);
        boolean located = !Double.isNaN(lat) && !Double.isNaN(lng);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : d.stores) {
            if (!storeId.isEmpty() && !optString(st, "storeId").equals(storeId)) continue;
            boolean byName = !keyword.isEmpty() && optString(st, "storeName").toLowerCase().contains(keyword);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : d.goods) {
                if (optLong(g, "storeId") != optLong(st, "storeId")) continue;
                boolean inCat = cats.isEmpty();
                for (long c : cats) inCat |= d.categoryUnder(optLong(g, "categoryId"), c);
                if (inCat && (keyword.isEmpty() || byName || optString(g, "name").toLowerCase().contains(keyword))) goods.add(g);
            }
            if (goods.isEmpty() && !(byName && cats.isEmpty())) continue;
            JsonObject o = shop(d, st, goods, "1".equals(r.param("showProduct")));
            o.addProperty("awayFrom", located ? String.valueOf(GoodsHandlers.metres(lat, lng, optDouble(st, "latitude"), optDouble(st, "longitude"))) : "");
            found.add(o);
        }
        Comparator<JsonObject> order = null;
        switch (r.param("sortType", "10")) {
            case "20": if (located) order = Comparator.comparingLong(o -> Long.parseLong(optString(o, "awayFrom"))); break;
            case "15": order = Comparator.comparingLong((JsonObject o) -> optLong(o, "monthSalesOrderNum")).reversed(); break;
            case "31": order = Comparator.comparingDouble(o -> optDouble(o, "minPrice")); break;
            default: break;
        }
        if (order != null) found.sort(order);
        int page = Math.max(1, r.intParam("pageNum", r.intParam("pageNo", 1)));
        int size = Math.max(1, r.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(found.size(), page * size); k++) list.add(found.get(k));
        JsonObject out = new JsonObject();
        out.add("dataList", list);
        out.addProperty("totalCount", found.size());
        out.add("navCategoryTreeResult", new JsonArray());
        out.add("districTreeResule", new JsonArray());
        out.add("zeroRecommendList", new JsonArray());
        return ok(out);
    }

    private static JsonObject shop(Data d, JsonObject st, List<JsonObject> goods, boolean showProduct) {
        JsonObject o = new JsonObject();
        boolean open = Data.optBoolean(st, "open");
        o.addProperty("storeId", optLong(st, "storeId"));
        o.addProperty("orgId", optLong(st, "storeId"));
        o.addProperty("storeName", optString(st, "storeName"));
        o.addProperty("merchantShopName", optString(st, "merchantName"));
        o.addProperty("logo", optString(st, "logo"));
        o.addProperty("address", optString(st, "address"));
        o.addProperty("latitude", optDouble(st, "latitude"));
        o.addProperty("longitude", optDouble(st, "longitude"));
        o.addProperty("isOpen", open);
        o.addProperty("businessState", open ? 1 : 0);
        o.addProperty("inStoreFlag", 0);
        o.addProperty("operateType", "0");
        o.addProperty("minPrice", optDouble(st, "minPrice"));
        o.addProperty("distributionPrice", optDouble(st, "distributionPrice"));
        long sales = 0;
        for (JsonObject g : d.goods) if (optLong(g, "storeId") == optLong(st, "storeId")) sales += optInt(g, "sales");
        o.addProperty("monthSalesOrderNum", sales);
        o.addProperty("nowTime", System.currentTimeMillis());
        JsonArray products = new JsonArray();
        if (showProduct) {
            for (int k = 0; k < Math.min(SHOP_GOODS, goods.size()); k++) {
                JsonObject p = GoodsHandlers.product(d, goods.get(k));
                p.addProperty("merchantId", optLong(st, "merchantId"));
                products.add(p);
            }
        }
        o.add("productList", products);
        o.add("promotionIconList", new JsonArray());
        o.add("couponItemList", new JsonArray());
        o.add("icons", new JsonArray());
        o.add("businessDistricts", new JsonArray());
        return o;
    }

    /** Goods names and hot words that hold the typed text, goods names first. */
    static JsonObject suggestions(BackendServer.Request r) {
        String text = r.param("keyword", "").trim().toLowerCase();
        Set<String> words = new LinkedHashSet<>();
        if (!text.isEmpty()) {
            for (JsonObject g : r.data.goods) if (optString(g, "name").toLowerCase().contains(text)) words.add(optString(g, "name"));
            JsonElement hot = r.data.goodsDetail.get("hotWords");
            if (hot != null && hot.isJsonArray()) {
                for (JsonElement w : hot.getAsJsonArray()) if (w.getAsString().toLowerCase().contains(text)) words.add(w.getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (String w : words) {
            if (out.size() == MAX_SUGGESTIONS) break;
            int n = 0;
            for (JsonObject g : r.data.goods) if (optString(g, "name").toLowerCase().contains(w.toLowerCase())) n++;
            JsonObject o = new JsonObject();
            o.addProperty("keyword", w);
            o.addProperty("count", n);
            out.add(o);
        }
        return ok(out);
    }

    /** Config entries by key; "search_list_title" is the JSON list of the search page's section tabs. */
    static JsonObject config(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        for (String key : r.list("keyList")) {
            if (!"search_list_title".equals(key)) continue;
            JsonElement tabs = r.data.goodsDetail.get("searchTabs");
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("value", tabs == null ? "[]" : tabs.toString());
            out.add(o);
        }
        return ok(out);
    }

    static JsonObject storeTags(BackendServer.Request r) {
        JsonObject out = new JsonObject();
        for (String id : r.list("storeList")) {
            JsonObject st = r.data.store(GoodsHandlers.parseLong(id, -1));
            if (st == null) continue;
            JsonArray tags = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject g : r.data.goods) {
                if (optLong(g, "storeId") != optLong(st, "storeId")) continue;
                for (JsonObject p : GoodsDetailHandlers.promotionsOf(r.data, optLong(g, "mpId"))) {
                    if (!seen.add(optString(p, "promotionId"))) continue;
                    JsonObject t = new JsonObject();
                    t.addProperty("promotionId", optString(p, "promotionId"));
                    t.addProperty("promotionType", optInt(p, "promotionType"));
                    t.addProperty("promType", 2);
                    t.addProperty("iconText", optString(p, "iconText"));
                    t.addProperty("description", optString(p, "description"));
                    tags.add(t);
                }
            }
            JsonObject o = new JsonObject();
            o.add("tagList", tags);
            out.add(id, o);
        }
        return ok(out);
    }

    /** Online and offline coupon themes of all stores or named for the store, not yet given out. */
    static JsonObject storeCoupons(BackendServer.Request r) {
        JsonObject out = new JsonObject();
        for (String id : r.list("storeIds")) {
            JsonObject st = r.data.store(GoodsHandlers.parseLong(id, -1));
            if (st == null) continue;
            JsonArray list = new JsonArray();
            for (JsonObject t : r.data.couponThemes) {
                String names = optString(t, "storeNames");
                if (!"全部门店".equals(names) && !names.equals(optString(st, "storeName"))) continue;
                if (optInt(t, "drawedCoupons") >= optInt(t, "totalLimit")) continue;
                JsonObject c = new JsonObject();
                c.addProperty("couponThemeId", optString(t, "couponThemeId"));
                c.addProperty("themeTitle", optString(t, "themeTitle"));
                c.addProperty("couponDiscountType", optInt(t, "couponDiscountType"));
                c.addProperty("couponValue", optDouble(t, "couponValue"));
                c.addProperty("couponAmount", optDouble(t, "couponValue"));
                c.addProperty("useLimit", optInt(t, "useLimit"));
                c.addProperty("individualLimit", optInt(t, "individualLimit"));
                c.addProperty("totalLimit", optInt(t, "totalLimit"));
                c.addProperty("drawedCoupons", optInt(t, "drawedCoupons"));
                c.addProperty("startTime", optLong(t, "startTime"));
                c.addProperty("endTime", optLong(t, "endTime"));
                list.add(c);
            }
            out.add(id, list);
        }
        return ok(out);
    }
}
