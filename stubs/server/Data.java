// Stand-in for the app's backend (local only, not part of the app): the seed data read from
// seed.json and the state one server instance keeps in memory (login tokens, carts, addresses,
// coupons received, orders).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Data {

    static final long DAY_MS = 24L * 3600 * 1000;

    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> stores = new ArrayList<>();
    /** Every category of the seed tree, flattened, with id, parentId, level and isLeaves set. */
    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> pages = new ArrayList<>();
    final List<JsonObject> couponThemes = new ArrayList<>();
    final JsonObject moduleGoods;
    final JsonArray footer;
    final JsonArray footerConfig;
    /** The whole seed, for sections a handler reads itself (e.g. messages, entryTerms). */
    final JsonObject seed;
    /** Help centre categories with their articles (AccountHandlers). */
    final JsonArray helpCenter;
    /** Deposit cards, member banners and recharge amounts (MemberHandlers). */
    final JsonObject wallet;
    /** The upgrade check, the new-user coupon packages and the malls (HomeHandlers). */
    final JsonObject home;
    /** Goods detail extras: spec series, promotions, services, comments, hot words (GoodsDetailHandlers). */
    final JsonObject goodsDetail;
    /** Pay gateways, pickup points, invoice companies and delivery fees (CheckoutHandlers). */
    final JsonObject checkout;

    /** Login token (the "ut" the app sends) -> userId. */
    final Map<String, String> tokens = new HashMap<>();
    /** Cart key ("u:" + userId or "s:" + sessionId) -> items in the order they were added. */
    final Map<String, List<CartItem>> carts = new HashMap<>();
    /** userId -> addresses. */
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    /** userId -> coupons received. */
    final Map<String, List<JsonObject>> userCoupons = new HashMap<>();
    /**
     * Orders made by CheckoutHandlers.submitOrder (or seeded), one store each; the shape is told in
     * OrderHandlers' header. The checkout adds name and picUrl on the items, couponCodes, deliveryName,
     * selfStation and payments [{channel, amount, time}].
     */
    final List<JsonObject> orders = new ArrayList<>();
    /** userId -> the checkout being filled: lines, receiver, coupons, invoice, per-merchant choices. */
    final Map<String, JsonObject> checkouts = new HashMap<>();
    /** SMS codes issued by sendCaptchas, by mobile (AccountHandlers). */
    final Map<String, String> captchas = new HashMap<>();
    /** Signs issued when an SMS code was checked, by mobile; setting a password needs one. */
    final Map<String, String> verificationSigns = new HashMap<>();
    /** WeChat logins waiting for a mobile to bind: unionLoginId -> {unionId, openid}. */
    final Map<String, JsonObject> unionLogins = new HashMap<>();

    private long nextId = 900000;

    /** One line of a cart. */
    static final class CartItem {
        final String itemId;
        final long mpId;
        int num;
        boolean checked = true;

        CartItem(String itemId, long mpId, int num) {
            this.itemId = itemId;
            this.mpId = mpId;
            this.num = num;
        }
    }

    Data(String seedJson) {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        this.seed = seed;
        addAll(users, seed.getAsJsonArray("users"));
        addAll(stores, seed.getAsJsonArray("stores"));
        addAll(goods, seed.getAsJsonArray("goods"));
        addAll(pages, seed.getAsJsonArray("pages"));
        addAll(couponThemes, seed.getAsJsonArray("couponThemes"));
        addAll(orders, seed.getAsJsonArray("orders"));
        moduleGoods = seed.has("moduleGoods") ? seed.getAsJsonObject("moduleGoods") : new JsonObject();
        footer = seed.has("footer") ? seed.getAsJsonArray("footer") : new JsonArray();
        footerConfig = seed.has("footerConfig") ? seed.getAsJsonArray("footerConfig") : new JsonArray();
        helpCenter = seed.has("helpCenter") ? seed.getAsJsonArray("helpCenter") : new JsonArray();
        wallet = seed.has("wallet") ? seed.getAsJsonObject("wallet") : new JsonObject();
        home = seed.has("home") ? seed.getAsJsonObject("home") : new JsonObject();
        goodsDetail = seed.has("goodsDetail") ? seed.getAsJsonObject("goodsDetail") : new JsonObject();
        checkout = seed.has("checkout") ? seed.getAsJsonObject("checkout") : new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            flatten(e.getAsJsonObject(), 0, 1, "");
        }
        long now = System.currentTimeMillis();
        for (JsonObject t : couponThemes) {
            t.addProperty("startTime", now - DAY_MS);
            t.addProperty("endTime", now + 60 * DAY_MS);
        }
        if (seed.has("addresses")) {
            for (JsonElement e : seed.getAsJsonArray("addresses")) {
                JsonObject a = e.getAsJsonObject();
                addressesOf(optString(a, "userId")).add(a);
            }
        }
        if (seed.has("userCoupons")) {
            for (JsonElement e : seed.getAsJsonArray("userCoupons")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject theme = couponTheme(optString(c, "couponThemeId"));
                if (theme == null) continue;
                JsonObject coupon = newCoupon(optString(c, "userId"), theme);
                String state = optString(c, "state");
                if ("used".equals(state)) {
                    coupon.addProperty("used", true);
                } else if ("expired".equals(state)) {
                    coupon.addProperty("startTime", now - 40 * DAY_MS);
                    coupon.addProperty("endTime", now - DAY_MS);
                }
            }
        }
    }

    /** Reads stubs/server/seed.json from the class path, or from the source folder when run from the tree. */
    static String loadSeedText() {
        try (InputStream in = Data.class.getResourceAsStream("/server/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // fall through to the file
        }
        for (String p : new String[]{"stubs/server/seed.json", "../stubs/server/seed.json"}) {
            Path path = Path.of(p);
            try {
                if (Files.exists(path)) return Files.readString(path, StandardCharsets.UTF_8);
            } catch (IOException ignored) {
                // try the next place
            }
        }
        throw new IllegalStateException("server/seed.json is neither on the class path nor in stubs/server");
    }

    private void flatten(JsonObject c, long parentId, int level, String path) {
        JsonObject flat = c.deepCopy();
        flat.remove("children");
        String idPath = path.isEmpty() ? String.valueOf(optLong(c, "id")) : path + "-" + optLong(c, "id");
        JsonArray children = c.has("children") ? c.getAsJsonArray("children") : new JsonArray();
        flat.addProperty("parentId", parentId);
        flat.addProperty("level", level);
        flat.addProperty("isLeaves", children.size() == 0 ? 1 : 0);
        flat.addProperty("fullIdPath", idPath);
        flat.addProperty("isVisible", 1);
        flat.addProperty("listSort", categories.size());
        categories.add(flat);
        for (JsonElement e : children) {
            flatten(e.getAsJsonObject(), optLong(c, "id"), level + 1, idPath);
        }
    }

    private static void addAll(List<JsonObject> to, JsonArray from) {
        if (from == null) return;
        for (JsonElement e : from) to.add(e.getAsJsonObject());
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // ---- look-ups ----

    JsonObject user(String userId) {
        for (JsonObject u : users) if (optString(u, "userId").equals(userId)) return u;
        return null;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) if (optString(u, "mobile").equals(mobile)) return u;
        return null;
    }

    JsonObject goods(long mpId) {
        for (JsonObject g : goods) if (optLong(g, "mpId") == mpId) return g;
        return null;
    }

    JsonObject store(long storeId) {
        for (JsonObject s : stores) if (optLong(s, "storeId") == storeId) return s;
        return null;
    }

    JsonObject category(long id) {
        for (JsonObject c : categories) if (optLong(c, "id") == id) return c;
        return null;
    }

    /** True when the category is the given one or lies below it. */
    boolean categoryUnder(long categoryId, long ancestorId) {
        JsonObject c = category(categoryId);
        while (c != null) {
            if (optLong(c, "id") == ancestorId) return true;
            c = category(optLong(c, "parentId"));
        }
        return false;
    }

    /** The ancestor of a category at the given level (the category itself when it is at that level). */
    JsonObject categoryAtLevel(long categoryId, int level) {
        JsonObject c = category(categoryId);
        while (c != null && optInt(c, "level") > level) c = category(optLong(c, "parentId"));
        return c != null && optInt(c, "level") == level ? c : null;
    }

    /** The order with this code, or null. */
    JsonObject order(String orderCode) {
        for (JsonObject o : orders) if (optString(o, "orderCode").equals(orderCode)) return o;
        return null;
    }

    JsonObject couponTheme(String themeId) {
        for (JsonObject t : couponThemes) if (optString(t, "couponThemeId").equals(themeId)) return t;
        return null;
    }

    List<JsonObject> addressesOf(String userId) {
        return addresses.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    List<JsonObject> couponsOf(String userId) {
        return userCoupons.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    List<CartItem> cart(String key) {
        return carts.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** Gives a user a coupon of the theme, valid from now for the theme's days. */
    JsonObject newCoupon(String userId, JsonObject theme) {
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        String id = newId();
        c.addProperty("couponId", Long.parseLong(id));
        c.addProperty("couponCode", "CP" + id);
        c.addProperty("couponThemeId", optString(theme, "couponThemeId"));
        c.addProperty("startTime", now);
        c.addProperty("endTime", now + Math.max(1, optInt(theme, "days")) * DAY_MS);
        c.addProperty("used", false);
        couponsOf(userId).add(c);
        return c;
    }

    // ---- tokens ----

    /** Issues a login token for the user. */
    public synchronized String issueToken(String userId) {
        String ut = UUID.randomUUID().toString().replace("-", "");
        tokens.put(ut, userId);
        return ut;
    }

    /** Ends a token: the next call with it gets the token-expired answer. */
    public synchronized void expireToken(String ut) {
        tokens.remove(ut);
    }

    /** The user a token belongs to, or null when it is unknown or expired. */
    JsonObject userForToken(String ut) {
        String userId = ut == null ? null : tokens.get(ut);
        return userId == null ? null : user(userId);
    }

    /** The orders as kept (see OrderHandlers), for tests. */
    public List<JsonObject> orders() {
        return orders;
    }

    /** A snapshot of a user's cart as mpId -> number, for tests. */
    public synchronized Map<Long, Integer> cartOf(String userId) {
        Map<Long, Integer> out = new LinkedHashMap<>();
        for (CartItem it : carts.getOrDefault("u:" + userId, List.of())) out.merge(it.mpId, it.num, Integer::sum);
        return out;
    }

    /** The last SMS code issued to a mobile, or null; tests read it as the user reads the SMS. */
    public synchronized String issuedCaptcha(String mobile) {
        return captchas.get(mobile);
    }

    // ---- small JSON readers ----

    static String optString(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long optLong(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int optInt(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double optDouble(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean optBoolean(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
