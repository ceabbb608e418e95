package com.brarevik.layabox.ui.laya2;

import android.content.Context;

import com.brarevik.layabox.base.LayaManageActivity;

public class LayaControllerEmptyImpl implements ILayaController {

    private ILayaVase mVase;

    public LayaControllerEmptyImpl(ILayaVase vase) {
        mVase = vase;
    }

    @Override
    public void releaseLaya() {

    }

    @Override
    public void refreshLayaShadowLocation() {

    }

    @Override
    public void fixLayaWindowLocation() {

    }

    @Override
    public void initLaya(ILayaVase vase) {
        // Only the vase is kept, so a later release notifies this one.
        mVase = vase;
    }

    @Override
    public void callReloadLaya(ILayaVase vase, boolean shouldCall) {

    }

    @Override
    public void pauseLaya() {

    }

    @Override
    public void resumeLaya() {

    }

    @Override
    public boolean isLayaEnable() {
        return false;
    }

    @Override
    public void setCanPauseLaya(boolean canPause) {

    }

    @Override
    public void callExitPage() {
        // Releases immediately since there is no engine to shut down first.
        onRelease();
    }

    @Override
    public void setLayaSdkReady() {

    }

    @Override
    public LayaState getLayaState() {
        return LayaState.STATE_UNINIT;
    }

    @Override
    public void setLayaVisible(boolean isVisible) {

    }

    @Override
    public void onRelease() {
        // Needs a non-null vase, from the constructor or initLaya.
        mVase.onCanExit();
    }

    @Override
    public void sendShutDownMsg() {

    }

    @Override
    public void saveShutDownMsg(LayaManageActivity.ShutDownMsg shutDownMsg) {

    }

    @Override
    public void onShutDownSucceed() {

    }

    @Override
    public void onShadowDestroy() {

    }

    @Override
    public Context getContext() {
        // Callers must handle a null context from this controller.
        return null;
    }

    @Override
    public void addMask(ILayaMask mask) {

    }

    @Override
    public void removeMask(ILayaMask mask) {

    }

    @Override
    public void removeAllMask() {

    }
}
