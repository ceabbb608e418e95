/*
 * Holds two user config switches from a response: switchVideoRecordApi defaults to false, while
 * x5Switch may be null.
 */
package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

@Keep
public class UserConfigResponse {
   public boolean  switchVideoRecordApi;

   public  Boolean  x5Switch;//x5控制开关

    public Boolean getX5Switch() {
        return x5Switch;
    }

    public void setX5Switch(Boolean x5Switch) {
        this.x5Switch = x5Switch;
    }
}
