/*
 * Carries one switch for the leave-and-jump dialog in a user's blacklist config; it starts false,
 * so the switch is off unless it is set to true.
 */
package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * 个人用户黑名单跳转离开弹窗配置
 */
public class UserConfigRequest extends BaseRequest {
    /**
     * 跳转离开弹窗配置开关
     */
    public boolean jumpConfigSwitch=false;

    public boolean isJumpConfigSwitch() {
        return jumpConfigSwitch;
    }

    public void setJumpConfigSwitch(boolean jumpConfigSwitch) {
        this.jumpConfigSwitch = jumpConfigSwitch;
    }
}
