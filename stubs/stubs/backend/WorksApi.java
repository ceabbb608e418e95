/* Backend stand-in, works: homework uploads, my works, the works square, likes and views. */
package stubs.backend;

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

final class WorksApi {
    private WorksApi() { }

    /** Saves a homework picture for a lesson; it appears in my works and in the square. */
    static Object upload(Db db, Req r) {
        Db.User u = r.me();
        JsonObject l = CourseApi.lesson(r);
        String url = r.s("workUrl");
        if (url == null || !url.startsWith("http")) throw new ApiError(FAIL, "作品地址无效");
        long id = db.nextId();
        String now = Db.now();
        JsonObject w = Db.obj("id", id, "homeworkId", id, "userCourseId", l.get("userCourseId").getAsLong(), "courseId", l.get("courseId").getAsLong(),
                "courseCategoryId", l.get("courseCategoryId").getAsLong(), "courseType", l.get("courseType").getAsInt(), "title", l.get("courseTitle").getAsString(),
                "imgUrl", url, "compressImageUrl", url, "detailWorkUrl", url, "workTime", now, "workTimeStr", now.substring(0, 10), "likeNum", 0, "onTheWall", 1, "workType", 3, "homeworkRank", 1 + u.works.stream().filter(x -> x.get("userCourseId").getAsLong() == l.get("userCourseId").getAsLong()).count(),
                "width", 750, "height", 750);
        u.works.add(0, w);
        db.squareWorks.add(0, Db.obj("id", id, "homeworkId", String.valueOf(id), "userId", u.id, "userNickName", nick(u), "userHeadUrl", u.headUrl,
                "userBirthYear", u.birthYear, "userBirthMonth", u.birthMonth, "workUrl", url, "compressUrl", url, "detailWorkUrl", url,
                "title", w.get("title").getAsString(), "categoryId", w.get("courseCategoryId").getAsLong(), "courseId", w.get("courseId").getAsLong(),
                "likeNum", 0, "viewNum", 0, "workType", 3, "width", 750, "height", 750, "uploadTime", now, "gmtCreate", now));
        l.addProperty("courseStatus", Math.max(2, l.get("courseStatus").getAsInt()));
        return map("workId", id);
    }

    static JsonObject squareWork(Db db, long id) {
        return db.squareWorks.stream().filter(w -> w.get("id").getAsLong() == id).findFirst().orElseThrow(() -> new ApiError(FAIL, "作品不存在"));
    }

    static JsonObject view(Db db, Db.User me, JsonObject w) {
        JsonObject c = com.google.gson.JsonParser.parseString(w.toString().replace("{base}", db.srv.baseUrl())).getAsJsonObject();
        c.addProperty("isLike", me != null && me.likes.contains(w.get("id").getAsLong()));
        c.add("courseCategoryId", w.get("categoryId"));
        return c;
    }

    static void register(BackendServer s) {
        Db db = s.db;
        s.on("/pjx-mobile/o/user/workShow/getSquareTabSwitch", Auth.OPTIONAL, r -> db.seed("squareTabs"));
        s.on("pjx-mobile/o/user/workShow/square", Auth.OPTIONAL, r -> {
            long cat = r.l("courseCategoryId", 0);
            List<JsonObject> all;
            all = new ArrayList<>(db.squareWorks.stream().filter(w -> cat <= 0 || w.get("categoryId").getAsLong() == cat).toList());
            switch (r.i("sortType", 1)) {
                case 2 -> all.sort(Comparator.comparingLong((JsonObject w) -> w.get("likeNum").getAsLong()).reversed());
                case 3 -> all.sort(Comparator.comparing((JsonObject w) -> w.get("uploadTime").getAsString()).reversed());
                default -> all.sort(Comparator.comparingLong((JsonObject w) -> w.get("likeNum").getAsLong() * 10 + w.get("viewNum").getAsLong()).reversed());
            }
            List<JsonObject> out = new ArrayList<>();
            int size = r.i("pageSize", 0) > 0 ? r.i("pageSize", 0) : 20, pos = (Math.max(1, r.i("pageNum", 1)) - 1) * size;
            for (JsonObject w : Db.page(all, r.i("pageNum", 1), size)) { JsonObject v = view(db, r.user, w); v.addProperty("position", pos++); out.add(v); }
            return out;
        });
        s.on("pjx-mobile/o/user/workShow/detail", Auth.OPTIONAL, r -> {
            JsonObject w = view(db, r.user, squareWork(db, r.l("id", -1)));
            JsonObject b = db.seed("workBanner").getAsJsonObject();
            for (String k : b.keySet()) w.add(k, b.get(k));
            w.addProperty("shareLink", db.url("/h5/work?id=" + w.get("id").getAsLong()));
            return w;
        });
        s.on("pjx-mobile/o/user/workShow/squareView", Auth.OPTIONAL, r -> {
            JsonElement ids = r.json("ids");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject w = squareWork(db, id.getAsLong());
                w.addProperty("viewNum", w.get("viewNum").getAsLong() + 1);
            }
            return null;
        });
        s.on("pjx-mobile/o/user/workShow/likeV2", Auth.USER, r -> like(db, r, true));
        s.on("pjx-mobile/o/user/workShow/unLikeV2", Auth.USER, r -> like(db, r, false));
        s.on("pjx-mobile/o/user/work/getUserWorks", Auth.USER, r -> {
            List<JsonObject> mine = r.me().works;
            boolean unlocked = r.me().lessons.values().stream().anyMatch(l -> l.get("unlockAt").getAsLong() <= System.currentTimeMillis());
            int status = !mine.isEmpty() ? 4 : r.me().lessons.isEmpty() ? 1 : unlocked ? 3 : 2; // 1 no course, 2 wait for class, 3 take a class
            return map("totalSize", mine.size(), "workDataList", Db.page(mine, r.i("pageNum", 1), r.i("pageSize", 20)), "workStatus", status);
        });
    }

    static String nick(Db.User u) { return u.nickname == null ? "小朋友" : u.nickname; }

    static JsonObject myWork(Req r, long id) {
        return r.me().works.stream().filter(w -> w.get("homeworkId").getAsLong() == id).findFirst().orElseThrow(() -> new ApiError(FAIL, "作品不存在"));
    }

    /** The lessons that have works, each with its works (newest first), as my-works lists them. */
    static List<Object> lessonWorks(List<JsonObject> lessons, List<JsonObject> works) {
        List<Object> out = new ArrayList<>();
        for (JsonObject l : lessons) {
            List<JsonObject> ws = works.stream().filter(w -> w.get("userCourseId").getAsLong() == l.get("userCourseId").getAsLong()).toList();
            if (!ws.isEmpty()) out.add(map("id", l.get("userCourseId").getAsLong(), "userCourseId", l.get("userCourseId").getAsLong(), "courseId", l.get("courseId").getAsLong(),
                    "courseCategoryId", l.get("courseCategoryId").getAsLong(), "courseType", l.get("courseType").getAsInt(), "learnLen", l.get("studySeconds").getAsLong(), "userHomeWorkDataList", ws));
        }
        return out;
    }

    static void registerMine(BackendServer s) {
        Db db = s.db;
        s.on("/pjx-mobile/o/user/work/courseWorkCategoryList", Auth.USER, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement c : db.seedArray("categories")) {
                long id = c.getAsJsonObject().get("courseCategoryId").getAsLong();
                if (r.me().lessons.values().stream().anyMatch(l -> l.get("courseCategoryId").getAsLong() == id))
                    out.add(map("id", id, "name", c.getAsJsonObject().get("name").getAsString()));
            }
            return out;
        });
        s.on("pjx-mobile/o/user/work/getUserWorkV3", Auth.USER, r -> {
            long cat = r.l("courseCategoryId", 0);
            List<JsonObject> works = r.me().works.stream().filter(w -> cat <= 0 || w.get("courseCategoryId").getAsLong() == cat).toList();
            List<JsonObject> lessons = r.me().lessons.values().stream().filter(l -> cat <= 0 || l.get("courseCategoryId").getAsLong() == cat).toList();
            if (lessons.isEmpty()) return map("courseTypeDataList", List.of());
            JsonObject f = lessons.get(0);
            return map("courseTypeDataList", List.of(map("courseType", 1, "courseTypeTitle", f.get("courseListTitle").getAsString(), "isPurchase", 1, "openCourse", 1,
                    "totalWork", String.valueOf(works.size()), "courseStageDataList", List.of(map("courseStageCode", f.get("courseStageCode").getAsString(),
                            "courseStageId", f.get("courseStageId").getAsLong(), "courseStageName", f.get("courseStageName").getAsString(),
                            "homeworkNum", String.valueOf(works.size()), "submitAll", works.size() >= lessons.size() ? 1 : 0, "userCourseDataList", lessonWorks(lessons, works))))));
        });
        s.on("/pjx-mobile/o/user/work/getUserWorkDetailV2", Auth.USER, r -> {
            JsonObject w = myWork(r, r.l("homeworkId", -1));
            JsonObject l = r.me().lessons.get(w.get("userCourseId").getAsLong());
            return map("homeworkId", w.get("homeworkId").getAsLong(), "userCourseId", w.get("userCourseId").getAsLong(), "title", w.get("title").getAsString(),
                    "imgUrl", w.get("imgUrl").getAsString(), "likeNum", squareWork(db, w.get("id").getAsLong()).get("likeNum").getAsLong(),
                    "width", w.get("width").getAsLong(), "height", w.get("height").getAsLong(), "gmtCreate", w.get("workTime").getAsString(),
                    "workTime", w.get("workTime").getAsString(), "workTimeStr", w.get("workTimeStr").getAsString(), "homeworkRank", r.me().works.size() - r.me().works.indexOf(w),
                    "totalSeconds", l == null ? 0 : l.get("studySeconds").getAsLong());
        });
        s.on("pjx-mobile/o/user/work/getHomeworkShare", Auth.USER, r -> {
            JsonObject w = myWork(r, r.l("homeworkId", -1));
            String link = r.s("customUri", db.url("/h5/work?id=" + w.get("id").getAsLong()));
            return map("shareText", nick(r.me()) + "完成了《" + w.get("title").getAsString() + "》", "userNickName", r.me().nickname, "userHeadUrl", r.me().headUrl,
                    "qrCodeUrl", db.url("/assets/qr-" + Math.abs(link.hashCode()) + "-200x200.png"), "purchaseUrl", db.url("/h5/shop"));
        });
        s.on("pjx-mobile/o/user/work/getHomeworkShareV2", Auth.USER, r -> {
            JsonObject l = CourseApi.lesson(r);
            List<JsonObject> ws = r.me().works.stream().filter(w -> w.get("userCourseId").getAsLong() == l.get("userCourseId").getAsLong()).toList();
            if (ws.isEmpty()) throw new ApiError(FAIL, "该课程还没有作品");
            return map("courseName", l.get("courseTitle").getAsString(), "shareText", nick(r.me()) + "的作品", "shareContent", "快来看看我的画",
                    "shareImageUrl", ws.get(0).get("imgUrl").getAsString(), "userNickName", r.me().nickname, "userHeadUrl", r.me().headUrl,
                    "h5ShareLinkUrl", db.url("/h5/work?id=" + ws.get(0).get("id").getAsLong()));
        });
        s.on("/pjx-mobile/o/user/workShow/getShareContent", Auth.OPTIONAL, r -> {
            JsonObject w = view(db, r.user, squareWork(db, r.l("id", -1)));
            w.addProperty("locationOrder", r.l("locationOrder", 0));
            w.addProperty("shareLink", db.url("/h5/work?id=" + w.get("id").getAsLong()));
            w.addProperty("shareTitle", w.get("userNickName").getAsString() + "的作品《" + w.get("title").getAsString() + "》");
            w.addProperty("shareDesc", "一起来学画画吧");
            w.addProperty("shareQrCode", db.url("/assets/qr-work-" + w.get("id").getAsLong() + "-200x200.png"));
            return w;
        });
        s.on("/pjx-wx/o/wx/mini/getShareQRCode", Auth.USER, r -> {
            String scene = r.s("scene", "");
            // a code for one of the caller's works (scene homeworkIdCode=<id>) opening the given mini-program page
            if (r.s("page", "").isEmpty() || !scene.startsWith("homeworkIdCode=")) throw new ApiError(FAIL, "参数错误");
            myWork(r, Long.parseLong(scene.substring(15)));
            return new BackendServer.Raw("image/png", BackendServer.qr(r.s("page") + "?scene=" + java.net.URLEncoder.encode(scene, java.nio.charset.StandardCharsets.UTF_8)
                    + "&env_version=" + r.s("env_version", "release"), 280));
        });
    }

    private static Object like(Db db, Req r, boolean like) {
        long id = r.l("homeworkId", r.l("id", -1));
        JsonObject w = squareWork(db, id);
        boolean changed = like ? r.me().likes.add(id) : r.me().likes.remove(id);
        if (changed) w.addProperty("likeNum", Math.max(0, w.get("likeNum").getAsLong() + (like ? 1 : -1)));
        return map("likeNum", w.get("likeNum").getAsLong(), "isLike", like);
    }
}
