// Stand-in for the app's backend (local only, not part of the app): the community group-buying
// paths of ApiService2 (groupons by state, a groupon's header, group search, leader commission per
// product, share posters), the group-leader tools (captain check, results, commission account,
// cash-out and its list, pay-outs, customers, the orders of the leader's station, pick-up notice,
// pick-up code look-up and verification, parcels received at the station) and seckill sessions.
// Seed: "groupBuy" and "seckill"; the leader's orders are the orders with captainUserId (or picked
// up at the leader's station). Registering also registers StoreHandlers (store pages, pay bill).
package server;

import static server.BackendServer.ok;
import static server.Data.DAY_MS;
import static server.Data.optBoolean;
import static server.Data.optDouble;
import static server.Data.optInt;
import static server.Data.optLong;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class GroupHandlers {

    static final long HOUR_MS = 3600 * 1000L;
    /** Leader order states as the leader's lists filter them. */
    static final int TO_PICK_UP = 2000;
    static final int TO_SHIP = 1050;
    static final int AFTER_SALE = 9000;
    static final int PACKAGE_TO_RECEIVE = 3000;
    static final int PACKAGE_RECEIVED = 3030;

    /** What one server instance keeps: groupons with their times, the account, cash-outs, parcels. */
    private static final class State {
        final List<JsonObject> groupons = new ArrayList<>();
        final List<JsonObject> payouts = new ArrayList<>();
        final List<JsonObject> cashOuts = new ArrayList<>();
        final List<JsonObject> customers = new ArrayList<>();
        final List<JsonObject> packages = new ArrayList<>();
        final List<JsonObject> seckill = new ArrayList<>();
        JsonObject captain = new JsonObject();
        double balance;
        double cashedOut;
    }

    private static final Map<Data, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private GroupHandlers() {
    }

    static void register(BackendServer s) {
        // POST JSON {pageNum, pageSize, started (1 running, 0 coming), areaCode} -> ResultCode<[GroupGoodsListBean]>
        s.route("hermes-web/api/communityGroupon/listPage", GroupHandlers::groupons);
        // GET hermesId -> HttpResponse<GroupGoodsListBean>
        s.route("hermes-web/api/communityGroupon/getById", GroupHandlers::groupon);
        // POST JSON {keyword, pageNo, pageSize} -> HttpResponse<GroupHomeSearchBean> {totalCount, hermesInfoList}
        s.route("search/hermes/search", GroupHandlers::search);
        // POST JSON {hermesId, codes: [product code]} -> ResultCode<[{code, amount}]>: the leader's commission per piece
        s.route("hermes-web/api/communityGroupon/getProductCommission", GroupHandlers::productCommission);
        // POST JSON {scene, page, ...} -> ChiefPromotionBean: poster of a groupon / of the leader's code
        s.route("api/sharePosters/getGroupServiceShare", MessageHandlers::poster);
        s.route("api/sharePosters/findChiefShareCode", GroupHandlers::leaderPoster);
        // GET -> CheckCaptainBean {data: {id, captainName, selfStationId}} (empty id: not a leader)
        s.route("hermes-web/api/communityGrouponCaptain/checkCaptain", GroupHandlers::checkCaptain);
        // GET type (0 today, 1 yesterday, 2 this month, 3 all) -> ResultCode<{amount, num, estimateCommission}>
        s.route("hermes-web/api/communityGrouponOrder/getCaptainResult", GroupHandlers::captainResult);
        // GET -> ResultCode<{previousMonth, thisMonth}>: commission of the orders of each month
        s.route("hermes-web/api/communityGrouponOrder/getEstimateCommission", GroupHandlers::estimate);
        // POST JSON {companyId} -> WithdrawalAmountBean {code, data: {balanceAmount, cashedOutAmount, cashingOutAmount}}
        s.route("ouser-web/api/userCommissionAccount/getCommissionAccount", GroupHandlers::account);
        // POST JSON {cashAmount, openId} -> WithdrawalResultBean {code, message}
        s.route("back-finance-web/cashOut/withdraw", GroupHandlers::cashOut);
        // POST JSON {currentPage, itemsPerPage, auditStatus} -> ResultCode<{total, listObj: [{cashAmount, auditStatus, auditTime}]}>
        s.route("back-finance-web/cashOut/getCashOutList", GroupHandlers::cashOutList);
        // POST JSON {currentPage, itemsPerPage, status ("" all, "0" pending, "1" paid)} -> DistirbutionDetailChildBean
        s.route("back-finance-web/captainDischargeDetails/listDetails", GroupHandlers::payouts);
        // POST JSON {currentPage, itemsPerPage} -> GetMyCustomerBean {code, total, data}
        s.route("hermes-web/api/communityGrouponMember/listPage", GroupHandlers::customers);
        // POST JSON {pageNum, pageSize, orderStatus, groupType, startTime, endTime, mixParam, orderCode} -> GroupOrderBean
        s.route("hermes-web/api/communityGrouponOrder/listPage", GroupHandlers::leaderOrders);
        // POST JSON {orderCodes: "a,b"} -> ResultCode: the customers are told to pick up
        s.route("oms-api/order/noticeDelivery", GroupHandlers::notice);
        // POST JSON [verificationCode] -> ZiTiScanResult {data: [{orderCode, verificationCode, canVerifyNum, ...}]}
        s.route("oms-api/order/so/getOrderByVerificationCodes", GroupHandlers::byCodes);
        // POST JSON {orderCode, verificationCodeList: [{businessId, verifyNum}]} -> PayFailResult {code, message}
        s.route("oms-api/order/so/verifyOrder", GroupHandlers::verify);
        // POST JSON {page, limit, filters: {packageStatus}} -> GroupReciverBean
        s.route("oms-api/order/so/listSelfReceivePage", GroupHandlers::packages);
        // POST JSON {packageCode} -> GroupReciverDetailBean
        s.route("oms-api/order/so/getSelfReceiveDetail", GroupHandlers::packageDetail);
        // POST JSON {packageCode} -> raw text: the parcel is received at the station
        s.route("oms-api/order/so/selfStationReceive", GroupHandlers::receive);
        // GET nocache, platformId, companyId -> ResultCode<SecondKillTimeList>
        s.route("api/promotion/secondkill/timeList", GroupHandlers::seckillTimes);
        // POST form promotionId, pageSize, pageNo -> ResultCode<SecondKillGoodsList>
        s.route("api/promotion/secondkill/killList", GroupHandlers::seckillGoods);
        StoreHandlers.register(s);
    }

    private static State state(Data data) {
        return STATES.computeIfAbsent(data, d -> {
            State st = new State();
            JsonObject seed = d.seed.has("groupBuy") ? d.seed.getAsJsonObject("groupBuy") : new JsonObject();
            long now = System.currentTimeMillis();
            for (JsonElement e : array(seed, "groupons")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("startTime", now + Math.round(optDouble(g, "startDays") * DAY_MS));
                g.addProperty("endTime", now + Math.round(optDouble(g, "endDays") * DAY_MS));
                g.addProperty("pickStart", now + Math.round(optDouble(g, "pickStartDays") * DAY_MS));
                g.addProperty("pickEnd", now + Math.round(optDouble(g, "pickEndDays") * DAY_MS));
                st.groupons.add(g);
            }
            if (seed.has("captain")) st.captain = seed.getAsJsonObject("captain");
            JsonObject account = seed.has("commission") ? seed.getAsJsonObject("commission") : new JsonObject();
            st.balance = optDouble(account, "balance");
            for (JsonElement e : array(account, "payouts")) st.payouts.add(e.getAsJsonObject().deepCopy());
            for (JsonElement e : array(seed, "customers")) st.customers.add(e.getAsJsonObject().deepCopy());
            for (JsonElement e : array(seed, "packages")) st.packages.add(e.getAsJsonObject().deepCopy());
            for (JsonElement e : d.seed.has("seckill") ? d.seed.getAsJsonArray("seckill") : new JsonArray()) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.addProperty("startTime", now + Math.round(optDouble(k, "startHours") * HOUR_MS));
                k.addProperty("endTime", now + Math.round(optDouble(k, "endHours") * HOUR_MS));
                st.seckill.add(k);
            }
            return st;
        });
    }

    static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    // ---- group buying ----

    private static JsonObject grouponById(State st, long hermesId) {
        for (JsonObject g : st.groupons) if (optLong(g, "hermesId") == hermesId) return g;
        return null;
    }

    /** The mpIds of a groupon (for the goods search by promotionIds), or null when there is no such groupon. */
    static List<Long> grouponGoods(Data d, long hermesId) {
        JsonObject g = grouponById(state(d), hermesId);
        if (g == null) return null;
        List<Long> out = new ArrayList<>();
        for (JsonElement e : array(g, "products")) out.add(optLong(e.getAsJsonObject(), "mpId"));
        return out;
    }

    /** True when the goods is in one of the groupons or store promotions with these ids. */
    static boolean inPromotions(Data d, long mpId, List<String> ids) {
        for (String id : ids) {
            List<Long> goods = grouponGoods(d, GoodsHandlers.parseLong(id, -1));
            if (goods != null && goods.contains(mpId)) return true;
        }
        return StoreHandlers.inStorePromotions(d, mpId, ids);
    }

    /** 5 ended, 1 running, 0 coming. */
    private static int status(JsonObject g, long now) {
        if (now >= optLong(g, "endTime")) return 5;
        return now >= optLong(g, "startTime") ? 1 : 0;
    }

    private static String typeText(JsonObject g) {
        return optInt(g, "groupType") == 0 ? "自提" : "快递";
    }

    /** A groupon as GroupGoodsListBean reads it. */
    private static JsonObject grouponView(Data d, JsonObject g) {
        long now = System.currentTimeMillis();
        JsonObject v = new JsonObject();
        v.addProperty("hermesId", optLong(g, "hermesId"));
        v.addProperty("title", optString(g, "title"));
        v.addProperty("groupType", optInt(g, "groupType"));
        v.addProperty("groupTypeStr", typeText(g));
        v.addProperty("startTime", optLong(g, "startTime"));
        v.addProperty("endTime", optLong(g, "endTime"));
        v.addProperty("startDeliveryOrPickUpTime", optLong(g, "pickStart"));
        v.addProperty("endDeliveryOrPickUpTime", optLong(g, "pickEnd"));
        v.addProperty("status", status(g, now));
        JsonArray products = new JsonArray();
        for (JsonElement e : array(g, "products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject goods = d.goods(optLong(p, "mpId"));
            if (goods == null) continue;
            JsonObject pv = new JsonObject();
            pv.addProperty("mpId", optLong(p, "mpId"));
            pv.addProperty("productName", optString(goods, "name"));
            pv.addProperty("productImg", GoodsHandlers.picUrl(goods));
            pv.addProperty("price", String.valueOf(optDouble(p, "price")));
            pv.addProperty("originalPrice", String.valueOf(optDouble(goods, "price")));
            pv.addProperty("captainCommission", String.valueOf(optDouble(p, "captainCommission")));
            pv.addProperty("stockNum", optInt(goods, "stock"));
            products.add(pv);
        }
        v.add("viewProducts", products);
        return v;
    }

    static JsonObject groupons(BackendServer.Request r) {
        State st = state(r.data);
        boolean started = r.intParam("started", 1) == 1;
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (JsonObject g : st.groupons) {
            int status = status(g, now);
            if (status == 5 || (status == 1) != started) continue;
            out.add(grouponView(r.data, g));
        }
        return ok(out);
    }

    static JsonObject groupon(BackendServer.Request r) {
        JsonObject g = grouponById(state(r.data), GoodsHandlers.parseLong(r.param("hermesId"), -1));
        if (g == null) throw BackendServer.failure("团期不存在");
        return ok(grouponView(r.data, g));
    }

    /** Running and coming groupons whose title or goods hold the keyword. */
    static JsonObject search(BackendServer.Request r) {
        String keyword = r.param("keyword", "").trim().toLowerCase();
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : state(r.data).groupons) {
            if (status(g, now) == 5) continue;
            boolean match = keyword.isEmpty() || optString(g, "title").toLowerCase().contains(keyword);
            for (JsonElement e : array(g, "products")) {
                match |= optString(r.data.goods(optLong(e.getAsJsonObject(), "mpId")), "name").toLowerCase().contains(keyword);
            }
            if (match) found.add(g);
        }
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int k = (pageNo - 1) * pageSize; k < Math.min(found.size(), pageNo * pageSize); k++) {
            JsonObject v = grouponView(r.data, found.get(k));
            JsonObject h = new JsonObject();
            h.addProperty("id", optLong(v, "hermesId"));
            h.addProperty("title", optString(v, "title"));
            h.addProperty("groupType", optInt(v, "groupType"));
            h.addProperty("groupTypeStr", optString(v, "groupTypeStr"));
            h.addProperty("startTimeLong", optLong(v, "startTime"));
            h.addProperty("endTimeLong", optLong(v, "endTime"));
            h.addProperty("startDeliveryOrPickUpTimeLong", optLong(v, "startDeliveryOrPickUpTime"));
            h.addProperty("endDeliveryOrPickUpTimeLong", optLong(v, "endDeliveryOrPickUpTime"));
            JsonArray mps = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("viewProducts")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("mpId", optLong(p, "mpId"));
                m.addProperty("productName", optString(p, "productName"));
                m.addProperty("picUrl", optString(p, "productImg"));
                m.addProperty("price", optDouble(p, "price"));
                m.addProperty("orgPrice", optDouble(p, "originalPrice"));
                m.addProperty("captainCommission", optDouble(p, "captainCommission"));
                mps.add(m);
            }
            h.add("mpInfoList", mps);
            list.add(h);
        }
        JsonObject out = new JsonObject();
        out.addProperty("companyId", 2100001);
        out.addProperty("totalCount", found.size());
        out.add("hermesInfoList", list);
        return ok(out);
    }

    /** The leader's commission per piece of the groupon's products, by product code. */
    static JsonObject productCommission(BackendServer.Request r) {
        JsonObject g = grouponById(state(r.data), GoodsHandlers.parseLong(r.param("hermesId"), -1));
        List<String> codes = r.list("codes");
        JsonArray out = new JsonArray();
        for (JsonElement e : array(g, "products")) {
            JsonObject p = e.getAsJsonObject();
            String code = GoodsHandlers.productCode(optLong(p, "mpId"));
            if (!codes.contains(code)) continue;
            JsonObject v = new JsonObject();
            v.addProperty("code", code);
            v.addProperty("amount", optDouble(p, "captainCommission"));
            out.add(v);
        }
        return ok(out);
    }

    // ---- the group leader ----

    private static boolean isCaptain(State st, JsonObject user) {
        return user != null && optString(user, "userId").equals(optString(st.captain, "userId"));
    }

    /** The logged-in group leader; other users get the failure envelope. */
    private static JsonObject captain(BackendServer.Request r) {
        State st = state(r.data);
        if (!isCaptain(st, r.user())) throw BackendServer.failure("您还不是团长");
        return st.captain;
    }

    /** True when the order belongs to the leader's station: the leader may read it (OrderHandlers.find). */
    static boolean isCaptainOrder(Data d, String userId, JsonObject o) {
        JsonObject captain = state(d).captain;
        if (userId.isEmpty() || !userId.equals(optString(captain, "userId"))) return false;
        if (userId.equals(optString(o, "captainUserId"))) return true;
        JsonElement station = o.get("selfStation");
        return station != null && station.isJsonObject()
                && optString(station.getAsJsonObject(), "id").equals(optString(captain, "selfStationId"));
    }

    private static List<JsonObject> leaderOrdersOf(BackendServer.Request r) {
        String userId = optString(captain(r), "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.data.orders) if (isCaptainOrder(r.data, userId, o)) out.add(o);
        return out;
    }

    static JsonObject checkCaptain(BackendServer.Request r) {
        State st = state(r.data);
        JsonObject data = new JsonObject();
        boolean captain = isCaptain(st, r.userOrNull());
        data.addProperty("id", captain ? optString(st.captain, "id") : "");
        data.addProperty("captainName", captain ? optString(st.captain, "captainName") : "");
        data.addProperty("selfStationId", captain ? optString(st.captain, "selfStationId") : "");
        return ok(data);
    }

    /** Paid (or later) orders that are not cancelled count for the leader. */
    private static boolean counts(JsonObject o) {
        int st = optInt(o, "orderStatus");
        return st != OrderHandlers.UNPAID && st != OrderHandlers.CANCELLED;
    }

    private static double commission(JsonObject o) {
        double sum = 0;
        for (JsonElement e : array(o, "items")) {
            JsonObject it = e.getAsJsonObject();
            sum += optDouble(it, "captainCommission") * Math.max(1, optInt(it, "num"));
        }
        return sum;
    }

    private static long startOfDay(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    private static long startOfMonth(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(0));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsAgo);
        return c.getTimeInMillis();
    }

    static JsonObject captainResult(BackendServer.Request r) {
        long from;
        long to = Long.MAX_VALUE;
        switch (r.intParam("type", 0)) {
            case 0: from = startOfDay(0); break;
            case 1: from = startOfDay(1); to = startOfDay(0); break;
            case 2: from = startOfMonth(0); break;
            default: from = Long.MIN_VALUE; break;
        }
        double amount = 0, estimate = 0;
        int num = 0;
        for (JsonObject o : leaderOrdersOf(r)) {
            long t = OrderHandlers.createTime(o);
            if (!counts(o) || t < from || t >= to) continue;
            amount += OrderHandlers.payment(r.data, o);
            estimate += commission(o);
            num++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("amount", OrderHandlers.round(amount));
        out.addProperty("num", num);
        out.addProperty("estimateCommission", OrderHandlers.round(estimate));
        return ok(out);
    }

    static JsonObject estimate(BackendServer.Request r) {
        long thisMonth = startOfMonth(0), lastMonth = startOfMonth(1);
        double now = 0, before = 0;
        for (JsonObject o : leaderOrdersOf(r)) {
            long t = OrderHandlers.createTime(o);
            if (!counts(o)) continue;
            if (t >= thisMonth) now += commission(o);
            else if (t >= lastMonth) before += commission(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("thisMonth", OrderHandlers.round(now));
        out.addProperty("previousMonth", OrderHandlers.round(before));
        return ok(out);
    }

    /** A reply in the plain {code, message} envelope the share / cash-out beans read. */
    private static JsonObject plain(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject account(BackendServer.Request r) {
        captain(r);
        State st = state(r.data);
        double cashing = 0;
        for (JsonObject c : st.cashOuts) if (optInt(c, "auditStatus") == 0) cashing += optDouble(c, "cashAmount");
        JsonObject data = new JsonObject();
        data.addProperty("balanceAmount", OrderHandlers.round(st.balance));
        data.addProperty("cashedOutAmount", OrderHandlers.round(st.cashedOut));
        data.addProperty("cashingOutAmount", OrderHandlers.round(cashing));
        data.addProperty("isCommission", true);
        JsonObject out = plain("0", "");
        out.add("data", data);
        return out;
    }

    /** A cash-out takes the amount off the balance at once; it stays pending (auditStatus 0). */
    static JsonObject cashOut(BackendServer.Request r) {
        captain(r);
        State st = state(r.data);
        double amount = GoodsHandlers.parseDouble(r.param("cashAmount"), 0);
        if (amount <= 0) return plain("-1", "请输入提现金额");
        if (amount > st.balance + 1e-9) return plain("-1", "提现金额超出可提现金额");
        st.balance -= amount;
        JsonObject c = new JsonObject();
        c.addProperty("cashAmount", OrderHandlers.round(amount));
        c.addProperty("auditStatus", 0);
        c.addProperty("auditTime", OrderHandlers.format(System.currentTimeMillis()));
        st.cashOuts.add(0, c);
        return plain("0", "提现申请已提交");
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) out.add(all.get(k));
        return out;
    }

    static JsonObject cashOutList(BackendServer.Request r) {
        captain(r);
        String status = r.param("auditStatus", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : state(r.data).cashOuts) if (status.isEmpty() || optString(c, "auditStatus").equals(status)) found.add(c);
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.add("listObj", page(found, Math.max(1, r.intParam("currentPage", 1)), Math.max(1, r.intParam("itemsPerPage", 20))));
        return ok(out);
    }

    static JsonObject payouts(BackendServer.Request r) {
        captain(r);
        String status = r.param("status", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : state(r.data).payouts) {
            if (!status.isEmpty() && !optString(p, "status").equals(status)) continue;
            JsonObject v = new JsonObject();
            v.addProperty("amount", optDouble(p, "amount"));
            v.addProperty("captainOrderAuditStatus", optInt(p, "status"));
            v.addProperty("captainOrderAuditTime", optString(p, "time"));
            found.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("listObj", page(found, Math.max(1, r.intParam("currentPage", 1)), Math.max(1, r.intParam("itemsPerPage", 20))));
        JsonObject out = ok(data);
        out.addProperty("total", found.size());
        return out;
    }

    static JsonObject customers(BackendServer.Request r) {
        captain(r);
        List<JsonObject> all = state(r.data).customers;
        JsonObject out = ok(page(all, Math.max(1, r.intParam("currentPage", 1)), Math.max(1, r.intParam("itemsPerPage", 20))));
        out.addProperty("total", all.size());
        return out;
    }

    static JsonObject leaderPoster(BackendServer.Request r) {
        JsonObject captain = captain(r);
        String page = r.param("page", "");
        String code = optString(captain, "shareCode");
        String text = page.isEmpty() ? code : page + "?scene=" + code;
        JsonObject out = plain("0", "");
        out.addProperty("data", "data:image/png;base64,"
                + Base64.getEncoder().encodeToString(MessageHandlers.qrPng(text, MessageHandlers.POSTER_SIZE)));
        return out;
    }

    // ---- the leader's orders ----

    /** The state of an order in the leader's lists: 2000 to pick up, 1050 to ship, 1999 done, 9000 after-sales. */
    static int leaderStatus(JsonObject o) {
        int st = optInt(o, "orderStatus");
        if (st == OrderHandlers.CANCELLED || o.has("returnCode")) return AFTER_SALE;
        if (st == OrderHandlers.DONE || optBoolean(o, "verified")) return OrderHandlers.DONE;
        return optInt(o, "groupType") == 0 ? TO_PICK_UP : TO_SHIP;
    }

    private static String leaderStatusText(int st) {
        switch (st) {
            case TO_PICK_UP: return "待自提";
            case TO_SHIP: return "待发货";
            case OrderHandlers.DONE: return "已完成";
            default: return "退款/售后";
        }
    }

    private static JsonObject leaderOrderView(Data d, JsonObject o) {
        JsonObject receiver = o.has("receiver") && o.get("receiver").isJsonObject() ? o.getAsJsonObject("receiver") : new JsonObject();
        int st = leaderStatus(o);
        JsonObject v = new JsonObject();
        v.addProperty("orderCode", optString(o, "orderCode"));
        v.addProperty("orderStatus", st);
        v.addProperty("orderStatusStr", leaderStatusText(st));
        v.addProperty("groupType", optInt(o, "groupType"));
        v.addProperty("groupTypeStr", optInt(o, "groupType") == 0 ? "自提" : "快递");
        v.addProperty("userName", optString(receiver, "userName"));
        v.addProperty("goodReceiverName", optString(receiver, "userName"));
        v.addProperty("headPicUrl", "{host}static/user/" + optString(o, "userId") + ".png");
        v.addProperty("orderCreateTimeStr", OrderHandlers.format(OrderHandlers.createTime(o)));
        int pieces = 0;
        JsonArray items = new JsonArray();
        for (JsonObject it : OrderHandlers.items(d, o)) {
            JsonObject g = d.goods(optLong(it, "mpId"));
            JsonObject iv = new JsonObject();
            iv.addProperty("productCname", it.has("name") ? optString(it, "name") : optString(g, "name"));
            iv.addProperty("productPicPath", GoodsHandlers.picUrl(g));
            items.add(iv);
            pieces += Math.max(1, optInt(it, "num"));
        }
        v.addProperty("orderProductNum", pieces);
        v.addProperty("orderAmount", OrderHandlers.payment(d, o));
        v.addProperty("captainAmount", OrderHandlers.round(commission(o)));
        v.add("items", items);
        return v;
    }

    static JsonObject leaderOrders(BackendServer.Request r) {
        String status = r.param("orderStatus", "");
        String type = r.param("groupType", "");
        String mix = r.param("mixParam", "").trim();
        String code = r.param("orderCode", "").trim();
        long from = r.param("startTime") == null ? Long.MIN_VALUE : parseTime(r.param("startTime"), Long.MIN_VALUE);
        long to = r.param("endTime") == null ? Long.MAX_VALUE : parseTime(r.param("endTime"), Long.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : leaderOrdersOf(r)) {
            if (optInt(o, "orderStatus") == OrderHandlers.UNPAID) continue;
            if (!status.isEmpty() && !String.valueOf(leaderStatus(o)).equals(status)) continue;
            // groupType 2 (the "to ship" tab) means any order still to ship
            if (!type.isEmpty() && !type.equals("2") && !type.equals(optString(o, "groupType"))) continue;
            if (!code.isEmpty() && !optString(o, "orderCode").contains(code)) continue;
            long t = OrderHandlers.createTime(o);
            if (t < from || t > to) continue;
            JsonObject v = leaderOrderView(r.data, o);
            if (!mix.isEmpty() && !(optString(v, "orderCode") + optString(v, "userName") + optString(o, "verificationCode")
                    + GroupHandlers.receiverMobile(o)).contains(mix)) continue;
            found.add(v);
        }
        JsonObject out = plain("0", "");
        out.addProperty("total", found.size());
        out.add("data", page(found, Math.max(1, r.intParam("pageNum", 1)), Math.max(1, r.intParam("pageSize", 10))));
        return out;
    }

    private static String receiverMobile(JsonObject o) {
        JsonElement e = o.get("receiver");
        return e != null && e.isJsonObject() ? optString(e.getAsJsonObject(), "mobile") : "";
    }

    private static long parseTime(String text, long def) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(text).getTime();
        } catch (java.text.ParseException e) {
            return def;
        }
    }

    private static JsonObject leaderOrder(BackendServer.Request r, String orderCode) {
        for (JsonObject o : leaderOrdersOf(r)) if (optString(o, "orderCode").equals(orderCode)) return o;
        throw BackendServer.failure("订单不存在");
    }

    static JsonObject notice(BackendServer.Request r) {
        List<String> codes = r.list("orderCodes");
        if (codes.isEmpty()) throw BackendServer.failure("请选择订单");
        for (String c : codes) {
            JsonObject o = leaderOrder(r, c);
            if (leaderStatus(o) != TO_PICK_UP) throw BackendServer.failure("订单" + c + "不是待自提订单");
        }
        for (String c : codes) leaderOrder(r, c).addProperty("pickUpNoticed", OrderHandlers.format(System.currentTimeMillis()));
        return ok(null);
    }

    /** The leader's orders waiting for pick-up with one of the codes. */
    static JsonObject byCodes(BackendServer.Request r) {
        List<String> codes = new ArrayList<>();
        if (r.json != null && r.json.isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonArray()) codes.add(e.getAsString().trim());
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : leaderOrdersOf(r)) {
            if (!codes.contains(optString(o, "verificationCode")) || optInt(o, "orderStatus") == OrderHandlers.UNPAID) continue;
            for (JsonObject it : OrderHandlers.items(r.data, o)) {
                JsonObject v = codeLine(o, it, optLong(it, "mpId"));
                v.addProperty("productName", optString(r.data.goods(optLong(it, "mpId")), "name"));
                data.add(v);
            }
        }
        JsonObject out = plain("0", data.size() == 0 ? "未找到任何订单" : "");
        out.addProperty("success", data.size() > 0);
        out.add("data", data);
        return out;
    }

    /** The pick-up code lines of a leader's order (its detail's soVerificationCodeList), one per item by soItemId. */
    static JsonArray codeLines(Data d, JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonObject it : OrderHandlers.items(d, o)) {
            JsonObject v = codeLine(o, it, optLong(it, "soItemId"));
            v.addProperty("refundingNum", 0);
            v.addProperty("refundedNum", 0);
            out.add(v);
        }
        return out;
    }

    /** One item's pick-up code line: how many pieces it has, how many are handed over and how many may be now. */
    private static JsonObject codeLine(JsonObject o, JsonObject it, long businessId) {
        int num = Math.max(1, optInt(it, "num"));
        int verified = optBoolean(o, "verified") ? num : optInt(it, "verifiedNum");
        JsonObject v = new JsonObject();
        v.addProperty("verificationCode", optString(o, "verificationCode"));
        v.addProperty("orderCode", optString(o, "orderCode"));
        v.addProperty("businessType", "SO_ITEM");
        v.addProperty("businessId", businessId);
        v.addProperty("productItemNum", num);
        v.addProperty("verifiedNum", verified);
        v.addProperty("canVerifyNum", leaderStatus(o) == TO_PICK_UP ? num - verified : 0);
        return v;
    }

    /** Hands the goods over: each line's verifyNum is taken; when all is taken the order is done. */
    static JsonObject verify(BackendServer.Request r) {
        JsonObject o = leaderOrder(r, r.param("orderCode", ""));
        if (leaderStatus(o) != TO_PICK_UP) return plain("-1", "该订单不是待自提订单");
        JsonElement list = r.jsonField("verificationCodeList");
        List<JsonObject> items = OrderHandlers.items(r.data, o);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return plain("-1", "请选择需要提货的商品");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            String id = optString(v, "businessId");
            int num = optInt(v, "verifyNum");
            JsonObject line = null;
            for (JsonObject it : items) {
                if (optString(it, "soItemId").equals(id) || optString(it, "mpId").equals(id)) line = it;
            }
            if (line == null || num <= 0 || optInt(line, "verifiedNum") + num > Math.max(1, optInt(line, "num"))) {
                return plain("-1", "提货数量有误");
            }
            line.addProperty("verifiedNum", optInt(line, "verifiedNum") + num);
        }
        boolean all = true;
        for (JsonObject it : items) all &= optInt(it, "verifiedNum") >= Math.max(1, optInt(it, "num"));
        if (all) {
            o.addProperty("verified", true);
            o.addProperty("orderStatus", OrderHandlers.DONE);
        }
        return plain("0", "");
    }

    // ---- parcels received at the station ----

    private static JsonObject parcel(BackendServer.Request r, String code) {
        captain(r);
        for (JsonObject p : state(r.data).packages) if (optString(p, "packageCode").equals(code)) return p;
        throw BackendServer.failure("包裹不存在");
    }

    private static JsonObject parcelView(Data d, JsonObject p, boolean detail) {
        int st = optInt(p, "packageStatus");
        JsonObject store = d.store(optLong(p, "storeId"));
        JsonObject v = new JsonObject();
        v.addProperty("packageCode", optString(p, "packageCode"));
        v.addProperty("packageStatus", st);
        v.addProperty("packageStatusStr", st == PACKAGE_RECEIVED ? "已收货" : "待收货");
        v.addProperty("deliveryTime", optString(p, "deliveryTime"));
        v.addProperty("orderLogisticsTime", optString(p, "deliveryTime"));
        v.addProperty("createTime", optString(p, "createTime"));
        v.addProperty("storeId", optLong(p, "storeId"));
        v.addProperty("storeName", optString(store, "storeName"));
        JsonArray pictures = new JsonArray();
        JsonArray itemList = new JsonArray();
        int total = 0;
        String firstName = "";
        for (JsonElement e : array(p, "items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject g = d.goods(optLong(it, "mpId"));
            pictures.add(GoodsHandlers.picUrl(g));
            total += optInt(it, "num");
            if (firstName.isEmpty()) firstName = optString(g, "name");
            JsonObject iv = new JsonObject();
            iv.addProperty("mpId", optLong(it, "mpId"));
            iv.addProperty("productCname", optString(g, "name"));
            iv.addProperty("productPicPath", GoodsHandlers.picUrl(g));
            iv.addProperty("productItemNum", optInt(it, "num"));
            iv.addProperty("productItemOutNum", optInt(it, "num"));
            iv.addProperty("productPriceSale", optDouble(g, "price"));
            iv.addProperty("productItemAmount", OrderHandlers.round(optDouble(g, "price") * optInt(it, "num")));
            itemList.add(iv);
        }
        v.addProperty("productCname", firstName);
        v.addProperty("singleProduct", array(p, "items").size() == 1 ? 1 : 0);
        v.addProperty("totalProductNum", total);
        v.add("pictureList", pictures);
        if (detail) {
            v.addProperty("outTotalNum", total);
            v.addProperty("receiveStatusStr", st == PACKAGE_RECEIVED ? "已收货" : "待收货");
            v.add("itemList", itemList);
        }
        return v;
    }

    static JsonObject packages(BackendServer.Request r) {
        captain(r);
        JsonElement filters = r.jsonField("filters");
        String status = filters != null && filters.isJsonObject() ? optString(filters.getAsJsonObject(), "packageStatus") : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : state(r.data).packages) {
            if (status.isEmpty() || optString(p, "packageStatus").equals(status)) found.add(parcelView(r.data, p, false));
        }
        JsonObject out = plain("0", "");
        out.addProperty("success", true);
        out.addProperty("total", found.size());
        out.add("data", page(found, Math.max(1, r.intParam("page", 1)), Math.max(1, r.intParam("limit", 20))));
        return out;
    }

    static JsonObject packageDetail(BackendServer.Request r) {
        return ok(parcelView(r.data, parcel(r, r.param("packageCode", "")), true));
    }

    static JsonObject receive(BackendServer.Request r) {
        JsonObject p = parcel(r, r.param("packageCode", ""));
        if (optInt(p, "packageStatus") == PACKAGE_RECEIVED) throw BackendServer.failure("该包裹已收货");
        p.addProperty("packageStatus", PACKAGE_RECEIVED);
        p.addProperty("receiveTime", OrderHandlers.format(System.currentTimeMillis()));
        return ok(null);
    }

    // ---- seckill ----

    /** 1 coming, 2 running, 3 ended. */
    private static int seckillStatus(JsonObject k, long now) {
        if (now >= optLong(k, "endTime")) return 3;
        return now >= optLong(k, "startTime") ? 2 : 1;
    }

    static JsonObject seckillTimes(BackendServer.Request r) {
        long now = System.currentTimeMillis();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        java.text.SimpleDateFormat hm = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US);
        java.text.SimpleDateFormat md = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.US);
        JsonArray times = new JsonArray();
        for (JsonObject k : state(r.data).seckill) {
            int st = seckillStatus(k, now);
            if (st == 3) continue;
            java.util.Date start = new java.util.Date(optLong(k, "startTime"));
            JsonObject t = new JsonObject();
            t.addProperty("promotionId", optLong(k, "promotionId"));
            t.addProperty("startTime", optLong(k, "startTime"));
            t.addProperty("endTime", optLong(k, "endTime"));
            t.addProperty("sysTime", now);
            t.addProperty("status", st);
            t.addProperty("statusStr", st == 2 ? "抢购中" : "即将开始");
            t.addProperty("timeStr", hm.format(start));
            t.addProperty("monthOrDay", md.format(start));
            t.addProperty("yearAndMonthAndDay", day.format(start));
            times.add(t);
        }
        JsonObject today = new JsonObject();
        today.addProperty("date", day.format(new java.util.Date(now)));
        today.add("times", times);
        JsonArray timeList = new JsonArray();
        timeList.add(today);
        JsonObject out = new JsonObject();
        out.add("timeList", timeList);
        return ok(out);
    }

    static JsonObject seckillGoods(BackendServer.Request r) {
        long id = GoodsHandlers.parseLong(r.param("promotionId"), -1);
        JsonObject k = null;
        for (JsonObject x : state(r.data).seckill) if (optLong(x, "promotionId") == id) k = x;
        if (k == null) throw BackendServer.failure("秒杀活动不存在");
        long now = System.currentTimeMillis();
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        JsonArray goods = array(k, "goods");
        JsonArray products = new JsonArray();
        for (int n = (pageNo - 1) * pageSize; n < Math.min(goods.size(), pageNo * pageSize); n++) {
            JsonObject p = goods.get(n).getAsJsonObject();
            JsonObject g = r.data.goods(optLong(p, "mpId"));
            if (g == null) continue;
            JsonObject v = new JsonObject();
            v.addProperty("mpId", optLong(p, "mpId"));
            v.addProperty("name", optString(g, "name"));
            v.addProperty("picUrl", GoodsHandlers.picUrl(g));
            v.addProperty("promotionId", id);
            v.addProperty("promotionPrice", optDouble(p, "price"));
            v.addProperty("originalPrice", optDouble(g, "price"));
            v.addProperty("salesPrice", String.valueOf(optDouble(g, "price")));
            v.addProperty("allStock", optInt(p, "stock"));
            v.addProperty("saleStock", optInt(p, "sold"));
            v.addProperty("lackOfStock", optInt(p, "sold") >= optInt(p, "stock") ? 1 : 0);
            v.addProperty("merchantId", optLong(r.data.store(optLong(g, "storeId")), "merchantId"));
            products.add(v);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("promotionId", id);
        entry.addProperty("startTime", optLong(k, "startTime"));
        entry.addProperty("endTime", optLong(k, "endTime"));
        entry.addProperty("sysTime", now);
        entry.addProperty("status", seckillStatus(k, now));
        entry.add("merchantProducts", products);
        JsonArray listObj = new JsonArray();
        listObj.add(entry);
        JsonObject out = new JsonObject();
        out.add("listObj", listObj);
        return ok(out);
    }
}
