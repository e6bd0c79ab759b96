// Stand-in for the app's backend (local only, not part of the app): the goods paths of ApiService2
// (category trees, goods search, price/stock, store distance and opening state).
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GoodsHandlers {

    /** Sort codes of search/rest/searchList, with the labels the search pages show. */
    private static final String[][] SORTS = {
            {"10", "综合排序"}, {"12", "新品上架"}, {"13", "价格从低到高"},
            {"14", "价格从高到低"}, {"15", "销量从高到低"}, {"16", "评价从高到低"}};

    private GoodsHandlers() {
    }

    static void register(BackendServer s) {
        // GET (query map) and POST (JSON): parentId, treeHigh -> {code, data:[category]}
        s.route("back-product-web2/extra/category/listChildrenCategoryWithNologinV2", GoodsHandlers::childCategories);
        s.route("back-product-web2/extra/category/listChildrenCategoryWithNologin", GoodsHandlers::childCategories);
        // POST: storeId -> {data:{firstCategoryId}}
        s.route("back-product-web2/extra/category/getRootCategoryWithNologin.do", GoodsHandlers::rootCategory);
        // GET: type -> {data:{parentId}}: the category the classification page starts from
        s.route("back-product-web2/extra/category/listOperateTypeSec", GoodsHandlers::rootCategory);
        // GET: keyword, navCategoryIds, storeId, promotionIds, sortType, priceRange, pageNo, pageSize -> GoodsSearchBean
        s.route("search/rest/searchList", GoodsHandlers::search);
        // GET: mpIds (comma list) -> DetailPriceBean{plist, timestamp}
        s.route("api/realTime/getPriceStockList", GoodsHandlers::priceStock);
        // POST: mpIds, customerLongitude, customerLatitude -> [GoodsDistanceBean]
        s.route("ouser-web/api/store/getStoreProductDistance", GoodsHandlers::distance);
        // POST: storeIds -> [ShopStateBean{storeId, storeState}]
        s.route("ouser-web/api/store/checkStoreTime", GoodsHandlers::storeTime);
    }

    static String picUrl(JsonObject g) {
        return g.has("picUrl") ? optString(g, "picUrl") : "{host}static/goods/" + optString(g, "mpId") + ".png";
    }

    /** The product code of a goods (what the group commission and share calls send). */
    static String productCode(long mpId) {
        return "P" + mpId;
    }

    static long parseLong(String v, long def) {
        try {
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double parseDouble(String v, double def) {
        try {
            return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The categories below parentId down to treeHigh levels, flattened (parentId 0: the roots). */
    static JsonObject childCategories(BackendServer.Request r) {
        long parentId = parseLong(r.param("parentId"), 0);
        int treeHigh = Math.max(1, r.intParam("treeHigh", 1));
        JsonArray out = new JsonArray();
        addChildren(r.data, parentId, treeHigh, out);
        return ok(out);
    }

    private static void addChildren(Data d, long parentId, int depth, JsonArray out) {
        if (depth <= 0) return;
        for (JsonObject c : d.categories) {
            if (optLong(c, "parentId") != parentId) continue;
            out.add(c.deepCopy());
            addChildren(d, optLong(c, "id"), depth - 1, out);
        }
    }

    private static JsonObject rootCategory(BackendServer.Request r) {
        long root = 0;
        for (JsonObject c : r.data.categories) {
            if (optInt(c, "level") == 1) {
                root = optLong(c, "id");
                break;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("parentId", root);
        out.addProperty("firstCategoryId", root);
        out.addProperty("id", root);
        return ok(out);
    }

    /** Goods whose name holds the keyword, narrowed by category, store, operate type and price, sorted and paged. */
    static JsonObject search(BackendServer.Request r) {
        Data d = r.data;
        String keyword = r.param("keyword", "").trim().toLowerCase();
        List<Long> cats = new ArrayList<>();
        for (String c : r.list("navCategoryIds")) cats.add(parseLong(c, -1));
        for (String c : r.list("mCategoryIds")) cats.add(parseLong(c, -1));
        String storeId = r.param("storeId", "");
        String operateType = r.param("queryCustomFields[operateType]", "");
        List<String> promotionIds = r.list("promotionIds");
        double min = 0, max = Double.MAX_VALUE;
        String range = r.param("priceRange", "");
        if (!range.isEmpty()) {
            String[] mm = range.split(",", -1);
            min = parseDouble(mm[0], 0);
            max = mm.length < 2 ? Double.MAX_VALUE : parseDouble(mm[1], Double.MAX_VALUE);
        }
        List<JsonObject> byKeyword = new ArrayList<>();
        for (JsonObject g : d.goods) {
            if (!keyword.isEmpty() && !optString(g, "name").toLowerCase().contains(keyword)) continue;
            if (!storeId.isEmpty() && !optString(g, "storeId").equals(storeId)) continue;
            if (!operateType.isEmpty() && !optString(g, "operateType").equals(operateType)) continue;
            if (!promotionIds.isEmpty() && GoodsDetailHandlers.promotionsOf(d, optLong(g, "mpId")).stream()
                    .noneMatch(p -> promotionIds.contains(optString(p, "promotionId")))
                    && !GroupHandlers.inPromotions(d, optLong(g, "mpId"), promotionIds)) continue;
            if (optDouble(g, "price") < min || optDouble(g, "price") > max) continue;
            byKeyword.add(g);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : byKeyword) {
            boolean inCat = cats.isEmpty();
            for (long c : cats) inCat |= d.categoryUnder(optLong(g, "categoryId"), c);
            if (inCat) found.add(g);
        }
        Comparator<JsonObject> order = null;
        switch (r.param("sortType", "10")) {
            case "12": order = Comparator.comparingLong((JsonObject g) -> optLong(g, "mpId")).reversed(); break;
            case "13": order = Comparator.comparingDouble(g -> optDouble(g, "price")); break;
            case "14": order = Comparator.comparingDouble((JsonObject g) -> optDouble(g, "price")).reversed(); break;
            case "15": order = Comparator.comparingInt((JsonObject g) -> optInt(g, "sales")).reversed(); break;
            case "16": order = Comparator.comparingInt((JsonObject g) -> optInt(g, "rate")).reversed(); break;
            default: break;
        }
        if (order != null) found.sort(order);
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        JsonArray products = new JsonArray();
        for (int k = (pageNo - 1) * pageSize; k < Math.min(found.size(), pageNo * pageSize); k++) {
            products.add(product(d, found.get(k)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", found.size());
        out.add("productList", products);
        out.add("navCategoryTreeResult", categoryTree(d, byKeyword));
        JsonArray sorts = new JsonArray();
        for (String[] so : SORTS) {
            JsonObject o = new JsonObject();
            o.addProperty("sortTypeCode", so[0]);
            o.addProperty("sortTypeDesc", so[1]);
            sorts.add(o);
        }
        out.add("sortByList", sorts);
        out.add("brandResult", new JsonArray());
        out.add("attributeResult", new JsonArray());
        return ok(out);
    }

    /** One goods as GoodsSearchBean.ProductList reads it. */
    static JsonObject product(Data d, JsonObject g) {
        JsonObject store = d.store(optLong(g, "storeId"));
        JsonObject o = new JsonObject();
        o.addProperty("mpId", optLong(g, "mpId"));
        o.addProperty("name", optString(g, "name"));
        o.addProperty("mpName", optString(g, "name"));
        o.addProperty("code", productCode(optLong(g, "mpId")));
        o.addProperty("picUrl", picUrl(g));
        o.addProperty("url800x800", picUrl(g));
        o.addProperty("price", optDouble(g, "price"));
        o.addProperty("availablePrice", optDouble(g, "price"));
        o.addProperty("originalPrice", optDouble(g, "marketPrice"));
        o.addProperty("marketPrice", optDouble(g, "marketPrice"));
        o.addProperty("stockNum", optInt(g, "stock"));
        o.addProperty("volume4sale", optInt(g, "sales"));
        o.addProperty("storeId", optLong(g, "storeId"));
        o.addProperty("storeName", optString(store, "storeName"));
        o.addProperty("merchantId", optLong(store, "merchantId"));
        o.addProperty("logoUrl", optString(store, "logo"));
        o.addProperty("cateId", optString(g, "categoryId"));
        JsonObject parent = d.category(optLong(d.category(optLong(g, "categoryId")), "parentId"));
        o.addProperty("fatherCateId", optString(parent, "id"));
        o.addProperty("typeOfProduct", 0);
        o.addProperty("isMiaoSha", 0);
        return o;
    }

    /** The search result's category filter: level-2 categories with their level-3 children and counts. */
    private static JsonArray categoryTree(Data d, List<JsonObject> goods) {
        Map<Long, JsonObject> tops = new LinkedHashMap<>();
        Map<Long, JsonObject> subs = new LinkedHashMap<>();
        for (JsonObject g : goods) {
            JsonObject top = d.categoryAtLevel(optLong(g, "categoryId"), 2);
            if (top == null) continue;
            JsonObject t = tops.computeIfAbsent(optLong(top, "id"), k -> node(top));
            t.addProperty("count", optInt(t, "count") + 1);
            JsonObject sub = d.categoryAtLevel(optLong(g, "categoryId"), 3);
            if (sub == null) continue;
            JsonObject c = subs.get(optLong(sub, "id"));
            if (c == null) {
                c = node(sub);
                subs.put(optLong(sub, "id"), c);
                t.getAsJsonArray("children").add(c);
            }
            c.addProperty("count", optInt(c, "count") + 1);
        }
        JsonArray out = new JsonArray();
        tops.values().forEach(out::add);
        return out;
    }

    private static JsonObject node(JsonObject cat) {
        JsonObject n = new JsonObject();
        n.addProperty("id", optLong(cat, "id"));
        n.addProperty("name", optString(cat, "name"));
        n.addProperty("pictureUrl", optString(cat, "pictureUrl"));
        n.addProperty("count", 0);
        n.add("children", new JsonArray());
        return n;
    }

    /** Price and stock of each known mpId, as DetailPriceBean.Plist reads it. */
    static JsonObject priceStock(BackendServer.Request r) {
        JsonArray plist = new JsonArray();
        for (String id : r.list("mpIds")) {
            JsonObject g = r.data.goods(parseLong(id, -1));
            if (g == null) continue;
            JsonObject p = new JsonObject();
            p.addProperty("mpId", optLong(g, "mpId"));
            p.addProperty("price", optString(g, "price"));
            p.addProperty("availablePrice", optDouble(g, "price"));
            p.addProperty("originalPrice", optDouble(g, "marketPrice"));
            p.addProperty("marketPrice", optDouble(g, "marketPrice"));
            p.addProperty("stockNum", optInt(g, "stock"));
            p.addProperty("lackOfStock", optInt(g, "stock") > 0 ? 0 : 1);
            p.addProperty("stockText", optInt(g, "stock") > 0 ? "有货" : "无货");
            p.addProperty("volume4sale", optInt(g, "sales"));
            p.addProperty("isSeckill", 0);
            // The search result cells read the goods' operate type from here.
            JsonObject operate = new JsonObject();
            operate.addProperty("operateType", optInt(g, "operateType"));
            p.add("typeOfOperation", operate);
            plist.add(p);
        }
        JsonObject out = new JsonObject();
        out.add("plist", plist);
        out.addProperty("timestamp", System.currentTimeMillis());
        return ok(out);
    }

    /** Distance in metres from the customer to each goods' store (0 when the customer's place is not sent). */
    static JsonObject distance(BackendServer.Request r) {
        double lat = r.doubleParam("customerLatitude", Double.NaN);
        double lng = r.doubleParam("customerLongitude", Double.NaN);
        JsonArray out = new JsonArray();
        for (String id : r.list("mpIds")) {
            JsonObject g = r.data.goods(parseLong(id, -1));
            if (g == null) continue;
            JsonObject store = r.data.store(optLong(g, "storeId"));
            JsonObject o = new JsonObject();
            o.addProperty("mpId", optLong(g, "mpId"));
            o.addProperty("storeId", optString(g, "storeId"));
            o.addProperty("storeCode", optString(g, "storeId"));
            o.addProperty("storeLatitude", optString(store, "latitude"));
            o.addProperty("storeLongitude", optString(store, "longitude"));
            boolean known = !Double.isNaN(lat) && !Double.isNaN(lng);
            o.addProperty("distance", known ? metres(lat, lng, optDouble(store, "latitude"), optDouble(store, "longitude")) : 0);
            out.add(o);
        }
        return ok(out);
    }

    /** Great-circle distance in whole metres. */
    static long metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static JsonObject storeTime(BackendServer.Request r) {
        JsonArray out = new JsonArray();
        for (String id : r.list("storeIds")) {
            JsonObject store = r.data.store(parseLong(id, -1));
            if (store == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("storeId", optLong(store, "storeId"));
            o.addProperty("storeState", Data.optBoolean(store, "open"));
            out.add(o);
        }
        return ok(out);
    }
}
