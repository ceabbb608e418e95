/*
 * Names, reads and writes the app's persisted flags, counters and strings through the blankj
 * SPUtils store. Most calls use the default store from getInstance(), while recording-upload error
 * counts live in a separate store named SP_RECORDING. Per-user and per-item values are kept under
 * a constant prefix followed directly by the user id, index or course values, so each user or item
 * gets its own entry. Daily crash counts are keyed by the current date. A few reads depend on
 * LayaBoxConfigs for the version or build type.
 */
package com.brarevik.layabox.utils;

import com.blankj.utilcode.util.SPUtils;
import com.brarevik.layabox.LayaBoxConfigs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.blankj.utilcode.util.SPUtils.getInstance;

public class SpUtils {

    public final static String LIVE_TAKE_PHOTO_WALL = "live_take_photo_wall";
    private static final String IS_PLAY_LITTLE_TEACHER_ANIMATION = "IS_PLAY_LITTLE_TEACHER_ANIMATION";
    private static final String IS_GUIDE_LITTLE_TEACHER_COURSEWARE = "IS_GUIDE_LITTLE_TEACHER_COURSEWARE";

    /**
     * Default level is 4 when none has been saved. EYESHIELD_LEVEL and the other constants
     * declared lower down are compile-time constants, so using them here is valid.
     */
    public static int getEyeshieldlevel() {
        return getInstance().getInt(EYESHIELD_LEVEL, 4);
    }

    public static boolean isEyeshield() {
        return getInstance().getBoolean(EYESHIELD, false);
    }

    public static void setEyeshieldLevel(int level) {
        getInstance().put(EYESHIELD_LEVEL, level);
    }

    public static void setEyeshield(boolean isEyeshield) {
        getInstance().put(EYESHIELD, isEyeshield);
    }

    public static void setPlayLittleTeacherAnimation() {
        // Only ever stores true, so once set the flag stays set until the entry is removed from
        // the store.
        getInstance().put(IS_PLAY_LITTLE_TEACHER_ANIMATION, true);
    }

    public static boolean isPlayLittleTeacherAnimation() {
        return getInstance().getBoolean(IS_PLAY_LITTLE_TEACHER_ANIMATION, false);
    }

    public static void setUserHasLogin(String userId) {
        // The key is the prefix plus the raw userId with no separator, e.g. user "42" gives
        // "isUserHasLogin42"; a null id becomes the text "null".
        getInstance().put(IS_USER_HAS_LOGIN + userId, true);
    }

    public static boolean isUserHasLogin(String userId) {
        return getInstance().getBoolean(IS_USER_HAS_LOGIN + userId, false);
    }

    public static void setUserGuide(String userId) {
        getInstance().put(IS_USER_GUIDE + userId, true);
    }

    public static boolean isUserGuide(String userId) {
        return getInstance().getBoolean(IS_USER_GUIDE + userId, false);
    }

    public static void setGuideLittleTeacherCourseware(String userId) {
        // Same per-user key pattern as setUserHasLogin, so each user's flag is tracked
        // independently.
        getInstance().put(IS_GUIDE_LITTLE_TEACHER_COURSEWARE + userId, true);
    }

    public static boolean isGuideLittleTeacherCourseware(String userId) {
        return getInstance().getBoolean(IS_GUIDE_LITTLE_TEACHER_COURSEWARE + userId, false);
    }

    private static final String IS_GUIDE_LITTLE_TEACHER_RECORD = "IS_GUIDE_LITTLE_TEACHER_RECORD";

    public static void setGuideLittleTeacherRecord(String userId) {
        getInstance().put(IS_GUIDE_LITTLE_TEACHER_RECORD + userId, true);
    }

    public static boolean isGuideLittleTeacherRecord(String userId) {
        return getInstance().getBoolean(IS_GUIDE_LITTLE_TEACHER_RECORD + userId, false);
    }

    private static final String IS_SEEK_HELP_GUIDE = "isSeekHelpGuide";

    public static void setSeekHelpGuide(String userId) {
        getInstance().put(IS_SEEK_HELP_GUIDE + userId, true);
    }

    public static boolean isSeekHelpGuide(String userId) {
        return getInstance().getBoolean(IS_SEEK_HELP_GUIDE + userId, false);
    }

    private static final String DEVICE_TEST = "DEVICE_TEST";

    public static boolean getDeviceTestIsPass() {
        // Defaults to true, so a device counts as passing until a failed result is stored.
        return getInstance().getBoolean(DEVICE_TEST, true);
    }

    public static void setDeviceTestIsPass(boolean pass) {
        getInstance().put(DEVICE_TEST, pass);
    }

    private static final String IS_AGREE_PRIVACY = "IS_AGREE_PRIVACY";

    public static void setIsAgreePrivacy(boolean isAgree) {
        getInstance().put(IS_AGREE_PRIVACY, isAgree);
    }

    public static boolean isAgreePrivacy() {
        return getInstance().getBoolean(IS_AGREE_PRIVACY, false);
    }

    private static final String IS_OPENING_VIDEO_LOOKED = "isOpeningVideoLooked";

    /**
     * SPUtils.getInstance() here is the same default store that the static getInstance import
     * returns elsewhere in this class.
     */
    public static boolean isOpeningVideoLooked() {
        return SPUtils.getInstance().getBoolean(IS_OPENING_VIDEO_LOOKED, false);
    }

    public static void setOpeningVideoLooked() {
        SPUtils.getInstance().put(IS_OPENING_VIDEO_LOOKED, true);
    }

    private static final String CHECK_GRAY_UPDATE_TIME = "check_gray_update_time";

    public static int getCheckGrayUpdateTime() {
        // Returns 0 when the value has never been set.
        return getInstance().getInt(CHECK_GRAY_UPDATE_TIME, 0);
    }

    public static void setCheckGrayUpdateTime(int time) {
        getInstance().put(CHECK_GRAY_UPDATE_TIME, time);
    }

    private static final String CHECK_UPDATE_TIME = "check_update_time";

    public static int getCheckUpdateTime() {
        return getInstance().getInt(CHECK_UPDATE_TIME, 0);
    }

    public static void setCheckUpdateTime(int time) {
        getInstance().put(CHECK_UPDATE_TIME, time);
    }

    private static final String IS_POST_PUSH_INFO = "isPostPushInfo";

    public static boolean hasPostPushInfo() {
        return getInstance().getBoolean(IS_POST_PUSH_INFO, false);
    }

    public static void setHasPostPushInfo() {
        getInstance().put(IS_POST_PUSH_INFO, true);
    }

    private static final String LAYA_VERSION_KEY = "layaVersionKey";

    public static void setLayaVersionKey(String content) {
        getInstance().put(LAYA_VERSION_KEY, content);
    }

    public static String getLayaVersionKey() {
        // Returns an empty string when nothing has been saved.
        return getInstance().getString(LAYA_VERSION_KEY, "");
    }

    private static final String DISK_FILE_GETTER_LV_2_7 = "diskFileGetterLv2_7";

    public static int getDiskFileGetterLv() {
        return getInstance().getInt(DISK_FILE_GETTER_LV_2_7, 0);
    }

    public static void setDiskFileGetterLv(int lv) {
        // Values above 2 are stored as 2, e.g. 5 is saved as 2; values of 2 or less, negatives
        // included, are kept as given.
        if (lv > 2) {
            lv = 2;
        }
        getInstance().put(DISK_FILE_GETTER_LV_2_7, lv);
    }

    public static final String CARSH = "app_carsh";

    private final static String APP_CONFIG_RELEASE = "app_config_release";
    private final static String APP_CONFIG_DEBUG = "app_config_debug";

    private static final String ONE_CLEAR_RESOURCE_VERSION = "one_clear_resource_version";

    private static final String EYESHIELD = "EYESHIELD";
    private static final String EYESHIELD_LEVEL = "EYESHIELD_LEVEL";
    public static final String VERSION_START_FIRST = "version_start_first";
    public static final String HM_ON_COURSE = "hm_on_course";

    public final static String TODAY_CARSH_COUNT = "today_carsh_count";

    /**
     * Removes only the previous calendar day's count key, built with the same yy_MM_dd pattern
     * that setTodayCrash uses; keys for earlier days are left in place.
     */
    public static void clearYesterdayCrashCount() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        Date yesterday = calendar.getTime();
        // Formatted in the device's default time zone, so "yesterday" is relative to local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yy_MM_dd");
        String yesterdayKey = sdf.format(yesterday);

        getInstance().remove(TODAY_CARSH_COUNT + yesterdayKey);
    }

    public static void setHmOnCourse(boolean isHmOnCourse) {
        getInstance().put(HM_ON_COURSE, isHmOnCourse);
    }

    public static boolean isHmOnCourse() {
        return getInstance().getBoolean(HM_ON_COURSE, false);
    }

    /**
     * Reads today's count (0 if absent) and stores it plus one under today's yy_MM_dd key, so
     * counting starts again from 0 under each new day's key.
     */
    public static void setTodayCrash() {
        SimpleDateFormat sdf = new SimpleDateFormat("yy_MM_dd");
        String todayKey = sdf.format(new Date());

        int count = getInstance().getInt(TODAY_CARSH_COUNT + todayKey, 0);
        SPUtils.getInstance().put(TODAY_CARSH_COUNT + todayKey, count + 1);
    }

    /**
     * Must use the same pattern as setTodayCrash, or the keys would not match.
     */
    public static int getTodayCrashCount() {
        SimpleDateFormat sdf = new SimpleDateFormat("yy_MM_dd");
        String todayKey = sdf.format(new Date());

        return getInstance().getInt(TODAY_CARSH_COUNT + todayKey, 0);
    }

    private static final String IS_USER_HAS_LOGIN = "isUserHasLogin";
    private static final String IS_USER_GUIDE = "isUserGuide";

    public static void setUserTakePhotoWall(String userId) {
        getInstance().put(LIVE_TAKE_PHOTO_WALL + userId, true);
    }

    public static boolean isUserTakePhotoWall(String userId) {
        return getInstance().getBoolean(LIVE_TAKE_PHOTO_WALL + userId, false);
    }

    public static void setLogType(int type) {
        getInstance().put(LOG_TYPE, type);
    }

    private static final String LOG_TYPE = "log_type";

    public static int getLogType() {
        return getInstance().getInt(LOG_TYPE, 0);
    }

    public static void setSameCourseVersion() {
        // Stores the current versionCode so isSameCourseVersion can compare against it later.
        int versionCode = LayaBoxConfigs.versionCode();
        getInstance().put(ONE_CLEAR_RESOURCE_VERSION, versionCode);
    }

    public static boolean isSameCourseVersion() {
        int versionCode = LayaBoxConfigs.versionCode();
        // With nothing stored the value is 0, which matches only if versionCode is 0.
        int oneClearCourseVersion = getInstance().getInt(ONE_CLEAR_RESOURCE_VERSION, 0);
        return oneClearCourseVersion == versionCode;
    }

    /**
     * Reading has a side effect: the first call for the current versionName returns true and
     * stores false, so every later call for that version returns false.
     */
    public static boolean isVersionFirst() {
        boolean isFirst = getInstance().getBoolean(VERSION_START_FIRST + LayaBoxConfigs.versionName(), true);
        if (isFirst) {
            getInstance().put(VERSION_START_FIRST + LayaBoxConfigs.versionName(), false);
        }
        return isFirst;
    }

    public static String getAppConfig() {
        // Debug and release builds keep their config strings under separate keys, so one build
        // type never reads the other's value.
        return SPUtils.getInstance().getString(LayaBoxConfigs.isDebug() ? APP_CONFIG_DEBUG : APP_CONFIG_RELEASE, "");
    }

    public static void setAppConfig(String content) {
        SPUtils.getInstance().put(LayaBoxConfigs.isDebug() ? APP_CONFIG_DEBUG : APP_CONFIG_RELEASE, content);
    }

    private static final String COURSE_FUNCTION_LOCATION = "courseFunctionLocation";

    public static void setCourseFunctionLocation(int index, float value) {
        // Each index gets its own float entry, e.g. index 3 is stored under
        // "courseFunctionLocation3".
        getInstance().put(COURSE_FUNCTION_LOCATION + index, value);
    }

    public static float getCourseFunctionLocation(int index) {
        // Returns -1f when no value has been stored for this index.
        return getInstance().getFloat(COURSE_FUNCTION_LOCATION + index, -1f);
    }

    /**********SSLSocketFactory********/
    public final static String IS_OPEN_SSL_SOCKET_FACTORY = "is_open_ssl_socket_factory";

    public static void setIsOpenSslSocketFactory(boolean isOpen) {
        getInstance().put(IS_OPEN_SSL_SOCKET_FACTORY, isOpen);
    }

    public static boolean getIsOpenSslSocketFactory() {
        // Defaults to false when never stored.
        return getInstance().getBoolean(IS_OPEN_SSL_SOCKET_FACTORY, false);
    }

    public static final String RECORDING_UPLOAD_ERROR_COUNT = "recording_upload_error_count";
    private final static String SP_RECORDING = "SP_RECORDING";

    /**
     * Kept in the separate SP_RECORDING store, keyed by the prefix followed by courseId and
     * classNumber with no separator.
     */
    public static int getRecordingUploadErrorCount(String courseId, String classNumber) {
        return getInstance(SP_RECORDING).getInt(RECORDING_UPLOAD_ERROR_COUNT + courseId + classNumber, 0);
    }

    public static void addRecordingUploadErrorCount(String courseId, String classNumber) {
        SPUtils recordingSp = getInstance(SP_RECORDING);
        int count = recordingSp.getInt(RECORDING_UPLOAD_ERROR_COUNT + courseId + classNumber);
        recordingSp.put(RECORDING_UPLOAD_ERROR_COUNT + courseId + classNumber, count + 1);
    }

    public static void clearRecordingUploadErrorCount(String courseId, String classNumber) {
        // Removes the entry, so the next getRecordingUploadErrorCount returns 0.
        getInstance(SP_RECORDING).remove(RECORDING_UPLOAD_ERROR_COUNT + courseId + classNumber);
    }

    public final static String HM_SET_COURSE_INFO = "hm_set_course_info";

    public static void setHmSetCourseInfo(String info) {
        getInstance().put(HM_SET_COURSE_INFO, info);
    }

    public static String getHmSetCourseInfo() {
        return getInstance().getString(HM_SET_COURSE_INFO);
    }
}
