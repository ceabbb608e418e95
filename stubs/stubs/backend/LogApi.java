/* Backend stand-in, logs and monitor: log server, key-manager switches, network reporter, click/expose/pv statistics. */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Env;
import stubs.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.Db.map;

final class LogApi {
    /** Devices bound to users, and the operator's log-upload requests (seed) already answered by an upload. */
    final Map<String, String> deviceUser = new ConcurrentHashMap<>();
    final java.util.Set<String> answered = ConcurrentHashMap.newKeySet();

    private LogApi() { }

    static void register(BackendServer s) {
        Db db = s.db;
        LogApi a = new LogApi();
        s.on("/log-backend/device/bindDeviceInfo", Env.RESP200, Auth.PUBLIC, r -> {
            a.deviceUser.put(r.s("deviceId", ""), r.s("userId", ""));
            return "ok";
        });
        s.on("/log-backend/log/getNotifyUploadRecordV2", Env.RESP200, Auth.PUBLIC, r -> {
            String user = r.s("userId", a.deviceUser.getOrDefault(r.s("deviceId", ""), ""));
            List<Object> out = new ArrayList<>();
            for (JsonElement e : db.seedArray("logUploadRequests")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("userId").getAsString().equals(user) && !a.answered.contains(q.get("id").getAsString()))
                    out.add(map("userId", user, "logDateStart", q.get("logDateStart").getAsString(), "logDateEnd", q.get("logDateEnd").getAsString(),
                            "notifyRecordIdArray", new long[]{q.get("id").getAsLong()}));
            }
            return out;
        });
        s.on("/log-backend/crash/getCrashTagInfo", Env.RESP200, Auth.PUBLIC, r -> map("enable", db.seed.getAsJsonObject("monitor").get("crashTag").getAsBoolean()));
        s.on("/log-backend/log/uploadV2", Env.RESP200, Auth.PUBLIC, r -> {
            String name = "log-" + Db.token() + ".zip";
            if (!r.files.isEmpty()) db.files.put(name, r.files.values().iterator().next());
            if (r.s("notifyRecordId") != null) a.answered.add(r.s("notifyRecordId"));
            return db.url("/files/" + name);
        });
        s.on("pjx-mobile/o/aliyun/log/stsToken", Env.RESP200, Auth.OPTIONAL, r -> {
            String rid = Db.token();
            return map("requestId", rid, "accessKeyId", aes(rid, "STS." + Db.token().substring(0, 12)), "accessKeySecret", aes(rid, Db.token()),
                    "securityToken", aes(rid, Db.token()), "expiration", System.currentTimeMillis() + 3600_000);
        });
        s.on("/key-manager/p/v1/config/nosensitive", Env.RESP, Auth.PUBLIC, r -> db.seed.getAsJsonObject("monitor").get("nosensitive"));
        s.on("/report/networkPerformance", Env.RESP, Auth.PUBLIC, r -> { db.events.add(Db.obj("event", "network", "data", r.body, "time", Db.now())); return null; });
        // a click comes as one JSON event, exposures as a JSON array of them: each kept as sent
        for (String p : new String[]{"/ailesson/app/dau/addClickPvuv", "/ailesson/app/dau/addExposePvuv"})
            s.on(p, Auth.OPTIONAL, r -> record(db, p, r, com.google.gson.JsonParser.parseString(new String(r.raw, java.nio.charset.StandardCharsets.UTF_8))));
        s.on("/ailesson/app/pvuv/submit.json", Env.COMMON, Auth.OPTIONAL, r -> record(db, "pvuv", r, r.body));
        // analytics (stands in for the Sensors server): batches come as a form, data_list = base64 of the gzipped JSON array
        s.on("POST sa", Env.RESP, Auth.PUBLIC, r -> {
            byte[] raw = java.util.Base64.getMimeDecoder().decode(r.s("data_list", ""));
            if ("1".equals(r.s("gzip"))) raw = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(raw)).readAllBytes();
            JsonElement batch = com.google.gson.JsonParser.parseString(new String(raw, java.nio.charset.StandardCharsets.UTF_8));
            for (JsonElement e : batch.isJsonArray() ? batch.getAsJsonArray() : List.of(batch)) db.events.add(Db.obj("event", "sa", "data", e, "time", Db.now()));
            return map("count", db.events.stream().filter(e -> "sa".equals(e.get("event").getAsString())).count());
        });
    }

    /** STS fields travel AES/ECB-encrypted with the first 16 bytes of the requestId as key. */
    private static String aes(String key, String plain) throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), 16), "AES"));
        return java.util.Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** Counts the event; the answer is the running count of that kind. */
    private static Object record(Db db, String kind, Req r, JsonElement data) {
        db.events.add(Db.obj("event", kind, "user", r.user == null ? null : r.user.id, "data", data, "time", Db.now()));
        return map("count", db.events.stream().filter(e -> kind.equals(e.get("event").getAsString())).count());
    }
}
