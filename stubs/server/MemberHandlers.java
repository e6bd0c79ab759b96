// Stand-in for the app's backend (local only, not part of the app): the member code and wallet
// paths of ApiService2: member info and its QR code (a PNG drawn with zxing from the member id,
// sent as Base64 in "message"), the member code banner, the deposit ("mzk") cards (list, bind,
// bill, pay code), the gift-card account log, recharge amounts and recharge bills.
// State lives on the seed: the user's "member" object and wallet.mzkCards (a bound card carries
// the owner's cid).
package server;

import static server.BackendServer.ok;
import static server.Data.optDouble;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class MemberHandlers {

    private static final int QR_SIZE = 200;

    private MemberHandlers() {
    }

    static void register(BackendServer s) {
        // POST query {idKeyWord (mobile), idType 2, companyId} -> MemberInfoBean {code, data (null: not a member)}
        s.route("ouser-web/third/fj/queryMemberInfo", MemberHandlers::memberInfo);
        // POST JSON {idKeyWord}: ties the member id to the account (nothing to keep here)
        s.route("ouser-web/user/syncCid", r -> ok(null));
        // GET cid -> QrCodeBean {code, message: Base64 PNG of the member's QR code}
        s.route("ouser-web/third/fj/getFjUserQrcode", MemberHandlers::memberQrcode);
        // GET pageCode, adCode, platform -> {data: {<adCode>: [{imageUrl}]}}
        s.route("ad-whale-web/dolphin/getAdSource", MemberHandlers::banners);
        // POST form {cid, status (Y usable, N used up), pageNo, pageSize} -> {countNum, totalMoney, tykList}
        s.route("ouser-web/treck/mzkComm/mzkList", MemberHandlers::cardList);
        // POST form {cid, track, pwd} -> Result2
        s.route("ouser-web/treck/mzkComm/mzkBind", MemberHandlers::bindCard);
        // POST form {track} -> [{date, mkt, money, track, trans}]
        s.route("ouser-web/treck/mzkComm/mzkLogs", MemberHandlers::cardLogs);
        // POST form {cid, track} -> {paycode, qrcode, ye}
        s.route("ouser-web/treck/mzkComm/mzkQrcode", MemberHandlers::cardCode);
        // GET -> [{name, value, desc}]
        s.route("ouser-web/api/userCommissionAccount/rechargeConfig", r -> ok(r.data.wallet.getAsJsonArray("rechargeConfig")));
        // POST form {cid, pageNo, pageSize, groupId, companyId} -> [{custAccntLogs, pageCount, rowsCount}]
        s.route("ouser-web/third/fj/getAccountDetail", MemberHandlers::accountDetail);
        // POST JSON {pageNo, pageSize, companyId} -> [RechargeListBean]
        s.route("ouser-web/api/userCommissionAccount/getGwkPayRechargeDetail", MemberHandlers::rechargeBills);
    }

    /** The member behind the logged-in user, or null when the user is not a member. */
    private static JsonObject memberOf(JsonObject user) {
        return user.has("member") ? user.getAsJsonObject("member") : null;
    }

    /** The logged-in user's member; the cid sent must be that member's. */
    private static JsonObject ownMember(BackendServer.Request r, String cid) {
        JsonObject member = memberOf(r.user());
        if (member == null || !optString(member, "cid").equals(cid)) throw BackendServer.failure("会员信息不存在");
        return member;
    }

    /** Looks a member up by mobile (any logged-in user may look up the number to recharge). */
    static JsonObject memberInfo(BackendServer.Request r) {
        r.user();
        JsonObject user = r.data.userByMobile(r.param("idKeyWord", ""));
        JsonObject member = user == null ? null : memberOf(user);
        if (member == null) return ok(null);
        JsonObject accnt = new JsonObject();
        for (String k : new String[]{"ye", "jf", "flq", "czz", "dqxf"}) accnt.addProperty(k, optString(member, k));
        accnt.addProperty("curjf", optString(member, "jf"));
        JsonObject cust = new JsonObject();
        cust.addProperty("cid", optString(member, "cid"));
        cust.addProperty("cmMaxDate", optString(member, "cmMaxDate"));
        JsonObject data = new JsonObject();
        data.addProperty("cid", optString(member, "cid"));
        data.addProperty("cardNo", optString(member, "cardNo"));
        data.addProperty("custType", optString(member, "custType"));
        data.addProperty("custTypename", optString(member, "custTypename"));
        data.addProperty("name", optString(member, "name"));
        data.addProperty("mobile", optString(user, "mobile"));
        data.addProperty("authKeyword", optString(user, "mobile"));
        data.add("accntInfoResponseData", accnt);
        data.add("custMemberInfoResponseData", cust);
        return ok(data);
    }

    static JsonObject memberQrcode(BackendServer.Request r) {
        JsonObject member = ownMember(r, r.param("cid", ""));
        JsonObject out = ok(null);
        out.addProperty("message", Base64.getEncoder().encodeToString(qrPng(optString(member, "cid"))));
        return out;
    }

    static JsonObject banners(BackendServer.Request r) {
        String adCode = r.param("adCode", "");
        JsonObject all = r.data.wallet.getAsJsonObject("banners");
        JsonObject data = new JsonObject();
        // adCode may name several slots ("carousel,testAd"): each gets its own list
        for (String code : adCode.split(",")) {
            data.add(code.trim(), all != null && all.has(code.trim()) ? all.get(code.trim()) : new JsonArray());
        }
        return ok(data);
    }

    private static JsonArray cards(Data data) {
        return data.wallet.has("mzkCards") ? data.wallet.getAsJsonArray("mzkCards") : new JsonArray();
    }

    /** A card of the member, or the failure envelope. */
    private static JsonObject ownCard(BackendServer.Request r, String cid, String track) {
        for (JsonElement e : cards(r.data)) {
            JsonObject c = e.getAsJsonObject();
            if (optString(c, "track").equals(track) && !cid.isEmpty() && optString(c, "cid").equals(cid)) return c;
        }
        throw BackendServer.failure("储值卡不存在");
    }

    static JsonObject cardList(BackendServer.Request r) {
        String cid = optString(ownMember(r, r.param("cid", "")), "cid");
        boolean usable = !"N".equals(r.param("status", "Y"));
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 20));
        JsonArray list = new JsonArray();
        double total = 0;
        int k = 0;
        for (JsonElement e : cards(r.data)) {
            JsonObject c = e.getAsJsonObject();
            if (!optString(c, "cid").equals(cid) || (optDouble(c, "ye") > 0) != usable) continue;
            total += optDouble(c, "ye");
            if (k++ < (pageNo - 1) * pageSize || list.size() >= pageSize) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"track", "payCode", "typeName", "type", "money", "ye"}) o.addProperty(f, optString(c, f));
            o.addProperty("qrCode", optString(c, "track"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("countNum", k);
        data.addProperty("totalMoney", (int) total);
        data.add("tykList", list);
        return ok(data);
    }

    static JsonObject bindCard(BackendServer.Request r) {
        String cid = optString(ownMember(r, r.param("cid", "")), "cid");
        String track = r.param("track", "").trim();
        for (JsonElement e : cards(r.data)) {
            JsonObject c = e.getAsJsonObject();
            if (!optString(c, "track").equals(track) || !optString(c, "pwd").equals(r.param("pwd", ""))) continue;
            if (!optString(c, "cid").isEmpty()) throw BackendServer.failure("该卡已被绑定");
            c.addProperty("cid", cid);
            return ok(null);
        }
        throw BackendServer.failure("卡号或密码错误");
    }

    static JsonObject cardLogs(BackendServer.Request r) {
        JsonObject member = memberOf(r.user());
        JsonObject card = ownCard(r, member == null ? "" : optString(member, "cid"), r.param("track", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : card.getAsJsonArray("logs")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("track", optString(card, "track"));
            out.add(o);
        }
        return ok(out);
    }

    /** The pay code a cashier scans: the card number with the time it was made. */
    static JsonObject cardCode(BackendServer.Request r) {
        JsonObject card = ownCard(r, optString(ownMember(r, r.param("cid", "")), "cid"), r.param("track", ""));
        JsonObject data = new JsonObject();
        data.addProperty("paycode", optString(card, "payCode"));
        data.addProperty("qrcode", optString(card, "track") + System.currentTimeMillis());
        data.addProperty("ye", (int) optDouble(card, "ye"));
        return ok(data);
    }

    static JsonObject accountDetail(BackendServer.Request r) {
        JsonObject member = ownMember(r, r.param("cid", ""));
        JsonArray logs = member.has("accountLogs") ? member.getAsJsonArray("accountLogs") : new JsonArray();
        JsonObject page = new JsonObject();
        page.add("custAccntLogs", logs);
        page.addProperty("rowsCount", logs.size());
        page.addProperty("pageCount", 1);
        JsonArray out = new JsonArray();
        out.add(page);
        return ok(out);
    }

    static JsonObject rechargeBills(BackendServer.Request r) {
        JsonObject member = memberOf(r.user());
        return ok(member != null && member.has("recharges") ? member.getAsJsonArray("recharges") : new JsonArray());
    }

    // ---- the QR picture ----

    /** An 8-bit grey PNG of the QR code of the text. */
    static byte[] qrPng(String text) {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        int w = m.getWidth(), h = m.getHeight();
        byte[] raw = new byte[h * (1 + w)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) raw[p++] = (byte) (m.get(x, y) ? 0 : 255);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 0)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] payload) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(payload);
        out.write(ByteBuffer.allocate(4).putInt(payload.length).array());
        out.write(t);
        out.write(payload);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
