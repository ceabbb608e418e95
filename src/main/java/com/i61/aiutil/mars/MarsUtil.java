/*
 * Builds analytics event property maps from lessons, upcoming classes, videos, works, popups and
 * login screens, and hands each map to StatisticManager.trackEvent under a fixed event name.
 * Static methods fill their maps inline; instance methods mostly go through small private setters
 * that each write one property key. getCourseData and getVideoInfoMap build shared base maps that
 * the per-event methods then extend. An instance also keeps list-exposure state:
 * exposureStart/exposureEnd hold the last visible range and MarsDistinctHelper remembers which
 * items were already reported, so enableListItemExposure reports only newly shown items until
 * clearCache resets both.
 */
package com.i61.aiutil.mars;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.braririo.util.ChannelUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.i61.aimedia.entity.local.VideoInfo;
import com.i61.aiutil.AICommonUtil;
import com.i61.aiutil.abtest.ABTestManager;
import com.i61.aiutil.abtest.LoginCancelButtonABTester;
import com.i61.aiutil.abtest.ProfilePageABTester;
import com.i61.aiutil.constant.CourseConstant;
import com.i61.aiutil.entity.bean.BuriedWorkData;
import com.i61.aiutil.entity.bean.CmsCourseCardField;
import com.i61.aiutil.entity.bean.CourseEventProperties;
import com.i61.aiutil.entity.bean.ExpandTheme;
import com.i61.aiutil.entity.bean.ExpandThemeCourseSessionData;
import com.i61.aiutil.entity.bean.Go2MarkExtBean;
import com.i61.aiutil.entity.bean.Lesson;
import com.i61.aiutil.entity.bean.PrepareData;
import com.i61.aiutil.entity.bean.UpcomingClass;
import com.i61.aiutil.entity.bean.UserHomeWorkData;
import com.i61.aiutil.entity.bean.WorkShowSquareData;
import com.i61.aiutil.entity.net.response.DefaultPageCourseMealResponse;
import com.i61.aiutil.entity.net.response.LiveRoomResponse;
import com.i61.aiutil.entity.net.response.RecommendedCourseMeal;
import com.i61.aiutil.entity.net.response.RecommendedCourseMealResponse;
import com.i61.aiutil.entity.net.response.RecordThemeGroupListResponse;
import com.i61.aiutil.entity.net.response.RecordThemeGroupResponse;
import com.i61.aiutil.entity.net.response.WorkDetailResponse;
import com.i61.base.application.BaseAppApplication;
import com.i61.kv.KeyValueManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static members need no instance, but list-exposure tracking keeps one remembered range per
 * instance, so two lists tracked through the same instance would overwrite each other's range.
 */
public class MarsUtil {

    /**
     * Maps the six course phase constants to stage labels for last_process; a status outside these
     * six keys makes get return null, which HashMap stores as a null property value.
     */
    public static final Map<Integer, String> stageLabels = new HashMap<Integer, String>() {{
        put(CourseConstant.COURSE_STATUS_PHASE_0, "环节1");
        put(CourseConstant.COURSE_STATUS_PHASE_1, "环节2");
        put(CourseConstant.COURSE_STATUS_PHASE_2, "环节3");
        put(CourseConstant.COURSE_STATUS_PHASE_3, "环节4");
        put(CourseConstant.COURSE_STATUS_PHASE_4, "环节5");
        put(CourseConstant.COURSE_STATUS_PHASE_5, "课程流程已完成");
    }};
    /**
     * Same keys as stageLabels, but PHASE_3 and PHASE_4 share the label 环节4, so music courses
     * report only four distinct stages before completion.
     */
    public static final Map<Integer, String> shortStageLabels = new HashMap<Integer, String>() {{
        put(CourseConstant.COURSE_STATUS_PHASE_0, "环节1");
        put(CourseConstant.COURSE_STATUS_PHASE_1, "环节2");
        put(CourseConstant.COURSE_STATUS_PHASE_2, "环节3");
        put(CourseConstant.COURSE_STATUS_PHASE_3, "环节4");
        put(CourseConstant.COURSE_STATUS_PHASE_4, "环节4");
        put(CourseConstant.COURSE_STATUS_PHASE_5, "课程流程已完成");
    }};
    /**
     * Both bounds start at -1, the sentinel for no previous range; enableListItemExposure reports
     * the full range while either is negative and clearCache restores them to -1.
     */
    public int exposureStart = -1;
    public int exposureEnd = -1;

    /**
     * 登录页取消按钮的AB测试分组，仅首次进入后才有数据
     */
    public static String addLoginGroup() {
        // Returns null before the first-enter flag is set or when the manager has no tester;
        // otherwise the tester's current group string.
        if (AICommonUtil.Companion.hasFirstEnter()) {
            LoginCancelButtonABTester tester = ABTestManager.INSTANCE.getLoginCancelButtonABTester();
            if (ObjectUtils.isNotEmpty(tester)) {
                return tester.aBTestGroup();
            }
        }
        return null;
    }

    /**
     * 我的页面的AB测试分组
     */
    public static String addProfileGroup() {
        // No first-enter check here: the group is returned whenever the manager holds a tester,
        // and null otherwise.
        ProfilePageABTester tester = ABTestManager.INSTANCE.getProfilePageABTester();
        if (ObjectUtils.isNotEmpty(tester)) {
            return tester.aBTestGroup();
        }
        return null;
    }

    public static void appGroupClick(String title, String elementContent, String addGroup) {
        // Capacity 3 matches the three keys written; addGroup may be null, for example when
        // addLoginGroup returned null, and is then stored as a null value.
        Map<String, String> map = new HashMap<>(3);

        map.put("$title", title);
        map.put("$element_content", elementContent);
        map.put("AB_test_group", addGroup);
        appClick(map);
    }

    /**
     * 卡片类型
     *
     * @param isCarryPicture 是否有图：true-有图；false-无图
     */
    private void cardType(@NonNull Map<String, String> map, boolean isCarryPicture) {
        // Callers pass whether the cover URL is non-empty, so a card without a cover is reported
        // as 无图.
        if (isCarryPicture) {
            map.put("card_type", "有图");
        } else {
            map.put("card_type", "无图");
        }
    }

    /**
     * Arguments land by position: isActityCard in live_status, courseId in live_room_id,
     * courseName in goods_id, taskId in goods_title and orderName in location_order; the page
     * title is fixed to 首页.
     */
    public static void clickItem(String isActityCard, String courseId, String courseName, String taskId, String orderName) {
        Map<String, String> map = new HashMap<>();
        map.put("live_status", isActityCard);
        map.put("live_room_id", courseId);
        map.put("goods_id", courseName);
        map.put("goods_title", taskId);
        map.put("location_order", orderName);
        map.put("$title", "首页");

        StatisticManager.trackEvent("goods_click", map);
    }

    public static void clickLiveCard(LiveRoomResponse body, int adapterPosition, long moduleId) {
        Map<String, String> map = new HashMap<>();
        // Numbers are turned into strings by concatenation with an empty string; note the page key
        // here is title without the $ prefix used by most other events.
        map.put("live_status", "" + body.getLiveStatus());
        map.put("live_room_id", "" + body.getId());
        map.put("location_order", "" + adapterPosition);
        map.put("module_id", "" + moduleId);
        map.put("template_title", body.getTemplateTitle());
        map.put("title", "首页");

        StatisticManager.trackEvent("module_click", map);
    }

    public static void clickLogin(String title, String elementContent) {
        Map<String, String> map = new HashMap<>();

        map.put("$title", title);
        map.put("$element_content", elementContent);
        // is_ad_location is the text form of the login-with-advertisement flag, so it reads true
        // or false.
        map.put("is_ad_location", String.valueOf(AICommonUtil.Companion.isNewPeopleLoginWithAdvertisement()));
        // url_ad_location is added only when an advertisement config exists and its jump URL is
        // non-empty; otherwise the key is left out rather than sent empty.
        if (KeyValueManager.INSTANCE.getAILoginAdvertisementConfig() != null && !StringUtils.isEmpty(KeyValueManager.INSTANCE.getAILoginAdvertisementConfig().getJumpUrl())) {
            map.put("url_ad_location", KeyValueManager.INSTANCE.getAILoginAdvertisementConfig().getJumpUrl());
        }
        // The channel is read from the application context each time the event is built.
        map.put("app_channel", ChannelUtil.getChannel(BaseAppApplication.getContext()));

        JSONObject presetProperties = StatisticManager.getPresetProperties();
        // $is_first_day is copied from the preset properties only when present, normalised to the
        // strings true or false.
        if (presetProperties.has("$is_first_day")) {
            try {
                boolean firstDay = presetProperties.getBoolean("$is_first_day");
                map.put("$is_first_day", firstDay ? "true" : "false");
            } catch (JSONException e) {
                // org.json's getBoolean throws when the stored value is neither a boolean nor the
                // text true/false; that surfaces as a RuntimeException and the login click event
                // is not sent.
                throw new RuntimeException(e);
            }
        }
        StatisticManager.trackEvent("click_login", map);
    }

    public static void clickSubscribe(boolean isSubscribe) {
        Map<String, String> map = new HashMap<>();
        // isSubscribe describes the current state, so a subscribed user's tap is reported as 取消提醒
        // and an unsubscribed one as 开播提醒.
        map.put("$element_content", isSubscribe ? "取消提醒" : "开播提醒");
        map.put("$title", "首页");

        StatisticManager.trackEvent("$AppClick", map);
    }

    /**
     * 课程类型
     *
     * @param courseType 课程类型
     */
    private void courseMealType(@NonNull Map<String, String> map, @NonNull Integer courseType) {
        // Converts the numeric course type into its display name before storing; the String
        // overload further down stores a name as given.
        map.put("course_meal_type", CourseConstant.Companion.getCourseTypeName(courseType));
    }

    private void courseStatus(Lesson lesson, Map<String, String> map) {
        // Writes 学习中 unconditionally; the lesson argument is not read, which is why every
        // getCourseData(Lesson) map carries that course_status.
        map.put("course_status", "学习中");
    }

    public static void exposureItem(String isActityCard, String courseId, String courseName, String taskId, String orderName) {
        Map<String, String> map = new HashMap<>();
        // Arguments land by position: isActityCard in live_status, courseId in live_room_id,
        // taskId in goods_id, courseName in goods_title and orderName in location_order.
        map.put("live_status", isActityCard);
        map.put("live_room_id", courseId);
        map.put("goods_id", taskId);
        map.put("goods_title", courseName);
        map.put("location_order", orderName);
        map.put("$title", "首页");
        StatisticManager.trackEvent("goods_exposure", map);
    }

    /**
     * Reports exposure events for list positions start..end inclusive, picking the event and
     * fields by the runtime class of each item. Items of any other class are marked as exposed but
     * send nothing.
     */
    private void exposureListItem(List list, int start, int end, String title) {
        // A null or empty list, or an inverted range such as start 5 and end 3, reports nothing.
        if (!ObjectUtils.isNotEmpty(list) || start > end) return;

        // The whole range must fit inside the list. If end is at or past list.size(), nothing in
        // the range is reported, not even the valid front part.
        if(list.size() > end){
        } else {
            return;
        }
        // Both bounds are inclusive, so start 2 and end 4 visits three positions.
        for (int i = start; i <= end; i++) {
            Object item = list.get(i);
            // A null item ends the pass; items after it in this range are not visited in this
            // call.
            if (ObjectUtils.isEmpty(item)) break;
            // An already-reported item also ends the pass, so later items in the range wait for
            // another call; the mark is set before the tracker runs, so an item counts as reported
            // even if its tracker returns early.
            if (MarsDistinctHelper.INSTANCE.isExposure(item)) break;
            MarsDistinctHelper.INSTANCE.setExposure(item);
            if (item instanceof Lesson) {
                Lesson lesson = (Lesson) item;
                // The reported position is the item's 1-based rank among items of its own class in
                // the list, not its raw list index.
                trackCourse("exposure_course", lesson, reallyExposureItemLocation(list, lesson), title);
            } else if (item instanceof DefaultPageCourseMealResponse) {
                DefaultPageCourseMealResponse recommendedCourseMeal = (DefaultPageCourseMealResponse) item;
                trackCourseRecommend("exposure_course_recommendation", recommendedCourseMeal
                        , reallyExposureItemLocation(list, recommendedCourseMeal), title);
            } else if (item instanceof RecommendedCourseMealResponse) {
                RecommendedCourseMealResponse recommendedCourseMeal = (RecommendedCourseMealResponse) item;
                trackCourseRecommend("exposure_course_recommendation", recommendedCourseMeal
                        , reallyExposureItemLocation(list, recommendedCourseMeal), title);
            } else if (item instanceof UpcomingClass) {
                UpcomingClass lesson = (UpcomingClass) item;
                trackCourse("exposure_course", lesson, reallyExposureItemLocation(list, lesson), title);
            } else if (item instanceof RecordThemeGroupResponse) {
                RecordThemeGroupResponse themeGroupResponse = (RecordThemeGroupResponse) item;
                trackRecordCourse("exposure_development_course", themeGroupResponse,
                        reallyExposureItemLocation(list, themeGroupResponse));
            } else if (item instanceof RecordThemeGroupListResponse) {
                RecordThemeGroupListResponse themeGroupResponse = (RecordThemeGroupListResponse) item;
                trackRecordThemeGroup("exposure_development_course_topic", themeGroupResponse,
                        reallyExposureItemLocation(list, themeGroupResponse));
            } else if (item instanceof WorkShowSquareData) {
                WorkShowSquareData workShowSquareData = (WorkShowSquareData) item;
                trackWork("exposure_homework", workShowSquareData,
                        reallyExposureItemLocation(list, workShowSquareData), title);
            } else if (item instanceof PrepareData) {
                PrepareData prepareData = (PrepareData) item;
                trackPrepareData("exposure_course", prepareData,
                        reallyExposureItemLocation(list, prepareData), title);
            } else if (item instanceof ExpandTheme) {
                ExpandTheme expandTheme = (ExpandTheme) item;
                trackExpandTheme("exposure_development_course_topic_content",
                        expandTheme, reallyExposureItemLocation(list, expandTheme), title);
            } else if (item instanceof ExpandThemeCourseSessionData) {
                ExpandThemeCourseSessionData courseSessionData = (ExpandThemeCourseSessionData) item;
                // This branch has a fixed event name inside its tracker, unlike the others that
                // pass one in.
                trackExpandThemeCourseSessionExpose(courseSessionData,
                        reallyExposureItemLocation(list, courseSessionData), title);
            }
        }
    }

    public static void exposureLiveCard(LiveRoomResponse body, int adapterPosition, long moduleId) {
        Map<String, String> map = new HashMap<>();
        // Same property keys as clickLiveCard but sent as module_exposure, so click and exposure
        // for a live card can be matched by live_room_id and module_id.
        map.put("live_status", "" + body.getLiveStatus());
        map.put("live_room_id", "" + body.getId());
        map.put("location_order", "" + adapterPosition);
        map.put("module_id", "" + moduleId);
        map.put("template_title", body.getTemplateTitle());
        map.put("title", "首页");

        StatisticManager.trackEvent("module_exposure", map);
    }

    public static void exposureSubject(String pageName, String labelTitle, long duration) {
        Map<String, String> map = new HashMap<>(4);
        // null2Length0 turns a null page name or label into an empty string so the property is
        // never null.
        map.put("$title", StringUtils.null2Length0(pageName));
        // duration is in milliseconds and is rounded to whole seconds; 1499 ms reports 1, 1500 ms
        // reports 2.
        map.put("$event_duration", String.valueOf(msToS(duration)));
        map.put("subject", StringUtils.null2Length0(labelTitle));

        StatisticManager.trackEvent("AppStay", map);
    }

    public static void filterTabClick(String tabName, String name) {
        Map<String, String> map = new HashMap<>();
        // The two-argument form reports the tab as $element_position, while the three-argument
        // overload uses $title, subject and tab_name instead.
        map.put("$element_position", tabName);
        map.put("$element_content", name);
        MarsUtil.appClick(map);
    }

    private Map<String, String> getCourseData(Lesson data, int position) {
        HashMap<String, String> map = new HashMap<>();
        // An empty lesson gives an empty map, which the private trackCourse(String, Map) then
        // refuses to send.
        if (ObjectUtils.isEmpty(data)) return map;
        // The whole lesson is serialised to JSON for the debug log on every call.
        LogUtil.debug(GsonUtils.toJson(data));
        courseId(map, String.valueOf(data.getCourseId()));
        courseCode(map, data.getCourseCode());
        courseName(map, data.getCourseTitle());
        courseMealType(map, data.getCourseType());
        // subject and tab_name both come from category ids but through different name lookups, so
        // they can differ for the same lesson.
        subject(map, data.getCourseCategoryId());
        tabName(map, data.getTabNameType());
        courseAgeStage(map, data.getAgeStageId());
        courseStage(map, data.getCourseStageCode());
        locationOrder(map, String.valueOf(position));
        // lockStatus 1 counts as unlocked; any other value yields 课程未解锁. A null category id is
        // replaced by 1 before lastProcess chooses its label table.
        lastProcess(map, data.getLockStatus() != 1, data.getCourseStatus(), null != data.getCourseCategoryId() ?
                data.getCourseCategoryId() : 1);
        // is_first_time_view is true only when visitStatus is 0.
        firstTimeView(map, String.valueOf(data.getVisitStatus() == 0));
        webUrl(map, data.getAiCourseUrl());
        lessonNum(map, String.valueOf(data.getLessonNum()));
        videoUrl(map, data.getVideoUrl());
        batchTime(map, data.getBatchTime());
        courseStageName(map, data.getCourseStageName());
        wechatStatus(map, data.getBindTeacherWxStatus());
        // course_status from the Lesson overload is fixed to 学习中, and complete_status is 已完成 only
        // at PHASE_5.
        courseStatus(data, map);
        completeStatus(data, map);
        return map;
    }

    private Map<String, String> getVideoInfoMap(VideoInfo videoInfo, int locationOrder) {
        HashMap<String, String> map = new HashMap<>();
        if (ObjectUtils.isEmpty(videoInfo)) return map;
        LogUtil.debug(GsonUtils.toJson(videoInfo));
        // Position 0 or below is treated as unknown and the location_order key is omitted;
        // trackCommonVideoClick and trackCommonVideoPlayEnded pass 0 for this reason.
        if (locationOrder > 0) {
            locationOrder(map, String.valueOf(locationOrder));
        }
        // Each optional video field is written only when non-null, so absent data leaves the key
        // out instead of sending a null value.
        if (null != videoInfo.getCourseName()) {
            courseName(map, videoInfo.getCourseName());
        }
        if (null != videoInfo.getCourseAgeStage()) {
            courseAgeStage(map, videoInfo.getCourseAgeStage());
        }
        if (null != videoInfo.getCourseCode()) {
            courseCode(map, videoInfo.getCourseCode());
        }
        if (null != videoInfo.getCourseId()) {
            courseId(map, String.valueOf(videoInfo.getCourseId()));
        }
        if (null != videoInfo.getCourseMealType()) {
            courseMealType(map, videoInfo.getCourseMealType());
        }
        if (null != videoInfo.getBatchTime()) {
            batchTime(map, videoInfo.getBatchTime());
        }
        // course_unlock_time and course_order are reported only by this video map, not by
        // getCourseData.
        if (null != videoInfo.getCourseUnlockTime()) {
            courseUnlockTime(map, videoInfo.getCourseUnlockTime());
        }
        // page_source is set here, but the click and play-ended events remove it again after
        // copying the page source into course_source.
        if (null != videoInfo.getPageSource()) {
            pageSource(map, videoInfo.getPageSource());
        }
        if (null != videoInfo.getCourseOrder()) {
            courseOrder(map, String.valueOf(videoInfo.getCourseOrder()));
        }
        if (null != videoInfo.getCourseStage()) {
            courseStage(map, videoInfo.getCourseStage());
        }
        if (null != videoInfo.getCourseCategoryId()) {
            subject(map, videoInfo.getCourseCategoryId());
        }
        return map;
    }

    public static void go2AppViewStay(Lesson lesson, Go2MarkExtBean go2MarkExtBean) {
        // Both arguments are required; a null in either sends nothing.
        if (lesson == null || go2MarkExtBean == null) return;
        Map<String, String> map = new HashMap<>();
        // The age stage is taken as the lesson's code string, not formatted with a K prefix as
        // courseAgeStage does.
        map.put("course_age_stage", lesson.getAgeStageCode());
        map.put("course_code", lesson.getCourseCode());
        map.put("course_id", String.valueOf(lesson.getCourseId()));
        map.put("course_meal_type", CourseConstant.Companion.getCourseTypeName(lesson.getCourseType()));
        map.put("course_name", lesson.getCourseTitle());
        map.put("course_source", go2MarkExtBean.getCourseSource());
        map.put("course_stage", lesson.getCourseStageCode());
        map.put("is_first_time_view", String.valueOf(lesson.getVisitStatus() == 0));
        map.put("is_first_time_view_process", String.valueOf(go2MarkExtBean.isFirstTimeViewProcess()));
        // last_process always uses stageLabels here, whatever the subject, unlike lastProcess
        // which picks a table per category.
        map.put("last_process", stageLabels.get(lesson.getCourseStatus()));
        map.put("location_order", String.valueOf(lesson.getLocationOrder()));
        // The duration is forwarded as stored on the mark, without the millisecond-to-second
        // rounding that exposureSubject applies.
        map.put("$event_duration", String.valueOf(go2MarkExtBean.getDuration()));
        map.put("segment_order", String.valueOf(go2MarkExtBean.getSegmentOrder()));
        map.put("subject", CourseConstant.Companion.getSubjectName(lesson.getCourseCategoryId()));
        map.put("segment_name", go2MarkExtBean.getSegmentName());
        map.put("process_name", go2MarkExtBean.getProcessName());
        map.put("process_order", String.valueOf(go2MarkExtBean.getProcessOrder()));
        map.put("batch_time", lesson.getBatchTime());

        StatisticManager.trackEvent("AppViewStay", map);
    }

    public static void go2CourseSegmentEnd(Lesson lesson, Go2MarkExtBean mark) {
        // Same base fields as go2AppViewStay but adds segment_length and course_stage_name and
        // sends no duration.
        if (lesson == null || mark == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("course_age_stage", lesson.getAgeStageCode());
        map.put("course_code", lesson.getCourseCode());
        map.put("course_id", String.valueOf(lesson.getCourseId()));
        map.put("course_meal_type", CourseConstant.Companion.getCourseTypeName(lesson.getCourseType()));
        map.put("course_name", lesson.getCourseTitle());
        map.put("course_source", mark.getCourseSource());
        map.put("course_stage", lesson.getCourseStageCode());
        map.put("is_first_time_view", String.valueOf(lesson.getVisitStatus() == 0));
        map.put("is_first_time_view_process", String.valueOf(mark.isFirstTimeViewProcess()));
        map.put("last_process", stageLabels.get(lesson.getCourseStatus()));
        map.put("location_order", String.valueOf(lesson.getLocationOrder()));
        map.put("segment_order", String.valueOf(mark.getSegmentOrder()));
        map.put("subject", CourseConstant.Companion.getSubjectName(lesson.getCourseCategoryId()));
        map.put("segment_length", String.valueOf(mark.getSegmentLength()));
        map.put("segment_name", mark.getSegmentName());
        map.put("process_name", mark.getProcessName());
        map.put("process_order", String.valueOf(mark.getProcessOrder()));
        map.put("course_stage_name", lesson.getCourseStageName());
        map.put("batch_time", lesson.getBatchTime());
        StatisticManager.trackEvent("course_segment_end", map);
    }

    public static void go2ViewCourseSegment(Lesson lesson, Go2MarkExtBean mark) {
        if (lesson == null || mark == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("course_age_stage", lesson.getAgeStageCode());
        map.put("course_code", lesson.getCourseCode());
        map.put("course_id", String.valueOf(lesson.getCourseId()));
        map.put("course_meal_type", CourseConstant.Companion.getCourseTypeName(lesson.getCourseType()));
        map.put("course_name", lesson.getCourseTitle());
        map.put("course_source", mark.getCourseSource());
        map.put("course_stage", lesson.getCourseStageCode());
        map.put("is_first_time_view", String.valueOf(lesson.getVisitStatus() == 0));
        map.put("is_first_time_view_process", String.valueOf(mark.isFirstTimeViewProcess()));
        map.put("last_process", stageLabels.get(lesson.getCourseStatus()));
        map.put("location_order", String.valueOf(lesson.getLocationOrder()));
        map.put("segment_order", String.valueOf(mark.getSegmentOrder()));
        map.put("subject", CourseConstant.Companion.getSubjectName(lesson.getCourseCategoryId()));
        // Only this go2 event adds tab_name and web_url on top of the shared lesson and mark
        // fields.
        map.put("tab_name", CourseConstant.Companion.getCourseCategoryName(lesson.getTabNameType()));
        map.put("web_url", lesson.getAiCourseUrl());
        map.put("segment_name", mark.getSegmentName());
        map.put("process_name", mark.getProcessName());
        map.put("process_order", String.valueOf(mark.getProcessOrder()));
        map.put("course_stage_name", lesson.getCourseStageName());
        map.put("batch_time", lesson.getBatchTime());
        StatisticManager.trackEvent("view_course_segment", map);
    }

    /**
     * isLocked is true when the caller found lockStatus not equal to 1; the label table is then
     * chosen by category, with a switch fallback for categories other than GO and MUSIC.
     */
    private void lastProcess(@NonNull Map<String, String> map, @NonNull boolean isLocked, @NonNull int courseStatus, long courseSubjectId) {
        if (isLocked) {
            // A locked course reports 课程未解锁 whatever its courseStatus.
            map.put("last_process", "课程未解锁");
        } else {
            // Go courses use the five-stage labels and music courses the shortened ones; any
            // status missing from those maps stores a null value.
            if (CourseConstant.COURSE_CATEGORY_GO == courseSubjectId) {
                map.put("last_process", stageLabels.get(courseStatus));
            } else if (CourseConstant.COURSE_CATEGORY_MUSIC == courseSubjectId) {
                map.put("last_process", shortStageLabels.get(courseStatus));
            } else {
                // For other subjects PHASE_3 and PHASE_4 both report 学习报告; a status matching none
                // of the six cases leaves last_process unset.
                switch (courseStatus) {
                    case CourseConstant.COURSE_STATUS_PHASE_0:
                        map.put("last_process", "小美有话说");
                        break;
                    case CourseConstant.COURSE_STATUS_PHASE_1:
                        map.put("last_process", "AI互动课堂");
                        break;
                    case CourseConstant.COURSE_STATUS_PHASE_2:
                        map.put("last_process", "作品秀一秀");
                        break;
                    case CourseConstant.COURSE_STATUS_PHASE_3:
                    case CourseConstant.COURSE_STATUS_PHASE_4:
                        map.put("last_process", "学习报告");
                        break;
                    case CourseConstant.COURSE_STATUS_PHASE_5:
                        map.put("last_process", "课程流程已完成");
                        break;
                }
            }
        }
    }

    public static void logAppClick(String pageName, long subjectId, String btnTitle) {
        // Resolves the subject id to its category name and delegates to the String overload, which
        // writes that name into both tab_name and subject.
        logAppClick(pageName, CourseConstant.Companion.getCourseCategoryName(subjectId), btnTitle);
    }

    public static void logAppViewScreen(String pageName, long subjectId) {
        // Resolves the subject id to its category name and delegates to the String overload below.
        logAppViewScreen(pageName, CourseConstant.Companion.getCourseCategoryName(subjectId));
    }

    public static void logMimeWorksAppClick(Bundle bundle, @NonNull String buttonTitle) {
        // A null bundle sends nothing; a bundle without courseCategoryId falls back to -1 before
        // the category-name lookup.
        if (bundle == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("$title", "我的作品集");
        //课程科目ID
        long courseSubjectId = bundle.getLong("courseCategoryId", -1L);
        //科目名称
        map.put("tab_name", CourseConstant.Companion.getCourseCategoryName(courseSubjectId));
        map.put("$element_content", buttonTitle);
        StatisticManager.trackEvent("$AppClick", map);
    }

    public static void logMimeWorksAppViewScreen(Bundle bundle) {
        // Same bundle handling as logMimeWorksAppClick, with page_source fixed to 我的.
        if (bundle == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("$title", "作品集大图");
        //课程科目ID
        long courseSubjectId = bundle.getLong("courseCategoryId", -1L);
        //科目名称
        map.put("tab_name", CourseConstant.Companion.getCourseCategoryName(courseSubjectId));
        map.put("page_source", "我的");
        StatisticManager.trackEvent("$AppViewScreen", map);
    }

    /**
     * 埋点-登录页面曝光
     * $title 页面名称。
     */
    public static void loginExposure(String pageName) {
        // Builds the same advertisement, channel and first-day properties as clickLogin, but sends
        // exposure_login with only the page title and no element content.
        Map<String, String> map = new HashMap<>();

        map.put("$title", pageName);
        map.put("is_ad_location", String.valueOf(AICommonUtil.Companion.isNewPeopleLoginWithAdvertisement()));
        if (KeyValueManager.INSTANCE.getAILoginAdvertisementConfig() != null && !StringUtils.isEmpty(KeyValueManager.INSTANCE.getAILoginAdvertisementConfig().getJumpUrl())) {
            map.put("url_ad_location", KeyValueManager.INSTANCE.getAILoginAdvertisementConfig().getJumpUrl());
        }

        map.put("app_channel", ChannelUtil.getChannel(BaseAppApplication.getContext()));

        JSONObject presetProperties = StatisticManager.getPresetProperties();
        if (presetProperties.has("$is_first_day")) {
            try {
                boolean firstDay = presetProperties.getBoolean("$is_first_day");
                map.put("$is_first_day", firstDay ? "true" : "false");
            } catch (JSONException e) {
                // A $is_first_day value that is neither a boolean nor true/false text raises a
                // RuntimeException and the exposure is not sent.
                throw new RuntimeException(e);
            }
        }
        StatisticManager.trackEvent("exposure_login", map);
    }

    public static void moduleClick(CmsCourseCardField body) {
        Map<String, String> map = new HashMap<>();
        map.put("template_title", body.getTemplateTitle());
        map.put("module_id", String.valueOf(body.getModuleId()));
        map.put("course_id", String.valueOf(body.getCourseId()));
        map.put("course_name", body.getName());
        // button_name depends only on whether the card asks the user to add a teacher.
        if (body.isToAddTeacher()) {
            map.put("button_name", "添加老师");
        } else {
            map.put("button_name", "去学习");
        }
        // The checks run in order: a non-empty prepare link wins as 学习中, then not purchased gives
        // 未购买, then lockStatus 0 gives 未解锁, and anything else is 学习中.
        if (!StringUtils.isEmpty(body.getPrepareLinkUrl())) {
            map.put("course_status", "学习中");
        } else {
            if (body.isPurchased() == 0) {
                map.put("course_status", "未购买");
            } else {
                if (body.getLockStatus() == 0) {
                    map.put("course_status", "未解锁");
                } else {
                    map.put("course_status", "学习中");
                }
            }
        }

        // An unpurchased course reports its purchase URL; a purchased one reports its course URL.
        map.put("content_url", body.isPurchased() == 0 ? body.getPurchaseUrl() : body.getAiCourseUrl());
        map.put("course_meal_type", CourseConstant.Companion.getCourseTypeName(body.getCourseType()));
        map.put("subject", CourseConstant.Companion.getSubjectName(body.getCourseCategoryId()));
        // Binding status 1 and 2 are reported as two kinds of not-added, any other value as 已加微.
        map.put("Wechat_status", getBindTeacherWxStatus(body.getBindTeacherWxStatus()));
        map.put("course_stage", body.getCourseStageCode() + "");
        //课程处于哪个环节
        if (body.getCourseStatus() == CourseConstant.COURSE_STATUS_PHASE_1) map.put("segment_order", "1");
        else if (body.getCourseStatus() == CourseConstant.COURSE_STATUS_PHASE_2) map.put("segment_order", "2");
        else if (body.getCourseStatus() == CourseConstant.COURSE_STATUS_PHASE_3) map.put("segment_order", "3");
        else if (body.getCourseStatus() == CourseConstant.COURSE_STATUS_PHASE_4) map.put("segment_order", "4");
        else if (body.getCourseStatus() == CourseConstant.COURSE_STATUS_PHASE_5) map.put("segment_order", "5");
        else map.put("segment_order", "0");
        StatisticManager.trackEvent("module_click", map);
    }

    public static void moduleExposure(CmsCourseCardField body) {

        Map<String, String> map = new HashMap<>();
        map.put("template_title", body.getTemplateTitle());
        map.put("module_id", String.valueOf(body.getModuleId()));
        map.put("course_id", String.valueOf(body.getCourseId()));
        map.put("course_name", body.getName());
        map.put("course_meal_type", CourseConstant.Companion.getCourseTypeName(body.getCourseType()));
        map.put("subject", CourseConstant.Companion.getSubjectName(body.getCourseCategoryId()));
        map.put("content_url", body.isPurchased() == 0 ? body.getPurchaseUrl() : body.getAiCourseUrl());
        map.put("Wechat_status", getBindTeacherWxStatus(body.getBindTeacherWxStatus()));
        // Cards report card_status and other modules report course_status; the card branch adds a
        // final split where an unlocked, purchased card that still needs a teacher is 未加微.
        if (body.isCard()) {
            if (!StringUtils.isEmpty(body.getPrepareLinkUrl())) {
                map.put("card_status", "学习中");
            } else {
                if (body.isPurchased() == 0) {
                    map.put("card_status", "购买预告");
                } else {
                    if (body.getLockStatus() == 0) {
                        map.put("card_status", "解锁预告");
                    } else {
                        if (body.isToAddTeacher()) {
                            map.put("card_status", "未加微");
                        } else {
                            map.put("card_status", "学习中");
                        }
                    }
                }
            }
        } else {
            if (!StringUtils.isEmpty(body.getPrepareLinkUrl())) {
                map.put("course_status", "学习中");
            } else {
                if (body.isPurchased() == 0) {
                    map.put("course_status", "未购买");
                } else {
                    if (body.getLockStatus() == 0) {
                        map.put("course_status", "未解锁");
                    } else {
                        map.put("course_status", "学习中");
                    }
                }
            }
        }
        if (body.isCard()) {
            //课程处于哪个环节
            map.put("segment_order", body.getCourseStatus() + "");
            if (body.isToAddTeacher()) {
                map.put("button_name", "添加老师");
            } else {
                map.put("button_name", "去学习");
            }
            // button_name and course_stage are sent only for cards on exposure, while moduleClick
            // always sends them.
            map.put("course_stage", body.getCourseStageCode() + "");
        }

        StatisticManager.trackEvent("module_exposure", map);
    }

    public static void resultLogin(String methodName, boolean isSuccess) {
        Map<String, String> map = new HashMap<>();

        map.put("login_type", methodName);
        // is_succeed is the text true or false.
        map.put("is_succeed", String.valueOf(isSuccess));

        StatisticManager.trackEvent("result_login", map);
    }

    /**
     * 专题ID
     */
    private void topicId(@NonNull Map<String, String> map, @NonNull String topicId) {
        map.put("topic_id", topicId);
    }

    /**
     * 课程预告
     *
     * @param key      事件名
     * @param data     预告课程
     * @param exeMark  位置序号
     * @param source   页面名称
     * @param resMarks 按钮名称
     */
    private void trackCoursePreview(String key, UpcomingClass data, int exeMark, String source
            , String resMarks) {
        // An empty upcoming class sends nothing.
        if (ObjectUtils.isEmpty(data)) return;
        HashMap<String, String> map = new HashMap<>();
        courseId(map, String.valueOf(data.getCourseId()));
        courseCode(map, data.getCourseCode());
        title(map, source);
        subject(map, data.getCourseCategoryId());
        courseName(map, data.getCourseTitle());
        courseMealType(map, data.getCourseType());
        courseAgeStage(map, data.getCourseAgeStage());
        // popUpType 0 reports the class's purchase state as the preview type; any other popup type
        // forces the value 2 before the name lookup.
        int popUpType = data.getPopUpType();
        long purchase;
        if (popUpType == 0) {
            purchase = data.isPurchased();
        } else {
            purchase = 2;
        }
        type(map, purchase);
        tabName(map, data.getTabNameType());
        popupImage(map, String.valueOf(data.getPurchaseConfigId()));
        popupWords(map, data.getPopupMessage());
        locationOrder(map, String.valueOf(exeMark));
        buttonName(map, resMarks);
        wechatStatus(map, data.getBindTeacherWxStatus());
        // Popup type 1 additionally gets the renewal-guide pop_title.
        if (data.getPopUpType() == 1){
            popTitle(map, "退费用户续费引导");
        }
        LogUtil.debug("上报课程预告：" + map);
        StatisticManager.trackEvent(key, map);
    }

    /**
     * 上报课程推荐
     *
     * @param key         事件名
     * @param responseDTO 推荐课程
     * @param exeMark     位置序号
     * @param source      页面名称
     */
    private void trackCourseRecommend(String key, RecommendedCourseMeal responseDTO, int exeMark
            , String source) {
        // An empty recommendation sends nothing.
        if (ObjectUtils.isEmpty(responseDTO)) return;

        HashMap<String, String> map = new HashMap<>();

        // The two response types fill the same keys; they differ only in where the subject id is
        // read, category id for the default-page type and subject id for the other.
        if (responseDTO instanceof DefaultPageCourseMealResponse) {
            DefaultPageCourseMealResponse recommendCourse = ((DefaultPageCourseMealResponse) responseDTO);
            courseMealType(map, recommendCourse.getRecommendCourseType());
            subject(map, recommendCourse.getCourseCategoryId());
            title(map, source);
            // A missing purchase config id is reported as card_image 0.
            cardImage(map, String.valueOf(ObjectUtils.isNotEmpty(recommendCourse.getPurchaseConfigId()) ? recommendCourse.getPurchaseConfigId() : 0));
            cardTitle(map, recommendCourse.getMainTitle());
            cardSubTitle(map, recommendCourse.getSecondTitle());
            cardType(map, ObjectUtils.isNotEmpty(recommendCourse.getCoverUrl()));
            tabName(map, recommendCourse.getTabNameType());
            locationOrder(map, String.valueOf(exeMark));

        } else if (responseDTO instanceof RecommendedCourseMealResponse) {
            RecommendedCourseMealResponse recommendCourse = ((RecommendedCourseMealResponse) responseDTO);
            courseMealType(map, recommendCourse.getRecommendCourseType());
            subject(map, recommendCourse.getCourseSubjectId());
            title(map, source);
            cardImage(map, String.valueOf(ObjectUtils.isNotEmpty(recommendCourse.getPurchaseConfigId()) ? recommendCourse.getPurchaseConfigId() : 0));
            cardTitle(map, recommendCourse.getMainTitle());
            cardSubTitle(map, recommendCourse.getSecondTitle());
            cardType(map, ObjectUtils.isNotEmpty(recommendCourse.getCoverUrl()));
            tabName(map, recommendCourse.getTabNameType());
            locationOrder(map, String.valueOf(exeMark));
        }

        // A RecommendedCourseMeal of any other subclass reaches here with an empty map, and the
        // event is still sent with no properties.
        LogUtil.debug("上报课程推荐：" + map);
        StatisticManager.trackEvent(key, map);
    }

    public static void trackDialogClickPop(String popName, String clickButton) {
        // Fills the tab name and page name with empty strings; the four-argument form then keeps
        // them as empty values.
        trackDialogClickPop(popName, clickButton, "", "");
    }

    public static void trackDialogPop(String popName) {
        // Both optional fields are passed as empty strings, so subject and page_source are sent
        // empty.
        MarsUtil.trackDialogPop(popName, "", "");
    }

    private void trackExpandTheme(String key, ExpandTheme themeDTO, int exeMark, String source) {
        if (ObjectUtils.isEmpty(themeDTO)) return;
        HashMap<String, String> map = new HashMap<>(3);
        // topic_id takes the theme id through the String overload after converting it to text.
        topicId(map, String.valueOf(themeDTO.getId()));
        locationOrder(map, String.valueOf(exeMark));
        // String.valueOf turns a null theme name into the text null rather than leaving it out.
        topicName(map, String.valueOf(themeDTO.getName()));

        StatisticManager.trackEvent(key, map);
    }

    private void trackExpandThemeCourseSessionExpose(ExpandThemeCourseSessionData data, int exeMark,
                                                     String source) {
        if (ObjectUtils.isEmpty(data)) return;
        HashMap<String, String> map = new HashMap<>(5);
        courseId(map, String.valueOf(data.getId()));
        courseName(map, data.getName());
        locationOrder(map, String.valueOf(exeMark));
        topicId(map, String.valueOf(data.getRecordId()));
        // topic_name carries the source argument the caller passes, not a field of the session
        // data.
        topicName(map, source);
        StatisticManager.trackEvent("exposure_development_course_list", map);
    }

    private void trackPrepareData(String key, PrepareData coursePrepareData,
                                  int exeMark, String source) {
        if (ObjectUtils.isEmpty(coursePrepareData)) return;
        HashMap<String, String> map = new HashMap<>(8);
        title(map, source);
        subject(map, coursePrepareData.getCourseCategoryId());
        // subject and tab_name are both derived from the same category id through their two
        // lookups.
        tabName(map, coursePrepareData.getCourseCategoryId());
        courseName(map, coursePrepareData.getTitle());
        courseMealType(map, coursePrepareData.getCourseType());
        locationOrder(map, String.valueOf(exeMark));
        // The prepare card's title is written both as course_name and card_title.
        cardTitle(map, coursePrepareData.getTitle());
        LogUtil.debug("上报家长先导课数据：" + map);
        StatisticManager.trackEvent(key, map);
    }

    /**
     * 拓展课课程
     */
    private void trackRecordCourse(String key, RecordThemeGroupResponse recordThemeGroupResponse
            , int exeMark) {
        if (ObjectUtils.isEmpty(recordThemeGroupResponse)) return;
        HashMap<String, String> map = new HashMap<>();
        // The record group's name is used for both topic_name and course_name, and its record id
        // becomes course_id.
        topicName(map, recordThemeGroupResponse.getName());
        courseId(map, String.valueOf(recordThemeGroupResponse.getRecordId()));
        courseName(map, recordThemeGroupResponse.getName());
        locationOrder(map, String.valueOf(exeMark));
        LogUtil.debug("上报拓展课课程：" + map);
        StatisticManager.trackEvent(key, map);
    }

    /**
     * 拓展课主题
     */
    private void trackRecordThemeGroup(String key, RecordThemeGroupListResponse recordThemeGroupResponse
            , int exeMark) {
        if (ObjectUtils.isEmpty(recordThemeGroupResponse)) return;
        HashMap<String, String> map = new HashMap<>();
        // Only the theme name and position are reported for a theme group.
        topicName(map, recordThemeGroupResponse.getThemeName());
        locationOrder(map, String.valueOf(exeMark));
        LogUtil.debug("上报拓展课主题：" + map);
        StatisticManager.trackEvent(key, map);
    }

    /**
     * 上报作品
     *
     * @param source 页面名称
     */
    private void trackWork(String key, WorkShowSquareData data, int exeMark, String source) {
        if (ObjectUtils.isEmpty(data)) return;

        HashMap<String, String> map = new HashMap<>();
        title(map, source);
        subject(map, data.getCourseCategoryId());
        // homework_id comes from the work's homework id and worker_id from its user id.
        homeworkId(map, data.getHomeworkId());
        locationOrder(map, String.valueOf(exeMark));
        workerId(map, String.valueOf(data.getUserId()));
        courseId(map, String.valueOf(data.getCourseId()));

        LogUtil.debug("上报作品：" + map);
        StatisticManager.trackEvent(key, map);
    }

    public void adExposure(String courseSource, String abTestGroup, String url, String adLocation) {
        HashMap<String, String> map = new HashMap<>();
        // The course source is reported as the page $title of the advertisement exposure.
        title(map, courseSource);
        abTestGroup(map, abTestGroup);
        elementTargetUrl(map, url);
        adLocation(map, adLocation);

        LogUtil.debug("广告曝光：" + map);
        StatisticManager.trackEvent("ad_exposure", map);
    }

    public void clearCache() {
        // Resetting both bounds makes the next enableListItemExposure call report its whole range,
        // and clearing the distinct helper lets previously reported items be reported again.
        exposureStart = -1;
        exposureEnd = -1;
        MarsDistinctHelper.INSTANCE.clear();
    }

    public final void enableListItemExposure(final List list, final int start, final int end
            , final String source) {
        LogUtil.debug(String.format(Locale.getDefault(), "enableListItemExposure：mStart=%d, mEnd=%d"
                , exposureStart, exposureEnd));
        // A null or empty list, or a negative bound, returns before the stored range is updated.
        if (ObjectUtils.isEmpty(list) || start < 0 || end < 0) return;
        LogUtil.debug(String.format(Locale.getDefault(), "enableListItemExposure：" +
                        "items=%d, start=%d, end=%d, title=%s"
                , list.size(), start, end, source));

        //已有上次曝光范围时，只上报新露出的条目
        if (exposureStart >= 0 && exposureEnd >= 0) {
            // Moving up reports only the rows above the old range; for old range 5..9 and new
            // range 2..8, positions 2 to 4 are reported.
            if (start < exposureStart) {//向上滑
                exposureListItem(list, start, exposureStart - 1, source);
            } else if (end > exposureEnd) {//向下滑
                exposureListItem(list, exposureEnd + 1, end, source);
            }
        } else {
            // With no previous range, every position from start to end is reported.
            exposureListItem(list, start, end, source);
        }

        // The range is stored even when nothing new was reported, so the next call compares
        // against the current visible window.
        exposureStart = start;
        exposureEnd = end;

        LogUtil.debug(String.format(Locale.getDefault(), "enableListItemExposure：mStart=%d, mEnd=%d"
                , exposureStart, exposureEnd));
    }

    /**
     * 课程页面停留时长
     */
    public void go1AppViewStay(VideoInfo videoInfo, Long duration) {
        // A null video info sends nothing; the duration is forwarded as given, without the
        // rounding exposureSubject applies.
        if (null == videoInfo) return;
        Map<String, String> map = new HashMap<>();

        // All values are taken straight from the video info, without the null checks
        // getVideoInfoMap performs, so missing fields are sent as null values.
        map.put("process_order", videoInfo.getProcessOrder());
        map.put("subject", CourseConstant.Companion.getSubjectName(videoInfo.getCourseCategoryId()));
        map.put("course_meal_type", CourseConstant.Companion.getCourseTypeName(videoInfo.getCourseMealType()));
        map.put("course_name", videoInfo.getCourseName()); // course_name = 课程名称
        map.put("course_code", videoInfo.getCourseCode());
        map.put("course_id", String.valueOf(videoInfo.getCourseId()));
        map.put("course_source", videoInfo.getPageSource());
        map.put("course_stage", videoInfo.getCourseStage());
        map.put("batch_time", videoInfo.getBatchTime());

        map.put("$event_duration", String.valueOf(duration));
        StatisticManager.trackEvent("AppViewStay", map);
    }

    public void goCourseSegmentEnd(VideoInfo videoInfo) {
        if (null == videoInfo) return;
        Map<String, String> map = new HashMap<>();

        // Same fields as go1AppViewStay without the duration, sent as course_segment_end.
        map.put("process_order", videoInfo.getProcessOrder());
        map.put("subject", CourseConstant.Companion.getSubjectName(videoInfo.getCourseCategoryId()));
        map.put("course_meal_type", CourseConstant.Companion.getCourseTypeName(videoInfo.getCourseMealType()));
        map.put("course_name", videoInfo.getCourseName()); // course_name = 课程名称
        map.put("course_code", videoInfo.getCourseCode());
        map.put("course_id", String.valueOf(videoInfo.getCourseId()));
        map.put("course_source", videoInfo.getPageSource());
        map.put("course_stage", videoInfo.getCourseStage());
        map.put("batch_time", videoInfo.getBatchTime());

        StatisticManager.trackEvent("course_segment_end", map);
    }

    //条目在同类型条目中的序号
    public <T> int reallyExposureItemLocation(List list, T o) {
        // Returns 0 for an empty list or item; otherwise the item's 1-based rank among items of
        // the same class, counting from the start of the list.
        if (ObjectUtils.isEmpty(list) || ObjectUtils.isEmpty(o)) return 0;
        //目标在列表中的位置（从1开始）
        int exposureCount = list.indexOf(o) + 1;
        // Starts from the 1-based index of o, then subtracts every null item and every item of
        // another class before o. Example: [Lesson A, Banner B, Lesson C] with o = C gives 3, B
        // subtracts 1, and the loop stops at C, returning 2.
        for (Object item : list) {
            // Null entries are subtracted because they are not items of o's class.
            if (ObjectUtils.isEmpty(item)) {
                exposureCount--;
                continue;
            }

            if (item.getClass().equals(o.getClass())) {
                // The stop test uses identity, so only the very object o ends the count; other
                // same-class items before it keep their share.
                if (item == o) {//这里要引用比较
                    break;//直到同一个对象就退出循环
                }
            } else {
                // Items of a different class after o are never reached, because the loop stops at
                // o.
                exposureCount--;//减去非相同类型对象的数据个数
            }
        }
        // If o is not in the list, the count starts at 0 and each null or other-class item still
        // subtracts, so the result can be 0 or negative.
        return exposureCount;
    }

    /**
     * 首页课程卡片奖状入口
     */
    public void trackClickCardCertificate(Lesson data, int item) {
        // Reports only position, course id, course type name and subject for the certificate entry
        // on a lesson card.
        if (ObjectUtils.isEmpty(data)) return;
        HashMap<String, String> map = new HashMap<>();
        locationOrder(map, String.valueOf(item));
        courseId(map, String.valueOf(data.getCourseId()));
        courseMealType(map, data.getCourseType());
        subject(map, data.getCourseCategoryId());
        LogUtil.debug("上报点击卡片奖状入口：" + map);
        StatisticManager.trackEvent("click_card_certificate", map);
    }

    public void trackClickCourse(Lesson data, int item, String source) {
        if (ObjectUtils.isEmpty(data)) return;
        // Delegates to the Lesson form of trackCourse, which builds the full lesson map and adds
        // the page title.
        trackCourse("click_course", data, item, source);
    }

    public void trackClickCoursePreview(UpcomingClass data, int item, String source) {
        if (ObjectUtils.isEmpty(data)) return;
        // No button name is passed, so button_name is stored as a null value for a preview card
        // click.
        trackCoursePreview("click_previewed_course", data, item, source, null);
    }

    public void trackClickCoursePreviewPopup(UpcomingClass data, int item, String source, String buttonName) {
        if (ObjectUtils.isEmpty(data)) return;
        // The button name tapped in the preview popup is reported as button_name.
        trackCoursePreview("click_previewed_popup", data, item, source, buttonName);
    }

    public void trackClickCourseRecommend(RecommendedCourseMeal responseDTO, int item, String source) {
        if (ObjectUtils.isEmpty(responseDTO)) return;
        // Delegates to trackCourseRecommend, which picks fields by the recommendation's concrete
        // class.
        trackCourseRecommend("click_course_recommendation", responseDTO, item, source);
    }

    public void trackClickCourseSegment(Lesson data, int item, String courseSource, String buttonName, CourseEventProperties properties) {
        if (ObjectUtils.isEmpty(data)) return;
        // The lesson base map is extended with the segment properties; properties is dereferenced
        // directly, so it must not be null.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        processName(map, properties.process_name);
        processOrder(map, properties.process_order);
        segmentName(map, properties.segment_name);
        segmentOrder(map, properties.segment_order);
        firstTimeviewProcess(map, properties.is_first_time_view_process);
        // The tapped button name goes into $element_content.
        elementContent(map, buttonName);
        trackCourse("click_course_segment", map);
    }

    public void trackClickPreLoading(Lesson data, int item, String courseSource) {
        if (ObjectUtils.isEmpty(data)) return;
        // Sends the lesson base map plus course source as click_preloading, without a page title.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        trackCourse("click_preloading", map);
    }

    /**
     * 拓展课课程
     */
    public void trackClickRecordCourse(@NotNull RecordThemeGroupResponse recordThemeGroupResponse,
                                       int exeMark) {
        if (ObjectUtils.isEmpty(recordThemeGroupResponse)) return;
        // Same fields as the exposure of a record group, sent under the view event name.
        trackRecordCourse("view_development_course", recordThemeGroupResponse, exeMark);
    }

    /**
     * 拓展课主题
     */
    public void trackClickRecordThemeGroup(@NotNull RecordThemeGroupListResponse recordThemeGroupResponse,
                                           int exeMark) {
        if (ObjectUtils.isEmpty(recordThemeGroupResponse)) return;
        // Same fields as the exposure of a theme group, sent under the view event name.
        trackRecordThemeGroup("view_development_course_topic", recordThemeGroupResponse, exeMark);
    }

    /**
     * 通用埋点：视频按钮点击事件
     *
     * @param videoInfo          基础数据
     * @param clickVideoPosition 点击按钮类型
     * @param clickVideoTime     点击时的视频时间
     * @param isFinishedCourse   是否看完课程
     * @param isStartPoint       是否起始点
     */
    public void trackCommonVideoClick(VideoInfo videoInfo, int clickVideoPosition,
                                      long clickVideoTime, boolean isFinishedCourse,
                                      boolean isStartPoint) {
        // videoInfo is read directly after getVideoInfoMap, so a null video info is not supported
        // here even though the map builder tolerates it.
        Map<String, String> map = getVideoInfoMap(videoInfo, 0);
        buttonType(map, clickVideoPosition);
        clickVideoTime(map, clickVideoTime);
        isFinishedCourse(map, isFinishedCourse);
        isStartPoint(map, isStartPoint);
        if (null != videoInfo.getPageSource()) {
            // The page source is copied into course_source; the page_source key set by
            // getVideoInfoMap is removed below so only course_source remains.
            courseSource(map, videoInfo.getPageSource());
        }
        if (null != videoInfo.getCourseCategoryId()) {
            // last_process is added only when a category id is present; lockStatus other than 1
            // reports 课程未解锁.
            lastProcess(map, videoInfo.getLockStatus() != 1, videoInfo.getCourseStatus()
                    , null != videoInfo.getCourseCategoryId() ? videoInfo.getCourseCategoryId() : 1);
        }
        if (null != videoInfo.getProcessName()) {
            processName(map, videoInfo.getProcessName());
        }
        // Removing page_source after building keeps the source from appearing under two keys in
        // the click event.
        map.remove("page_source");

        StatisticManager.trackEvent("click_course_button", map);
    }

    /**
     * 通用埋点：视频结束事件
     *
     * @param videoInfo 基础数据
     */
    public void trackCommonVideoPlayEnded(VideoInfo videoInfo) {
        // videoInfo is read directly after the map is built, so it must not be null.
        Map<String, String> map = getVideoInfoMap(videoInfo, 0);
        if (null != videoInfo.getPageSource()) {
            courseSource(map, videoInfo.getPageSource());
        }
        if (null != videoInfo.getProcessName()) {
            processName(map, videoInfo.getProcessName());
        }
        // segment_length is added only when the video info carries one.
        if (null != videoInfo.getSegmentLength()) {
            segmentLength(map, String.valueOf(videoInfo.getSegmentLength()));
        }
        // As in the click event, page_source is dropped after being copied into course_source.
        map.remove("page_source");
        StatisticManager.trackEvent("course_process_end", map);
    }

    /**
     * 通用埋点：视频观看课程事件
     *
     * @param videoInfo     基础数据
     * @param locationOrder 位置序号
     */
    public void trackCommonVideoView(VideoInfo videoInfo, int locationOrder) {
        // The given position is kept only if it is above 0, per getVideoInfoMap.
        Map<String, String> map = getVideoInfoMap(videoInfo, locationOrder);
        StatisticManager.trackEvent("view_course", map);
    }

    public void trackCourse(String key, Lesson data, int item, String source) {
        if (ObjectUtils.isEmpty(data)) return;
        // The shared lesson map gets the page title and goes out through the private trackCourse,
        // which skips an empty map.
        Map<String, String> map = getCourseData(data, item);
        title(map, source);
        trackCourse(key, map);
    }

    public void trackCourseDownload(Lesson data, int item,String courseSource, String downloadContent, String contentUrl) {
        if (ObjectUtils.isEmpty(data)) return;
        // Download start events add course source, downloaded content and its URL to the lesson
        // base map.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        downloadContent(map, downloadContent);
        contentUrl(map, contentUrl);

        trackCourse("start_download_preloading", map);
    }

    public void trackCourseDownloadEnd(Lesson data, int item, String courseSource, String downloadContent, String contentUrl, String arriveTime) {
        if (ObjectUtils.isEmpty(data)) return;
        // Same fields as trackCourseDownload plus arrive_time, sent as the download-finished
        // event.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        downloadContent(map, downloadContent);
        contentUrl(map, contentUrl);
        arriveTime(map, arriveTime);

        trackCourse("finish_download_preloading_new", map);
    }

    public void trackCoursePreviewPopup(UpcomingClass data, int item, String source, boolean triggerType) {
        if (ObjectUtils.isEmpty(data)) return;

        // Builds its own map instead of using getCourseData, so fields such as course_id and
        // course_code are not part of the popup exposure.
        HashMap<String, String> map = new HashMap<>();
        //课程类型
        courseMealType(map, data.getCourseType());
        //科目名称
        subject(map, data.getCourseCategoryId());
        //来源
        title(map, source);
        //tab_name
        tabName(map, data.getTabNameType());
        //课程所处年级描述
        courseAgeStage(map, data.getCourseAgeStage());
        //位置序号
        locationOrder(map, String.valueOf(item));
        //image
        popupImage(map, String.valueOf(ObjectUtils.isNotEmpty(data.getPurchaseConfigId()) ? data.getPurchaseConfigId() : 0));
        //popup_words
        popupWords(map, data.getPopupMessage());
        // As in trackCoursePreview, popUpType 0 reports the purchase state and any other popup
        // type forces preview type 2; trigger_type is then 自动 for an automatic popup and 手动
        // otherwise.
        int popUpType = data.getPopUpType();
        long purchase;
        if (popUpType == 0) {
            purchase = data.isPurchased();
        } else {
            purchase = 2;
        }
        type(map, purchase);
        //触发类型，是否自动触发
        triggerType(map, triggerType ? "自动" : "手动");

        // Popup type 1 additionally gets the renewal-guide pop_title.
        if (data.getPopUpType() == 1){
            popTitle(map, "退费用户续费引导");
        }
        LogUtil.debug("上报课程预告弹窗曝光：" + map);
        StatisticManager.trackEvent("exposure_previewed_popup", map);
    }

    public void trackEndVideoLoading(Lesson data, int item, String courseSource, String pageSource, String videoUrl, String isSystemCause, String arriveTime, CourseEventProperties properties) {
        if (ObjectUtils.isEmpty(data)) return;
        // properties is dereferenced for the segment fields, so it must not be null.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        pageSource(map, pageSource);
        videoUrl(map, videoUrl);
        processName(map, properties.process_name);
        processOrder(map, properties.process_order);
        segmentName(map, properties.segment_name);
        segmentOrder(map, properties.segment_order);
        firstTimeviewProcess(map, properties.is_first_time_view_process);
        isSystemCause(map, isSystemCause);
        arriveTime(map, arriveTime);

        trackCourse("end_video_loading", map);
    }

    public void trackExpandThemViewClick(ExpandTheme themeDTO, int exeMark, String source) {
        if (ObjectUtils.isEmpty(themeDTO)) return;
        // Same fields as the theme exposure, sent under the view event name.
        trackExpandTheme("view_development_course_topic_content", themeDTO, exeMark, source);
    }

    public void trackExpandThemeCoursePlayingVideoPosition(int clickVideoPosition, long clickVideoTime,
                                                           String pageSource, int courseOrder,
                                                           ExpandThemeCourseSessionData data,
                                                           boolean isFinishedCourse) {
        // An empty session sends nothing.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        buttonType(map, clickVideoPosition);
        clickVideoTime(map, clickVideoTime);
        topicId(map, data.getRecordId());
        courseId(map, String.valueOf(data.getId()));
        // The course type is the fixed text 拓展课 through the String overload rather than a
        // looked-up type name.
        courseMealType(map, "拓展课");
        courseName(map, data.getName());
        courseSource(map, pageSource);
        isFinishedCourse(map, isFinishedCourse);
        locationOrder(map, String.valueOf(courseOrder));
        StatisticManager.trackEvent("click_course_button", map);
    }

    public void trackExpandThemeCourseSessionItemClick(ExpandThemeCourseSessionData data, int exeMark, String source) {
        if (ObjectUtils.isEmpty(data)) return;
        HashMap<String, String> map = new HashMap<>(6);
        courseId(map, String.valueOf(data.getId()));
        courseName(map, data.getName());
        locationOrder(map, String.valueOf(exeMark));
        topicId(map, String.valueOf(data.getRecordId()));
        // is_unlocked is 1 for an unlocked session and 0 otherwise.
        isUnlock(map, data.isUnlock());
        // As in the session exposure, topic_name carries the source argument.
        topicName(map, source);
        StatisticManager.trackEvent("view_development_course_list", map);
    }

    public void trackExpandThemeCourseStartPlayingEvent(ExpandThemeCourseSessionData data, String pageSource, int courseOrder) {
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(6);
        // The record id becomes topic_id and the session id becomes course_id.
        topicId(map, data.getRecordId());
        courseId(map, String.valueOf(data.getId()));
        courseMealType(map, "拓展课");
        courseSource(map, pageSource);
        courseName(map, data.getName());
        locationOrder(map, String.valueOf(courseOrder));
        StatisticManager.trackEvent("development_course_video_playering", map);
    }

    public void trackExpandThemeCourseVideoPlaying(ExpandThemeCourseSessionData data, String pageSource, int courseOrder) {
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Sent as video_playering, the same event name trackVideoPlaying uses for lessons, but
        // without any lesson base fields.
        courseSource(map, pageSource);
        courseId(map, String.valueOf(data.getId()));
        courseName(map, data.getName());
        locationOrder(map, String.valueOf(courseOrder));
        courseMealType(map, "拓展课");
        StatisticManager.trackEvent("video_playering", map);
    }

    public void trackHomeworkPlay(UserHomeWorkData userHomeWorkData) {
        // No null check: a null homework data argument throws when its id is read.
        Map<String, String> map = new HashMap<>();
        map.put("homework_id", String.valueOf(userHomeWorkData.getHomeworkId()));
        StatisticManager.trackEvent("homework_play", map);
    }

    public void trackLoadingCourseVideo(Lesson data, int item, String courseSource, String pageSource, String videoUrl) {
        if (ObjectUtils.isEmpty(data)) return;
        // Adds course source, page source and video URL to the lesson base map for the
        // loading-start event.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        pageSource(map, pageSource);
        videoUrl(map, videoUrl);

        trackCourse("start_loading_course_video", map);
    }

    public void trackLoadingCourseVideoEnd(Lesson data, int item, String courseSource, String pageSource, String videoUrl, String arriveTime) {
        if (ObjectUtils.isEmpty(data)) return;
        // Same fields as trackLoadingCourseVideo plus arrive_time, sent as the loading-end event.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        pageSource(map, pageSource);
        videoUrl(map, videoUrl);
        arriveTime(map, arriveTime);

        trackCourse("end_loading_course_video", map);
    }

    public void trackLoadingWeb(Lesson data, int item, String courseSource, String pageSource) {
        if (ObjectUtils.isEmpty(data)) return;
        // Reports the lesson base map with both sources when a web page starts loading.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        pageSource(map, pageSource);

        trackCourse("loading_webpage", map);
    }

    public void trackMineWorkClickVoice(BuriedWorkData works) {
        if (ObjectUtils.isEmpty(works)) return;
        HashMap<String, String> map = new HashMap<>();

        homeworkId(map, String.valueOf(works.getHomeworkId()));
        // location_order_widthways takes the work's location order and location_order_lengthways
        // its horizontal location.
        locationOrderWidthWays(map, String.valueOf(works.getLocationOrder()));
        locationOrderLengthWays(map, String.valueOf(works.getHorizontalLocation()));
        title(map, works.getTitle());
        courseId(map, String.valueOf(works.getCourseId()));
        subject(map, works.getCourseCategoryId());
        courseMealType(map, works.getCourseMealType());

        LogUtil.debug("上报点击点评语音：" + map);
        StatisticManager.trackEvent("click_recording", map);
    }

    public void trackMineWorkDetail(BuriedWorkData works) {
        if (ObjectUtils.isEmpty(works)) return;
        HashMap<String, String> map = new HashMap<>();

        // Uses the same two-axis position keys as trackMineWorkClickVoice, plus the page source.
        locationOrderWidthWays(map, String.valueOf(works.getLocationOrder()));
        locationOrderLengthWays(map, String.valueOf(works.getHorizontalLocation()));
        subject(map, works.getCourseCategoryId());
        courseId(map, String.valueOf(works.getCourseId()));
        pageSource(map, works.getPageSource());
        homeworkId(map, String.valueOf(works.getHomeworkId()));

        LogUtil.debug("上报访问作品集大图：" + map);
        StatisticManager.trackEvent("view_work_portfolio_detail", map);
    }

    public void trackMineWorkList(BuriedWorkData mineWork) {
        if (ObjectUtils.isEmpty(mineWork)) return;
        HashMap<String, String> map = new HashMap<>();

        // The list page event carries only subject, course type and page source.
        subject(map, mineWork.getCourseCategoryId());
        courseMealType(map, mineWork.getCourseMealType());
        pageSource(map, mineWork.getPageSource());

        LogUtil.debug("上报访问作品集列表页：" + map);
        StatisticManager.trackEvent("view_work_portfolio_list", map);
    }

    public void trackMineWorkPortfolio(BuriedWorkData works) {
        if (ObjectUtils.isEmpty(works)) return;
        HashMap<String, String> map = new HashMap<>();
        // The exposure carries the page title, subject, both position axes, course id and homework
        // id.
        title(map, works.getTitle());
        subject(map, works.getCourseCategoryId());
        locationOrderWidthWays(map, String.valueOf(works.getLocationOrder()));
        locationOrderLengthWays(map, String.valueOf(works.getHorizontalLocation()));
        courseId(map, String.valueOf(works.getCourseId()));
        homeworkId(map, String.valueOf(works.getHomeworkId()));
        LogUtil.debug("上报作品集曝光：" + map);
        StatisticManager.trackEvent("exposure_homework_portfolio", map);
    }

    public void trackMineWorkShare(BuriedWorkData works) {
        if (ObjectUtils.isEmpty(works)) return;
        HashMap<String, String> map = new HashMap<>();
        title(map, works.getTitle());
        subject(map, works.getCourseCategoryId());
        pageSource(map, works.getPageSource());
        shareType(map, works.getShareType());
        locationOrderWidthWays(map, String.valueOf(works.getLocationOrder()));
        locationOrderLengthWays(map, String.valueOf(works.getHorizontalLocation()));
        courseId(map, String.valueOf(works.getCourseId()));
        homeworkId(map, String.valueOf(works.getHomeworkId()));
        // homework_type 1 and 2 report 视频, 3 照片, 4 音频, and any other value an empty string.
        homeworkType(map, works.getHomeworkType());
        LogUtil.debug("上报作品集分享作品：" + map);
        StatisticManager.trackEvent("share_homework", map);
    }

    public void trackPrepareCardView(PrepareData cardData, int item, String source) {
        if (ObjectUtils.isEmpty(cardData)) return;
        LogUtil.debug("上报家长先导课卡片点击");
        // A parent lead-in card click is sent as click_course, the same event name as a lesson
        // card click.
        trackPrepareData("click_course", cardData, item, source);
    }

    /**
     * 视频开始缓冲
     *
     * @param data          数据源
     * @param item          位置序号
     * @param courseSource  课程来源
     * @param pageSource    来源页面
     * @param videoUrl      视频链接
     * @param isSystemCause 是否系统原因
     */
    public void trackStartVideoLoading(Lesson data, int item, String courseSource, String pageSource, String videoUrl, String isSystemCause, CourseEventProperties properties) {
        if (ObjectUtils.isEmpty(data)) return;
        // properties is dereferenced for the segment fields, so it must not be null.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        pageSource(map, pageSource);
        videoUrl(map, videoUrl);
        processName(map, properties.process_name);
        processOrder(map, properties.process_order);
        segmentName(map, properties.segment_name);
        segmentOrder(map, properties.segment_order);
        firstTimeviewProcess(map, properties.is_first_time_view_process);
        isSystemCause(map, isSystemCause);

        trackCourse("start_video_loading", map);
    }

    /**
     * 视频播放中
     *
     * @param data         数据源
     * @param item         位置序号
     * @param courseSource 课程来源
     * @param arriveTime   到达时间
     */
    public void trackVideoPlaying(Lesson data, int item, String courseSource, CourseEventProperties properties, String arriveTime) {
        if (ObjectUtils.isEmpty(data)) return;
        // properties must not be null; arrive_time is added after the segment fields.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        processName(map, properties.process_name);
        processOrder(map, properties.process_order);
        segmentName(map, properties.segment_name);
        segmentOrder(map, properties.segment_order);
        firstTimeviewProcess(map, properties.is_first_time_view_process);
        arriveTime(map, arriveTime);

        trackCourse("video_playering", map);
    }

    public void trackViewCourseSegment(Lesson data, int item, String courseSource, String arrive, CourseEventProperties properties) {
        if (ObjectUtils.isEmpty(data)) return;
        // properties must not be null; course_meal_type and batch_time set after it repeat what
        // getCourseData already wrote from the same lesson.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        processName(map, properties.process_name);
        processOrder(map, properties.process_order);
        segmentName(map, properties.segment_name);
        segmentOrder(map, properties.segment_order);
        arriveTime(map, arrive);
        firstTimeviewProcess(map, properties.is_first_time_view_process);
        //课程类型
        courseMealType(map, data.getCourseType());
        //批次时间
        batchTime(map, data.getBatchTime());

        trackCourse("view_course_segment", map);
    }

    public void trackViewPreLoading(Lesson data, int item, String courseSource) {
        if (ObjectUtils.isEmpty(data)) return;
        // Reports the lesson base map plus course source as view_preloading.
        Map<String, String> map = getCourseData(data, item);
        courseSource(map, courseSource);
        trackCourse("view_preloading", map);
    }

    public void trackWorkDetail(WorkDetailResponse workShowSquare) {
        if (ObjectUtils.isEmpty(workShowSquare)) return;

        HashMap<String, String> map = new HashMap<>();
        // The detail's work id is reported as worker_id and its own location order as
        // location_order.
        homeworkId(map, workShowSquare.getHomeWorkId());
        workerId(map, String.valueOf(workShowSquare.getWorkId()));
        locationOrder(map, String.valueOf(workShowSquare.getLocationOrder()));
        pageSource(map, workShowSquare.getPageSource());
        courseId(map, String.valueOf(workShowSquare.getCourseId()));

        LogUtil.debug("上报作品详情：" + map);
        StatisticManager.trackEvent("view_work_detail", map);
    }

    /**
     * A work from the square actually shown (its playback started); show_card_type 0 is the first
     * showing of this detail, 1 a later one.
     */
    public void trackWorkSquareShow(WorkDetailResponse workDetail) {
        if (ObjectUtils.isEmpty(workDetail)) return;

        HashMap<String, String> map = new HashMap<>();
        // show_card_type is written as the text form of the detail's value without a named setter.
        homeworkId(map, workDetail.getHomeWorkId());
        workerId(map, String.valueOf(workDetail.getWorkId()));
        locationOrder(map, String.valueOf(workDetail.getLocationOrder()));
        pageSource(map, workDetail.getPageSource());
        courseId(map, String.valueOf(workDetail.getCourseId()));
        map.put("show_card_type", String.valueOf(workDetail.getShowCardType()));

        LogUtil.debug("上报作品展示：" + map);
        StatisticManager.trackEvent("show_work", map);
    }

    public void trackWorkSquareLike(WorkShowSquareData workShowSquare, String title, String page_source) {
        if (ObjectUtils.isEmpty(workShowSquare)) return;

        HashMap<String, String> map = new HashMap<>();
        homeworkId(map, workShowSquare.getHomeworkId());
        title(map, title);
        // For a square item worker_id comes from its id and location_order from its position; the
        // WorkDetailResponse overload reads work id and location order instead.
        workerId(map, String.valueOf(workShowSquare.getId()));
        locationOrder(map, String.valueOf(workShowSquare.getPosition()));
        pageSource(map, page_source);
        courseId(map, String.valueOf(workShowSquare.getCourseId()));

        LogUtil.debug("上报点赞作品：" + map);
        StatisticManager.trackEvent("like_work", map);
    }

    public void trackWorkSquareView() {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty property map; only the event name carries meaning.
        LogUtil.debug("上报浏览作品广场：" + map);
        StatisticManager.trackEvent("view_workSquare", map);
    }

    /**
     * 课程类型
     *
     * @param courseType 课程类型
     */
    private void courseMealType(@NonNull Map<String, String> map, @NonNull String courseType) {
        // Stores the given course type name directly, used where the type is a fixed text such as
        // 拓展课.
        map.put("course_meal_type", courseType);
    }

    private void courseStatus(UpcomingClass data, Map<String, String> map) {
        try {
            // Not purchased reports 未购买; any other purchase state reports 未解锁, never 学习中.
            long isPurchased = data.isPurchased();
            if (isPurchased == 0) {
                map.put("course_status", "未购买");
            } else {
                map.put("course_status", "未解锁");
            }
        } catch (Exception e) {
            // Any exception while reading the purchase state is printed and course_status is left
            // out of the map.
            e.printStackTrace();
        }
    }

    public static void logAppClick(String pageName, String subjectName, String btnTitle) {
        Map<String, String> map = new HashMap<>();
        //页面名
        map.put("$title", StringUtils.null2Length0(pageName));
        //课程科目名称
        map.put("tab_name", StringUtils.null2Length0(subjectName));
        //科目名称
        map.put("subject", StringUtils.null2Length0(subjectName));
        //点击按钮命名
        map.put("$element_content", StringUtils.null2Length0(btnTitle));
        StatisticManager.trackEvent("$AppClick", map);
    }

    public static void logAppViewScreen(String pageName, String subjectName) {
        Map<String, String> map = new HashMap<>();
        //页面名
        map.put("$title", StringUtils.null2Length0(pageName));
        //科目名称
        map.put("subject", StringUtils.null2Length0(subjectName));
        StatisticManager.trackEvent("$AppViewScreen", map);
    }

    /**
     * 专题ID
     */
    private void topicId(@NonNull Map<String, String> map, long topicId) {
        // Overload for numeric ids, converting them to text before storing under topic_id.
        map.put("topic_id", String.valueOf(topicId));
    }

    /**
     * 弹窗点击
     */
    public static void trackDialogClickPop(String popTitle, String clickBtnName, String courseTabName, String pageName) {

        Map<String, String> map = new HashMap<>();
        //弹窗标题
        map.put("pop_title", popTitle);
        //科目名称
        map.put("subject", StringUtils.null2Length0(courseTabName));
        //页面名称
        map.put("page_source", StringUtils.null2Length0(pageName));
        //点击按钮名称
        map.put("button_name", StringUtils.null2Length0(clickBtnName));
        LogUtil.debug("上报弹窗按钮点击：" + map);
        StatisticManager.trackEvent("click_pop", map);
    }

    /**
     * 弹窗曝光
     */
    public static void trackDialogPop(String popTitle, String courseTabName, String pageName) {
        Map<String, String> map = new HashMap<>();
        //弹窗标题
        map.put("pop_title", popTitle);
        //科目名称
        map.put("subject", StringUtils.null2Length0(courseTabName));
        //页面名称
        map.put("page_source", StringUtils.null2Length0(pageName));
        LogUtil.debug("上报弹窗曝光：" + map);
        StatisticManager.trackEvent("exposure_pop", map);
    }

    public void trackClickCourse(UpcomingClass data, int item, String source) {
        if (ObjectUtils.isEmpty(data)) return;
        // Delegates to the UpcomingClass form of trackCourse, which uses the smaller
        // upcoming-class base map.
        trackCourse("click_course", data, item, source);
    }

    /**
     * 筛选栏标签点击
     *
     * @param pageName       页面命名列如：首页
     * @param courseTabName  课程科目名称
     * @param elementContent 标签命名
     */
    public static void filterTabClick(String pageName, String courseTabName, String elementContent) {
        Map<String, String> map = new HashMap<>();
        map.put("$title", pageName);
        // Here the subject name goes to subject and the tapped label to tab_name, unlike the
        // two-argument form.
        map.put("subject", courseTabName);
        map.put("tab_name", elementContent);
        MarsUtil.appClick(map);
    }

    public void trackCourse(String key, UpcomingClass data, int item, String source) {
        if (ObjectUtils.isEmpty(data)) return;
        // Builds the upcoming-class base map, adds the page title and sends it through the private
        // trackCourse.
        Map<String, String> map = getCourseData(data, item);
        title(map, source);
        trackCourse(key, map);
    }

    /**
     * 弹窗曝光
     */
    public static void trackDialogPop(Map<String, String> map) {
        // Sends a caller-built map as is, with no fields added.
        LogUtil.debug("上报弹窗曝光：" + map);
        StatisticManager.trackEvent("exposure_pop", map);
    }

    private void trackCourse(String key, Map<String, String> map) {
        // An empty map sends nothing; getCourseData returns an empty map for empty data, so this
        // stops events without a course.
        if (ObjectUtils.isEmpty(map)) return;
        LogUtil.debug("上报课程：" + map);
        StatisticManager.trackEvent(key, map);
    }

    /**
     * 弹窗按钮点击
     */
    public static void trackDialogClickPop(Map<String, String> map) {
        // Sends a caller-built map as is under click_pop.
        LogUtil.debug("上报弹窗按钮点击：" + map);
        StatisticManager.trackEvent("click_pop", map);
    }

    public void trackWorkSquareLike(WorkDetailResponse workDetailResponse, String title, String page_source) {
        if (ObjectUtils.isEmpty(workDetailResponse)) return;

        HashMap<String, String> map = new HashMap<>();
        // Same fields as the square-item overload, but worker_id and location_order come from the
        // detail's work id and location order.
        homeworkId(map, workDetailResponse.getHomeWorkId());
        title(map, title);
        workerId(map, String.valueOf(workDetailResponse.getWorkId()));
        locationOrder(map, String.valueOf(workDetailResponse.getLocationOrder()));
        pageSource(map, page_source);
        courseId(map, String.valueOf(workDetailResponse.getCourseId()));

        LogUtil.debug("上报点赞作品：" + map);
        StatisticManager.trackEvent("like_work", map);
    }

    private Map<String, String> getCourseData(UpcomingClass data, int item) {
        HashMap<String, String> map = new HashMap<>();
        // An empty class gives an empty map, which the private trackCourse then skips.
        if (ObjectUtils.isEmpty(data)) return map;
        LogUtil.debug(GsonUtils.toJson(data));
        courseId(map, String.valueOf(data.getCourseId()));
        courseCode(map, data.getCourseCode());
        courseName(map, data.getCourseTitle());
        // Unlike the Lesson map, this one has no age stage, last_process, web_url, video_url or
        // batch_time.
        courseMealType(map, data.getCourseType());
        subject(map, data.getCourseCategoryId());
        tabName(map, data.getTabNameType());
        courseStage(map, data.getCourseStageCode());
        locationOrder(map, String.valueOf(item));
        lessonNum(map, String.valueOf(data.getLessonNum()));
        courseStageName(map, data.getCourseStageName());
        wechatStatus(map, data.getBindTeacherWxStatus());
        // course_status here depends on purchase state, choosing between 未购买 and 未解锁.
        courseStatus(data, map);

        return map;
    }

    /**
     * 按钮命名
     */
    private void elementContent(@NonNull Map<String, String> map, String buttonName) {
        // The button name goes into the preset $element_content key rather than button_name.
        map.put("$element_content", buttonName);
    }

    private void elementTargetUrl(@NonNull Map<String, String> map, String targetUrl) {
        // The advertisement URL uses the preset $element_target_url key.
        map.put("$element_target_url", targetUrl);
    }

    private void title(@NonNull Map<String, String> map, String source) {
        // The source page name is stored under the preset $title key.
        map.put("$title", source);
    }

    /**
     * ab操作组
     */
    private void abTestGroup(@NonNull Map<String, String> map, String addLoginGroup) {
        // Stores the given group under AB_test_group; a null group is kept as a null value.
        map.put("AB_test_group", addLoginGroup);
    }

    /**
     * 广告位置
     */
    private void adLocation(@NonNull Map<String, String> map, String navigationSource) {
        map.put("ad_location", navigationSource);
    }

    public static void appClick(Map<String, String> map) {
        // All generic clicks go out under the single preset event $AppClick, with the map deciding
        // what was clicked.
        StatisticManager.trackEvent("$AppClick", map);
    }

    /**
     * 到达时间
     */
    private void arriveTime(@NonNull Map<String, String> map, String time) {
        map.put("arrive_time", time);
    }

    /**
     * 批次时间
     */
    private void batchTime(@NonNull Map<String, String> map, String batchTime) {
        map.put("batch_time", batchTime);
    }

    /**
     * 点击按钮命名
     */
    private void buttonName(@NonNull Map<String, String> map, String buttonName) {
        map.put("button_name", buttonName);
    }

    /**
     * 点击视频按钮类型
     */
    private void buttonType(@NonNull Map<String, String> map, @NonNull Integer buttonType) {
        // The button type number is stored as text.
        map.put("button_type", String.valueOf(buttonType));
    }

    /**
     * 卡片图片 id
     */
    private void cardImage(@NonNull Map<String, String> map, String image) {
        map.put("card_image", image);
    }

    /**
     * 卡片二级标题
     */
    private void cardSubTitle(@NonNull Map<String, String> map, String subtitle) {
        map.put("card_subtitle", subtitle);
    }

    /**
     * 标题
     */
    private void cardTitle(@NonNull Map<String, String> map, String title) {
        map.put("card_title", title);
    }

    /**
     * 点击时的视频时间
     */
    private void clickVideoTime(@NonNull Map<String, String> map, @NonNull Long time) {
        // The video time is stored as the text form of the given number.
        map.put("click_video_time", String.valueOf(time));
    }

    /**
     * 完成状态
     */
    private void completeStatus(Lesson data, Map<String, String> map) {
        int courseStatus = data.getCourseStatus();
        // Only PHASE_5 counts as finished; every other status reports 学习中.
        map.put("complete_status", CourseConstant.COURSE_STATUS_PHASE_5 == courseStatus ? "已完成" : "学习中");
    }

    private void contentUrl(@NonNull Map<String, String> map, String url) {
        map.put("content_url", url);
    }

    /**
     * 课程所处年级描述（例如：K1）
     */
    private void courseAgeStage(@NonNull Map<String, String> map, long courseType) {
        // Prefixes the numeric stage with K, so stage 2 is reported as K2.
        map.put("course_age_stage", "K" + courseType);
    }

    /**
     * 课程code
     */
    private void courseCode(@NonNull Map<String, String> map, String code) {
        map.put("course_code", code);
    }

    /**
     * 课程ID
     */
    private void courseId(@NonNull Map<String, String> map, String courseId) {
        map.put("course_id", courseId);
    }

    /**
     * 课程名称
     */
    private void courseName(@NonNull Map<String, String> map, String name) {
        map.put("course_name", name);
    }

    /**
     * 课程序号
     */
    private void courseOrder(@NonNull Map<String, String> map, String order) {
        map.put("course_order", order);
    }

    /**
     * 课程来源
     */
    private void courseSource(@NonNull Map<String, String> map, String source) {
        map.put("course_source", source);
    }

    /**
     * 上课阶段
     */
    private void courseStage(@NonNull Map<String, String> map, String stage) {
        map.put("course_stage", stage);
    }

    /**
     * course_stage_name
     */
    private void courseStageName(@NonNull Map<String, String> map, String stageName) {
        map.put("course_stage_name", stageName);
    }

    /**
     * 课程解锁时间
     */
    private void courseUnlockTime(@NonNull Map<String, String> map, String unlockTime) {
        map.put("course_unlock_time", unlockTime);
    }

    /**
     * 下载内容
     */
    private void downloadContent(@NonNull Map<String, String> map, String content) {
        map.put("download_content", content);
    }

    /**
     * 是否首次浏览
     */
    private void firstTimeView(@NonNull Map<String, String> map, @NonNull String firstTimeView) {
        // Callers pass the text form of a boolean, so the value reads true or false.
        map.put("is_first_time_view", firstTimeView);
    }

    /**
     * 环节首次浏览
     */
    private void firstTimeviewProcess(@NonNull Map<String, String> map, String firstTimeViewProcess) {
        map.put("is_first_time_view_process", firstTimeViewProcess);
    }

    private static String getBindTeacherWxStatus(int bindTeacherWxStatus) {
        // Status 1 reports 强制未加微 and 2 reports 常规未加微; 0 and every other value report 已加微.
        if (bindTeacherWxStatus == 1) {
            return "强制未加微";
        } else if (bindTeacherWxStatus == 2) {
            return "常规未加微";
        } else {
            return "已加微";
        }
    }

    /**
     * 作业id
     */
    private void homeworkId(@NonNull Map<String, String> map, String homeworkId) {
        map.put("homework_id", homeworkId);
    }

    /**
     * 作业类型
     */
    private void homeworkType(@NonNull Map<String, String> map, int homeworkType) {
        String type = "";
        // Types 1 and 2 both report 视频; an unmatched type keeps the empty string so homework_type
        // is still present.
        switch (homeworkType) {
            case 1:
            case 2:
                type = "视频";
                break;
            case 3:
                type = "照片";
                break;
            case 4:
                type = "音频";
                break;
        }
        map.put("homework_type", type);
    }

    private void isFinishedCourse(@NonNull Map<String, String> map, @NonNull Boolean isFinishedCourse) {
        // Stored as the text true or false.
        map.put("is_finish_course", String.valueOf(isFinishedCourse));
    }

    private void isStartPoint(@NonNull Map<String, String> map, boolean isStartPoint) {
        // Stored as 1 or 0, unlike is_finish_course, which uses true or false.
        map.put("is_starting_point", isStartPoint ? "1" : "0");

    }

    private void isSystemCause(@NonNull Map<String, String> map, String flag) {
        map.put("is_system_cause", flag);
    }

    private void isUnlock(@NonNull Map<String, String> map, boolean isUnlocked) {
        // Stored as 1 or 0.
        map.put("is_unlocked", isUnlocked ? "1" : "0");
    }

    /**
     * 课程总课时数
     */
    private void lessonNum(Map<String, String> map, String lessonNum) {
        map.put("lesson_num", lessonNum);
    }

    /**
     * 位置序号
     */
    private void locationOrder(@NonNull Map<String, String> map, @NonNull String coordinateXWays) {
        // Single-axis position used by most events; the two-axis keys below are for the works
        // pages.
        map.put("location_order", coordinateXWays);
    }

    private void locationOrderLengthWays(@NonNull Map<String, String> map, @NonNull String coordinateXWays) {
        map.put("location_order_lengthways", coordinateXWays);
    }

    private void locationOrderWidthWays(@NonNull Map<String, String> map, @NonNull String coordinateYWays) {
        map.put("location_order_widthways", coordinateYWays);
    }

    private static long msToS(long time) {
        // Adding 500 before integer division rounds to the nearest second for non-negative input:
        // 2499 ms gives 2, 2500 ms gives 3.
        return (time + 500) / 1000;
    }

    private void pageSource(Map<String, String> map, String p_code) {
        map.put("page_source", p_code);
    }

    private void popTitle(@NonNull Map<String, String> map, String pop_title) {
        map.put("pop_title", pop_title);
    }

    /**
     * 弹窗图片
     */
    private void popupImage(@NonNull Map<String, String> map, String popupImage) {
        map.put("popup_image", popupImage);
    }

    /**
     * 弹窗标题
     */
    private void popupTitle(@NonNull Map<String, String> map, String popupTitle) {
        // Writes the same pop_title key as popTitle.
        map.put("pop_title", popupTitle);
    }

    /**
     * 弹窗文案
     */
    private void popupWords(@NonNull Map<String, String> map, String popupWords) {
        map.put("popup_words", popupWords);
    }

    private void processName(@NonNull Map<String, String> map, String processName) {
        map.put("process_name", processName);
    }

    private void processOrder(@NonNull Map<String, String> map, String num) {
        map.put("process_order", num);
    }

    /**
     * 环节长度
     */
    private void segmentLength(@NonNull Map<String, String> map, String segmentLength) {
        map.put("segment_length", segmentLength);
    }

    private void segmentName(@NonNull Map<String, String> map, String name) {
        map.put("segment_name", name);
    }

    private void segmentOrder(@NonNull Map<String, String> map, String num) {
        map.put("segment_order", num);
    }

    /**
     * 分享类型
     */
    private void shareType(@NonNull Map<String, String> map, String shareType) {
        map.put("share_type", shareType);
    }

    /**
     * 课程科目名称
     */
    private void subject(@NonNull Map<String, String> map, Long courseCategoryId) {
        // Looks up the subject name for the category id; tabName maps the same id through the
        // category-name lookup.
        map.put("subject", CourseConstant.Companion.getSubjectName(courseCategoryId));
    }

    /**
     * 标签页名称
     */
    private void tabName(@NonNull Map<String, String> map, Long courseCategoryId) {
        map.put("tab_name", CourseConstant.Companion.getCourseCategoryName(courseCategoryId));
    }

    private void topicName(Map<String, String> map, String topicName) {
        map.put("topic_name", topicName);
    }

    private void triggerType(@NonNull Map<String, String> map, String autoOrManual) {
        map.put("trigger_type", autoOrManual);
    }

    /**
     * 预告类型
     */
    private void type(@NonNull Map<String, String> map, Long purchaseState) {
        // The preview type number, 0 or 1 from the purchase state or 2 for a non-standard popup,
        // is turned into its name here.
        map.put("type", CourseConstant.Companion.getPreviewedName(purchaseState));
    }

    /**
     * 视频链接
     */
    private void videoUrl(@NonNull Map<String, String> map, String videoUrl) {
        map.put("video_url", videoUrl);
    }

    /**
     * web链接
     */
    private void webUrl(@NonNull Map<String, String> map, String webUrl) {
        map.put("web_url", webUrl);
    }

    /**
     * 加微状态
     */
    private void wechatStatus(@NonNull Map<String, String> map, int bindStatus) {
        // Converts the binding status code through getBindTeacherWxStatus, so the reported value
        // is a label, not the raw number.
        map.put("Wechat_status", getBindTeacherWxStatus(bindStatus));
    }

    /**
     * 作品id
     */
    private void workerId(@NonNull Map<String, String> map, String id) {
        // Callers pass either a work id, a user id or a square item id here, depending on the
        // event.
        map.put("worker_id", id);
    }
}
