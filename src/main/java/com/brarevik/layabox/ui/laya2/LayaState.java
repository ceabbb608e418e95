/*
 * Lifecycle states of the Laya view, each carrying a desc string equal to its name without the
 * STATE_ prefix, e.g. STATE_SDK_READY has desc "SDK_READY".
 */
package com.brarevik.layabox.ui.laya2;

public enum  LayaState {

    STATE_UNINIT("UNINIT"),
    STATE_START("START"),
    STATE_STARTED("STARTED"),
    STATE_CALL_LAYA("CALL_LAYA"),
    STATE_SDK_READY("SDK_READY"),
    STATE_PAUSE("PAUSE"),
    STATE_STOP("STOP"),
    STATE_RELEASED("RELEASED"),
    STATE_QUEST_RELOAD("QUEST_RELOAD"),
    STATE_QUEST_RELOAD_RELEASED("QUEST_RELOAD_RELEASED")
    ;

    public final String desc;

    LayaState(String desc){
        this.desc=desc;
    }

    public final static String TAG="LayaState";

}
