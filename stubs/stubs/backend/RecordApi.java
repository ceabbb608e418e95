/* Backend stand-in, recorded videos: recorded-course groups and themes, expand themes and their sessions, play positions. */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;

import static stubs.backend.BackendServer.FAIL;
import static stubs.backend.Db.map;

final class RecordApi {
    private RecordApi() { }

    /** Days since sign-up; tourists count as day 0. */
    static long days(Db.User u) { return u == null ? 0 : (System.currentTimeMillis() - u.registeredAt) / Db.DAY; }

    static Object record(Db.User u, JsonObject rec, int num) {
        long id = rec.get("recordId").getAsLong();
        boolean watched = u != null && u.marks.has("watched" + id);
        return map("recordId", id, "name", rec.get("name").getAsString(), "num", num, "duration", rec.get("duration").getAsInt(),
                "url", rec.get("unlockDay").getAsLong() <= days(u) ? rec.get("url").getAsString() : null, "isUnlock", rec.get("unlockDay").getAsLong() <= days(u), "isWatched", watched,
                "isNew", !watched && rec.get("unlockDay").getAsLong() == days(u),
                "position", u != null && u.marks.has("record" + id) ? u.marks.get("record" + id).getAsLong() : 0);
    }

    static List<JsonObject> records(JsonObject group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : group.getAsJsonArray("themes")) for (JsonElement r : t.getAsJsonObject().getAsJsonArray("records")) out.add(r.getAsJsonObject());
        return out;
    }

    static JsonObject find(Db db, String key, String idField, long id) {
        for (JsonElement e : db.seedArray(key)) if (e.getAsJsonObject().get(idField).getAsLong() == id) return e.getAsJsonObject();
        throw new ApiError(FAIL, "内容不存在");
    }

    static void register(BackendServer s) {
        Db db = s.db;
        s.on("pjx-mobile/o/user/lesson/getUserRecordGroup", Auth.USER, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : db.seedArray("recordGroups")) {
                JsonObject g = e.getAsJsonObject();
                List<JsonObject> recs = records(g);
                long open = recs.stream().filter(x -> x.get("unlockDay").getAsLong() <= days(r.me())).count();
                long learnt = recs.stream().filter(x -> r.me().marks.has("watched" + x.get("recordId").getAsLong())).count();
                out.add(map("recordGroupId", g.get("recordGroupId").getAsLong(), "title", g.get("title").getAsString(), "headPic", g.get("headPic").getAsString(),
                        "littlePic", g.get("littlePic").getAsString(), "total", recs.size(), "updateLesson", open, "learnCount", learnt,
                        "isNew", !r.me().marks.has("group" + g.get("recordGroupId").getAsLong()), "unlockTime", Db.day(r.me().registeredAt)));
            }
            return out;
        });
        s.on("pjx-mobile/o/user/lesson/getUserRecord", Auth.USER, r -> {
            List<JsonObject> recs = records(find(db, "recordGroups", "recordGroupId", r.l("recordGroupId", -1)));
            List<Object> out = new ArrayList<>();
            int i = 0;
            for (JsonObject x : recs) out.add(record(r.me(), x, ++i));
            int size = r.i("pageSize", 20), from = (Math.max(1, r.i("page", 1)) - 1) * size;
            return map("total", out.size(), "list", from >= out.size() ? List.of() : out.subList(from, Math.min(out.size(), from + size)));
        });
        s.on("pjx-mobile/o/user/lesson/firstClickGroup", Auth.USER, r -> {
            find(db, "recordGroups", "recordGroupId", r.l("recordGroupId", -1));
            String k = "group" + r.l("recordGroupId", -1);
            boolean first = !r.me().marks.has(k);
            r.me().marks.addProperty(k, true);
            return String.valueOf(first);
        });
        s.on("pjx-mobile/o/user/lesson/firstClickRecord", Auth.USER, r -> {
            String k = "clicked" + r.l("recordId", -1);
            boolean first = !r.me().marks.has(k);
            r.me().marks.addProperty(k, true);
            return String.valueOf(first);
        });
        s.on("pjx-mobile/o/user/lessonV2/getUserRecordThemeGroupList", Auth.USER, r -> {
            List<Object> out = new ArrayList<>();
            long only = r.l("recordGroupId", -1);
            for (JsonElement ge : db.seedArray("recordGroups")) {
                JsonObject g = ge.getAsJsonObject();
                if (only >= 0 && g.get("recordGroupId").getAsLong() != only) continue;
                for (JsonElement e : g.getAsJsonArray("themes")) {
                    JsonObject t = e.getAsJsonObject();
                    out.add(map("themeRecordId", t.get("themeRecordId").getAsLong(), "themeName", t.get("themeName").getAsString(), "coverUrl", t.get("coverUrl").getAsString(),
                            "lessonNum", t.getAsJsonArray("records").size(), "recordGroupId", g.get("recordGroupId").getAsLong()));
                }
            }
            return out;
        });
        s.on("pjx-mobile/o/user/lessonV2/getUserRecordThemeGroup", Auth.USER, r -> {
            JsonObject g = find(db, "recordGroups", "recordGroupId", r.l("recordGroupId", -1));
            for (JsonElement e : g.getAsJsonArray("themes")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("themeRecordId").getAsLong() != r.l("themeRecordId", -1)) continue;
                List<Object> out = new ArrayList<>();
                int i = 0;
                for (JsonElement x : t.getAsJsonArray("records")) {
                    @SuppressWarnings("unchecked") java.util.Map<String, Object> m = (java.util.Map<String, Object>) record(r.me(), x.getAsJsonObject(), ++i);
                    m.put("topicName", t.get("themeName").getAsString());
                    out.add(m);
                }
                return out;
            }
            throw new ApiError(FAIL, "主题不存在");
        });
        s.on("/pjx-mobile/o/user/recordExtend/getByThemes", Auth.OPTIONAL, r -> {
            JsonObject c = db.seed("expand").getAsJsonObject().getAsJsonObject(String.valueOf(r.l("parentId", 0)));
            if (c == null) throw new ApiError(FAIL, "分类不存在");
            List<Object> list = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("themes")) {
                JsonObject t = e.getAsJsonObject();
                list.add(map("id", t.get("id").getAsLong(), "name", t.get("name").getAsString(), "coverUrl", t.get("coverUrl").getAsString(), "num", t.getAsJsonArray("sessions").size()));
            }
            return map("picUrl", c.get("picUrl").getAsString(), "list", list);
        });
        s.on("/pjx-mobile/o/user/recordExtend/getByThemeId", Auth.OPTIONAL, r -> {
            for (java.util.Map.Entry<String, JsonElement> c : db.seed("expand").getAsJsonObject().entrySet())
                for (JsonElement e : c.getValue().getAsJsonObject().getAsJsonArray("themes")) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("id").getAsLong() != r.l("themeId", -1)) continue;
                    boolean bought = r.user != null && r.user.orders.stream().anyMatch(o -> o.get("payStatus").getAsInt() == 1);
                    List<Object> sessions = new ArrayList<>();
                    int i = 0;
                    for (JsonElement x : t.getAsJsonArray("sessions")) {
                        JsonObject se = x.getAsJsonObject();
                        long id = se.get("recordId").getAsLong();
                        boolean open = se.get("free").getAsBoolean() || bought;
                        sessions.add(map("id", id, "recordId", id, "num", ++i, "name", se.get("name").getAsString(), "coverUrl", t.get("coverUrl").getAsString(),
                                "duration", se.get("duration").getAsInt(), "url", open ? se.get("url").getAsString() : null, "isUnlock", open, "isLogin", r.user != null,
                                "isWatched", r.user != null && r.user.marks.has("watched" + id), "isNew", false, "position", 0,
                                "popupTitle", open ? null : "购买课程后解锁全部内容", "buttonTitle", open ? null : "去看看", "buttonLink", open ? null : db.url("/h5/shop")));
                    }
                    JsonObject first = t.getAsJsonArray("sessions").get(0).getAsJsonObject();
                    return map("title", t.get("name").getAsString(), "desc", t.get("desc").getAsString(), "recordId", first.get("recordId").getAsLong(),
                            "url", first.get("url").getAsString(), "list", sessions);
                }
            throw new ApiError(FAIL, "主题不存在");
        });
        s.on("/pjx-mobile/o/user/lesson/updateExpansionLinkStatus", Auth.USER, r -> {
            JsonObject l = CourseApi.lesson(r);
            l.addProperty("expansionLinkStatus", r.i("expansionLinkStatus", 1));
            return null;
        });
        s.on("/pjx-mobile/o/user/lessonV2/upLoadPrepareCard", Auth.USER, r -> {
            r.me().marks.addProperty("prepared" + r.l("courseCategoryId", 0) + "-" + r.i("courseType", 0), Db.now());
            return null;
        });
    }
}
