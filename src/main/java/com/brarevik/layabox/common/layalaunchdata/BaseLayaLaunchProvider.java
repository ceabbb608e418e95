/*
 * Abstract base for one kind of launch data: each subclass is bound to a LauncherEnum and supplies
 * a course type and its own JSON. The extra paramsType defaults to an empty string and study info
 * to null unless a subclass overrides them.
 */
package com.brarevik.layabox.common.layalaunchdata;

import com.google.gson.JsonObject;
import com.brarevik.layabox.enums.LauncherEnum;

public abstract class BaseLayaLaunchProvider {

    public LauncherEnum launcherEnum;

    //课程类型，0 表示交由控制器按 LauncherEnum 决定
    public abstract int getCourseType();

    //发射数据，这里只管自己Provider的数据，自适应类会负责与其他整合
    public abstract JsonObject getLaunchData();

    public BaseLayaLaunchProvider(LauncherEnum layaLauncherEnum) {
        launcherEnum = layaLauncherEnum;
    }

    public LauncherEnum getLayaLauncherEnum(){
        return launcherEnum;
    }

    //某些类型需要额外的paramsType
    public String getParamsType(){
        return "";
    };

    //学习信息数据
    public JsonObject getStudyInfoData(){
        return null;
    };
}
