/*
 * Stand-in for the app's backend (the gateway and every other *.example host), which can't be had:
 * a small in-memory HTTP server on the JDK's HttpServer. State lives in Db; answers are computed
 * from the request and that state. Start: new BackendServer().start(0) -> "http://127.0.0.1:PORT";
 * point the app at it with -Dailesson.baseUrl=<that url>.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** Response envelopes: gateway BaseResponse, old CommonResponse, pay/support ApiResponse, log/monitor BaseResp, captcha Input. */
    public enum Env { BASE, COMMON, API, RESP, RESP200, CAPTCHA }
    /** PUBLIC ignores the token; OPTIONAL serves tourists but rejects an unknown token; USER needs a valid token. */
    public enum Auth { PUBLIC, OPTIONAL, USER }

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(Env env, Auth auth, Handler handler) { }

    /** An answer sent as is (an image...), not in an envelope. */
    record Raw(String type, byte[] body) { }

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    static final int FAIL = -5, OUTDATE = -7, CAPTCHA = 4011, SIGNED_OUT = 40101;
    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new HashMap<>();
    final Db db;
    final OssApi oss;
    LiveApi live;
    private HttpServer server;
    private String baseUrl;

    public BackendServer() {
        db = new Db(this);
        oss = new OssApi(db);
        AccountApi.register(this);
        UserApi.register(this);
        CourseApi.register(this);
        WorksApi.register(this);
        WorksApi.registerMine(this);
        ShopApi.register(this);
        RecordApi.register(this);
        LiveApi.register(this);
        ArApi.register(this);
        ConfigApi.register(this);
        LogApi.register(this);
    }

    /** path may start with "GET " or "POST " for a method-specific route. */
    void on(String path, Env env, Auth auth, Handler h) {
        int sp = path.indexOf(' ');
        routes.put(sp < 0 ? norm(path) : path.substring(0, sp) + " " + norm(path.substring(sp + 1)), new Route(env, auth, h));
    }

    void on(String path, Auth auth, Handler h) { on(path, Env.BASE, auth, h); }

    static String norm(String p) {
        String s = p.replaceAll("/+", "/");
        if (s.startsWith("/")) s = s.substring(1);
        if (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        if (server != null) return baseUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        try { oss.stop(); } catch (IOException ignored) { }
        server = null;
    }

    public String baseUrl() { return baseUrl; }

    /** What the statistics endpoints recorded of one kind ("sa", "pvuv"...), each as JSON: what the operator's console would list. */
    public java.util.List<String> received(String kind) {
        synchronized (db) {
            return db.events.stream().filter(e -> kind.equals(e.get("event").getAsString())).map(e -> String.valueOf(e.get("data"))).toList();
        }
    }

    /** For tests only: the OSS stand-in answers the next n uploads with 503, as a flaky network would. */
    public void failNextOssWrites(int n) { oss.failNext(n); }

    /** The last SMS code sent to a phone (what the user would read on the phone). */
    public String lastSmsCode(String phone) { return db.smsCode(phone); }

    /** For tests only (time cannot pass in a test): the phone's last SMS code was sent a minute earlier, so a new one may be sent. */
    public void smsSentMinuteAgo(String phone) {
        synchronized (db) { Db.Sms s = db.sms.get(phone); if (s != null) s.sentAt -= 60_000; }
    }

    /** For tests only (the pay center never reports a payment): marks an order paid, as a payment would. */
    public synchronized void markPaid(String orderNo) {
        synchronized (db) {
            for (Db.User u : db.users.values())
                for (JsonObject o : u.orders) if (o.get("orderNo").getAsString().equals(orderNo)) o.addProperty("payStatus", 1);
        }
    }

    /** What the warehouse and the carrier enter for an order's parcel: its logistic status, a tracking line, an address they could not resolve. */
    public void parcel(String orderNo, int logisticStatus, String event, boolean unknownAddress) {
        synchronized (db) { ShopApi.parcel(db, orderNo, logisticStatus, event, unknownAddress); }
    }

    /** For tests only (time cannot pass in a test): moves a user's sign-up, and so the unlock days of their lessons, days into the past. */
    public synchronized void backdateUser(String phone, int days) {
        synchronized (db) {
            Db.User u = db.users.get(db.userByPhone.get("86:" + phone));
            u.registeredAt -= days * Db.DAY;
            for (JsonObject l : u.lessons.values()) l.addProperty("unlockAt", l.get("unlockAt").getAsLong() - days * Db.DAY);
        }
    }

    public static void main(String[] args) throws IOException {
        String url = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + url + "  (run the app with -Dailesson.baseUrl=" + url + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String p = norm(r.path);
            if (p.startsWith("files/") && !r.method.equals("GET") && !r.method.equals("HEAD")) {
                OssApi.Answer a = oss.write(r.method, p.substring(6), r.params, r.raw);
                a.headers().forEach(ex.getResponseHeaders()::set);
                ex.getResponseHeaders().set("x-oss-request-id", Db.token());
                send(ex, a.status(), a.headers().getOrDefault("Content-Type", "text/plain"), a.body());
                return;
            }
            if (p.startsWith("files/")) { byte[] f = db.files.get(p.substring(6)); send(ex, f == null ? 404 : 200, mime(p), f == null ? new byte[0] : f); return; }
            if (p.startsWith("assets/")) { send(ex, 200, "image/png", image(p)); return; }
            if (p.startsWith("speed/")) { send(ex, 200, "application/octet-stream", new byte[1024 * Math.min(4096, Integer.parseInt(p.substring(6)))]); return; }
            if (p.startsWith("h5/") || db.seed.getAsJsonArray("h5Prefixes").toString().contains("\"" + p.split("/")[0] + "/\"")) { send(ex, 200, "text/html; charset=utf-8", html(p)); return; }
            if (p.equals("stub/sms")) { String c = db.smsCode(r.s("phone")); send(ex, c == null ? 404 : 200, "text/plain", c == null ? new byte[0] : c.getBytes(StandardCharsets.UTF_8)); return; }
            Route route = routes.getOrDefault(r.method + " " + p, routes.get(p));
            if (route == null) { send(ex, 404, "application/json", "{\"code\":404,\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8)); return; }
            Object data;
            try {
                synchronized (db) {
                    if (route.auth != Auth.PUBLIC) authenticate(r, route.auth == Auth.USER);
                    data = route.handler.handle(r);
                }
                if (data instanceof Raw raw) send(ex, 200, raw.type, raw.body);
                else sendJson(ex, envelope(route.env, 0, "success", data));
            } catch (ApiError e) {
                sendJson(ex, envelope(route.env, e.code, e.getMessage(), null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The caller from "user-auth" (or "Authorization"/"token"); a token whose session was ended elsewhere is SIGNED_OUT (40101) where a login is needed, else a tourist; another unknown one OUTDATE (-7). */
    private void authenticate(Req r, boolean required) {
        boolean given = false, ended = false;
        for (String h : new String[]{"user-auth", "Authorization", "token"}) {
            String t = r.header(h);
            if (t == null || t.isEmpty()) continue;
            given = true;
            r.user = db.userByToken(t);
            if (r.user != null) { r.token = t; return; }
            ended |= db.endedTokens.contains(t);
        }
        if (ended && !required) return;
        if (ended) throw new ApiError(SIGNED_OUT, "登录已失效，请重新登录");
        if (given) throw new ApiError(OUTDATE, "登录已过期，请重新登录");
        if (required) throw new ApiError(OUTDATE, "请先登录");
    }

    static Map<String, Object> envelope(Env env, int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean ok = code == 0;
        switch (env) {
            case BASE -> {
                m.put("code", code); m.put("message", msg); m.put("succeed", ok); m.put("data", data);
                if (code == OUTDATE) m.put("resultCode", Db.map("code", code, "msg", msg, "success", false));
            }
            case COMMON -> {
                m.put("error", !ok); m.put("success", ok);
                m.put("resultCode", Db.map("code", code, "msg", msg, "message", msg, "success", ok)); m.put("value", data);
            }
            case API -> { m.put("succeed", ok); m.put("code", code); m.put("msg", msg); m.put("data", data); m.put("requestId", Long.toHexString(System.nanoTime())); }
            case RESP, RESP200 -> { m.put("succeed", ok); m.put("code", ok && env == Env.RESP200 ? 200 : code); m.put("msg", msg); m.put("data", data); }
            case CAPTCHA -> { m.put("success", ok); m.put("error", !ok); m.put("repCode", ok ? "0000" : String.valueOf(code)); m.put("repMsg", msg); m.put("repData", data); }
        }
        return m;
    }

    private static void sendJson(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, body.length == 0 || head ? -1 : body.length);
        if (body.length > 0 && !head) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        ex.close();
    }

    private static String mime(String p) {
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") ? "image/jpeg" : p.endsWith(".mp3") ? "audio/mpeg" : p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** A plain picture for seed image URLs: /assets/NAME[-WxH].png, coloured from the name. */
    static byte[] image(String p) throws IOException {
        String name = p.substring(p.lastIndexOf('/') + 1).replace(".png", "");
        int w = 200, h = 120;
        java.util.regex.Matcher mm = java.util.regex.Pattern.compile("-(\\d+)x(\\d+)$").matcher(name);
        if (mm.find()) { w = Math.min(1500, Integer.parseInt(mm.group(1))); h = Math.min(1500, Integer.parseInt(mm.group(2))); }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.95f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A QR code of this text, size x size pixels, as a PNG (the mini-program codes the WeChat gateway issues). */
    static byte[] qr(String text, int size) throws IOException {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size);
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    /**
     * A placeholder clip for seed media URLs: an MP4 (moov first) of this many seconds, one 16x16 VP9 video track whose single
     * sample (a placeholder byte) lasts the whole clip. The app's player has no decoder for it here, so it plays the clip's
     * timeline on its own clock, to its end.
     */
    static byte[] clip(long seconds) {
        int ms = (int) seconds * 1000;
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), u32(0x200), "isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        byte[] matrix = u32(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] vp09 = box("vp09", new byte[6], u16(1), new byte[16], u16(16, 16), u32(0x480000, 0x480000, 0), u16(1), new byte[32], u16(0x18, 0xffff),
                box("vpcC", u32(0x01000000), new byte[]{0, 10, (byte) 0x82, 1, 1, 1, 0, 0}));
        byte[] moov = null;
        for (int pass = 0; pass < 2; pass++) { // the frame's offset (after ftyp and moov) is known once moov's size is
            int frameAt = pass == 0 ? 0 : ftyp.length + moov.length + 8;
            byte[] stbl = box("stbl", box("stsd", u32(0, 1), vp09), box("stts", u32(0, 1, 1, ms)), box("stsc", u32(0, 1, 1, 1, 1)),
                    box("stsz", u32(0, 1, 1)), box("stco", u32(0, 1, frameAt)));
            byte[] minf = box("minf", box("vmhd", u32(1), u16(0, 0, 0, 0)), box("dinf", box("dref", u32(0, 1), box("url ", u32(1)))), stbl);
            byte[] mdia = box("mdia", box("mdhd", u32(0, 0, 0, 1000, ms), u16(0x55c4, 0)),
                    box("hdlr", u32(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), u32(0, 0, 0), new byte[1]), minf);
            byte[] tkhd = box("tkhd", u32(3, 0, 0, 1, 0, ms, 0, 0), u16(0, 0, 0, 0), matrix, u32(16 << 16, 16 << 16));
            moov = box("moov", box("mvhd", u32(0, 0, 0, 1000, ms, 0x10000), u16(0x100, 0), u32(0, 0), matrix, u32(0, 0, 0, 0, 0, 0, 2)), box("trak", tkhd, mdia));
        }
        return box("", ftyp, moov, box("mdat", new byte[1]));
    }

    /** A placeholder course package for seed package URLs: a zip of one index.html showing this text. */
    static byte[] pkg(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(out)) {
            z.putNextEntry(new java.util.zip.ZipEntry("index.html"));
            z.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>" + text + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An MP4 box of this type holding these parts; with no type, the parts joined. */
    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!type.isEmpty()) out.writeBytes(u32(8 + java.util.Arrays.stream(parts).mapToInt(p -> p.length).sum()));
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    private static byte[] u32(int... v) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(4 * v.length);
        for (int x : v) b.putInt(x);
        return b.array();
    }

    private static byte[] u16(int... v) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(2 * v.length);
        for (int x : v) b.putShort((short) x);
        return b.array();
    }

    /** H5 pages the app opens (protocols, help, shop...): a titled page naming the path. */
    private byte[] html(String p) {
        String title = db.seed.getAsJsonObject("h5Titles").has(p) ? db.seed.getAsJsonObject("h5Titles").get(p).getAsString() : p;
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** One request: query, headers, JSON body or multipart/urlencoded form fields, the caller. */
    static final class Req {
        final String method, path;
        final Headers headers;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        final byte[] raw;
        Db.User user;
        String token;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            parseForm(ex.getRequestURI().getRawQuery());
            raw = ex.getRequestBody().readAllBytes();
            String type = headers.getFirst("Content-Type");
            if (raw.length == 0) return;
            if (type != null && type.startsWith("multipart/")) Multipart.parse(raw, type, params, files);
            else if (type != null && type.contains("x-www-form-urlencoded") && raw[0] != '{') parseForm(new String(raw, StandardCharsets.UTF_8));
            else {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) body = e.getAsJsonObject();
                } catch (RuntimeException ignored) { }
            }
        }

        private void parseForm(String q) {
            if (q == null) return;
            for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String header(String k) { return headers.getFirst(k); }

        /** A field from the JSON body, else the form, else the query. */
        String s(String k) {
            JsonElement e = body.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return params.get(k);
        }

        String s(String k, String def) { String v = s(k); return v == null || v.isEmpty() ? def : v; }

        long l(String k, long def) {
            String v = s(k);
            try { return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
        }

        int i(String k, int def) { return (int) l(k, def); }

        JsonElement json(String k) { return body.get(k); }

        Db.User me() { if (user == null) throw new ApiError(OUTDATE, "请先登录"); return user; }
    }
}
