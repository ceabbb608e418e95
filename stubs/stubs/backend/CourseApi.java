/* Backend stand-in, courses: categories, the user's lessons unlocking day by day, teachers, comments, study progress. */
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

final class CourseApi {
    private CourseApi() { }

    /** A new user is enrolled in the seed's trial course and in the courses the seed says the phone owns: lesson i of each unlocks i days after sign-up. */
    static void enrol(Db db, Db.User u) {
        java.util.Map<Long, Integer> counts = new java.util.HashMap<>();
        List<JsonElement> seeded = new ArrayList<>();
        db.seedArray("trialLessons").forEach(seeded::add);
        for (JsonElement e : db.seedArray("ownedLessons"))
            if (e.getAsJsonObject().remove("owners").getAsJsonArray().contains(new com.google.gson.JsonPrimitive(u.phone))) seeded.add(e);
        for (JsonElement e : seeded) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            long id = db.nextId();
            int i = counts.merge(l.get("courseCategoryId").getAsLong(), 1, Integer::sum) - 1;
            l.addProperty("userCourseId", id);
            l.addProperty("lessonNum", i + 1);
            l.addProperty("unlockAt", u.registeredAt - u.registeredAt % Db.DAY + i * Db.DAY);
            l.addProperty("isPurchased", 1);
            l.addProperty("visitStatus", 0);
            l.addProperty("courseStatus", 0);
            l.addProperty("studySeconds", 0);
            l.addProperty("aiCourseUrl", db.url("/h5/lesson?userCourseId=" + id));
            u.lessons.put(id, l);
        }
        for (JsonElement e : db.seedArray("teacherComments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("commentId", db.nextId());
            c.addProperty("read", false);
            if (c.get("userCourseId").getAsLong() == 0 && !u.lessons.isEmpty()) c.addProperty("userCourseId", u.lessons.keySet().iterator().next());
            u.comments.add(c);
        }
    }

    static List<JsonObject> lessons(Db.User u, long category, boolean unlocked) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : u.lessons.values()) {
            boolean open = l.get("unlockAt").getAsLong() <= now;
            if ((category <= 0 || l.get("courseCategoryId").getAsLong() == category) && open == unlocked) {
                JsonObject c = Db.publicCopy(l, "unlockAt", "studySeconds", "knowledgePoints");
                c.addProperty("lockStatus", open ? 1 : 0);
                c.addProperty("isNew", open && l.get("visitStatus").getAsInt() == 0);
                c.addProperty("lockCourseTime", String.valueOf(l.get("unlockAt").getAsLong()));
                c.addProperty("lockCourseTimeStr", Db.day(l.get("unlockAt").getAsLong()) + " 解锁");
                c.addProperty("unLockDateStr", Db.day(l.get("unlockAt").getAsLong()));
                out.add(c);
            }
        }
        return out;
    }

    static JsonObject lesson(Req r) {
        JsonObject l = r.me().lessons.get(r.l("userCourseId", -1));
        if (l == null) throw new ApiError(FAIL, "课程不存在");
        return l;
    }

    static void register(BackendServer s) {
        Db db = s.db;
        s.on("pjx-mobile/o/user/lessonV2/getCourseCategoryList", Auth.USER, r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement c : db.seedArray("categories"))
                if (r.me().lessons.values().stream().anyMatch(l -> l.get("courseCategoryId").equals(c.getAsJsonObject().get("courseCategoryId")))) out.add(c);
            return out;
        });
        s.on("/pjx-mobile/o/user/lessonV2/getUserPurchaseStatus", Auth.USER,
                r -> map("hasPurchased", r.me().orders.stream().anyMatch(o -> o.get("payStatus").getAsInt() == 1)));
        s.on("pjx-mobile/o/user/lessonV2/getUnLockCourseList", Auth.USER, r -> unlockPage(db, r.me(), r.l("courseCategoryId", 0), r.l("endTime", 0), r.i("finishStatus", 1)));
        s.on("pjx-mobile/o/user/lessonV2/getUpcomingClassesList", Auth.USER, r -> {
            long cat = r.l("courseCategoryId", 0);
            List<Object> out = new ArrayList<>();
            boolean popped = false;
            for (JsonObject l : lessons(r.me(), cat, false)) {
                l.addProperty("unLockTimeWeekNum", l.get("unLockDateStr").getAsString());
                out.add(l);
            }
            for (Object m : meals(db, r.me())) {
                @SuppressWarnings("unchecked") java.util.Map<String, Object> g = (java.util.Map<String, Object>) m;
                long id = (Long) g.get("purchaseConfigId");
                if (cat > 0 && (Long) g.get("courseCategoryId") != cat) continue;
                boolean shown = db.events.stream().anyMatch(e -> "recommend".equals(e.get("event").getAsString()) && e.get("user").getAsLong() == r.me().id
                        && e.get("purchaseConfigId").getAsLong() == id);
                out.add(map("courseId", id, "courseCategoryId", g.get("courseCategoryId"), "courseTitle", g.get("mainTitle"), "courseImgUrl", g.get("coverUrl"),
                        "courseType", g.get("recommendCourseType"), "subCourseType", 0, "lessonNum", 1, "isPurchased", 0, "purchaseConfigId", id,
                        "purchaseUrl", g.get("purchaseUrl"), "popupCoverUrl", g.get("coverUrl"), "popupMessage", "购买「" + g.get("mainTitle") + "」" + g.get("secondTitle") + "，解锁全部课程",
                        "popUpSwitch", !shown && !popped, "locationOrder", g.get("locationOrder")));
                popped |= !shown;
            }
            return map("dataList", out);
        });
        s.on("pjx-mobile/o/user/lessonV2/getUserTeacherList", Auth.USER, r -> {
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement t : db.seedArray("teachers"))
                if (r.me().lessons.values().stream().anyMatch(l -> l.get("courseCategoryId").equals(t.getAsJsonObject().get("courseCategoryId")))) mine.add(t);
            return map("isShow", mine.isEmpty() ? 0 : 1, "tipsMessage", mine.isEmpty() ? null : "添加专属老师，获取学习指导",
                    "addUserTeacherUrl", db.url("/h5/add-teacher"), "userTeacherList", mine, "notContactedList", mine, "contactedList", List.of());
        });
        s.on("pjx-mobile/o/user/lessonV2/getGlobalNewTag", Auth.USER,
                r -> map("globalNewTag", lessons(r.me(), 0, true).stream().anyMatch(l -> l.get("isNew").getAsBoolean())));
        s.on("/pjx-mobile/o/user/userComment/getUserCommentRedDot", Auth.USER, r -> {
            List<JsonObject> unread = r.me().comments.stream().filter(c -> !c.get("read").getAsBoolean()).toList();
            return map("redDotNum", unread.size(), "teacherImgUrl", unread.isEmpty() ? null : unread.get(0).get("teacherImgUrl").getAsString(),
                    "title", unread.isEmpty() ? null : "老师点评了你的作品");
        });
        s.on("/pjx-mobile/o/user/userComment/getUnReadUserComment", Auth.USER, r -> {
            List<JsonObject> unread = r.me().comments.stream().filter(c -> !c.get("read").getAsBoolean()).toList();
            return map("totalSize", unread.size(), "dataList", unread);
        });
        s.on("/pjx-statistics/eventCollect/userCommentClickEventCollect", Auth.USER, r -> {
            long uc = r.l("userCourseId", 0);
            int n = 0;
            for (JsonObject c : r.me().comments)
                if (!c.get("read").getAsBoolean() && (uc == 0 || c.get("userCourseId").getAsLong() == uc)) { c.addProperty("read", true); n++; }
            return map("readNum", n);
        });
        s.on("/pjx-mobile/o/user/lesson/getJumpState", Auth.USER, r -> {
            if (r.s("traceId", "").isEmpty()) throw new ApiError(FAIL, "traceId为空");
            return db.events.stream().anyMatch(e -> "miniProgramJump".equals(e.get("event").getAsString()) && r.s("traceId").equals(e.get("traceId").getAsString()));
        });
        s.on("/pjx-mobile/o/user/lesson/updateLessonStatus", Auth.USER, r -> {
            JsonObject l = lesson(r);
            if (l.get("unlockAt").getAsLong() > System.currentTimeMillis()) throw new ApiError(FAIL, "课程未解锁");
            l.addProperty("visitStatus", 1);
            l.addProperty("courseStatus", r.i("lessonStatus", l.get("courseStatus").getAsInt()));
            return map("courseStatus", l.get("courseStatus").getAsInt());
        });
        s.on("pjx-mobile/o/studyReport/accumulateStudyTime", Auth.USER, r -> {
            long sec = Math.max(0, r.l("seconds", 0));
            JsonObject l = r.me().lessons.get(r.l("userCourseId", -1));
            if (l != null) { l.addProperty("studySeconds", l.get("studySeconds").getAsLong() + sec); l.addProperty("position", r.l("position", 0)); }
            r.me().studySeconds += sec;
            String day = "studied" + Db.day(System.currentTimeMillis());
            r.me().marks.addProperty(day, (r.me().marks.has(day) ? r.me().marks.get(day).getAsLong() : 0) + sec);
            return null;
        });
        s.on("pjx-mobile/o/user/lessonV2/updateUserRecordPosition", Auth.USER, r -> {
            r.me().marks.addProperty("record" + r.l("userRecordId", 0), r.l("position", 0));
            return null;
        });
        s.on("pjx-mobile/o/user/lesson/hasWatched", Auth.USER, r -> {
            String k = "watched" + r.l("recordId", 0);
            boolean before = r.me().marks.has(k);
            r.me().marks.addProperty(k, true);
            return String.valueOf(before);
        });
        s.on("/pjx-mobile/o/studyReport/getStudyReport", Auth.USER, r -> {
            JsonObject l = lesson(r);
            if (l.get("courseStatus").getAsInt() < 2) throw new ApiError(FAIL, "完成课程后才能查看报告");
            JsonObject m = r.me().marks;
            String today = "studied" + Db.day(System.currentTimeMillis());
            JsonObject work = r.me().works.stream().filter(w -> w.get("userCourseId").getAsLong() == l.get("userCourseId").getAsLong()).findFirst().orElse(null);
            return map("courseName", l.get("courseTitle").getAsString(), "knowledgePointList", l.get("knowledgePoints"),
                    "todayLearnSecond", m.has(today) ? m.get(today).getAsLong() : 0, "totalLearnDay", m.keySet().stream().filter(k -> k.startsWith("studied")).count(),
                    "workUrl", work == null ? null : work.get("imgUrl").getAsString(), "mp3Url", null, "mp3Len", 0);
        });
        s.on("/pjx-mobile/o/user/work/uploadUserHomework", Auth.USER, r -> WorksApi.upload(db, r));
        s.on("pjx-mobile/o/user/lesson/getUserCourseData", Auth.USER, r -> {
            long id = lesson(r).get("userCourseId").getAsLong();
            for (boolean open : new boolean[]{true, false})
                for (JsonObject l : lessons(r.me(), 0, open)) if (l.get("userCourseId").getAsLong() == id) return l;
            return null;
        });
        s.on("pjx-mobile/o/user/lesson/getUserCourseListV4", Auth.USER, r -> {
            JsonObject t = db.seedArray("teachers").get(0).getAsJsonObject();
            return map("courseDetailList", lessons(r.me(), r.l("courseCategoryId", 0), true), "locationStatus", 0,
                    "teacherCard", map("isAddTeacher", false, "name", t.get("teacherNickName").getAsString(), "teacherId", t.get("weChatId").getAsString(), "h5Url", db.url("/h5/add-teacher")));
        });
        s.on("pjx-mobile/o/user/lessonV2/getUnLockThemeCourseList", Auth.USER, r -> {
            int page = r.i("pageNum", 1);
            List<JsonObject> open = lessons(r.me(), r.l("courseCategoryId", 0), true);
            for (JsonObject l : open) l.addProperty("completionStatus", l.get("courseStatus").getAsInt() >= 2);
            return map("courseList", Db.page(open, page, r.i("pageSize", 10)), "noticeDataList", page == 1 ? lessons(r.me(), r.l("courseCategoryId", 0), false) : List.of());
        });
        s.on("pjx-mobile/o/user/lessonV2/getCourseTableList", Auth.USER, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : db.seedArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                long cat = c.get("courseCategoryId").getAsLong();
                List<JsonObject> open = lessons(r.me(), cat, true), locked = lessons(r.me(), cat, false);
                if (open.isEmpty() && locked.isEmpty()) continue;
                long unfinished = open.stream().filter(l -> l.get("courseStatus").getAsInt() < 2).count();
                out.add(map("courseCategoryId", cat, "courseCategoryDesc", c.get("name").getAsString(), "courseTableIconUrl", c.get("iconYellow").getAsString(),
                        "courseTableList", List.of(map("courseCategoryId", cat, "courseType", 3, "title", c.get("name").getAsString() + "体验课",
                                "totalCourseNum", open.size() + locked.size(), "unLockCourseNum", open.size(), "unlockAndUnFinishNum", unfinished,
                                "courseSubjectId", cat, "userCourseLineId", cat * 1000 + r.me().id % 1000))));
            }
            return out;
        });
        s.on("pjx-mobile/o/user/lessonV2/getCourseTableDetails", Auth.USER, r -> {
            long cat = r.l("courseSubjectId", 0);
            List<JsonObject> all = new ArrayList<>(lessons(r.me(), cat, true));
            all.addAll(lessons(r.me(), cat, false));
            if (all.isEmpty()) throw new ApiError(FAIL, "课表不存在");
            JsonObject f = all.get(0);
            return map("courseList", List.of(map("stageTitle", f.get("courseStageName").getAsString(), "courseStage", f.get("courseStageCode").getAsString(),
                    "courseStageId", f.get("courseStageId").getAsLong(), "ageStageCode", f.get("ageStageCode").getAsString(), "courseList", all)));
        });
        s.on("/pjx-mobile/o/user/lesson/getUserExperienceCourseTable", Auth.USER, r -> {
            List<JsonObject> all = new ArrayList<>(lessons(r.me(), r.l("courseCategoryId", 0), true));
            all.addAll(lessons(r.me(), r.l("courseCategoryId", 0), false));
            List<Object> weeks = new ArrayList<>();
            for (int w = 0; w * 7 < all.size(); w++)
                weeks.add(map("title", "第" + (w + 1) + "周", "courseList", all.subList(w * 7, Math.min(all.size(), w * 7 + 7))));
            return map("courseUpdateTile", all.isEmpty() ? "" : "每天解锁一节新课", "weekCourseDataList", weeks, "stageList", List.of());
        });
        for (String p : new String[]{"/pjx-mobile/o/user/lesson/getUserCourseTable", "/pjx-mobile/o/user/lesson/getUserAuditionCourseTable"})
            s.on(p, Auth.USER, r -> map("courseUpdateTile", "", "weekCourseDataList", List.of(), "stageList", List.of()));
        s.on("/pjx-mobile/o/user/lessonV2/getInteractCourseResourceData", Auth.USER, r -> {
            long c = r.l("courseId", -1);
            if (r.me().lessons.values().stream().noneMatch(l -> l.get("courseId").getAsLong() == c)) throw new ApiError(FAIL, "课程资源不存在");
            java.util.function.Function<String, Object> chapter = kind -> map("this_config", res(db, c + "/" + kind + "-config"), "course_sdk", res(db, "sdk/" + kind),
                    "course_share", res(db, "share/" + kind), "course_version", res(db, c + "/" + kind + "-version"));
            String v = db.seed.getAsJsonObject("xdt").get("globalPkgVersion").getAsString();
            return map("code", 0, "info", "ok",
                    "list", List.of(map("course_config", map("live_chapter_config", chapter.apply("live"), "record_chapter_config", chapter.apply("record")),
                            "game_url", db.url("/h5/game/" + c + "/index.html"), "game_complete_url", db.url("/h5/game/" + c + "/complete.html"))),
                    "public_config", map("live_chapter_config", chapter.apply("live"), "live_version", v, "record_chapter_config", chapter.apply("record"), "record_version", v));
        });
        String pkg = db.seed.getAsJsonObject("xdt").get("globalPkgUrl").getAsString();
        db.files.put(pkg.substring(pkg.lastIndexOf("/files/") + 7), BackendServer.pkg("AI 课程"));
        s.on("/calvevik/app/interaction/common/loading-page.json", BackendServer.Env.COMMON, Auth.PUBLIC, r -> {
            JsonObject x = db.seed("xdt").getAsJsonObject();
            String id = r.s("aiCourseId", "");
            boolean known = false;
            for (JsonElement c : x.getAsJsonArray("courses")) known |= c.getAsString().equals(id);
            if (!known) throw new ApiError(10404, "课程不存在");
            return map("globalPkgUrl", x.get("globalPkgUrl").getAsString(), "globalPkgVersion", x.get("globalPkgVersion").getAsInt(),
                    "onlineGlobalPkgUrl", db.url("/h5/xdt/index.html?aiCourseId=" + id));
        });
        s.on("/calvevik/app/common/uploadFiles.json", BackendServer.Env.COMMON, Auth.PUBLIC, r -> {
            if (r.files.isEmpty()) throw new ApiError(FAIL, "没有文件");
            java.util.Map<String, Object> urls = new java.util.TreeMap<>();
            int i = 0;
            for (byte[] f : r.files.values()) {
                String name = Db.token() + ".bin";
                db.files.put(name, f);
                urls.put("file" + i++, db.url("/files/" + name));
            }
            return BackendServer.GSON.toJson(urls);
        });
        s.on("pjx-mobile/o/user/lessonV2/getRecommendedCourseMeal", Auth.USER, r -> meals(db, r.me()));
        s.on("pjx-mobile/o/user/lessonV2/getDefaultPageCourseMeal", Auth.USER, r -> meals(db, r.me()));
        s.on("pjx-mobile/o/user/lessonV2/saveUserRecommendRecord", Auth.USER, r -> {
            db.events.add(Db.obj("event", "recommend", "user", r.me().id, "bizType", r.s("bizType"), "purchaseConfigId", r.l("purchaseConfigId", 0), "time", Db.now()));
            return null;
        });
    }

    static final int UNLOCK_DAYS_PER_PAGE = 1;

    /**
     * Unlocked lessons newest day first, one page of unlock days before endTime (the cursor, epoch ms); the next cursor is the
     * page's last day while older days remain. Lessons unlocked today and not yet opened come first as "new" on the first page.
     */
    static Object unlockPage(Db db, Db.User u, long cat, long endTime, int finishStatus) {
        long now = System.currentTimeMillis(), today = now - now % Db.DAY;
        java.util.TreeMap<Long, List<JsonObject>> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonObject l : lessons(u, cat, true)) {
            int status = l.get("courseStatus").getAsInt();
            if (finishStatus == 2 && status < 2 || finishStatus == 3 && status >= 2) continue;
            long day = Long.parseLong(l.get("lockCourseTime").getAsString());
            if (endTime <= 0 && day >= today && l.get("isNew").getAsBoolean()) fresh.add(l);
            else if (endTime <= 0 || day < endTime) days.computeIfAbsent(day, k -> new ArrayList<>()).add(l);
        }
        List<Object> page = new ArrayList<>();
        Long last = null;
        for (java.util.Map.Entry<Long, List<JsonObject>> d : days.entrySet()) {
            if (page.size() == UNLOCK_DAYS_PER_PAGE) break;
            page.add(map("unLockDate", String.valueOf(d.getKey()), "unLockDateStr", Db.day(d.getKey()), "courseList", d.getValue(), "prepareCards", prepareCards(db, d.getValue())));
            last = d.getKey();
        }
        return map("dataList", page, "newUnLockCourseList", fresh.isEmpty() ? null : map("unLockDate", String.valueOf(today), "courseList", fresh, "prepareCards", prepareCards(db, fresh)),
                "endTime", days.size() > page.size() ? String.valueOf(last) : null);
    }

    /** The prepare cards of the courses whose first lesson is in this list (shown beside it). */
    static List<JsonElement> prepareCards(Db db, List<JsonObject> lessons) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement c : db.seedArray("prepareCards"))
            if (lessons.stream().anyMatch(l -> l.get("lessonNum").getAsInt() == 1 && l.get("courseCategoryId").equals(c.getAsJsonObject().get("courseCategoryId"))
                    && l.get("courseType").equals(c.getAsJsonObject().get("courseType")))) out.add(c);
        return out;
    }

    /** A downloadable course resource: its URL, and the MD5 of the file when the server holds it. */
    static Object res(Db db, String name) {
        byte[] f = db.files.get("res/" + name + ".zip");
        String md5 = "";
        if (f != null) try {
            md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(f)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return map("url", db.url("/files/res/" + name + ".zip"), "md5", md5, "version", "1");
    }

    /** Goods the user has not bought yet, as course-meal cards. */
    static List<Object> meals(Db db, Db.User u) {
        List<Object> out = new ArrayList<>();
        int i = 1;
        for (JsonElement e : db.seedArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            long id = g.get("goodsId").getAsLong();
            if (u.orders.stream().anyMatch(o -> o.get("goodsId").getAsLong() == id && o.get("payStatus").getAsInt() == 1)) continue;
            out.add(map("purchaseConfigId", id, "channelId", id, "courseCategoryId", g.get("courseCategoryId").getAsLong(), "courseSubjectId", g.get("courseCategoryId").getAsLong(),
                    "mainTitle", g.get("name").getAsString(), "secondTitle", String.format("¥%d.%02d", g.get("price").getAsInt() / 100, g.get("price").getAsInt() % 100),
                    "coverUrl", db.url("/assets/goods-" + id + "-320x180.png"), "purchaseUrl", db.url("/h5/shop?goodsId=" + id), "recommendCourseType", g.get("courseType").getAsInt(),
                    "locationOrder", i++));
        }
        return out;
    }
}
