// Stand-in for the app's backend (local only, not part of the app): the CMS paths of ApiService2
// that the launcher and home pages call (released pages, tab bar, module goods).
package server;

import static server.BackendServer.ok;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CmsHandlers {

    private CmsHandlers() {
    }

    static void register(BackendServer s) {
        // GET: getReleasePageByType(type), getReleasePage(platform, lang, preview, type, platformId),
        // getTypeReleasePage(..., id, ...), getHomeDetailsReleasePage(..., shopId, ...)
        s.route("cms-web/api/cmsPage/getReleasePage", CmsHandlers::releasePage);
        // GET: the tab bar [TabEntityBean]
        s.route("cms-web/api/cmsPage/getReleasePageFooter", r -> ok(r.data.footer));
        // GET: [CategoryIdBean{id, type}]; type 0 names the discover page
        s.route("cms-web/api/cmsPage/getPageFooterConfig", r -> ok(r.data.footerConfig));
        // GET: moduleId, categoryId, storeId, pageNo, pageSize -> GoodModuleDataBean
        s.route("cms-web/api/cmsModule/getModuleData", CmsHandlers::moduleData);
    }

    /** A released page: by id when one is given, else the first page of the type (1 home, 3 page, 19 splash, 20 ad). */
    static JsonObject releasePage(BackendServer.Request r) {
        String id = r.param("id", "");
        int type = r.intParam("type", 1);
        for (JsonObject p : r.data.pages) {
            boolean match = id.isEmpty() ? optInt(p, "type") == type : optString(p, "id").equals(id);
            if (match) return ok(p.deepCopy());
        }
        throw BackendServer.failure("页面不存在");
    }

    /** The goods of a CMS goods module, filtered by category and store, one page of them. */
    static JsonObject moduleData(BackendServer.Request r) {
        Data d = r.data;
        String moduleId = r.param("moduleId", "");
        JsonObject spec = d.moduleGoods.has(moduleId) ? d.moduleGoods.getAsJsonObject(moduleId) : null;
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : d.goods) {
            if (inModule(d, spec, g)) all.add(g);
        }
        // The category tabs: the top categories (level 2) of the module's goods.
        Map<Long, JsonObject> nav = new LinkedHashMap<>();
        for (JsonObject g : all) {
            JsonObject top = d.categoryAtLevel(optLong(g, "categoryId"), 2);
            if (top != null && !nav.containsKey(optLong(top, "id"))) {
                JsonObject n = new JsonObject();
                n.addProperty("categoryId", String.valueOf(optLong(top, "id")));
                n.addProperty("categoryName", optString(top, "name"));
                n.addProperty("pictureUrl", optString(top, "pictureUrl"));
                nav.put(optLong(top, "id"), n);
            }
        }
        String categoryId = r.param("categoryId", "");
        String storeId = r.param("storeId", "");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject g : all) {
            if (!categoryId.isEmpty() && !d.categoryUnder(optLong(g, "categoryId"), GoodsHandlers.parseLong(categoryId, -1))) continue;
            if (!storeId.isEmpty() && !optString(g, "storeId").equals(storeId)) continue;
            shown.add(g);
        }
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int k = (pageNo - 1) * pageSize; k < Math.min(shown.size(), pageNo * pageSize); k++) {
            JsonObject item = listObj(d, shown.get(k));
            item.addProperty("moduleId", moduleId);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNow", pageNo);
        out.addProperty("total", shown.size());
        out.addProperty("totalPage", (shown.size() + pageSize - 1) / pageSize);
        out.add("listObj", list);
        JsonArray navList = new JsonArray();
        nav.values().forEach(navList::add);
        out.add("navCategoryList", navList);
        return ok(out);
    }

    private static boolean inModule(Data d, JsonObject spec, JsonObject g) {
        if (spec == null) return true;
        if (spec.has("mpIds")) {
            for (JsonElement e : spec.getAsJsonArray("mpIds")) if (e.getAsLong() == optLong(g, "mpId")) return true;
            return false;
        }
        if (spec.has("categoryIds")) {
            for (JsonElement e : spec.getAsJsonArray("categoryIds")) {
                if (d.categoryUnder(optLong(g, "categoryId"), e.getAsLong())) return true;
            }
            return false;
        }
        return true;
    }

    /** One goods as GoodModuleDataBean.ListObj reads it (prices and stock as strings). */
    static JsonObject listObj(Data d, JsonObject g) {
        JsonObject store = d.store(optLong(g, "storeId"));
        JsonObject cat = d.category(optLong(g, "categoryId"));
        JsonObject o = new JsonObject();
        o.addProperty("mpId", optString(g, "mpId"));
        o.addProperty("productId", optString(g, "mpId"));
        o.addProperty("mpName", optString(g, "name"));
        o.addProperty("picUrl", GoodsHandlers.picUrl(g));
        o.addProperty("price", optString(g, "price"));
        o.addProperty("marketPrice", optString(g, "marketPrice"));
        o.addProperty("stockNum", optString(g, "stock"));
        o.addProperty("volume4sale", optString(g, "sales"));
        o.addProperty("categoryId", optLong(g, "categoryId"));
        o.addProperty("categoryName", optString(cat, "name"));
        o.addProperty("storeId", optLong(g, "storeId"));
        o.addProperty("storeName", optString(store, "storeName"));
        o.addProperty("merchantId", optLong(store, "merchantId"));
        o.addProperty("merchantName", optString(store, "merchantName"));
        o.addProperty("logoUrl", optString(store, "logo"));
        o.addProperty("isOpen", Data.optBoolean(store, "open"));
        o.addProperty("typeOfProduct", 0);
        JsonObject op = new JsonObject();
        op.addProperty("operateType", optInt(g, "operateType"));
        o.add("productOperateType", op);
        return o;
    }
}
