/*
 * Contract for controlling a Laya engine hosted in an ILayaVase: initialising and reloading it,
 * pausing and resuming, showing it, reporting its state, shutdown messaging and release. Mask
 * management comes from IMaskPlayer, so one controller also stacks overlays above the engine.
 */
package com.brarevik.layabox.ui.laya2;

import com.brarevik.layabox.base.LayaManageActivity;

public interface ILayaController extends IMaskPlayer {
    /**
     * 释放Laya资源
     */
    void releaseLaya();

    void refreshLayaShadowLocation();

    void fixLayaWindowLocation();

    void initLaya(ILayaVase vase);

    /**
     * 重新加载Laya
     */
    void callReloadLaya(ILayaVase vase, boolean shouldCall);

    /**
     * 暂停Laya
     */
    void pauseLaya();

    /**
     * 恢复Laya
     */
    void resumeLaya();

    boolean isLayaEnable();

    /**
     * 设置Laya是否可以暂停响应
     */
    void setCanPauseLaya(boolean canPause);

    void callExitPage();

    /**
     * 标记Laya SDK已就绪
     */
    void setLayaSdkReady();

    LayaState getLayaState();

    void setLayaVisible(boolean isVisible);

    /**
     * 释放时回调
     */
    void onRelease();

    void sendShutDownMsg();

    void saveShutDownMsg(LayaManageActivity.ShutDownMsg shutDownMsg);

    void onShutDownSucceed();

    void onShadowDestroy();

}
