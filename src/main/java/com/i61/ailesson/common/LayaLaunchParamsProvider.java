/*
 * Supplies launch parameters by implementing the imported provider interface. User values come
 * from the current user in UserInfoManager's singleton: the uid is parsed from the user id string
 * with NumberUtils, and the nickname and name return the same user name.
 */
package com.i61.ailesson.common;

import com.google.gson.JsonObject;
import com.brarevik.layabox.common.layalaunchdata.IGlobalLayaLaunchParamsProvider;
import com.brarevik.layabox.utils.NumberUtils;
import com.i61.base.manager.UserInfoManager;

public class LayaLaunchParamsProvider implements IGlobalLayaLaunchParamsProvider {
    @Override
    public int getUId() {
        return NumberUtils.parserInt(UserInfoManager.getInstance().getUserInfo().getUserId());
    }

    @Override
    public String getEvaHost() {
        // The host is always empty.
        return "";
    }

    @Override
    public JsonObject getCookieJson() {
        // A new empty object is returned on each call.
        return new JsonObject();
    }

    @Override
    public String getNickName() {
        return UserInfoManager.getInstance().getUserInfo().getName();
    }

    @Override
    public String getAvatarPath() {
        return UserInfoManager.getInstance().getUserInfo().getAvatarUrl();
    }

    @Override
    public String getName() {
        return UserInfoManager.getInstance().getUserInfo().getName();
    }
}
