// Stand-in for the app's backend (local only, not part of the app): the checkout and payment paths of
// ApiService2. initOrder starts the caller's checkout from cart lines or a "buy now" sku list; the
// save paths keep the receiver, coupons, invoice, remark, delivery mode / time, pickup point and
// prescription on it; showOrder answers it recomputed (CheckoutBean); submitOrder turns it into an
// order in Data.orders (shape: OrderHandlers' header), takes the stock and the coupons and empties the
// cart lines bought. Payment: the gateways of the seed, the internal balances of the user's member
// account and deposit cards (points: 100 = 1 yuan), createPay and queryPayOrder. External gateways are
// billing: createPay answers the data the channel SDK takes and the order stays unpaid; internal
// deductions that cover the whole amount are taken from the balances and mark the order paid.
package server;

import static server.BackendServer.ok;
import static server.Data.optBoolean;
import static server.Data.optDouble;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CheckoutHandlers {

    /** Code the checkout pages answer with the "out of stock" popup. */
    static final String CODE_STOCK = "130029";
    /** Delivery mode codes: express / store delivery, and pickup. */
    static final String MODE_EXPRESS = "10";
    static final String MODE_STORE_DELIVERY = "22";
    static final String MODE_PICKUP = "20";
    /** Points worth one yuan. */
    static final int POINTS_PER_YUAN = 100;
    static final int PAY_STATUS_UNPAID = 1;
    static final int PAY_STATUS_PAID = 2;

    private CheckoutHandlers() {
    }

    static void register(BackendServer s) {
        // POST JSON {itemIds (cart lines) | skus "[{mpId,num}]", businessType, storeId, deliveryType} -> CheckoutBean
        s.route("api/checkout/initOrder", CheckoutHandlers::initOrder);
        // POST JSON {} -> CheckoutBean
        s.route("api/checkout/showOrder", r -> ok(view(r.data, r.user(), current(r))));
        // POST JSON {receiverId}
        s.route("api/checkout/saveReceiver", CheckoutHandlers::saveReceiver);
        // POST JSON {couponCodes "a,b" ("" for none)}
        s.route("api/checkout/saveCoupon", CheckoutHandlers::saveCoupon);
        // POST JSON {modeType, pageNo, pageSize} -> {available, noavailable: {number, orderCoupons}}
        s.route("api/checkout/couponList", CheckoutHandlers::couponList);
        // POST JSON {invoiceTitleType 1 personal / 2 company, invoiceTitleContent, taxpayerIdentificationCode}
        s.route("api/checkout/saveOrderInvoice", CheckoutHandlers::saveInvoice);
        // POST JSON {id (merchant line), remark}
        s.route("api/checkout/saveRemark", r -> {
            merchant(r).addProperty("remark", r.param("remark", ""));
            return ok(null);
        });
        // POST JSON {id, deliveryModeCodeChecked}
        s.route("api/checkout/saveDeliveryMode", CheckoutHandlers::saveDeliveryMode);
        // POST JSON {id, advanceFlag, dateStr, timeStartStr, timeEndStr, labelName}
        s.route("api/checkout/saveDeliveryTime", CheckoutHandlers::saveDeliveryTime);
        // POST JSON {pickupAddressId, id (all merchants when absent)}
        s.route("api/checkout/savePickUpInfo", CheckoutHandlers::savePickUp);
        // POST JSON {receiverName, receiverMobileNo}: who collects a group-buy order
        s.route("api/checkout/changeTakeDelivery", CheckoutHandlers::saveTaker);
        // POST JSON {presUrls, select1, select2, select3}
        s.route("api/checkout/savePresUrl", CheckoutHandlers::savePrescription);
        // POST JSON {storeId} -> [MerchantSelfBean]
        s.route("ouser-web/api/store/getMerchantSelfPosition", CheckoutHandlers::storePickupPoints);
        // POST JSON {pageNo, pageSize, longitude, latitude} -> SearchSelfStationBean
        s.route("search/selfStation/search.do", CheckoutHandlers::searchPickupPoints);
        // POST JSON {keyword} -> InvoiceVO of the first company whose name holds the keyword
        s.route("ouser-web/third/company/GetCreditCodeNew", CheckoutHandlers::findCompany);
        // POST JSON {} -> OrderCodeBean
        s.route("api/checkout/submitOrder", CheckoutHandlers::submitOrder);
        // POST JSON {orderCode, flag} -> PayGatewayListBean
        s.route("api/checkout/getPayGateway", CheckoutHandlers::payGateways);
        // POST JSON {tid, amount, needPayAmount, type FLQ|YE|TYK|JF, cardNo [track]} -> InternalAmountInfo
        s.route("ouser-web/third/internalPayment/getPaymentDetail", CheckoutHandlers::internalPayment);
        // POST JSON {orderCode | payOrderType 4 (recharge), paymentConfigId, payAmount, frontDeductType, deductInfoList}
        s.route("api/cashier/createPay", CheckoutHandlers::createPay);
        // POST form orderCode -> [{payStatus}]
        s.route("opay-web/queryPayOrder", CheckoutHandlers::queryPayOrder);
    }

    // ---- the checkout ----

    static JsonObject initOrder(BackendServer.Request r) {
        JsonObject user = r.user();
        Data d = r.data;
        JsonArray lines = new JsonArray();
        String skus = r.param("skus");
        if (skus != null && !skus.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(skus).getAsJsonArray()) {
                JsonObject sku = e.getAsJsonObject();
                lines.add(line(optLong(sku, "mpId"), Math.max(1, optInt(sku, "num")), ""));
            }
        } else {
            List<String> ids = r.list("itemIds");
            for (Data.CartItem it : d.cart("u:" + optString(user, "userId"))) {
                if (ids.contains(it.itemId) || ids.contains(String.valueOf(it.mpId))) {
                    lines.add(line(it.mpId, it.num, it.itemId));
                }
            }
        }
        if (lines.size() == 0) throw BackendServer.failure("请选择要结算的商品");
        checkStock(d, lines);
        JsonObject c = new JsonObject();
        c.add("lines", lines);
        c.addProperty("businessType", r.intParam("businessType", 0));
        // deliveryType "1": the O2O (到家) checkout, delivered by the store with a delivery time
        c.addProperty("o2o", "1".equals(r.param("deliveryType")));
        JsonObject address = defaultAddress(d, optString(user, "userId"));
        if (address != null) c.addProperty("receiverId", optString(address, "id"));
        c.add("couponCodes", new JsonArray());
        c.add("merchants", new JsonObject());
        d.checkouts.put(optString(user, "userId"), c);
        return ok(view(d, user, c));
    }

    private static JsonObject line(long mpId, int num, String itemId) {
        JsonObject o = new JsonObject();
        o.addProperty("mpId", mpId);
        o.addProperty("num", num);
        o.addProperty("itemId", itemId);
        return o;
    }

    private static void checkStock(Data d, JsonArray lines) {
        for (JsonElement e : lines) {
            JsonObject g = d.goods(optLong(e.getAsJsonObject(), "mpId"));
            if (g == null) throw BackendServer.failure("商品不存在");
            if (optInt(g, "stock") < optInt(e.getAsJsonObject(), "num")) {
                throw new BackendServer.ApiException(CODE_STOCK, "商品“" + optString(g, "name") + "”库存不足，请返回查看");
            }
        }
    }

    /** The caller's checkout; without one the call fails. */
    static JsonObject current(BackendServer.Request r) {
        JsonObject c = r.data.checkouts.get(optString(r.user(), "userId"));
        if (c == null) throw BackendServer.failure("结算信息已失效，请重新结算");
        return c;
    }

    private static JsonObject defaultAddress(Data d, String userId) {
        List<JsonObject> list = d.addressesOf(userId);
        for (JsonObject a : list) if (optInt(a, "isDefault") == 1) return a;
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonObject address(Data d, String userId, String id) {
        for (JsonObject a : d.addressesOf(userId)) if (optString(a, "id").equals(id)) return a;
        return null;
    }

    /** The choices of one merchant line (by "id", or "storeId"); made on first use. */
    private static JsonObject merchant(BackendServer.Request r) {
        JsonObject c = current(r);
        String id = r.param("id", r.param("storeId", ""));
        for (long storeId : storeIds(r.data, c)) {
            if (String.valueOf(storeId).equals(id)) return choices(c, storeId);
        }
        throw BackendServer.failure("商家不存在");
    }

    private static JsonObject choices(JsonObject c, long storeId) {
        JsonObject all = c.getAsJsonObject("merchants");
        String key = String.valueOf(storeId);
        if (!all.has(key)) all.add(key, new JsonObject());
        return all.getAsJsonObject(key);
    }

    private static List<Long> storeIds(Data d, JsonObject c) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("lines")) {
            long storeId = optLong(d.goods(optLong(e.getAsJsonObject(), "mpId")), "storeId");
            if (!out.contains(storeId)) out.add(storeId);
        }
        return out;
    }

    static JsonObject saveReceiver(BackendServer.Request r) {
        JsonObject c = current(r);
        String id = r.param("receiverId", "");
        if (address(r.data, optString(r.user(), "userId"), id) == null) throw BackendServer.failure("收货地址不存在");
        c.addProperty("receiverId", id);
        return ok(null);
    }

    static JsonObject saveCoupon(BackendServer.Request r) {
        JsonObject c = current(r);
        JsonArray codes = new JsonArray();
        double goods = productAmount(r.data, c);
        for (String code : r.list("couponCodes")) {
            JsonObject coupon = userCoupon(r.data, optString(r.user(), "userId"), code);
            if (coupon == null || !usable(r.data, coupon, goods)) throw BackendServer.failure("该优惠券不可用");
            codes.add(code);
        }
        c.add("couponCodes", codes);
        return ok(null);
    }

    static JsonObject couponList(BackendServer.Request r) {
        JsonObject c = current(r);
        List<JsonObject> all = coupons(r.data, r.user(), c);
        List<JsonObject> yes = new ArrayList<>();
        List<JsonObject> no = new ArrayList<>();
        for (JsonObject o : all) (optInt(o, "isAvailable") == 1 ? yes : no).add(o);
        int page = Math.max(1, r.intParam("pageNo", 1));
        int size = Math.max(1, r.intParam("pageSize", 10));
        JsonObject out = new JsonObject();
        out.add("available", page(yes, page, size));
        out.add("noavailable", page(no, page, size));
        return ok(out);
    }

    private static JsonObject page(List<JsonObject> list, int page, int size) {
        JsonArray arr = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(list.size(), page * size); k++) arr.add(list.get(k));
        JsonObject o = new JsonObject();
        o.addProperty("number", list.size());
        o.add("orderCoupons", arr);
        return o;
    }

    static JsonObject saveInvoice(BackendServer.Request r) {
        JsonObject c = current(r);
        int titleType = r.intParam("invoiceTitleType", 1);
        String title = r.param("invoiceTitleContent", "").trim();
        String taxNo = r.param("taxpayerIdentificationCode", "").trim();
        if (titleType == 2 && (title.isEmpty() || taxNo.isEmpty())) throw BackendServer.failure("请填写企业名称和税号");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceType", r.intParam("invoiceType", 1));
        invoice.addProperty("invoiceTitleType", titleType);
        invoice.addProperty("invoiceTitleContent", title);
        invoice.addProperty("taxpayerIdentificationCode", titleType == 2 ? taxNo : "");
        invoice.addProperty("invoiceContent", "商品明细");
        c.add("invoice", invoice);
        if (titleType == 2) {
            // kept on the user: the invoice dialog offers the company titles used before
            JsonArray titles = array(r.user(), "invoiceTitles");
            if (!r.user().has("invoiceTitles")) r.user().add("invoiceTitles", titles);
            JsonObject used = new JsonObject();
            used.addProperty("unitName", title);
            used.addProperty("taxpayerIdentificationCode", taxNo);
            used.addProperty("invoiceContent", "商品明细");
            titles.remove(used);
            titles.add(used);
        }
        return ok(null);
    }

    static JsonObject saveDeliveryMode(BackendServer.Request r) {
        JsonObject m = merchant(r);
        String code = r.param("deliveryModeCodeChecked", "");
        if (!code.equals(MODE_EXPRESS) && !code.equals(MODE_STORE_DELIVERY) && !code.equals(MODE_PICKUP)) {
            throw BackendServer.failure("不支持的配送方式");
        }
        m.addProperty("deliveryCode", code);
        return ok(null);
    }

    static JsonObject saveDeliveryTime(BackendServer.Request r) {
        JsonObject m = merchant(r);
        JsonObject t = new JsonObject();
        for (String k : new String[]{"advanceFlag", "dateStr", "timeStartStr", "timeEndStr", "labelName"}) {
            t.addProperty(k, r.param(k, ""));
        }
        m.add("deliveryTime", t);
        return ok(null);
    }

    static JsonObject savePickUp(BackendServer.Request r) {
        JsonObject c = current(r);
        JsonObject point = pickupPoint(r.data, r.param("pickupAddressId", ""));
        if (point == null) throw BackendServer.failure("自提点不存在");
        String id = r.param("id", "");
        for (long storeId : storeIds(r.data, c)) {
            if (id.isEmpty() || "0".equals(id) || String.valueOf(storeId).equals(id)) {
                JsonObject m = choices(c, storeId);
                m.addProperty("pickupId", optLong(point, "id"));
                m.addProperty("deliveryCode", MODE_PICKUP);
            }
        }
        return ok(null);
    }

    static JsonObject saveTaker(BackendServer.Request r) {
        JsonObject c = current(r);
        String name = r.param("receiverName", "").trim();
        String mobile = r.param("receiverMobileNo", "").trim();
        if (name.isEmpty() || !mobile.matches("1\\d{10}")) throw BackendServer.failure("请填写正确的提货人和手机号");
        JsonObject taker = new JsonObject();
        taker.addProperty("name", name);
        taker.addProperty("mobile", mobile);
        c.add("taker", taker);
        return ok(null);
    }

    static JsonObject savePrescription(BackendServer.Request r) {
        JsonObject c = current(r);
        c.addProperty("presUrls", r.param("presUrls", ""));
        JsonObject answers = new JsonObject();
        for (String k : new String[]{"select1", "select2", "select3"}) answers.addProperty(k, r.intParam(k, 0));
        c.add("prescription", answers);
        return ok(null);
    }

    // ---- pickup points and invoice titles ----

    private static JsonObject pickupPoint(Data d, String id) {
        for (JsonElement e : array(d.checkout, "pickupPoints")) {
            if (optString(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject storePickupPoints(BackendServer.Request r) {
        String storeId = r.param("storeId", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : array(r.data.checkout, "pickupPoints")) {
            JsonObject p = e.getAsJsonObject();
            if (!optString(p, "storeId").equals(storeId)) continue;
            JsonObject store = r.data.store(optLong(p, "storeId"));
            JsonObject v = new JsonObject();
            v.addProperty("selfPositionId", optLong(p, "id"));
            v.addProperty("id", optString(p, "id"));
            v.addProperty("positionName", optString(p, "orgName"));
            v.addProperty("positionAddress", fullAddress(p));
            v.addProperty("storeId", optString(p, "storeId"));
            v.addProperty("storeName", optString(store, "storeName"));
            v.addProperty("merchantId", optString(store, "merchantId"));
            v.addProperty("latitude", optDouble(p, "latitude"));
            v.addProperty("longitude", optDouble(p, "longitude"));
            v.addProperty("status", 1);
            out.add(v);
        }
        return ok(out);
    }

    static JsonObject searchPickupPoints(BackendServer.Request r) {
        double lat = r.doubleParam("latitude", 0);
        double lon = r.doubleParam("longitude", 0);
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : array(r.data.checkout, "pickupPoints")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            double km = lat == 0 && lon == 0 ? 0 : km(lat, lon, optDouble(v, "latitude"), optDouble(v, "longitude"));
            v.addProperty("km", km);
            v.addProperty("distance", lat == 0 && lon == 0 ? "" : String.format(Locale.ROOT, "%.1fkm", km));
            points.add(v);
        }
        points.sort((a, c) -> Double.compare(optDouble(a, "km"), optDouble(c, "km")));
        int page = Math.max(1, r.intParam("pageNo", 1));
        int size = Math.max(1, r.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(points.size(), page * size); k++) list.add(points.get(k));
        JsonObject out = new JsonObject();
        out.addProperty("companyId", 2100001);
        out.addProperty("totalCount", points.size());
        out.add("selfStationList", list);
        return ok(out);
    }

    static JsonObject findCompany(BackendServer.Request r) {
        String keyword = r.param("keyword", "").trim();
        if (keyword.isEmpty()) throw BackendServer.failure("请输入企业名称");
        for (JsonElement e : array(r.data.checkout, "invoiceCompanies")) {
            JsonObject co = e.getAsJsonObject();
            if (!optString(co, "name").contains(keyword)) continue;
            JsonObject v = new JsonObject();
            v.addProperty("invoice_type", "normal");
            v.addProperty("invoice_title", "unit");
            v.addProperty("invoice_content", optString(co, "name"));
            v.addProperty("taxpayerIdentificationCode", optString(co, "creditCode"));
            return ok(v);
        }
        throw BackendServer.failure("未找到该企业");
    }

    // ---- the CheckoutBean ----

    private static double productAmount(Data d, JsonObject c) {
        double sum = 0;
        for (JsonElement e : c.getAsJsonArray("lines")) {
            JsonObject ln = e.getAsJsonObject();
            sum += optDouble(d.goods(optLong(ln, "mpId")), "price") * optInt(ln, "num");
        }
        return round(sum);
    }

    private static String deliveryCode(JsonObject c, JsonObject m) {
        if (m.has("deliveryCode")) return optString(m, "deliveryCode");
        return optBoolean(c, "o2o") ? MODE_STORE_DELIVERY : MODE_EXPRESS;
    }

    private static double deliveryFee(Data d, String code, double goods) {
        if (MODE_PICKUP.equals(code)) return 0;
        return goods >= optDouble(d.checkout, "freeDeliveryAmount") ? 0 : optDouble(d.checkout, "deliveryFee");
    }

    /** The checkout as CheckoutBean: merchants with goods, receiver, modes, times, coupons and totals. */
    static JsonObject view(Data d, JsonObject user, JsonObject c) {
        Map<Long, JsonArray> byStore = new LinkedHashMap<>();
        for (JsonElement e : c.getAsJsonArray("lines")) {
            JsonObject ln = e.getAsJsonObject();
            JsonObject g = d.goods(optLong(ln, "mpId"));
            byStore.computeIfAbsent(optLong(g, "storeId"), k -> new JsonArray()).add(ln);
        }
        JsonArray merchants = new JsonArray();
        JsonArray modes = new JsonArray();
        JsonArray times = new JsonArray();
        double goodsTotal = 0, feeTotal = 0;
        int pieces = 0;
        for (Map.Entry<Long, JsonArray> en : byStore.entrySet()) {
            JsonObject store = d.store(en.getKey());
            JsonObject m = choices(c, en.getKey());
            JsonArray products = new JsonArray();
            double goods = 0;
            int num = 0;
            for (JsonElement e : en.getValue()) {
                JsonObject ln = e.getAsJsonObject();
                JsonObject g = d.goods(optLong(ln, "mpId"));
                JsonObject p = new JsonObject();
                p.addProperty("mpId", optLong(g, "mpId"));
                p.addProperty("name", optString(g, "name"));
                p.addProperty("picUrl", GoodsHandlers.picUrl(g));
                p.addProperty("price", optDouble(g, "price"));
                p.addProperty("originalPrice", optDouble(g, "marketPrice"));
                p.addProperty("num", optInt(ln, "num"));
                p.addProperty("stock", optInt(g, "stock"));
                p.addProperty("limitNum", optInt(g, "limitNum"));
                p.addProperty("productAmount", round(optDouble(g, "price") * optInt(ln, "num")));
                p.addProperty("isMedicalRx", optInt(g, "isMedicalRx"));
                p.add("propertyTags", new JsonArray());
                products.add(p);
                goods += optDouble(g, "price") * optInt(ln, "num");
                num += optInt(ln, "num");
            }
            goods = round(goods);
            String code = deliveryCode(c, m);
            double fee = deliveryFee(d, code, goods);
            JsonObject ml = new JsonObject();
            ml.addProperty("id", en.getKey());
            ml.addProperty("merchantId", optLong(store, "merchantId"));
            ml.addProperty("merchantName", optString(store, "merchantName"));
            ml.addProperty("storeId", String.valueOf(en.getKey()));
            ml.addProperty("storeName", optString(store, "storeName"));
            ml.addProperty("storeContactMobile", optString(store, "mobile"));
            ml.addProperty("operateType", optInt(store, "operateType"));
            ml.addProperty("amount", round(goods + fee));
            ml.addProperty("deliveryFee", fee);
            ml.addProperty("totalNum", num);
            ml.addProperty("supportInvoice", 1);
            ml.addProperty("remark", optString(m, "remark"));
            if (MODE_PICKUP.equals(code) && m.has("pickupId")) {
                ml.add("selfStation", pickupPoint(d, optString(m, "pickupId")));
            }
            ml.add("productList", products);
            merchants.add(ml);
            modes.add(modes(d, c, en.getKey(), optLong(store, "merchantId"), code));
            if (optBoolean(c, "o2o")) times.add(times(en.getKey(), m));
            goodsTotal += goods;
            feeTotal += fee;
            pieces += num;
        }
        goodsTotal = round(goodsTotal);
        JsonArray coupons = new JsonArray();
        double couponAmount = 0;
        int available = 0, selected = 0;
        for (JsonObject o : coupons(d, user, c)) {
            coupons.add(o);
            if (optInt(o, "isAvailable") == 1) available++;
            if (optInt(o, "selected") == 1) {
                selected++;
                couponAmount += optDouble(o, "deduction");
            }
        }
        couponAmount = round(Math.min(couponAmount, goodsTotal));
        JsonObject allCoupon = new JsonObject();
        allCoupon.add("orderCoupons", coupons);
        allCoupon.add("freightCoupons", new JsonArray());
        allCoupon.add("tempCoupons", new JsonArray());
        allCoupon.addProperty("availableQuantity", available);
        allCoupon.addProperty("selectedCount", selected);
        allCoupon.addProperty("preferentialPrice", couponAmount);

        JsonArray expenses = new JsonArray();
        expenses.add(expense("商品金额", "", goodsTotal));
        expenses.add(expense("运费", "+", feeTotal));
        expenses.add(expense("包装费", "+", 0));
        expenses.add(expense("优惠券", "-", couponAmount));

        JsonObject invoice = new JsonObject();
        invoice.addProperty("merchantSupportInvoiceType", 1);
        if (c.has("invoice")) invoice.add("invoice", c.get("invoice"));
        invoice.add("invoiceContentList", array(user, "invoiceTitles"));

        JsonObject out = new JsonObject();
        JsonObject receiver = receiver(d, user, c);
        if (receiver != null) out.add("receiver", receiver);
        out.add("merchantList", merchants);
        out.add("merchantDeliveryModeList", modes);
        if (optBoolean(c, "o2o")) out.add("deliveryTimeList", times);
        out.add("allCoupon", allCoupon);
        out.add("expenseList", expenses);
        out.add("orderInvoice", invoice);
        out.addProperty("productAmount", goodsTotal);
        out.addProperty("totalDeliveryFee", round(feeTotal));
        out.addProperty("promotionSavedAmount", 0);
        out.addProperty("totalSavedAmount", couponAmount);
        out.addProperty("totalNum", pieces);
        out.addProperty("amount", round(Math.max(0, goodsTotal + feeTotal - couponAmount)));
        out.addProperty("presUrls", optString(c, "presUrls"));
        return out;
    }

    private static JsonObject expense(String label, String operator, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("operator", operator);
        o.addProperty("value", money(value));
        return o;
    }

    private static JsonObject modes(Data d, JsonObject c, long storeId, long merchantId, String checked) {
        JsonArray list = new JsonArray();
        String[][] all = {{optBoolean(c, "o2o") ? MODE_STORE_DELIVERY : MODE_EXPRESS, optBoolean(c, "o2o") ? "商家配送" : "快递配送"},
                {MODE_PICKUP, "到店自提"}};
        for (String[] mode : all) {
            JsonObject e = new JsonObject();
            e.addProperty("code", mode[0]);
            e.addProperty("name", mode[1]);
            e.addProperty("isChecked", mode[0].equals(checked) ? 1 : 0);
            e.addProperty("distanceOutFee", 0);
            e.addProperty("grossWeightOutFee", 0);
            list.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(storeId));
        o.addProperty("merchantId", merchantId);
        o.addProperty("storeId", storeId);
        o.add("deliveryModeList", list);
        return o;
    }

    /** Today's and tomorrow's delivery slots: "one hour" now, then each hour from 9 to 21. */
    private static JsonObject times(long storeId, JsonObject m) {
        JsonObject chosen = m.has("deliveryTime") ? m.getAsJsonObject("deliveryTime") : null;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long now = System.currentTimeMillis();
        int hourNow = Integer.parseInt(new SimpleDateFormat("H", Locale.ROOT).format(new Date(now)));
        JsonArray days = new JsonArray();
        String[] labels = {"今天", "明天"};
        for (int k = 0; k < 2; k++) {
            String date = day.format(new Date(now + k * Data.DAY_MS));
            JsonArray slots = new JsonArray();
            if (k == 0) slots.add(slot(labels[k], date, 0, "", "", chosen));
            for (int h = k == 0 ? hourNow + 1 : 9; h < 21; h++) {
                if (h < 9) continue;
                slots.add(slot(labels[k], date, 1, String.format(Locale.ROOT, "%02d:00", h),
                        String.format(Locale.ROOT, "%02d:00", h + 1), chosen));
            }
            JsonObject o = new JsonObject();
            o.addProperty("labelName", labels[k]);
            o.add("list", slots);
            days.add(o);
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(storeId));
        t.addProperty("selectedDateName", chosen == null ? labels[0] : optString(chosen, "labelName"));
        t.add("optionalList", days);
        return t;
    }

    private static JsonObject slot(String label, String date, int advance, String start, String end, JsonObject chosen) {
        JsonObject o = new JsonObject();
        o.addProperty("advanceFlag", advance);
        o.addProperty("dateName", label);
        o.addProperty("dateStr", date);
        o.addProperty("timeStartStr", start);
        o.addProperty("timeEndStr", end);
        o.addProperty("flag", 0);
        boolean picked = chosen == null ? advance == 0
                : optString(chosen, "dateStr").equals(date) && optString(chosen, "advanceFlag").equals(String.valueOf(advance))
                && optString(chosen, "timeStartStr").equals(start);
        o.addProperty("selected", picked ? 1 : 0);
        return o;
    }

    /** The receiver: the chosen address, with the group-buy taker's name and mobile when one was given. */
    private static JsonObject receiver(Data d, JsonObject user, JsonObject c) {
        JsonObject a = address(d, optString(user, "userId"), optString(c, "receiverId"));
        JsonObject taker = c.has("taker") ? c.getAsJsonObject("taker") : null;
        if (a == null && taker == null) return null;
        JsonObject o = new JsonObject();
        if (a != null) {
            o.addProperty("receiverId", optLong(a, "id"));
            o.addProperty("name", optString(a, "userName"));
            o.addProperty("mobile", optString(a, "mobile"));
            o.addProperty("provinceName", optString(a, "provinceName"));
            o.addProperty("cityName", optString(a, "cityName"));
            o.addProperty("areaName", optString(a, "regionName"));
            o.addProperty("detailAddress", optString(a, "detailAddress"));
        }
        if (taker != null) {
            o.addProperty("name", optString(taker, "name"));
            o.addProperty("mobile", optString(taker, "mobile"));
        }
        o.addProperty("bubble", false);
        o.addProperty("isRealNameAuth", realName(user, optString(o, "name")) ? "1" : "0");
        return o;
    }

    /** True when the user has passed the real-name check for this name (AccountHandlers' realNames). */
    private static boolean realName(JsonObject user, String name) {
        for (JsonElement e : array(user, "realNames")) {
            if (optString(e.getAsJsonObject(), "realName").equals(name)) return true;
        }
        return false;
    }

    /** The user's coupons usable online, as CouponListBean, with isAvailable, selected and deduction. */
    private static List<JsonObject> coupons(Data d, JsonObject user, JsonObject c) {
        double goods = productAmount(d, c);
        List<String> chosen = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("couponCodes")) chosen.add(e.getAsString());
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject coupon : d.couponsOf(optString(user, "userId"))) {
            JsonObject theme = d.couponTheme(optString(coupon, "couponThemeId"));
            if (theme == null || optInt(theme, "couponType") == 3) continue;
            if (optBoolean(coupon, "used") || optLong(coupon, "endTime") < now) continue;
            boolean ok = usable(d, coupon, goods);
            JsonObject o = new JsonObject();
            o.addProperty("couponCode", optString(coupon, "couponCode"));
            o.addProperty("themeTitle", optString(theme, "themeTitle"));
            o.addProperty("themeType", 0);
            o.addProperty("couponDiscountType", optInt(theme, "couponDiscountType"));
            o.addProperty("couponDeductionType", 0);
            o.addProperty("couponValue", optString(theme, "couponValue"));
            o.addProperty("useLimit", optString(theme, "useLimit"));
            o.addProperty("startTime", optLong(coupon, "startTime"));
            o.addProperty("endTime", optLong(coupon, "endTime"));
            o.addProperty("merchantId", 0);
            o.addProperty("isAvailable", ok ? 1 : 0);
            o.addProperty("selected", ok && chosen.contains(optString(coupon, "couponCode")) ? 1 : 0);
            o.addProperty("deduction", ok ? deduction(theme, goods) : 0);
            out.add(o);
        }
        return out;
    }

    private static JsonObject userCoupon(Data d, String userId, String code) {
        for (JsonObject coupon : d.couponsOf(userId)) if (optString(coupon, "couponCode").equals(code)) return coupon;
        return null;
    }

    /** A coupon can be used when it is unused, valid now, online, and the goods reach its threshold. */
    private static boolean usable(Data d, JsonObject coupon, double goods) {
        JsonObject theme = d.couponTheme(optString(coupon, "couponThemeId"));
        long now = System.currentTimeMillis();
        return theme != null && optInt(theme, "couponType") != 3 && !optBoolean(coupon, "used")
                && optLong(coupon, "startTime") <= now && now <= optLong(coupon, "endTime") && goods >= optDouble(theme, "useLimit");
    }

    /** What a coupon takes off: its value, or for a discount rate the part of the goods amount. */
    private static double deduction(JsonObject theme, double goods) {
        double value = optDouble(theme, "couponValue");
        return round(optInt(theme, "couponDiscountType") == 1 ? goods * (1 - value) : Math.min(value, goods));
    }

    // ---- the order ----

    static JsonObject submitOrder(BackendServer.Request r) {
        JsonObject user = r.user();
        Data d = r.data;
        JsonObject c = current(r);
        checkStock(d, c.getAsJsonArray("lines"));
        JsonObject bean = view(d, user, c);
        JsonObject receiver = bean.has("receiver") ? bean.getAsJsonObject("receiver") : null;
        boolean delivered = false;
        for (JsonElement e : bean.getAsJsonArray("merchantDeliveryModeList")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("deliveryModeList")) {
                JsonObject mode = m.getAsJsonObject();
                if (optInt(mode, "isChecked") == 1 && !MODE_PICKUP.equals(optString(mode, "code"))) delivered = true;
            }
        }
        if (delivered && (receiver == null || optString(receiver, "detailAddress").isEmpty())) {
            throw BackendServer.failure("请新增收货地址");
        }
        JsonObject first = bean.getAsJsonArray("merchantList").get(0).getAsJsonObject();
        String userId = optString(user, "userId");
        long now = System.currentTimeMillis();
        String orderCode = "SO" + new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date(now)) + d.newId();
        double amount = optDouble(bean, "amount");

        JsonObject o = new JsonObject();
        o.addProperty("orderCode", orderCode);
        o.addProperty("userId", userId);
        o.addProperty("orderStatus", amount > 0 ? OrderHandlers.UNPAID : OrderHandlers.PAID);
        o.addProperty("createTime", now);
        o.addProperty("storeId", Long.parseLong(optString(first, "storeId")));
        JsonArray items = new JsonArray();
        StringBuilder remark = new StringBuilder();
        String deliveryName = "";
        JsonObject station = null;
        for (JsonElement e : bean.getAsJsonArray("merchantList")) {
            JsonObject ml = e.getAsJsonObject();
            for (JsonElement p : ml.getAsJsonArray("productList")) {
                JsonObject pv = p.getAsJsonObject();
                JsonObject it = new JsonObject();
                it.addProperty("mpId", optLong(pv, "mpId"));
                it.addProperty("num", optInt(pv, "num"));
                it.addProperty("price", optDouble(pv, "price"));
                it.addProperty("name", optString(pv, "name"));
                it.addProperty("picUrl", optString(pv, "picUrl"));
                items.add(it);
            }
            if (!optString(ml, "remark").isEmpty()) remark.append(remark.length() > 0 ? "; " : "").append(optString(ml, "remark"));
            if (ml.has("selfStation")) station = ml.getAsJsonObject("selfStation");
        }
        for (JsonElement e : bean.getAsJsonArray("merchantDeliveryModeList")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("deliveryModeList")) {
                if (optInt(m.getAsJsonObject(), "isChecked") == 1) deliveryName = optString(m.getAsJsonObject(), "name");
            }
        }
        o.add("items", items);
        o.addProperty("deliveryFee", optDouble(bean, "totalDeliveryFee"));
        o.addProperty("deliveryName", deliveryName);
        if (station != null) o.add("selfStation", station);
        o.addProperty("couponAmount", optDouble(bean, "totalSavedAmount"));
        o.addProperty("promotionAmount", 0);
        o.addProperty("paymentAmount", amount);
        if (receiver != null) {
            JsonObject a = address(d, userId, optString(c, "receiverId"));
            JsonObject to = a != null ? a.deepCopy() : new JsonObject();
            to.addProperty("userName", optString(receiver, "name"));
            to.addProperty("mobile", optString(receiver, "mobile"));
            o.add("receiver", to);
        }
        o.addProperty("remark", remark.toString());
        if (c.has("invoice")) {
            JsonObject inv = c.getAsJsonObject("invoice");
            o.addProperty("invoiceTitle", optString(inv, "invoiceTitleContent"));
            o.addProperty("taxpayerId", optString(inv, "taxpayerIdentificationCode"));
        }
        JsonArray used = new JsonArray();
        for (JsonElement e : bean.getAsJsonObject("allCoupon").getAsJsonArray("orderCoupons")) {
            JsonObject cv = e.getAsJsonObject();
            if (optInt(cv, "selected") != 1) continue;
            used.add(optString(cv, "couponCode"));
            JsonObject coupon = userCoupon(d, userId, optString(cv, "couponCode"));
            if (coupon != null) coupon.addProperty("used", true);
        }
        o.add("couponCodes", used);
        o.add("payments", new JsonArray());
        if (amount <= 0) o.addProperty("paymentChannel", "优惠券抵扣");

        // take the stock and the cart lines bought
        List<String> bought = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("lines")) {
            JsonObject ln = e.getAsJsonObject();
            JsonObject g = d.goods(optLong(ln, "mpId"));
            g.addProperty("stock", optInt(g, "stock") - optInt(ln, "num"));
            if (!optString(ln, "itemId").isEmpty()) bought.add(optString(ln, "itemId"));
        }
        d.cart("u:" + userId).removeIf(it -> bought.contains(it.itemId));
        d.orders.add(o);
        d.checkouts.remove(userId);

        JsonObject out = new JsonObject();
        out.addProperty("orderCode", orderCode);
        out.addProperty("amount", amount);
        out.addProperty("isPaid", amount > 0 ? 0 : 1);
        out.addProperty("orderPaymentType", 1);
        out.addProperty("payConfigId", 0);
        out.addProperty("userId", Long.parseLong(userId));
        return ok(out);
    }

    // ---- payment ----

    static JsonObject payGateways(BackendServer.Request r) {
        JsonObject order = r.param("orderCode", "").isEmpty() ? null : ownOrder(r, r.param("orderCode"));
        JsonArray common = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : array(r.data.checkout, "payGateways")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.addProperty("paymentConfigId", optLong(g, "paymentConfigId"));
            v.addProperty("paymentGateway", optInt(g, "paymentGateway"));
            v.addProperty("paymentThirdparty", optString(g, "paymentThirdparty"));
            v.addProperty("paymentLogoUrl", optString(g, "paymentLogoUrl"));
            v.addProperty("isChoice", false);
            v.addProperty("isDisable", false);
            v.addProperty("payAmount", order == null ? 0 : OrderHandlers.payment(r.data, order));
            (optBoolean(g, "common") ? common : others).add(v);
        }
        JsonObject out = new JsonObject();
        out.add("payGatewayList", others);
        out.add("commonPayGatewayList", common);
        return ok(out);
    }

    private static JsonObject ownOrder(BackendServer.Request r, String orderCode) {
        JsonObject o = r.data.order(orderCode);
        if (o == null || !optString(o, "userId").equals(optString(r.user(), "userId"))) throw BackendServer.failure("订单不存在");
        return o;
    }

    /** The user's member account (MemberHandlers' "member"); balances are kept as text. */
    private static JsonObject member(JsonObject user) {
        if (!user.has("member") || !user.get("member").isJsonObject()) user.add("member", new JsonObject());
        return user.getAsJsonObject("member");
    }

    /** The deposit cards bound to the user's member id with money left on them. */
    private static List<JsonObject> cards(Data d, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        String cid = optString(member(user), "cid");
        for (JsonElement e : array(d.wallet, "mzkCards")) {
            JsonObject card = e.getAsJsonObject();
            if (!cid.isEmpty() && cid.equals(optString(card, "cid")) && number(card, "ye") > 0) out.add(card);
        }
        return out;
    }

    static JsonObject internalPayment(BackendServer.Request r) {
        JsonObject user = r.user();
        JsonObject order = ownOrder(r, r.param("tid", ""));
        double need = OrderHandlers.payment(r.data, order);
        JsonObject m = member(user);
        double flq = number(m, "flq"), ye = number(m, "ye"), jf = number(m, "jf");
        double tyk = 0;
        List<JsonObject> cards = cards(r.data, user);
        for (JsonObject card : cards) tyk += number(card, "ye");
        double canJf = Math.floor(Math.min(jf, need * POINTS_PER_YUAN));

        JsonObject out = new JsonObject();
        out.addProperty("totalFlq", round(flq));
        out.addProperty("totalYe", round(ye));
        out.addProperty("totalTyk", round(tyk));
        out.addProperty("totalJf", Math.floor(jf));
        out.addProperty("canUseFlq", round(Math.min(flq, need)));
        out.addProperty("canUseYe", round(Math.min(ye, need)));
        out.addProperty("canUseTyk", round(Math.min(tyk, need)));
        out.addProperty("canUseJf", canJf);
        out.addProperty("canUseJfAmount", round(canJf / POINTS_PER_YUAN));
        double inter = 0;
        JsonArray deducts = new JsonArray();
        switch (r.param("type", "")) {
            case "FLQ":
                inter = Math.min(flq, need);
                break;
            case "YE":
                inter = Math.min(ye, need);
                break;
            case "JF":
                inter = canJf / POINTS_PER_YUAN;
                break;
            case "TYK":
                List<String> tracks = r.list("cardNo");
                for (JsonObject card : cards) {
                    if (!tracks.contains(optString(card, "track")) || inter >= need) continue;
                    double take = round(Math.min(number(card, "ye"), need - inter));
                    inter += take;
                    JsonObject di = new JsonObject();
                    di.addProperty("deductCardNo", optString(card, "track"));
                    di.addProperty("amount", take);
                    deducts.add(di);
                }
                break;
            default:
                break;
        }
        inter = round(inter);
        out.addProperty("interPay", inter);
        out.addProperty("outPay", round(need - inter));
        out.add("deductInfoList", deducts);
        return ok(out);
    }

    static JsonObject createPay(BackendServer.Request r) {
        JsonObject user = r.user();
        String configId = r.param("paymentConfigId", "");
        JsonObject gateway = null;
        for (JsonElement e : array(r.data.checkout, "payGateways")) {
            if (optString(e.getAsJsonObject(), "paymentConfigId").equals(configId)) gateway = e.getAsJsonObject();
        }
        if (!configId.isEmpty() && gateway == null) throw BackendServer.failure("不支持的支付方式");
        if ("4".equals(r.param("payOrderType"))) {
            // a recharge: only an outside channel can pay it
            if (gateway == null) throw BackendServer.failure("请选择支付方式");
            double amount = r.doubleParam("payAmount", 0);
            if (amount <= 0) throw BackendServer.failure("请选择充值金额");
            return ok(channelData(gateway, "RC" + r.data.newId(), amount));
        }
        JsonObject order = ownOrder(r, r.param("orderCode", ""));
        if (optInt(order, "orderStatus") != OrderHandlers.UNPAID) throw BackendServer.failure("订单已支付或已取消");
        double need = OrderHandlers.payment(r.data, order);
        List<double[]> takes = new ArrayList<>();
        List<JsonObject> takeCards = new ArrayList<>();
        double inter = internalDeduction(r, user, need, takes, takeCards);
        double out = round(need - inter);
        if (out > 0) {
            // the rest goes to an outside channel: its SDK gets the data, the order stays unpaid
            if (gateway == null) throw BackendServer.failure("请选择支付方式");
            order.addProperty("payConfigId", optLong(gateway, "paymentConfigId"));
            return ok(channelData(gateway, optString(order, "orderCode"), out));
        }
        // the balances cover the whole amount: take them and mark the order paid
        String type = r.param("frontDeductType", "");
        JsonObject m = member(user);
        if (!takeCards.isEmpty()) {
            for (int k = 0; k < takeCards.size(); k++) {
                JsonObject card = takeCards.get(k);
                card.addProperty("ye", money(number(card, "ye") - takes.get(k)[0]));
            }
        } else {
            String key = "98".equals(type) ? "flq" : "93".equals(type) ? "ye" : "jf";
            double take = "jf".equals(key) ? inter * POINTS_PER_YUAN : inter;
            m.addProperty(key, money(number(m, key) - take));
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("channel", deductName(type));
        payment.addProperty("amount", inter);
        payment.addProperty("time", System.currentTimeMillis());
        order.getAsJsonArray("payments").add(payment);
        order.addProperty("paymentChannel", deductName(type));
        order.addProperty("orderStatus", OrderHandlers.PAID);
        JsonObject reply = ok(null);
        reply.addProperty("message", "支付成功");
        reply.addProperty("msg", "支付成功");
        return reply;
    }

    /** What the balances take of the amount; checks each claim against the balance. */
    private static double internalDeduction(BackendServer.Request r, JsonObject user, double need,
                                            List<double[]> takes, List<JsonObject> takeCards) {
        String type = r.param("frontDeductType", "");
        if (type.isEmpty()) return 0;
        JsonElement list = r.jsonField("deductInfoList");
        if (list == null || !list.isJsonArray()) return 0;
        JsonObject m = member(user);
        double sum = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject di = e.getAsJsonObject();
            double amount = round(optDouble(di, "amount"));
            if (amount <= 0) continue;
            if ("3".equals(type)) {
                JsonObject card = null;
                for (JsonObject c : cards(r.data, user)) if (optString(c, "track").equals(optString(di, "deductCardNo"))) card = c;
                if (card == null || number(card, "ye") < amount) throw BackendServer.failure("储值卡余额不足");
                takeCards.add(card);
                takes.add(new double[]{amount});
            } else {
                double have = "98".equals(type) ? number(m, "flq") : "93".equals(type) ? number(m, "ye")
                        : "92".equals(type) ? number(m, "jf") / POINTS_PER_YUAN : -1;
                if (have < 0) throw BackendServer.failure("不支持的抵扣方式");
                if (have + 0.001 < amount) throw BackendServer.failure("余额不足");
            }
            sum += amount;
        }
        if (sum > need + 0.001) throw BackendServer.failure("抵扣金额超过应付金额");
        return round(sum);
    }

    private static String deductName(String type) {
        switch (type) {
            case "98":
                return "返利券";
            case "93":
                return "电子购物卡";
            case "3":
                return "通用卡";
            case "92":
                return "积分";
            default:
                return "余额";
        }
    }

    /** createPay's data for an outside channel: {paymentMessage} in the form that channel's SDK reads. */
    private static JsonObject channelData(JsonObject gateway, String tradeNo, double amount) {
        // Each gateway gets a made-up prepay id or order string, and each "sign" is a plain
        // SHA-256 hex digest of its fields rather than a signature made with a merchant key. The
        // real WeChat Pay and Alipay app SDKs send this data to the provider, which accepts only a
        // prepay id it issued and a signature made with the merchant's key. A real payment started
        // from this data will therefore be rejected, and the order stays unpaid unless the
        // balances cover it.
        String channel = optString(gateway, "channel");
        long seconds = System.currentTimeMillis() / 1000;
        String nonce = sha256(tradeNo + seconds).substring(0, 16);
        JsonObject data = new JsonObject();
        switch (channel) {
            case "wxpayApp": {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx-stand-in");
                wx.addProperty("partnerid", "stand-in");
                wx.addProperty("prepayid", "wx" + tradeNo);
                wx.addProperty("noncestr", nonce);
                wx.addProperty("timestamp", String.valueOf(seconds));
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("sign", sha256("wx" + tradeNo + nonce + seconds));
                data.add("paymentMessage", wx);
                break;
            }
            case "alipayApp": {
                JsonObject ali = new JsonObject();
                String od = "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                        + "&total_amount=" + money(amount) + "&timestamp=" + seconds;
                ali.addProperty("od", od + "&sign=" + sha256(od));
                data.add("paymentMessage", ali);
                break;
            }
            case "icbcpayApp": {
                JsonObject icbc = new JsonObject();
                String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"order_amt\":\"" + money(amount) + "\"}";
                icbc.addProperty("app_id", "stand-in");
                icbc.addProperty("msg_id", tradeNo + "-" + nonce);
                icbc.addProperty("format", "json");
                icbc.addProperty("charset", "UTF-8");
                icbc.addProperty("sign_type", "RSA2");
                icbc.addProperty("sign", sha256(biz));
                icbc.addProperty("timestamp", String.valueOf(seconds));
                icbc.addProperty("biz_content", biz);
                data.addProperty("paymentMessage", icbc.toString());
                break;
            }
            default: {
                // CMB and CCB take a signed request string
                String req = "{\"orderNo\":\"" + tradeNo + "\",\"amount\":\"" + money(amount)
                        + "\",\"dateTime\":\"" + seconds + "\"}";
                data.addProperty("paymentMessage", req);
                data.addProperty("sign", sha256(req));
                break;
            }
        }
        data.addProperty("channel", channel);
        return data;
    }

    static JsonObject queryPayOrder(BackendServer.Request r) {
        JsonObject order = ownOrder(r, r.param("orderCode", ""));
        int st = optInt(order, "orderStatus");
        JsonObject o = new JsonObject();
        o.addProperty("payStatus", st != OrderHandlers.UNPAID && st != OrderHandlers.CANCELLED
                ? PAY_STATUS_PAID : PAY_STATUS_UNPAID);
        JsonArray out = new JsonArray();
        out.add(o);
        return ok(out);
    }

    // ---- helpers ----

    private static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** A number kept as text or as a number; 0 when absent or not a number. */
    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(optString(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fullAddress(JsonObject p) {
        return optString(p, "province") + optString(p, "city") + optString(p, "region") + optString(p, "detailAddress");
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double rad = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * rad / 2), 2)
                + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.pow(Math.sin((lon2 - lon1) * rad / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String sha256(String text) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
