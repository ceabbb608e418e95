/* Backend stand-in, config and CMS: system info, terminal KV config, login banners, land page, CMS pages, banners. */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.backend.BackendServer.FAIL;
import static stubs.backend.Db.map;

final class ConfigApi {
    private ConfigApi() { }

    static void register(BackendServer s) {
        Db db = s.db;
        s.on("/pjx-mobile/o/system/systemInfo/v1", Auth.OPTIONAL, r -> {
            JsonObject o = db.seed("systemInfo").getAsJsonObject();
            o.addProperty("timestamp", System.currentTimeMillis());
            o.addProperty("deviceManagerEnable", r.user != null ? 1 : 0);
            return o;
        });
        /* Operator console: run an A/B experiment (itemId, itemName, itemTitle, bucketName, testCase), replacing one of the same itemName. */
        s.on("POST /stub/abtest", Auth.PUBLIC, r -> {
            JsonArray list = db.seed.getAsJsonObject("systemInfo").getAsJsonArray("abTestExpDataList");
            for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).getAsJsonObject().get("itemName").equals(r.body.get("itemName"))) list.remove(i);
            list.add(r.body.deepCopy());
            return null;
        });
        s.on("pjx-statistics/sensorsData/getSensorsCommonData", Auth.OPTIONAL, r -> {
            Db.User u = r.user;
            boolean bought = u != null && u.orders.stream().anyMatch(o -> o.get("payStatus").getAsInt() == 1);
            return map("abTestGroup", u == null ? "A" : (u.id % 2 == 0 ? "A" : "B"), "isDefaultValue", u == null,
                    "isPurchaseExperience", bought, "isPurchaseStandard", false, "isSignUp", u != null);
        });
        s.on("pjx-mobile/o/system/getUserConfigurationInfo", Auth.USER, r -> db.seed("userConfig"));
        s.on("pjx-mobile/o/system/getScenarioReductionParams", Auth.PUBLIC, r -> {
            for (JsonElement e : db.seedArray("adAttributions")) {
                JsonObject a = e.getAsJsonObject();
                for (String k : new String[]{"oaId", "androidId", "imei"})
                    if (a.has(k) && a.get(k).getAsString().equals(r.s(k))) return map("downLoadParam", a.get("downLoadParam").getAsString());
            }
            return map("downLoadParam", null);
        });
        s.on("/pjx-mobile/o/system/getLandPage", Auth.OPTIONAL, r -> {
            Db.User u = r.user;
            boolean fresh = u != null && u.nickname == null;
            return map("isSkip", !fresh, "skipLink", fresh ? db.url("/h5/fill-baby-info") : null);
        });
        s.on("/pjx-mobile/o/user/terminal/getTerminalConfig", Auth.OPTIONAL, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : db.kv.values()) {
                JsonObject c = o.deepCopy();
                c.addProperty("configValue", c.get("configValue").getAsString().replace("{base}", db.srv.baseUrl()));
                out.add(c);
            }
            return out;
        });
        s.on("/pjx-key-value/o/terminal/getConfigByKey", Auth.OPTIONAL, r -> {
            JsonObject o = db.kv.get(r.s("key", ""));
            if (o == null) throw new ApiError(FAIL, "配置不存在: " + r.s("key"));
            return o.get("configValue").getAsString().replace("{base}", db.srv.baseUrl());
        });
        s.on("pjx-mobile/o/system/getLoginBanners", Auth.PUBLIC, r -> db.seed("loginBanners"));
        s.on("pjx-mobile/o/user/homepage/getAppHomePage", Auth.OPTIONAL, r -> cms(db, r));
        s.on("/pjx-mobile/o/banner/getBannerList", Auth.OPTIONAL, r -> map("bannerConfigs", db.seed("banners")));
    }

    /** Course cards of a category for a user: one per goods, marked purchased once the user's order for it is paid. */
    static JsonArray courseCards(Db db, Db.User u, long category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.seedArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            long id = g.get("goodsId").getAsLong();
            if (g.get("courseCategoryId").getAsLong() != category) continue;
            boolean bought = u != null && u.orders.stream().anyMatch(o -> o.get("goodsId").getAsLong() == id && o.get("payStatus").getAsInt() == 1);
            Object card = map("courseId", id, "courseTitle", g.get("name").getAsString(), "courseImgUrl", db.url("/assets/goods-" + id + "-320x180.png"),
                    "courseCategoryId", category, "courseType", g.get("courseType").getAsInt(), "lessonNum", 1, "lockStatus", 1, "subCourseType", 0,
                    "purchaseUrl", db.url("/h5/shop?goodsId=" + id));
            out.add(Db.obj("contentId", id, "name", g.get("name").getAsString(), "eventTrackingName", g.get("name").getAsString(),
                    "customFields", List.of(map("fieldName", "isPurchased", "value", List.of(bought ? "1" : "0")), map("fieldName", "detailCardData", "value", List.of(card)))));
        }
        return out;
    }

    /**
     * Cards of the courses of a category a user studies, one per course under the course's title with its latest unlocked lesson;
     * bindTeacherWxStatus is 1 (the teacher is still to be added) where a teacher is seeded for the course, as the stand-in keeps
     * no user's added teacher.
     */
    static JsonArray lessonCards(Db db, Db.User u, long category) {
        JsonArray out = new JsonArray();
        if (u == null) return out;
        java.util.Map<String, JsonObject> latest = new java.util.LinkedHashMap<>();
        for (JsonObject l : CourseApi.lessons(u, category, true)) latest.put(l.get("courseCategoryId") + "-" + l.get("courseType"), l);
        for (JsonObject l : latest.values()) {
            boolean teacher = false;
            for (JsonElement t : db.seedArray("teachers"))
                teacher |= t.getAsJsonObject().get("courseCategoryId").equals(l.get("courseCategoryId")) && t.getAsJsonObject().get("courseType").equals(l.get("courseType"));
            l.addProperty("bindTeacherWxStatus", teacher ? 1 : 0);
            l.addProperty("courseTitle", l.get("courseListTitle").getAsString());
            out.add(Db.obj("contentId", l.get("userCourseId").getAsLong(), "name", l.get("courseListTitle").getAsString(), "eventTrackingName", l.get("courseListTitle").getAsString(),
                    "customFields", List.of(map("fieldName", "isPurchased", "value", List.of("1")), map("fieldName", "detailCardData", "value", List.of(l)))));
        }
        return out;
    }

    /** Live cards of these rooms, each room as the live gateway gives it to this user. */
    static JsonArray liveCards(Db db, Db.User u, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject room = db.srv.live.info(id.getAsLong(), u);
            out.add(Db.obj("contentId", id.getAsLong(), "name", room.get("liveTitle").getAsString(), "eventTrackingName", room.get("liveTitle").getAsString(),
                    "customFields", List.of(map("fieldName", "liveRoom", "value", List.of(room)))));
        }
        return out;
    }

    /**
     * A CMS page by pageCode. Modules may target "tourist" or "user" (seed field audience, not sent); contents are
     * ordered by priority (highest first) and numbered.
     */
    static Object cms(Db db, Req r) {
        String code = r.s("pageCode", "home");
        JsonObject pages = db.seed("cms").getAsJsonObject();
        if (!pages.has(code)) throw new ApiError(FAIL, "页面不存在: " + code);
        JsonObject page = pages.getAsJsonObject(code);
        JsonArray modules = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            String aud = m.has("audience") ? m.remove("audience").getAsString() : "all";
            if (aud.equals("user") && r.user == null || aud.equals("tourist") && r.user != null) continue;
            List<JsonObject> contents = new ArrayList<>();
            String source = m.has("source") ? m.remove("source").getAsString() : "";
            if (source.equals("courseCards")) m.add("contents", courseCards(db, r.user, m.remove("courseCategoryId").getAsLong()));
            if (source.equals("lessonCards")) m.add("contents", lessonCards(db, r.user, m.remove("courseCategoryId").getAsLong()));
            if (source.equals("liveRooms")) m.add("contents", liveCards(db, r.user, m.remove("liveRoomIds").getAsJsonArray()));
            for (JsonElement c : m.getAsJsonArray("contents")) contents.add(c.getAsJsonObject());
            contents.sort(Comparator.comparingInt((JsonObject c) -> c.has("priority") ? c.get("priority").getAsInt() : 0).reversed());
            JsonArray sorted = new JsonArray();
            int i = 1;
            for (JsonObject c : contents) {
                c.addProperty("moduleId", m.get("moduleId").getAsLong());
                c.addProperty("moduleTemplateId", m.get("moduleTemplateId").getAsLong());
                c.addProperty("location_order", i++);
                c.addProperty("pageName", page.get("name").getAsString());
                sorted.add(c);
            }
            m.add("contents", sorted);
            m.addProperty("pageName", page.get("name").getAsString());
            modules.add(m);
        }
        page.add("modules", modules);
        page.addProperty("sequenceCode", Long.toHexString(System.nanoTime()));
        page.addProperty("strategyId", r.user == null ? 1L : 2L);
        return page;
    }
}
