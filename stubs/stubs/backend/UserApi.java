/* Backend stand-in, user center: profile, child info, awards, mine-tab data, coupons, uploads, parent monitor, app version. */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Env;
import stubs.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.FAIL;
import static stubs.backend.Db.map;

final class UserApi {
    private UserApi() { }

    static void register(BackendServer s) {
        Db db = s.db;
        s.on("/pjx-uc/userinfo/getUserInfoForApp", Auth.USER, r -> info(r.me()));
        s.on("/pjx-uc/userinfo/updateUserInfo/v1", Auth.USER, r -> update(db, r));
        s.on("/pjx-task-reward/o/finish/task/finishUserInfo", Auth.USER, r -> award(db, r.me()));
        s.on("/pjx-uc/userinfo/getUserData", Auth.USER, r -> userData(db, r.me()));
        s.on("/pjx-uc/userinfo/selectByDictionaryTypeV1", Auth.PUBLIC, r -> byCategory(db, r.l("courseCategoryId", 0)));
        s.on("/pjx-uc/userinfo/selectByDictionaryType", Auth.PUBLIC, r -> db.seed("dictionary").getAsJsonObject().get(r.s("dictionaryType", "1")));
        s.on("/pjx-fission/o/activity/checkoutActivityLink", Auth.USER, r -> {
            String link = db.seed.get("shareCheckoutLink").getAsString().replace("{base}", db.srv.baseUrl());
            return map("shareCheckoutFlag", !r.me().orders.isEmpty(), "shareCheckoutLink", r.me().orders.isEmpty() ? null : link);
        });
        s.on("/pjx-mobile/o/user/config/getPurchaseChannelConfigId", Auth.OPTIONAL, r -> db.seed.get("purchaseChannelConfigId").getAsLong());
        s.on("/pjx-mobile/o/user/work/getAllUsingPhotoFrameConfig", Auth.OPTIONAL, r -> map("dataList", db.seed("photoFrames")));
        s.on("/pjx-pay/o/coupon/getRedPoint", Auth.USER, UserApi::couponRemind);
        s.on("/pjx-pay/o/coupon/delRedPoint", Auth.USER, r -> { r.me().coupons.forEach(c -> c.addProperty("redPoint", false)); return null; });
        s.on("/pjx-pay/o/coupon/updatePopupTime", Auth.USER, r -> {
            JsonObject c = r.me().coupons.stream().filter(x -> x.get("userCouponId").getAsLong() == r.l("userCouponId", -1)).findFirst()
                    .orElseThrow(() -> new ApiError(FAIL, "优惠券不存在"));
            c.addProperty("popupTime", Db.now());
            return null;
        });
        s.on("/pjx-mobile/o/upload/uploadImg", Auth.OPTIONAL, r -> store(db, r, ".png"));
        s.on("/pjx-mobile/o/upload/uploadMP3", Auth.OPTIONAL, r -> store(db, r, ".mp3"));
        s.on("/pjx-mobile/o/upload/uploadLog", Auth.OPTIONAL, r -> store(db, r, ".log"));
        s.on("/pjx-mobile/o/upload/ossToken", Auth.USER, r -> map("accessKeyId", "STS." + Db.token().substring(0, 12), "accessKeySecret", Db.token(),
                "securityToken", Db.token(), "endpoint", db.srv.oss.endpoint(), "bucket", "files", "server", db.srv.baseUrl() + "/files/",
                "expiration", Db.fmt(System.currentTimeMillis() + 3600_000)));
        s.on("/ailesson/app/oss/stsToken", Auth.PUBLIC, r -> new BackendServer.Raw("application/json", BackendServer.GSON.toJson(map("StatusCode", 200,
                "AccessKeyId", "STS." + Db.token().substring(0, 12), "AccessKeySecret", Db.token(), "SecurityToken", Db.token(),
                "Expiration", java.time.Instant.now().plusSeconds(3600).toString())).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        s.on("/pjx-mobile/o/user/monitor/getMonitorConfig", Auth.USER, r -> monitor(r.me()));
        s.on("/pjx-mobile/o/user/monitor/setUpMonitorConfig", Auth.USER, r -> {
            JsonObject m = r.me().marks;
            for (String k : new String[]{"dailyStudyTime", "startReminderTime", "endReminderTime"}) if (r.s(k) != null) m.addProperty(k, r.l(k, 0));
            return null;
        });
        s.on("/pjx-mobile/o/user/monitor/getUserDailyStudyTime", Auth.USER, r -> {
            String k = "daily" + r.s("studyDate", Db.day(System.currentTimeMillis()));
            return map("studyTime", r.me().marks.has(k) ? r.me().marks.get(k).getAsInt() : 0);
        });
        s.on("/pjx-mobile/o/user/monitor/saveUserDailyStudyTime", Auth.USER, r -> {
            if (r.i("studyTime", -1) < 0) throw new ApiError(FAIL, "studyTime无效");
            r.me().marks.addProperty("daily" + r.s("studyDate", Db.day(System.currentTimeMillis())), r.i("studyTime", 0));
            return null;
        });
        s.on("/pjx-mobile/o/system/getAppVersion", Env.BASE, Auth.PUBLIC, r -> version(db, r));
        s.on("GET /pjx-mobile/o/system/getAppVersion", Env.COMMON, Auth.PUBLIC, r -> version(db, r));
        /* Operator console: publish a release (version, code, forceBelow, downloadUrl, publishTitle, publishContent). */
        s.on("POST /stub/release", Auth.PUBLIC, r -> { db.seed.add("appVersion", r.body.deepCopy()); return null; });
    }

    static Map<String, Object> info(Db.User u) {
        return map("userId", u.id, "phone", u.phone, "area", u.area, "nickname", u.nickname, "headUrl", u.headUrl, "sex", u.sex,
                "birthYear", u.birthYear, "birthMonth", u.birthMonth, "paintingExperience", u.paintingExperience,
                "writeSwitch", u.nickname == null || u.birthYear == 0, "needRemain", u.nickname == null || u.birthYear == 0);
    }

    /** Saves the child's profile; a new nickname with an audit word, or a new avatar that is no PNG/JPEG picture uploaded here, fails audit (9001 name, 9003 avatar, 9004 both). */
    private static Object update(Db db, Req r) {
        Db.User u = r.me();
        String nick = r.s("nickName", r.s("nickname")), head = r.s("headUrl");
        if (nick != null && (nick.isBlank() || nick.length() > 20)) throw new ApiError(FAIL, "昵称需为1-20个字");
        boolean badName = nick != null && !nick.equals(u.nickname) && java.util.stream.StreamSupport.stream(db.seedArray("auditWords").spliterator(), false).anyMatch(w -> nick.contains(w.getAsString()));
        byte[] img = head == null ? null : db.files.get(head.substring(head.lastIndexOf('/') + 1));
        boolean badHead = head != null && !head.equals(u.headUrl) && (img == null || img.length < 3 || !(img[0] == (byte) 0x89 && img[1] == 'P' || img[0] == (byte) 0xFF && img[1] == (byte) 0xD8));
        if (badName || badHead) throw new ApiError(badName && badHead ? 9004 : badName ? 9001 : 9003, "审核未通过");
        if (nick != null) u.nickname = nick;
        if (head != null) u.headUrl = head;
        if (r.s("sex") != null) u.sex = r.i("sex", 0);
        int y = r.i("birthYear", u.birthYear), m = r.i("birthMonth", u.birthMonth);
        if (y != 0 && (y < 1990 || y > java.time.Year.now().getValue() || m < 1 || m > 12)) throw new ApiError(FAIL, "出生年月不正确");
        u.birthYear = y;
        u.birthMonth = m;
        if (r.s("paintingExperience") != null) u.paintingExperience = r.l("paintingExperience", 0);
        if (r.json("learnExperience") != null) u.learnExperience = r.json("learnExperience").toString();
        return "ok";
    }

    /** Coins for completing the child's info, once. */
    private static Object award(Db db, Db.User u) {
        if (u.nickname == null || u.birthYear == 0) throw new ApiError(FAIL, "请先完善宝贝信息");
        long reward = 0;
        if (!u.infoRewarded) { u.infoRewarded = true; reward = db.seed.get("infoRewardCoins").getAsLong(); u.coins += reward; }
        return map("rewardCoin", reward > 0 ? String.valueOf(reward) : null, "totalCoin", String.valueOf(u.coins));
    }

    private static Object userData(Db db, Db.User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : db.seedArray("userDataEntries")) {
            JsonObject o = e.getAsJsonObject();
            String kind = o.get("kind").getAsString();
            long n = switch (kind) {
                case "works" -> u.works.size();
                case "coins" -> u.coins;
                case "orders" -> u.orders.size();
                case "coupons" -> u.coupons.size();
                default -> u.studySeconds / 60;
            };
            boolean red = kind.equals("coupons") && u.coupons.stream().anyMatch(c -> c.get("redPoint").getAsBoolean());
            list.add(map("title", o.get("title").getAsString(), "num", String.valueOf(n), "link", o.get("link").getAsString(), "isRed", red, "requireLogin", true));
        }
        return map("list", list);
    }

    private static Object byCategory(Db db, long categoryId) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : db.seedArray("courseExperience")) {
            JsonObject o = e.getAsJsonObject();
            if (categoryId == 0 || o.get("courseCategoryId").getAsLong() == categoryId) out.add(o);
        }
        return out;
    }

    /** The first coupon with an unread red point: type 2 when it expires within 3 days, else 1 (new); none -> null. */
    private static Object couponRemind(Req r) {
        long now = System.currentTimeMillis();
        for (JsonObject c : r.me().coupons)
            if (c.get("redPoint").getAsBoolean() && c.get("expireAt").getAsLong() > now)
                return map("type", c.get("expireAt").getAsLong() - now < 3 * Db.DAY ? 2 : 1, "discountValue", c.get("discountValue").getAsString(),
                        "discountType", c.get("discountType").getAsInt());
        return null;
    }

    private static Object store(Db db, Req r, String ext) {
        if (r.files.isEmpty()) throw new ApiError(FAIL, "没有文件");
        String name = Db.token() + ext;
        String fn = r.params.entrySet().stream().filter(e -> e.getKey().endsWith(".filename")).map(Map.Entry::getValue).findFirst().orElse(null);
        if (fn != null && fn.lastIndexOf('.') > 0) name = Db.token() + fn.substring(fn.lastIndexOf('.'));
        db.files.put(name, r.files.values().iterator().next());
        return db.url("/files/" + name);
    }

    private static Object monitor(Db.User u) {
        JsonObject m = u.marks;
        return map("dailyStudyTime", m.has("dailyStudyTime") ? m.get("dailyStudyTime").getAsInt() : 0,
                "startReminderTime", m.has("startReminderTime") ? m.get("startReminderTime").getAsLong() : 0,
                "endReminderTime", m.has("endReminderTime") ? m.get("endReminderTime").getAsLong() : 0);
    }

    /** Compares the client's version code with the latest release in the seed. */
    private static Object version(Db db, Req r) {
        JsonObject v = db.seed("appVersion").getAsJsonObject();
        long code = r.l("code", r.l("appCode", 0));
        boolean latest = code >= v.get("code").getAsLong();
        return map("currentLatest", latest, "type", latest ? 0 : code < v.get("forceBelow").getAsLong() ? 2 : 1, "version", v.get("version").getAsString(),
                "downloadUrl", v.get("downloadUrl").getAsString(), "publishTitle", v.get("publishTitle").getAsString(),
                "publishContent", v.get("publishContent").getAsString(), "times", 3, "intervalTime", 24);
    }
}
