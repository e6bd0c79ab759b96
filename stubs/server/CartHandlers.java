// Stand-in for the app's backend (local only, not part of the app): the cart paths of ApiService2.
// The cart belongs to the logged-in user, or to the anonymous sessionId when no token is sent.
package server;

import static server.BackendServer.ok;
import static server.Data.optDouble;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartHandlers {

    private CartHandlers() {
    }

    static void register(BackendServer s) {
        // POST JSON {areaCode, platformId, companyId, sessionId} -> data: number of pieces
        s.route("api/cart/count", r -> ok(count(r.data, cartOf(r))));
        // POST JSON {mpId, num, ...} (addCart and addCartNew)
        s.route("api/cart/addItem", CartHandlers::add);
        // POST JSON {...} -> CartListBean
        s.route("api/cart/list", r -> ok(list(r.data, cartOf(r))));
        // POST JSON {itemId, mpId, num} (editItemNum and editItemNumNew)
        s.route("api/cart/editItemNum", CartHandlers::editNum);
        // POST JSON {checkedItemIds:[], unCheckedItemIds:[]}
        s.route("api/cart/editItemCheck", CartHandlers::editCheck);
        // POST JSON {itemIds: "id,id"}
        s.route("api/cart/removeItemBatch", CartHandlers::remove);
        // POST JSON {}: drops the lines whose goods are sold out
        s.route("api/cart/clearFailure", CartHandlers::clearFailure);
    }

    /** The caller's cart: by user when a token is sent, else by sessionId. */
    static List<Data.CartItem> cartOf(BackendServer.Request r) {
        JsonObject user = r.userOrNull();
        if (user != null) return r.data.cart("u:" + optString(user, "userId"));
        String session = r.sessionId();
        if (session == null) throw BackendServer.tokenExpired("请先登录");
        return r.data.cart("s:" + session);
    }

    static int count(Data d, List<Data.CartItem> cart) {
        int n = 0;
        for (Data.CartItem it : cart) if (optInt(d.goods(it.mpId), "stock") > 0) n += it.num;
        return n;
    }

    static JsonObject add(BackendServer.Request r) {
        List<Data.CartItem> cart = cartOf(r);
        long mpId = GoodsHandlers.parseLong(r.param("mpId"), -1);
        JsonObject g = r.data.goods(mpId);
        if (g == null) throw BackendServer.failure("商品不存在");
        int num = Math.max(1, r.intParam("num", 1));
        Data.CartItem line = null;
        for (Data.CartItem it : cart) if (it.mpId == mpId) line = it;
        int total = num + (line == null ? 0 : line.num);
        if (total > optInt(g, "stock")) throw BackendServer.failure("库存不足");
        if (line == null) {
            cart.add(new Data.CartItem(r.data.newId(), mpId, num));
        } else {
            line.num = total;
            line.checked = true;
        }
        return ok(null);
    }

    static JsonObject editNum(BackendServer.Request r) {
        List<Data.CartItem> cart = cartOf(r);
        Data.CartItem line = find(cart, r.param("itemId", ""));
        int num = r.intParam("num", line.num);
        if (num <= 0) {
            cart.remove(line);
            return ok(null);
        }
        if (num > optInt(r.data.goods(line.mpId), "stock")) throw BackendServer.failure("库存不足");
        line.num = num;
        return ok(null);
    }

    static JsonObject editCheck(BackendServer.Request r) {
        List<Data.CartItem> cart = cartOf(r);
        for (String id : r.list("checkedItemIds")) find(cart, id).checked = true;
        for (String id : r.list("unCheckedItemIds")) find(cart, id).checked = false;
        return ok(null);
    }

    static JsonObject remove(BackendServer.Request r) {
        List<Data.CartItem> cart = cartOf(r);
        List<String> ids = r.list("itemIds");
        if (ids.isEmpty()) throw BackendServer.failure("请选择要删除的商品");
        cart.removeIf(it -> ids.contains(it.itemId));
        return ok(null);
    }

    static JsonObject clearFailure(BackendServer.Request r) {
        cartOf(r).removeIf(it -> optInt(r.data.goods(it.mpId), "stock") <= 0);
        return ok(null);
    }

    private static Data.CartItem find(List<Data.CartItem> cart, String itemId) {
        for (Data.CartItem it : cart) if (it.itemId.equals(itemId) || String.valueOf(it.mpId).equals(itemId)) return it;
        throw BackendServer.failure("购物车中没有该商品");
    }

    /** The cart as CartListBean reads it: one merchant entry per store and channel, sold-out lines in failureProducts. */
    static JsonObject list(Data d, List<Data.CartItem> cart) {
        // one merchant entry per store and channel (the goods' operateType: 0 store delivery, 1 mall, ...)
        Map<String, JsonObject> merchants = new LinkedHashMap<>();
        JsonArray failure = new JsonArray();
        double amount = 0, before = 0;
        int checkedNum = 0, allNum = 0;
        for (Data.CartItem it : cart) {
            JsonObject g = d.goods(it.mpId);
            if (g == null) continue;
            JsonObject p = line(d, it, g);
            if (optInt(g, "stock") <= 0) {
                p.addProperty("disabled", 1);
                p.addProperty("disabledReason", "商品已售罄");
                failure.add(p);
                continue;
            }
            JsonObject store = d.store(optLong(g, "storeId"));
            JsonObject m = merchants.computeIfAbsent(optLong(g, "storeId") + "/" + optInt(g, "operateType"),
                    k -> merchant(store, optInt(g, "operateType")));
            JsonObject group = m.getAsJsonArray("productGroups").get(0).getAsJsonObject();
            group.getAsJsonArray("productList").add(p);
            double lineAmount = optDouble(g, "price") * it.num;
            allNum += it.num;
            if (it.checked) {
                amount += lineAmount;
                before += optDouble(g, "marketPrice") * it.num;
                checkedNum += it.num;
                addTo(m.getAsJsonObject("summary"), lineAmount, it.num);
                addTo(group.getAsJsonObject("summary"), lineAmount, it.num);
            }
        }
        for (JsonObject m : merchants.values()) addOnPromotion(d, m.getAsJsonArray("productGroups").get(0).getAsJsonObject());
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        merchants.values().forEach(list::add);
        out.add("merchantList", list);
        out.add("failureProducts", failure);
        out.add("outOfCompassList", new JsonArray());
        JsonObject summary = summary();
        summary.addProperty("amount", round(amount));
        summary.addProperty("amountAll", round(amount));
        summary.addProperty("totalNum", checkedNum);
        summary.addProperty("checkAndUncheckNum", allNum);
        summary.addProperty("beforeAmount", round(before));
        summary.addProperty("beforePromotionAmount", round(amount));
        summary.addProperty("discount", 0);
        summary.addProperty("totalDeliveryFee", 0);
        out.add("summary", summary);
        return out;
    }

    private static JsonObject line(Data d, Data.CartItem it, JsonObject g) {
        JsonObject store = d.store(optLong(g, "storeId"));
        JsonObject p = new JsonObject();
        p.addProperty("itemId", it.itemId);
        p.addProperty("mpId", it.mpId);
        p.addProperty("seriesParentId", it.mpId);
        p.addProperty("name", optString(g, "name"));
        p.addProperty("picUrl", GoodsHandlers.picUrl(g));
        p.addProperty("url100x100", GoodsHandlers.picUrl(g));
        p.addProperty("num", it.num);
        p.addProperty("price", optDouble(g, "price"));
        p.addProperty("originalPrice", optDouble(g, "marketPrice"));
        p.addProperty("totalPrice", round(optDouble(g, "price") * it.num));
        p.addProperty("amount", round(optDouble(g, "price") * it.num));
        p.addProperty("checked", it.checked ? 1 : 0);
        p.addProperty("disabled", 0);
        p.addProperty("stockNum", optInt(g, "stock"));
        p.addProperty("lackOfStock", optInt(g, "stock") < it.num ? 1 : 0);
        p.addProperty("merchantId", optLong(store, "merchantId"));
        p.addProperty("typeOfProduct", 0);
        p.addProperty("orderStartNum", 1);
        p.addProperty("orderMultiple", 1);
        return p;
    }

    /**
     * Marks a store group with the add-on promotion (type 1) its goods take part in: the checked
     * amount of the promotion's goods against its threshold, with the tip that opens the add-on page.
     */
    private static void addOnPromotion(Data d, JsonObject group) {
        for (JsonElement e : group.getAsJsonArray("productList")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonObject promo : GoodsDetailHandlers.promotionsOf(d, optLong(p, "mpId"))) {
                if (optInt(promo, "promotionType") != 1) continue;
                double amount = 0;
                for (JsonElement x : group.getAsJsonArray("productList")) {
                    JsonObject q = x.getAsJsonObject();
                    boolean in = GoodsDetailHandlers.promotionsOf(d, optLong(q, "mpId")).contains(promo);
                    if (in && optInt(q, "checked") == 1) amount += optDouble(q, "totalPrice");
                }
                boolean reached = amount >= optDouble(promo, "needMoney");
                JsonObject o = new JsonObject();
                o.addProperty("promotionId", optLong(promo, "promotionId"));
                o.addProperty("promotionType", optInt(promo, "promotionType"));
                o.addProperty("promIconText", optString(promo, "iconText"));
                o.addProperty("displayName", optString(promo, "description"));
                o.addProperty("isReachCondition", reached ? 1 : 0);
                o.addProperty("needMoney", (int) Math.ceil(Math.max(0, optDouble(promo, "needMoney") - amount)));
                o.addProperty("promTips", reached ? "再逛逛" : "去凑单");
                group.add("promotion", o);
                return;
            }
        }
    }

    private static JsonObject merchant(JsonObject store, int channel) {
        JsonObject group = new JsonObject();
        group.addProperty("storeId", optLong(store, "storeId"));
        group.addProperty("storeName", optString(store, "storeName"));
        group.addProperty("storeState", Data.optBoolean(store, "open"));
        group.addProperty("businessState", Data.optBoolean(store, "open") ? 1 : 0);
        group.addProperty("operateType", channel);
        group.addProperty("showStoreFlag", 1);
        group.add("productList", new JsonArray());
        group.add("summary", summary());
        JsonObject m = new JsonObject();
        m.addProperty("storeId", optLong(store, "storeId"));
        m.addProperty("storeName", optString(store, "storeName"));
        m.addProperty("merchantId", optLong(store, "merchantId"));
        m.addProperty("merchantName", optString(store, "merchantName"));
        m.addProperty("merchantIconUrl", optString(store, "logo"));
        m.addProperty("operateType", channel);
        m.addProperty("channelType", channel);
        m.addProperty("storeStatus", Data.optBoolean(store, "open") ? 1 : 0);
        JsonArray groups = new JsonArray();
        groups.add(group);
        m.add("productGroups", groups);
        m.add("summary", summary());
        return m;
    }

    private static JsonObject summary() {
        JsonObject s = new JsonObject();
        s.addProperty("amount", 0);
        s.addProperty("totalNum", 0);
        return s;
    }

    private static void addTo(JsonObject summary, double amount, int num) {
        summary.addProperty("amount", round(optDouble(summary, "amount") + amount));
        summary.addProperty("totalNum", optInt(summary, "totalNum") + num);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
