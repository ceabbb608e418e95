/*
 * Builds the launch JSON for the Laya engine by wrapping one concrete provider. getLaunchData
 * first writes shared fields and user data taken from the global provider in LayaBoxConfigs. It
 * then copies the wrapped provider's fields over them, adds its study info and picks a course
 * type. The LauncherEnum, copied from the wrapped provider, drives both the course-type table and
 * the id and controlType rules. A missing global provider shows an error toast and then throws
 * NullPointerException.
 */
package com.brarevik.layabox.common.layalaunchdata;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarevik.layabox.LayaBoxConfigs;
import com.brarevik.layabox.enums.LauncherEnum;
import com.brarevik.layabox.toast.LayaToastUtils;
import com.brarevik.layabox.utils.LayaFileUtils;
import com.eldetia.game.LayaInstance;

import java.util.Map;

public class LayaLaunchProviderController extends BaseLayaLaunchProvider {

    private final BaseLayaLaunchProvider mDetailProvider;


    /**
     * The LauncherEnum is read from the argument, so a null provider throws NullPointerException
     * here.
     */
    public LayaLaunchProviderController(BaseLayaLaunchProvider layaDataProvider) {
        super(layaDataProvider.launcherEnum);
        mDetailProvider = layaDataProvider;
    }

    /**
     * The toast is shown before the throw, so the user sees the message and no JSON is built.
     */
    private void checkNotNull(Object obj,String page){
        if (obj == null) {
            LayaToastUtils.showErrorMsg(page);
            throw new NullPointerException(page);
        }
    }

    @Override
    public int getCourseType() {
        return  switchCourseType();
    }

    @Override
    public JsonObject getLaunchData() {
        final IGlobalLayaLaunchParamsProvider globalProvider = LayaBoxConfigs.getGlobalLayaLaunchParamsProvider();
        String page = "GlobalProvider 不能为空!";

        checkNotNull(globalProvider,page);

        page = "DetailProvider 不能为空!";

        checkNotNull(mDetailProvider,page);

        final JsonObject result = new JsonObject();

        // Every ASCII letter is stripped from the app version name, e.g. "2.3.1beta" becomes
        // "2.3.1".
        result.addProperty("version", AppUtils.getAppVersionName().replaceAll("[a-zA-Z]", ""));

        // userVO is written before the provider merge, so a provider that returns its own userVO
        // key replaces it whole.
        addUserData(launcherEnum, result, globalProvider);

        result.addProperty("afterClassEvaAPI", globalProvider.getEvaHost() + "/api_index.php/index/test/afterClassEva");

        result.addProperty("nativeResPath", LayaFileUtils.getLayaResPath());

        result.addProperty("release", "official");

        result.addProperty("logLevel", "log");

        result.addProperty("nativeVersion", DeviceUtils.getSDKVersionName());

        result.addProperty("cmd", "getLaunchParam");

        result.addProperty("liveId", 0);

        result.addProperty("teacher", 0);

        result.addProperty("isLessonStart", 0);

        //DEBUG显示统计信息
        if (LayaBoxConfigs.isDebug()){
            // The key is added only in debug builds; release builds omit it rather than sending
            // false.
            result.addProperty("showStat", true);
        }

        //合并具体Provider的数据，同名字段覆盖通用字段
        final JsonObject layaDataProviderData = mDetailProvider.getLaunchData();

        // JsonObject.add replaces an existing key, so provider fields override shared ones with
        // the same name. A null result keeps only the shared fields.
        if (layaDataProviderData != null) {
            for (Map.Entry<String, JsonElement> entry : layaDataProviderData.entrySet()) {
                result.add(entry.getKey(), entry.getValue());
            }
        }

        final JsonObject studyInfoData = mDetailProvider.getStudyInfoData();

        // An empty study info object is skipped, so the key is present only when the object has at
        // least one member.
        if (studyInfoData!=null && studyInfoData.size()>0){
            result.add("studyInfoData",studyInfoData);
        }

        // Written after the merge, so this value replaces any courseType the provider returned. A
        // nonzero provider value wins; 0 falls back to the table, e.g. REVIEW with 0 gives 2.
        result.addProperty("courseType", mDetailProvider.getCourseType()!= 0 ? mDetailProvider.getCourseType() : getCourseType());

        //EldeTia 2.x版本传参
        if (LayaInstance.isLaya2xVersion()){
            result.addProperty("layaNativeVersion","2.1.0");
        }

        return result;
    }


    /**
     * Any constant without a case, such as LIVE or EMPTY, keeps the default of 1.
     */
    private int switchCourseType(){
        int courseType  = 1;

        switch (launcherEnum){
            case BATTALION:
                courseType = 10;
                break;
            case RANK:
                courseType = 11;
                break;
            // RECORD and REPAIR share course type 9.
            case RECORD: {
                courseType = 9;
                break;
            }
            case REVIEW:
                courseType = 2;
                break;
            case PREVIEW:
                courseType = 4;
                break;
            case NEW_STAGE:
                courseType = 14;
                break;
            case SPECIAL:
                courseType = 5;
                break;
            case SUMMARY:
                courseType = 97;
                break;
            case GOOVER:
                courseType = 94;
                break;
            case GOOVER_YOUNG:
                courseType = 81;
                break;
            case GOOVER_PRIMARY:
                courseType = 82;
                break;
            case HOMEWORK:
                courseType = 12;
                break;
            case EXERCISE:
                courseType = 15;
                break;
            case PRACTICE:
                courseType = 16;
                break;
            case AI_VIDEO:
                courseType = 83;
                break;
            case REPAIR: {
                courseType = 9;
                break;
            }
            case DEVICE_TEST:
                courseType = 98;
                break;
            case PARENTLIVEPRE:
            case LIVEPRE:
                courseType = 102;
                break;
        }
        return courseType;
    }

    /**
     * id and controlType are first set to defaults and then overwritten for the listed types. This
     * works because addProperty on an existing key replaces its value.
     */
    private void addUserData(LauncherEnum launcherEnum, JsonObject result, IGlobalLayaLaunchParamsProvider globalProvider) {

        final JsonObject userVO = new JsonObject();

        userVO.add("cookie", globalProvider.getCookieJson());

        userVO.addProperty("id", globalProvider.getUId());

        //这些类型进入时 uid 改为0
        if (launcherEnum == LauncherEnum.RECORD ||
                launcherEnum == LauncherEnum.AI_VIDEO ||
                launcherEnum == LauncherEnum.REPAIR ||
                launcherEnum == LauncherEnum.PREVIEW ||
                launcherEnum == LauncherEnum.GOOVER ||
                launcherEnum == LauncherEnum.GOOVER_YOUNG ||
                launcherEnum == LauncherEnum.GOOVER_PRIMARY
        ) {
            // For the seven listed types the real uid is replaced by 0. For example, PREVIEW sends
            // id 0 while REVIEW keeps the uid.
            userVO.addProperty("id", 0);
        }

        userVO.addProperty("userType", 2);
        userVO.addProperty("controlType", 1);
        //这些类型 controlType 设为0
        if (launcherEnum == LauncherEnum.LIVE ||
                launcherEnum == LauncherEnum.RECORD ||
                launcherEnum == LauncherEnum.AI_VIDEO ||
                launcherEnum == LauncherEnum.REPAIR ||
                launcherEnum == LauncherEnum.GOOVER ||
                launcherEnum == LauncherEnum.GOOVER_YOUNG ||
                launcherEnum == LauncherEnum.GOOVER_PRIMARY ||
                launcherEnum == LauncherEnum.LIVEPRE ||
                launcherEnum == LauncherEnum.PARENTLIVEPRE
        ) {
            // This list differs from the id list: PREVIEW keeps controlType 1 although its id is
            // 0, and LIVE keeps its uid but gets controlType 0.
            userVO.addProperty("controlType", 0);
        }
        userVO.addProperty("name", globalProvider.getName());
        userVO.addProperty("headerImg", globalProvider.getAvatarPath());
        result.add("userVO", userVO);
    }
}
