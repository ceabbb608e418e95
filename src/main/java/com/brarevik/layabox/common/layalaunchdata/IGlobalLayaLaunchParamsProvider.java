/*
 * Supplies the app-wide user values and cookie JSON that the controller reads when it builds every
 * launch payload.
 */
package com.brarevik.layabox.common.layalaunchdata;

import com.google.gson.JsonObject;

public interface IGlobalLayaLaunchParamsProvider {
     int getUId();

     String getName();
     String getEvaHost();

     String getNickName();

     String getAvatarPath();

     JsonObject getCookieJson();

}
