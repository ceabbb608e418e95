/* Backend stand-in, login and account: SMS codes, slider captcha, login, token refresh, devices, logout. */
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Env;
import stubs.backend.BackendServer.Req;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.BackendServer.CAPTCHA;
import static stubs.backend.BackendServer.FAIL;
import static stubs.backend.BackendServer.OUTDATE;
import static stubs.backend.Db.map;

final class AccountApi {
    static final int W = 310, H = 155, PIECE = 47;

    record Captcha(String token, String key, int x, boolean[] passed) { }

    private final Db db;
    private final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
    private final Map<String, Integer> wrongToday = new ConcurrentHashMap<>();

    private AccountApi(Db db) { this.db = db; }

    static void register(BackendServer s) {
        AccountApi a = new AccountApi(s.db);
        s.on("/pjx-uc/user/login/checkPhoneFormat", Auth.PUBLIC, a::checkPhoneFormat);
        s.on("/pjx-uc/user/getSMSCodeForApp", Auth.PUBLIC, r -> { a.send(r, false); return ""; });
        s.on("/pjx-uc/user/getSMSCodeV2", Auth.PUBLIC, r -> map("verificationCodeToken", a.send(r, true)));
        s.on("/pjx-uc/user/login/checkVerificationCodeNum", Auth.PUBLIC,
                r -> map("checkResult", a.wrongToday.getOrDefault(Db.day(System.currentTimeMillis()) + r.s("phone"), 0) < 10));
        s.on("/pjx-uc/user/login/verifyGraph", Auth.PUBLIC, r -> map("checkResult", a.secondCodeValid(r.s("captchaVerification"), false)));
        s.on("/pjx-uc/user/loginWithSMSCode", Auth.PUBLIC, a::smsLogin);
        s.on("/pjx-uc/user/logout/oneClickLogin", Auth.PUBLIC, r -> { throw new ApiError(FAIL, "一键登录认证失败，请使用验证码登录"); });
        s.on("/ailesson/app/refreshToken.json", Env.COMMON, Auth.PUBLIC, a::refresh);
        s.on("/pjx-uc/user/logout/v1", Auth.USER, r -> { a.db.logout(r.token); return "ok"; });
        s.on("/pjx-uc/o/v1/device/queryList", Auth.USER, a::devices);
        s.on("/pjx-uc/o/v1/device/delete", Auth.USER, a::deleteDevice);
        s.on("/pjx-uc/user/getXdtLoginToken", Auth.USER, r -> Db.token());
        s.on("/captcha/get", Env.CAPTCHA, Auth.PUBLIC, r -> a.newCaptcha());
        s.on("/captcha/check", Env.CAPTCHA, Auth.PUBLIC, a::checkCaptcha);
        s.on("/bizcenter-usercenter/o/v1/areaCode/getCurrAreaInfo", Env.API, Auth.PUBLIC, r -> s.db.seed("areaInfo"));
    }

    static String area(Req r) { return r.s("area", r.s("areaCode", "86")).replace("+", ""); }

    static String phone(Req r) { return r.s("phone", r.s("mobile")); }

    static boolean validPhone(String area, String phone) {
        if (phone == null) return false;
        return "86".equals(area) ? phone.matches("1[3-9]\\d{9}") : phone.matches("\\d{5,15}");
    }

    private Object checkPhoneFormat(Req r) {
        boolean ok = validPhone(area(r), phone(r));
        return map("checkResult", ok, "checkTitle", ok ? null : "请输入正确的手机号");
    }

    /** Sends a login code: valid phone, one code a minute, captcha after 3 codes an hour or when KV demands it. */
    private String send(Req r, boolean captchaGate) {
        String phone = phone(r), area = area(r);
        if (!validPhone(area, phone)) throw new ApiError(FAIL, "请输入正确的手机号");
        Db.Sms s = db.sms.get(phone);
        long now = System.currentTimeMillis();
        if (s != null && now - s.sentAt < 60_000) throw new ApiError(FAIL, "验证码发送过于频繁，请稍后再试");
        if (captchaGate) {
            JsonObject sw = db.kv.get("graphic_verification_code_switch");
            boolean forced = sw != null && sw.get("configValue").getAsString().matches("(?i)1|true|on|open");
            boolean many = s != null && s.sends.stream().filter(t -> t > now - 3600_000).count() >= 3;
            if ((forced || many) && !secondCodeValid(r.header("captcha-sencond-code"), true))
                throw new ApiError(CAPTCHA, "请完成图形验证");
        }
        db.sendSms(phone);
        return Db.token();
    }

    private Object smsLogin(Req r) {
        String phone = phone(r), area = area(r), code = r.s("code", r.s("verifyCode", r.s("smsCode")));
        String wk = Db.day(System.currentTimeMillis()) + phone;
        if (wrongToday.getOrDefault(wk, 0) >= 10) throw new ApiError(FAIL, "今日验证码错误次数过多，请明天再试");
        if (!db.checkSms(phone, code)) { wrongToday.merge(wk, 1, Integer::sum); throw new ApiError(FAIL, "验证码错误或已过期"); }
        boolean isNew = !db.userByPhone.containsKey(area + ":" + phone);
        Db.User u = db.userForPhone(area, phone);
        String[] t = db.login(u, new Db.Device(r.s("deviceId"), r.s("mobileModel")));
        return map("userId", u.id, "userToken", t[0], "refreshToken", t[1], "isNewUser", isNew);
    }

    /** Exchanges a valid refresh token (header Authorization) for a new token pair; the old pair dies. */
    private Object refresh(Req r) {
        String rt = r.header("Authorization");
        Long id = rt == null ? null : db.refreshTokens.remove(rt);
        if (id == null || !db.users.containsKey(id)) throw new ApiError(OUTDATE, "refresh token invalid");
        String access = Db.token(), refresh = Db.token();
        String old = r.header("user-auth");
        if (old != null) db.tokens.remove(old);
        db.tokens.put(access, id);
        db.refreshTokens.put(refresh, id);
        for (JsonObject d : db.users.get(id).devices.values())
            if (old != null && old.equals(d.has("accessToken") ? d.get("accessToken").getAsString() : null)) d.addProperty("accessToken", access);
        return map("accessToken", access, "refreshToken", refresh);
    }

    private Object devices(Req r) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject d : r.me().devices.values()) list.add(Db.publicCopy(d, "accessToken"));
        return map("deviceLimitNum", db.seed.get("deviceLimitNum").getAsString(), "deviceList", list);
    }

    /** Removes a login device; its session ends. */
    private Object deleteDevice(Req r) {
        long id = r.l("id", -1);
        Db.User u = r.me();
        JsonObject d = u.devices.values().stream().filter(x -> x.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> new ApiError(FAIL, "设备不存在"));
        if (d.has("accessToken") && d.get("accessToken").getAsString().equals(r.token)) throw new ApiError(FAIL, "不能删除当前设备");
        u.devices.values().remove(d);
        if (d.has("accessToken")) db.logout(d.get("accessToken").getAsString());
        return null;
    }

    private Object newCaptcha() throws Exception {
        String token = Db.token(), key = Db.token().substring(0, 16);
        int x = PIECE + Db.RND.nextInt(W - 2 * PIECE), y = 5 + Db.RND.nextInt(H - PIECE - 10);
        BufferedImage bg = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB), piece = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < W; i++) for (int j = 0; j < H; j++) bg.setRGB(i, j, Color.HSBtoRGB((i + j) / 400f, 0.4f, 0.9f));
        for (int i = 0; i < PIECE; i++) for (int j = 0; j < PIECE; j++) { piece.setRGB(i, j, bg.getRGB(x + i, y + j) | 0xff000000); bg.setRGB(x + i, y + j, 0x808080); }
        captchas.put(token, new Captcha(token, key, x, new boolean[1]));
        return map("originalImageBase64", png(bg), "jigsawImageBase64", png(piece), "token", token, "secretKey", key);
    }

    private Object checkCaptcha(Req r) {
        Captcha c = captchas.get(r.s("token"));
        if (c == null) throw new ApiError(6110, "验证码已失效，请重新获取");
        String point = aes(c.key, r.s("pointJson"));
        boolean ok = false;
        if (point != null) {
            JsonObject p = com.google.gson.JsonParser.parseString(point).getAsJsonObject();
            ok = Math.abs(p.get("x").getAsDouble() - c.x) <= 6;
        }
        if (!ok) { captchas.remove(c.token); throw new ApiError(6111, "验证失败"); }
        c.passed[0] = true;
        return map("captchaType", "blockPuzzle", "token", c.token, "result", true, "opAdmin", false);
    }

    /** The app's second code is AES(key, token + "---" + point) of a passed puzzle. */
    private boolean secondCodeValid(String code, boolean consume) {
        if (code == null || code.isEmpty()) return false;
        for (Captcha c : captchas.values()) {
            String plain = c.passed[0] ? aes(c.key, code) : null;
            if (plain != null && plain.startsWith(c.token + "---")) { if (consume) captchas.remove(c.token); return true; }
        }
        return false;
    }

    private static String aes(String key, String b64) {
        try {
            Cipher ci = Cipher.getInstance("AES/ECB/PKCS5Padding");
            ci.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(ci.doFinal(Base64.getDecoder().decode(b64.replace("\n", ""))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String png(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
