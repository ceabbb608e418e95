/*
 * A fragment that forwards most Laya control calls to one of two controllers, chosen by mActive.
 * When active, calls go to the host activity, which onAttach requires to implement
 * ILayaController. When inactive, calls go to a LayaControllerEmptyImpl built around this
 * fragment. Fragment lifecycle hooks drive that controller: pause and invisible pause Laya, resume
 * and visible resume it, and onDestroy reports a shadow destroy. The fragment also acts as its own
 * ILayaVase, and it lazily builds a launch provider through the abstract createLaunchProvider,
 * which init clears.
 */
package com.brarevik.layabox.ui.laya2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brarevik.layabox.base.BaseLayaActivity;
import com.brarevik.layabox.base.LayaManageActivity;
import com.brarevik.layabox.common.aop.Log;
import com.brarevik.layabox.common.layalaunchdata.BaseLayaLaunchProvider;

public abstract class LayaManagerFragment extends LottieAnimationFragment<BaseLayaActivity>
        implements ILayaController, ILayaVase {

    private static final String TAG = "LayaManagerFragment";

    /**
     * Target for every forwarded call while mActive is false, so an inactive fragment does not
     * reach the activity's controller.
     */
    private ILayaController mEmptyLayaController=new LayaControllerEmptyImpl(this);

    /**
     * Assigned in onAttach from the host context. It stays null before attach, so an active
     * fragment forwarding a call earlier would throw NullPointerException.
     */
    private ILayaController mLayaController;

    /**
     * Starts true. The no-argument initLaya and callReloadLaya both reset it to true before
     * forwarding.
     */
    private boolean mActive=true;

    /**
     * Cached result of createLaunchProvider. initLaya and onInit set it to null so the next
     * getLauncherProvider call builds a fresh provider.
     */
    private BaseLayaLaunchProvider mLaunchProvider;

    /**
     * Example: after setActive(false), pauseLaya goes to mEmptyLayaController. After
     * setActive(true), it goes to the attached activity.
     */
    private ILayaController getLayaController(){
        return mActive?mLayaController:mEmptyLayaController;
    }

    @Log(tag = TAG)
    @Override
    public final void callReloadLaya(final ILayaVase vase,boolean isJLRoom) {
        // The vase argument is ignored; this fragment is always passed on as the vase.
        getLayaController().callReloadLaya(this,isJLRoom);
    }

    public final void callReloadLaya() {
        // Forcing active first ensures the reload reaches the real controller even if the fragment
        // was deactivated earlier.
        setActive(true);
        callReloadLaya(this,false);
    }

    @Override
    public final LayaState getLayaState() {
        return getLayaController().getLayaState();
    }

    @Override
    public final boolean isLayaEnable() {
        return getLayaController().isLayaEnable();
    }

    @Override
    public final void pauseLaya() {
        getLayaController().pauseLaya();
    }

    @Override
    public final void resumeLaya() {
        getLayaController().resumeLaya();
    }

    @Override
    public final void setCanPauseLaya(boolean canPause) {
        getLayaController().setCanPauseLaya(canPause);
    }

    @Override
    public final void onShadowDestroy() {
        getLayaController().onShadowDestroy();
    }

    @Override
    public final void setLayaSdkReady() {
    }

    @Override
    public void initLaya(final ILayaVase vase) {
        // Clearing the cached provider here makes the next getLauncherProvider call create a new
        // one for this init.
        mLaunchProvider = null;
        getLayaController().initLaya(vase);
    }

    @Log(tag = TAG)
    @Override
    public void callExitPage() {
        getLayaController().callExitPage();
    }

    @Override
    public void fixLayaWindowLocation() {
        getLayaController().fixLayaWindowLocation();
    }

    @Override
    public void refreshLayaShadowLocation() {
        getLayaController().refreshLayaShadowLocation();
    }

    @Override
    public void onRelease() {
        getLayaController().onRelease();
    }

    @Override
    public void onShutDownSucceed() {
        getLayaController().onShutDownSucceed();
    }

    @Log(tag = TAG)
    public void initLaya() {
        // As in the no-argument reload, activation comes first so init is not swallowed by the
        // empty controller.
        setActive(true);
        initLaya(this);
    }

    @Log(tag = TAG)
    @Override
    public void releaseLaya() {
    }

    @Override
    public void sendShutDownMsg() {
        getLayaController().sendShutDownMsg();
    }

    @Override
    public void saveShutDownMsg(LayaManageActivity.ShutDownMsg msg) {
        getLayaController().saveShutDownMsg(msg);
    }

    @Override
    public void addMask(ILayaMask mask) {
        getLayaController().addMask(mask);
    }

    @Override
    public void removeMask(ILayaMask mask) {
        getLayaController().removeMask(mask);
    }

    @Override
    public void removeAllMask() {
        getLayaController().removeAllMask();
    }

    @Log(tag = TAG)
    @Override
    public void onCanExit() {
        // Pops through the bound activity when one exists, otherwise through the fragment's own
        // support delegate.
        BaseLayaActivity ac=getBindingActivity();
        if(ac!=null){
            ac.pop();
        }else{
            getSupportDelegate().pop();
        }
    }

    @Override
    public LayaViewStyle getLayaStyle() {
        return LayaViewStyleHelper.resolveLayaStyle(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Failing fast here guarantees that any active forwarding targets an ILayaController host,
        // not an arbitrary context.
        if(context instanceof ILayaController){
            mLayaController=(ILayaController) context;
        }else{
            throw new RuntimeException(context.getClass().getSimpleName()+" must implements ILayaController!");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and goes through getLayaController, so an inactive fragment
        // reports the destroy to the empty controller.
        onShadowDestroy();
    }

    @Log(tag = TAG)
    @Override
    public void setLayaVisible(boolean visible) {
        getLayaController().setLayaVisible(visible);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Log(tag = TAG)
    @Override
    public void setActive(boolean active) {
        mActive=active;
    }

    @Override
    public boolean needFixSize() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Android pause and the support-visibility change both pause Laya, so either signal
        // stops it.
        pauseLaya();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeLaya();
    }

    @Log
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        pauseLaya();
    }

    @Log
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        resumeLaya();
    }

    @Override
    public void onInit() {
        mLaunchProvider = null;
    }

    public abstract BaseLayaLaunchProvider createLaunchProvider();

    @Override
    public final BaseLayaLaunchProvider getLauncherProvider() {
        // Lazy creation: the first call after a reset invokes createLaunchProvider once, and later
        // calls reuse the cached instance.
        if(mLaunchProvider==null){
            mLaunchProvider=createLaunchProvider();
        }
        return mLaunchProvider;
    }

}
