// Stand-in for the app's backend (local only, not part of the app): the message centre (the
// user's messages by category, read state, unread summary), the push alias of a device, the
// agreement/terms texts and the share posters (a QR code of the shared page, as Base64 PNG).
package server;

import static server.BackendServer.ok;
import static server.Data.optInt;
import static server.Data.optString;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class MessageHandlers {

    /** Side of a poster's QR code in pixels. */
    static final int POSTER_SIZE = 300;

    /** What one server instance keeps: the seeded messages (with their read state) and device aliases. */
    private static final class State {
        final List<JsonObject> messages = new ArrayList<>();
        /** Push registration id (deviceNo) -> alias bound to it. */
        final Map<String, String> aliases = new HashMap<>();
    }

    private static final Map<Data, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private MessageHandlers() {
    }

    static void register(BackendServer s) {
        // GET modeType [, categoryParent] -> ResultCode<MsgCountBean> {unReadMsgCount} (0 when logged out)
        s.route("api/social/vl/message/getMsgSummary", MessageHandlers::summary);
        // GET pageNo, pageSize, categoryParent, isUpdate -> HttpResponse<MessageNotifyBean> {data:[NotifyInfo], total};
        // isUpdate marks the page read (the reply shows it as it was)
        s.route("api/social/vl/message/getMsgList.do", MessageHandlers::list);
        // GET deviceNo, appType -> ResultCode<String>: the alias now bound to the device (needs login)
        s.route("api/social/vl/device/bundleAlias", MessageHandlers::bindAlias);
        // POST form deviceNo, appType -> ResultCode<String>: the device has no alias any more
        s.route("api/social/vl/device/unbundleAlias", MessageHandlers::unbindAlias);
        // POST JSON {entryType, companyId, status} -> ResultCode<ShuiFeiContent> {title, entryType, content, status}
        s.route("ouser-web/entryTerms/getEntryTerms", MessageHandlers::entryTerm);
        // POST JSON {scene, page, ut, ...} -> ChiefPromotionBean {code, data: "data:image/png;base64,..."}
        s.route("api/sharePosters/getGroupSharing", MessageHandlers::poster);
        s.route("api/sharePosters/findYjgShareCode", MessageHandlers::poster);
        s.route("api/sharePosters/getGroupListShare", MessageHandlers::poster);
    }

    private static State state(Data data) {
        return STATES.computeIfAbsent(data, d -> {
            State st = new State();
            JsonElement seeded = d.seed.get("messages");
            if (seeded != null && seeded.isJsonArray()) {
                for (JsonElement e : seeded.getAsJsonArray()) st.messages.add(e.getAsJsonObject().deepCopy());
            }
            return st;
        });
    }

    /** The user's messages, newest first, of one category (all when category is null). */
    private static List<JsonObject> messagesOf(Data data, String userId, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : state(data).messages) {
            if (!optString(m, "userId").equals(userId)) continue;
            if (category != null && !optString(m, "categoryParent").equals(category)) continue;
            out.add(m);
        }
        out.sort((a, b) -> optString(b, "createTime").compareTo(optString(a, "createTime")));
        return out;
    }

    static JsonObject summary(BackendServer.Request r) {
        JsonObject user = r.userOrNull();
        int unread = 0;
        if (user != null) {
            String category = r.param("categoryParent", "");
            for (JsonObject m : messagesOf(r.data, optString(user, "userId"), category.isEmpty() ? null : category)) {
                if (optInt(m, "readStatus") == 0) unread++;
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("unReadMsgCount", unread);
        return ok(v);
    }

    static JsonObject list(BackendServer.Request r) {
        String userId = optString(r.user(), "userId");
        String category = r.param("categoryParent", "");
        List<JsonObject> all = messagesOf(r.data, userId, category.isEmpty() ? null : category);
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        boolean markRead = "true".equalsIgnoreCase(r.param("isUpdate", "false"));
        JsonArray page = new JsonArray();
        for (int k = (pageNo - 1) * pageSize; k < Math.min(all.size(), pageNo * pageSize); k++) {
            JsonObject m = all.get(k);
            JsonObject row = m.deepCopy();
            row.remove("userId");
            page.add(row);
            if (markRead) m.addProperty("readStatus", 1);
        }
        JsonObject v = new JsonObject();
        v.add("data", page);
        v.addProperty("total", all.size());
        return ok(v);
    }

    static JsonObject bindAlias(BackendServer.Request r) {
        String userId = optString(r.user(), "userId");
        String device = r.param("deviceNo", "");
        if (device.isEmpty()) throw BackendServer.failure("设备号不能为空");
        String alias = "u" + userId;
        state(r.data).aliases.put(device, alias);
        return ok(alias);
    }

    static JsonObject unbindAlias(BackendServer.Request r) {
        String device = r.param("deviceNo", "");
        if (device.isEmpty()) throw BackendServer.failure("设备号不能为空");
        state(r.data).aliases.remove(device);
        return ok(null);
    }

    static JsonObject entryTerm(BackendServer.Request r) {
        String type = r.param("entryType", "");
        JsonElement terms = r.data.seed.get("entryTerms");
        if (terms != null && terms.isJsonArray()) {
            for (JsonElement e : terms.getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                if (!optString(t, "entryType").equals(type)) continue;
                JsonObject v = t.deepCopy();
                v.addProperty("status", 1);
                return ok(v);
            }
        }
        throw BackendServer.failure("条款不存在");
    }

    /** A poster of the shared page: its mini-program page and scene as a QR code. Needs the sharer's login. */
    static JsonObject poster(BackendServer.Request r) {
        r.user();
        String scene = r.param("scene", "");
        if (scene.isEmpty()) scene = r.param("shareCode", "");
        if (scene.isEmpty()) throw BackendServer.failure("分享参数不能为空");
        String page = r.param("page", "");
        String text = page.isEmpty() ? scene : page + "?scene=" + scene;
        JsonObject out = new JsonObject();
        out.addProperty("code", "0");
        out.addProperty("message", "");
        out.addProperty("data", "data:image/png;base64," + Base64.getEncoder().encodeToString(qrPng(text, POSTER_SIZE)));
        return out;
    }

    /** A grey-scale PNG of the text's QR code, size x size pixels with a white margin. */
    static byte[] qrPng(String text, int size) {
        BitMatrix m;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 2);
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            throw BackendServer.failure("二维码生成失败");
        }
        int w = m.getWidth(), h = m.getHeight();
        byte[] raw = new byte[h * (1 + w)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) raw[p++] = (byte) (m.get(x, y) ? 0 : 0xff);
        }
        try {
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 0)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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
