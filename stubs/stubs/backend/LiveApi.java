/* Backend stand-in, live rooms: schedule-driven status, audience and heat from in/out/beat, subscriptions, IM signatures, text check, replays. */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Req;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.BackendServer.FAIL;
import static stubs.backend.Db.map;

final class LiveApi {
    private final Db db;
    /** Viewers in a room (user id or device) with their last heartbeat; heat grows with beats. */
    private final Map<Long, Map<String, Long>> viewers = new ConcurrentHashMap<>();
    private final Map<Long, Long> beats = new ConcurrentHashMap<>();
    private final long epoch = System.currentTimeMillis();

    private LiveApi(Db db) { this.db = db; }

    JsonObject room(long id) {
        for (JsonElement e : db.seedArray("liveRooms")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        throw new ApiError(FAIL, "直播间不存在");
    }

    long start(JsonObject r) { return epoch - epoch % 60_000 + r.get("startOffsetMin").getAsLong() * 60_000; }

    long end(JsonObject r) { return start(r) + r.get("durationMin").getAsLong() * 60_000; }

    /** 0 upcoming, 1 live, 3 ended with replay, 2 ended without. */
    int status(JsonObject r) {
        long now = System.currentTimeMillis();
        return now < start(r) ? 0 : now < end(r) ? 1 : r.has("replayUrl") ? 3 : 2;
    }

    int audience(long id) {
        Map<String, Long> v = viewers.getOrDefault(id, Map.of());
        long now = System.currentTimeMillis();
        return (int) v.values().stream().filter(t -> now - t < 90_000).count();
    }

    /** A room as the app is given it: status and times by its schedule, stream, replay, audience, the user's subscription. */
    JsonObject info(long id, Db.User u) {
        JsonObject room = room(id);
        JsonObject o = Db.publicCopy(room, "startOffsetMin", "durationMin", "replayUrl");
        int st = status(room);
        o.addProperty("liveStatus", st);
        o.addProperty("startTime", Db.fmt(start(room)));
        o.addProperty("endTime", Db.fmt(end(room)));
        o.addProperty("serverTime", Db.now());
        o.addProperty("livePullUrl", db.url("/files/live-" + id + ".flv"));
        o.addProperty("viewUrl", st == 3 ? room.get("replayUrl").getAsString() : null);
        o.addProperty("audienceNum", audience(id));
        o.addProperty("isSubscribe", u != null && u.liveSubscriptions.contains(id));
        return o;
    }

    static String who(Req r) { return r.user != null ? "u" + r.user.id : "d" + r.s("deviceId", "anonymous"); }

    static void register(BackendServer s) {
        LiveApi a = s.live = new LiveApi(s.db);
        Db db = s.db;
        s.on("/pjx-live/o/liveRoom/getRoom", Auth.OPTIONAL, r -> a.info(r.l("roomId", -1), r.user));
        s.on("/pjx-live/o/liveRoom/getRoomStatus", Auth.OPTIONAL, r -> {
            JsonObject room = a.room(r.l("roomId", -1));
            return map("id", room.get("id").getAsLong(), "liveStatus", a.status(room));
        });
        s.on("/pjx-live/o/liveRoom/in", Auth.OPTIONAL, r -> {
            long id = a.room(r.l("roomId", r.l("liveRoomId", -1))).get("id").getAsLong();
            a.viewers.computeIfAbsent(id, k -> new ConcurrentHashMap<>()).put(who(r), System.currentTimeMillis());
            return null;
        });
        s.on("/pjx-live/o/liveRoom/beat", Auth.OPTIONAL, r -> {
            long id = a.room(r.l("liveRoomId", r.l("roomId", -1))).get("id").getAsLong();
            Map<String, Long> v = a.viewers.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
            if (v.containsKey(who(r))) { v.put(who(r), System.currentTimeMillis()); a.beats.merge(id, 1L, Long::sum); }
            else throw new ApiError(FAIL, "未进入直播间");
            return null;
        });
        s.on("/pjx-live/o/liveRoom/out", Auth.OPTIONAL, r -> {
            long id = a.room(r.l("roomId", r.l("liveRoomId", -1))).get("id").getAsLong();
            a.viewers.getOrDefault(id, new ConcurrentHashMap<>()).remove(who(r));
            return null;
        });
        s.on("/pjx-live/o/liveRoom/getRoomHeat", Auth.OPTIONAL, r -> {
            long id = a.room(r.l("roomId", r.l("liveRoomId", -1))).get("id").getAsLong();
            return map("liveRoomId", id, "heat", a.audience(id) * 10L + a.beats.getOrDefault(id, 0L), "expireSeconds", 30);
        });
        s.on("/pjx-live/o/liveSubscribe/getSubscribeStatus", Auth.USER, r -> r.me().liveSubscriptions.contains(a.room(r.l("roomId", -1)).get("id").getAsLong()));
        s.on("/pjx-live/o/liveSubscribe/applySubscribe", Auth.USER, r -> {
            JsonObject room = a.room(r.l("roomId", -1));
            if (a.status(room) != 0) throw new ApiError(FAIL, "直播已开始，无需预约");
            if (!r.me().liveSubscriptions.add(room.get("id").getAsLong())) throw new ApiError(FAIL, "已预约");
            return null;
        });
        s.on("/pjx-live/o/liveSubscribe/cancelSubscribe", Auth.USER, r -> {
            if (!r.me().liveSubscriptions.remove(a.room(r.l("roomId", -1)).get("id").getAsLong())) throw new ApiError(FAIL, "未预约");
            return null;
        });
        s.on("/pjx-live/o/liveRoom/recordVideoPage", Auth.OPTIONAL, r -> {
            List<Object> out = new ArrayList<>();
            boolean after = r.s("lastPageRoomId") == null;
            for (JsonElement e : db.seedArray("liveRooms")) {
                JsonObject room = e.getAsJsonObject();
                if (after && a.status(room) == 3 && out.size() < r.i("pageSize", 10))
                    out.add(map("liveRoomId", room.get("id").getAsLong(), "liveTitle", room.get("liveTitle").getAsString(), "liveName", room.get("liveName").getAsString(),
                            "liveImg", room.get("liveImg").getAsString(), "explainDesc", room.get("explainDesc").getAsString(), "startTime", a.start(room),
                            "videoUrl", room.get("replayUrl").getAsString()));
                if (room.get("id").getAsLong() == r.l("lastPageRoomId", -1)) after = true;
            }
            return out;
        });
        s.on("/pjx-live/o/user/generateUserSignature", Auth.USER, r -> a.signature("u" + r.me().id, 1));
        s.on("/pjx-live/o/user/generateAnonymousSignature", Auth.OPTIONAL, r -> a.signature("guest_" + r.s("signatureKey", Db.token().substring(0, 8)), 2));
        s.on("/pjx-live/o/contentScan/scanText", Auth.OPTIONAL, r -> {
            String text = r.s("text", r.s("content", ""));
            String filtered = text;
            for (JsonElement w : db.seed.getAsJsonArray("bannedWords")) filtered = filtered.replace(w.getAsString(), "*".repeat(w.getAsString().length()));
            return map("originalText", text, "filteredText", filtered, "pass", filtered.equals(text));
        });
    }

    /** An IM user signature: HMAC-SHA256 over app id, user and expiry with the server's secret. */
    private Object signature(String userId, int type) throws Exception {
        long expire = System.currentTimeMillis() / 1000 + 7 * 86400;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Long.toString(epoch).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String sig = Base64.getEncoder().encodeToString(mac.doFinal((1400000000 + ":" + userId + ":" + expire).getBytes(StandardCharsets.UTF_8)));
        return map("appId", 1400000000, "userId", userId, "userType", type, "signature", sig, "expireTime", expire);
    }

}
