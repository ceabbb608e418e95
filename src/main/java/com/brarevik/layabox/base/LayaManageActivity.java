/*
 * Runs an embedded Laya game view inside an Android activity and drives it through init, pause,
 * resume, reload and release. A page object (ILayaVase) supplies the layout view, game url and
 * launch data, and initLaya builds the containers before either starting Laya or waiting for an
 * earlier shutdown to finish. Each state change is stored in mState and, through setLayaState,
 * posted to LayaInstance's live data. Release sends a clearRes message to JS and calls onRelease
 * 300 ms later, or, while Laya is still starting, polls through LayaHandler with a 5-second timer
 * as fallback. onRelease then re-initialises for a queued reload or hides the group and exits the
 * page.
 */
package com.brarevik.layabox.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonObject;
import com.brarevik.layabox.common.aop.Log;
import com.brarevik.layabox.common.layalaunchdata.BaseLayaLaunchProvider;
import com.brarevik.layabox.common.layalaunchdata.LayaLaunchDataAdaptor;
import com.brarevik.layabox.common.layalaunchdata.LayaLaunchProviderController;
import com.brarevik.layabox.enums.LauncherEnum;
import com.brarevik.layabox.js.JSInterface;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.ui.laya2.ILayaController;
import com.brarevik.layabox.ui.laya2.ILayaVase;
import com.brarevik.layabox.ui.laya2.LayaState;
import com.brarevik.layabox.utils.CheckPageUtil;
import com.brarevik.layabox.utils.DebouncingHelper;
import com.brarevik.layabox.utils.LayaFileUtils;
import com.brarevik.rx.RxSchedulers;
import com.brarevik.rx.RxUtils;
import com.brarevik.rx.rxbus.RxBus;
import com.fendadex.js.JSCommonAPI;
import com.eldetia.game.LayaInstance;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

/**
 * Laya基类
 *
 * 管理laya的生命周期,如初始化、暂停、恢复、释放
 *      #LayaInstance        laya实例
 *      #LayaState           laya生命状态的映射,统一laya状态管理
 *      #ILayaVase           提供laya的页面参数,连接具体业务页与本基类的桥梁
 *
 * 辅助核心类:
 *      #ILayaController 将laya的指令作为接口暴露出来管理
 */
public abstract class LayaManageActivity extends LottieAnimationActivity implements ILayaController {

    /**
     * Message codes that LayaHandler polls on; each poll re-posts its own code until its condition
     * holds.
     */
    public static final int MSG_WAIT_SHOT_DOWN = 1886;
    public static final int MSG_WAIT_SDK_READY = 1887;
    public static final int MSG_SIZE_CHANGE = 1888;
    private static final String TAG = "LayaManageActivity";
    /**
     * Static, so the saved shutdown message is shared by every instance of the activity;
     * onShutDownSucceed clears it.
     */
    private static ShutDownMsg mShutDownMsg;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns the last created activity
     * or null.
     */
    private static LayaManageActivity instance;
    /**
     * Mostly written through setLayaState, but the reload paths write it directly, and those
     * changes are not posted to the live data.
     */
    private LayaState mState = LayaState.STATE_UNINIT;
    /**
     * Set by the ShutDownSucceedEvent subscription and read by the MSG_WAIT_SHOT_DOWN poll.
     */
    private boolean mShutdownSucceed;
    /**
     * Local copy of index2.js; startLaya loads it when the vase gives an empty url.
     */
    private File mEmptyFile;
    private String mEmptyUrl;
    private boolean mIsLayaInit;
    /**
     * Set when a reload with a new url is requested; startLaya then calls loadUrl instead of
     * reload.
     */
    private boolean mIsReloadUrl;
    public LayaInstance layaInstance;
    public View gameView;
    private ViewGroup mLayaGroup;
    private FrameLayout mLayaContainer;
    private FrameLayout mLayaContainerShadow;
    private ILayaVase mLayaVase;
    private String mUrl;
    /**
     * State to restore on resume; starts as STATE_UNINIT, which resumeLaya treats as nothing to
     * restore.
     */
    private LayaState mBackUpState = mState;
    /**
     * Gate for pauseLaya; resumeLaya sets it back to true each time.
     */
    private boolean mCanPauseLaya = true;
    /**
     * True from sendShutDownMsg until onShutDownSucceed; while it is set, initLaya waits instead
     * of starting Laya.
     */
    private boolean mSendShutDown = false;
    /**
     * Consulted through canIGoOn before each sendReleaseMsg in releaseLaya.
     */
    private DebouncingHelper mDebouncingHelper = new DebouncingHelper(1000L);
    private LauncherEnum mLayaLauncherType = LauncherEnum.EMPTY;
    /**
     * 本地释放定时器
     */
    private Disposable mSubscribeReleaseTimer;
    /**
     * Created in onCreate; pending messages are cleared on release, init and destroy so stale
     * polls cannot fire.
     */
    private LayaHandler mHandler;
    /**
     * 是否正在退出中
     */
    public boolean callExiting = false;

    @Log(tag = TAG)
    private void sendReleaseMsg() {
        // Sends {"action":"mate","args":{"mainType":2,"minorType":"clearRes"}} to JS via callLaya,
        // then calls onRelease 300 ms later on the UI thread without waiting for any reply.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "mate");
        JsonObject args = new JsonObject();
        args.addProperty("mainType", 2);
        args.addProperty("minorType", "clearRes");
        jsonObject.add("args", args);
        ExportJavaFunction.CallBackToJS(JSInterface._apiMap.get(JSCommonAPI.class.getName()), "callLaya", jsonObject.toString());
        ViewUtils.runOnUiThreadDelayed(this::onRelease, 300);
    }

    @Log(tag = TAG)
    private void sendSDKNoReadyReleaseMsg() {
        // Same flow as sendReleaseMsg, but the payload is
        // {"action":"noticeLaya","args":{"type":"clearRes"}}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "noticeLaya");
        JsonObject args = new JsonObject();
        args.addProperty("type", "clearRes");
        jsonObject.add("args", args);
        ExportJavaFunction.CallBackToJS(JSInterface._apiMap.get(JSCommonAPI.class.getName()), "callLaya", jsonObject.toString());
        ViewUtils.runOnUiThreadDelayed(this::onRelease, 300);
    }

    @Log(tag = TAG)
    private void setLayaDestroy() {
        // Marks the state released only when Laya was enabled, and swallows any exception from
        // that. JS calls are disabled in every case.
        try {
            if (isLayaEnable()) {
                setLayaState(LayaState.STATE_RELEASED);
            }
        } catch (Exception ignored) {

        }
        //去掉执行js代码能力
        JSInterface.setCallJSEnable(false);
    }

    private void setLayaLocationWithInit() {
        // A positive width means the shadow has already been laid out, so it can be aligned at
        // once.
        if (mLayaContainerShadow.getWidth() > 0) {
            //已测量
            refreshLayaShadowLocation();
        } else {
            //测量,需要再下一帧设置laya的宽高
            mLayaContainerShadow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that still report zero width are ignored. The listener is
                    // removed only after a positive width is seen, so the alignment runs once.
                    if (mLayaContainerShadow.getWidth() <= 0) {
                        return;
                    }
                    mLayaContainerShadow.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    refreshLayaShadowLocation();
                }
            });
        }
    }

    /**
     * 更新laya状态并通知观察者
     *
     * @param state laya的状态
     */
    @Log(tag = TAG)
    private void setLayaState(LayaState state) {
        // LiveData.postValue delivers on the main thread later, and several posts made before that
        // delivery collapse into the last value.
        mState = state;
        LayaInstance.getSingleLiveData().postValue(state);
    }




    private void setVase(ILayaVase vase) {
        mLayaVase = vase;
        // The url is cached here, so a later change in the vase is only seen after setVase runs
        // again.
        mUrl = vase.getLayoutGameUrl();
    }

    @SuppressLint("AutoDispose")
    private void startReleaseTimer() {
        // Cancels any earlier timer so only one is pending. After 5 seconds it calls onRelease on
        // the UI thread, in case the SDK-ready poll never finishes.
        RxUtils.unSub(mSubscribeReleaseTimer);
        mSubscribeReleaseTimer = Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.getUi())
                .subscribe(aLong -> onRelease());
    }


    public static LayaManageActivity getInstance() {
        return instance;
    }

    @Log(tag = TAG)
    @Override
    public final void callReloadLaya(ILayaVase vase, boolean isNeedReloadUrl) {

        // When Laya is enabled and no new url is needed, a JS reload is enough. A new url sets
        // STATE_QUEST_RELOAD directly, which makes isLayaEnable false, so releaseLaya takes its
        // QUEST_RELOAD branch. onRelease then re-initialises.
        setVase(vase);
        if (isLayaEnable()) {

            if (!isNeedReloadUrl) {
                JSInterface.reload();
            } else {
                // With an empty url nothing is released and the current game stays loaded.
                if (!StringUtils.isEmpty(getLayoutGameUrl())) {
                    mState = LayaState.STATE_QUEST_RELOAD;
                    //标示需要重新设置加载地址
                    mIsReloadUrl = true;
                    releaseLaya();
                }
            }
        } else {

            if (mLayaContainer != null) {
                initLaya(vase);
            } else {
                LoggerWriter.e("callReloadLaya mLayaContainer==null ,无法初始化");
            }
        }
    }

    @Log(tag = TAG)
    @Override
    public synchronized void fixLayaWindowLocation() {
        //重新绑定laya
        View layaWrapper = getLayaWrapper();
        // Removing the wrapper and adding it back with the same params puts it last among its
        // parent's children and makes it lay out again.
        ViewGroup parent = (ViewGroup) layaWrapper.getParent();
        ViewGroup.LayoutParams lp = layaWrapper.getLayoutParams();
        parent.removeView(layaWrapper);
        parent.addView(layaWrapper, lp);
    }

    @Log(tag = TAG)
    @Override
    public void initLaya(ILayaVase vase) {
        setVase(vase);
        vase.onInit();
        try {
            // A null provider means an empty page; the launch data and launcher type are then left
            // as they were.
            BaseLayaLaunchProvider layaLaunchProvider = vase.getLauncherProvider();

            //空页面或不需要启动参数
            if (layaLaunchProvider != null) {
                LayaLaunchProviderController layaLaunchController = new LayaLaunchProviderController(layaLaunchProvider);
                //设置启动参数
                LayaLaunchDataAdaptor.setData(layaLaunchController.getLaunchData().toString());
                mLayaLauncherType = layaLaunchController.getLayaLauncherEnum();
                LayaLaunchDataAdaptor.setCurrentLauncherEnum(mLayaLauncherType);
            }

            //初始化laya容器
            initLaya(vase.getLayoutView());
        } catch (Throwable e) {
            // Any failure, including one from building the containers, is only logged, so Laya
            // stays unstarted.
            LoggerWriter.e(TAG, "NATIVE laya启动参数出错" + e.getMessage(), e);
        }
    }

    @Override
    public final boolean isLayaEnable() {
        // STATE_START, set at the top of startLaya, counts as not enabled, while STATE_STARTED,
        // STATE_CALL_LAYA, STATE_SDK_READY and STATE_PAUSE count as enabled.
        if (mState == LayaState.STATE_UNINIT//未创建laya
                || mState == LayaState.STATE_RELEASED || mState == LayaState.STATE_QUEST_RELOAD || mState == LayaState.STATE_START
        ) {
            LoggerWriter.i("isLayaEnable(): false->" + mState);
            return false;
        }
        return true;
    }

    @Log(tag = TAG)
    public void onCanExit() {
        // Resets the launcher type, deactivates the vase and runs its exit callback, then hides
        // the Laya group.
        mLayaLauncherType = LauncherEnum.EMPTY;
        LayaLaunchDataAdaptor.setCurrentLauncherEnum(mLayaLauncherType);
        if (mLayaVase != null) {
            mLayaVase.setActive(false);
            if (mLayaVase.needFixSize()) {
                fixLayaWindowLocation();
            }
            mLayaVase.onCanExit();
            // Checked again after the callback: a vase that set itself active during onCanExit is
            // kept, and otherwise the vase and shadow references are dropped.
            if (mLayaVase != null) {
                if (!mLayaVase.isActive()) {
                    mLayaContainerShadow = null;
                    mLayaVase = null;
                }
            }

            if (mLayaGroup != null) {
                mLayaGroup.setVisibility(View.GONE);
            }
        } else {
            LoggerWriter.w(TAG + ": #onCanExit() mLayaVase == null");
            // Without a vase nothing is left to hand off, so the page itself is popped.
            pop();// 退出当前页面
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The asset is copied into the resource directory only when the file is missing; a failed
        // copy is logged and the file is left as written.
        mEmptyUrl = LayaFileUtils.getResourceDirectory().getAbsolutePath() + File.separator + "index2.js";
        //load under directory once only
        mEmptyFile = new File(mEmptyUrl);
        if (!mEmptyFile.exists()) {
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(mEmptyUrl));
                 BufferedInputStream in = new BufferedInputStream(Utils.getApp().getResources().getAssets().open("index2.js"))) {
                // Copies in 2048-byte chunks until read returns -1.
                byte[] buffer = new byte[2048];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.flush();
            } catch (IOException e) {
                LoggerWriter.e(TAG, "读取空资源失败", e);
            }
        }
        mHandler = new LayaHandler(this);
        //Laya关闭成功响应
        RxBus.getDefault().subscribe(this, RxSchedulers.getUi(), new RxBus.Callback<ShutDownSucceedEvent>() {
            @Override
            public void onEvent(ShutDownSucceedEvent event) {
                mShutdownSucceed = true;
            }
        });
        RxBus.getDefault().subscribe(this, "LayaState", RxSchedulers.getUi(), new RxBus.Callback<LayaState>() {
            @Override
            public void onEvent(LayaState state) {
                // While paused, an incoming state goes to the backup so PAUSE stays current and
                // resumeLaya restores the newest state.
                if (mState == LayaState.STATE_PAUSE) {
                    mBackUpState = state;
                } else {
                    setLayaState(state);
                }
            }
        });
    }

    public String getLayoutGameUrl() {
        // Needs a vase already set through setVase or initLaya.
        return mLayaVase.getLayoutGameUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending handler polls before Laya is destroyed so none run afterwards.
        onShadowDestroy();
        if (isLayaEnable() && layaInstance != null) {
            layaInstance.onDestroy();
        }

        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseLaya();
    }

    @Log(tag = TAG)
    @Override
    public final void onRelease() {
        // Stops the fallback timer and every pending poll first.
        RxUtils.unSub(mSubscribeReleaseTimer);
        mHandler.removeCallbacksAndMessages(null);
        if (mState == LayaState.STATE_QUEST_RELOAD) {
            // QUEST_RELOAD_RELEASED is one of the states initLaya accepts, and startLaya reads it
            // as a reload.
            mState = LayaState.STATE_QUEST_RELOAD_RELEASED;
            if (mLayaContainer != null) {
                initLaya(mLayaVase);
            } else {
                LoggerWriter.w("laya容器为空,退出页面");
                onCanExit();
            }
        } else {
            setLayaState(LayaState.STATE_RELEASED);
            onCanExit();
        }
        // Reset on both paths, whether the page re-initialises or exits.
        callExiting = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeLaya();
    }

    @Log(tag = TAG)
    @Override
    public final void onShadowDestroy() {
        // mHandler is null until onCreate has assigned it.
        if (mHandler != null) {
            //清空消息,防止意外
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Log(tag = TAG)
    @Override
    public void onShutDownSucceed() {
        // Clearing the message and flag lets the next initLaya start directly. The posted event
        // sets mShutdownSucceed, which ends any MSG_WAIT_SHOT_DOWN poll.
        mShutDownMsg = null;
        mSendShutDown = false;
        setLayaDestroy();
        RxBus.getDefault().post(new ShutDownSucceedEvent());
    }

    @Log(tag = TAG)
    @Override
    public final synchronized void pauseLaya() {
        //laya状态为可操作
        if (isLayaEnable() && mCanPauseLaya && mState != LayaState.STATE_PAUSE) {
            layaInstance.onPause(this);
            //备份暂停前的状态
            mBackUpState = mState;
            setLayaState(LayaState.STATE_PAUSE);
        }
    }

    @Override
    public void popTo(Class<?> clazz, boolean showAnim, Runnable finishProcess, int requestCode) {
        super.popTo(clazz, showAnim, finishProcess, requestCode);
    }

    @Override
    public void popTo(Class<?> clazz, boolean showAnim, Runnable finishProcess) {
        super.popTo(clazz, showAnim, finishProcess);
    }

    @Override
    public void popTo(Class<?> clazz, boolean showAnim) {
        super.popTo(clazz, showAnim);
    }

    @Log(tag = TAG)
    @Override
    public void refreshLayaShadowLocation() {
        // Does nothing when no vase is set.
        if (mLayaVase != null) alignWrapperToView(mLayaVase.getLayoutView(), getLayaWrapper());
    }

    @Log(tag = TAG)
    @Override
    public synchronized void releaseLaya() {
        if (isLayaEnable()) {
            // Resumes Laya first so it can still handle the release message.
            resumeLaya();
            // While Laya is starting, release waits for SDK readiness through the handler poll,
            // with the 5-second timer as fallback.
            if (mState == LayaState.STATE_START || mState == LayaState.STATE_STARTED || mState == LayaState.STATE_CALL_LAYA) {
                //laya正在起动中,等待laya启动,在进行wrapper移除和laya的释放
                mHandler.sendEmptyMessage(MSG_WAIT_SDK_READY);
                //启动定时器定时onRelease
                startReleaseTimer();
                return;
            } else if (mDebouncingHelper.canIGoOn()) {
                sendReleaseMsg();
            }
        } else if (mState == LayaState.STATE_QUEST_RELOAD) {
            // The reload path reaches here with Laya reported disabled, but it still needs the
            // release message so that onRelease re-initialises.
            if (mDebouncingHelper.canIGoOn()) {
                sendReleaseMsg();
            }
        } else {
            // With nothing loaded, the page exits at once.
            onCanExit();
        }
    }

    @Log(tag = TAG)
    @Override
    public final synchronized void resumeLaya() {
        setCanPauseLaya(true);
        // Requires a paused state with a real backup; the backup, possibly updated by state events
        // during the pause, becomes current again.
        if (isLayaEnable() && mState == LayaState.STATE_PAUSE && mBackUpState != LayaState.STATE_UNINIT) {
            layaInstance.onResume(this);
            setLayaState(mBackUpState);
        }
    }

    @Log(tag = TAG)
    @Override
    public void sendShutDownMsg() {
        //根路由页面发送关闭laya指令
        boolean isRootPage = CheckPageUtil.instanceOfRoot(getLayaVase());
        if (!isRootPage) {
            return;
        }
        if (!mSendShutDown && mShutDownMsg != null) {
            resumeLaya();//激活laya
            mSendShutDown = true;
            mShutdownSucceed = false;
            LoggerWriter.i(TAG + ": 发送ShutDownMsg");
            //发送laya关闭消息
            JSInterface.nativeCallJSB64(mShutDownMsg.msg.toString());
        } else {
            LoggerWriter.i(TAG + ": 未发送ShutDownMsg");
        }
    }

    @Log(tag = TAG)
    @Override
    public void setLayaVisible(boolean isVisible) {
        if (mLayaGroup != null) {
            // INVISIBLE keeps the group's layout space, unlike the GONE set in onCanExit.
            mLayaGroup.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Log(tag = TAG)
    public final synchronized void alignWrapperToView(View target, View wrapper) {
        // The wrapper must carry ConstraintLayout params. Example: a 1080x1600 target at window
        // (0, 200) gives a 1080x1600 wrapper at x=0, y=200, and Laya.stage.setScreenSize(1080,
        // 1600) when Laya is enabled and the page is root or ready.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) wrapper.getLayoutParams();

        params.width = target.getWidth();
        params.height = target.getHeight();
        wrapper.setLayoutParams(params);

        int[] position = new int[2];
        target.getLocationInWindow(position);
        wrapper.setX(position[0]);
        wrapper.setY(position[1]);

        //laya已经启动时,才往laya设置尺寸
        if (isLayaEnable()) {
            //如果根路由下
            if (CheckPageUtil.instanceOfRoot(mLayaVase) || isCallOrSdkReady()) {
                LoggerWriter.i("call Laya.stage.setScreenSize()");
                ConchJNI.RunJS(String.format("Laya.stage.setScreenSize(%d, %d)", target.getWidth(), target.getHeight()));
            }
        }
    }


    @Log(tag = TAG)
    public void startLaya() {
        // Cancels any pending release timer, since a new start replaces that release.
        RxUtils.unSub(mSubscribeReleaseTimer);
        mLayaGroup.setVisibility(View.VISIBLE);
        layaInstance = LayaInstance.getInstance(this);
        // Read before STATE_START overwrites it, because the state is the only record that this
        // start follows a reload release.
        boolean needReload = mState == LayaState.STATE_QUEST_RELOAD_RELEASED;

        setLayaState(LayaState.STATE_START);
        gameView = layaInstance.getGameView();
        String url = StringUtils.isEmpty(mUrl) ? mEmptyUrl : mUrl;

        LoggerWriter.i(TAG + " ,laya加载地址:" + url);
        // Broadcasts the chosen url on the laya_gameurl_call_key tag.
        RxBus.getDefault().post(url, "laya_gameurl_call_key");

        setLayaLocationWithInit();

        // A null game view means first load: the url is set, and the view is detached from any old
        // parent and added to fill the container.
        if (gameView == null) {
            //初始化加载
            layaInstance.setUrl(url);
            gameView = layaInstance.getGameView();
            layaInstance.removeParent(gameView);
            mLayaContainer.addView(gameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            resumeLaya();
            //非第一次进入laya
            if (mIsReloadUrl || !needReload) {
                JSInterface.loadUrl(url);
            } else {
                JSInterface.reload();
            }
        }


        setLayaState(LayaState.STATE_STARTED);
        // JS calls are enabled only on the root page.
        if (CheckPageUtil.instanceOfRoot(mLayaVase)) {
            JSInterface.setCallJSEnable(true);
        }

        mIsLayaInit = true;
    }

    private void initLaya(FrameLayout wrapper) {
        // The containers are recreated on every init, and the shadow is the vase's layout view.
        mLayaGroup = createLayaGroup();
        mLayaContainer = createLayaContainer();
        mLayaContainerShadow = wrapper;

        // A start from any other state is logged; non-root pages stop here, while the root page
        // goes on anyway.
        if (mState != LayaState.STATE_UNINIT && mState != LayaState.STATE_RELEASED && mState != LayaState.STATE_QUEST_RELOAD_RELEASED) {
            LoggerWriter.e("错误的laya初始化状态" + mState);
            if (!CheckPageUtil.instanceOfRoot(mLayaVase)) {
                return;
            }

        }
        mHandler.removeCallbacksAndMessages(null);
        // A pending shutdown makes the start wait on MSG_WAIT_SHOT_DOWN until mShutdownSucceed is
        // set.
        if (mSendShutDown) {
            // 如果已经发送关闭laya的消息
            mHandler.sendEmptyMessage(MSG_WAIT_SHOT_DOWN);
        } else {
            startLaya();
        }


    }

    public abstract FrameLayout createLayaContainer();

    public abstract ViewGroup createLayaGroup();

    private View getLayaWrapper() {
        // The wrapper is the container's grandparent, so the layout must nest the container
        // exactly two levels below it.
        return (View) mLayaContainer.getParent().getParent();
    }

    @Log(tag = TAG)
    @Override
    public void callExitPage() {
        releaseLaya();
    }

    public boolean isCallExiting() {
        return callExiting;
    }

    @Override
    public void pop() {
        super.pop();
    }

    public void popNoAction() {
        super.pop();
    }

    public boolean isCallOrSdkReady() {
        return mState == LayaState.STATE_CALL_LAYA || mState == LayaState.STATE_SDK_READY;
    }

    @Override
    public void saveShutDownMsg(ShutDownMsg shutDownMsg) {
        // Kept in the static field, so sendShutDownMsg on any instance can send it.
        mShutDownMsg = shutDownMsg;
    }

    @Override
    public final void setCanPauseLaya(boolean canPause) {
        mCanPauseLaya = canPause;
    }

    @Override
    public final void setLayaSdkReady() {
        setLayaState(LayaState.STATE_SDK_READY);
    }

    public LauncherEnum getLauncherType() {
        return mLayaLauncherType;
    }

    public ILayaVase getLayaVase() {
        return mLayaVase;
    }

    @Override
    public final LayaState getLayaState() {
        return mState;
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * runs onCreate.
     */
    public static class LayaHandler extends Handler {
        private final LayaManageActivity layaManageActivity;

        public LayaHandler(LayaManageActivity layaManageActivity) {
            this.layaManageActivity = layaManageActivity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Re-posts itself with no delay until the shutdown flag is set, then starts Laya.
                case MSG_WAIT_SHOT_DOWN:
                    if (layaManageActivity.mShutdownSucceed) {
                        layaManageActivity.startLaya();
                    } else {
                        sendEmptyMessage(MSG_WAIT_SHOT_DOWN);
                    }
                    break;
                case MSG_WAIT_SDK_READY:
                    // Once SDK_READY, callExitPage reaches releaseLaya, which sends the release
                    // message. Any state outside the start states is logged and ends the poll.
                    if (layaManageActivity.getLayaState() == LayaState.STATE_SDK_READY) {
                        layaManageActivity.callExitPage();
                    } else if (layaManageActivity.getLayaState() != LayaState.STATE_START
                            && layaManageActivity.getLayaState() != LayaState.STATE_STARTED
                            && layaManageActivity.getLayaState() != LayaState.STATE_CALL_LAYA
                    ) {
                        LoggerWriter.e("laya处理等待状态错误");
                    } else {
                        sendEmptyMessage(MSG_WAIT_SDK_READY);
                    }
                    break;
                case MSG_SIZE_CHANGE:
                    // Re-checks every 100 ms until Laya is enabled and the page is root or ready,
                    // then aligns the shadow.
                    if (layaManageActivity.isLayaEnable()
                            && (CheckPageUtil.instanceOfRoot(layaManageActivity.mLayaVase) || layaManageActivity.isCallOrSdkReady())) {
                        layaManageActivity.refreshLayaShadowLocation();
                    } else {
                        sendEmptyMessageDelayed(MSG_SIZE_CHANGE, 100);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marker event with no data; its type alone triggers the subscriber.
     */
    public static class ShutDownSucceedEvent {
    }

    public static class ShutDownMsg {
        /**
         * Its toString is what sendShutDownMsg passes to nativeCallJSB64.
         */
        public JsonObject msg;

        public ShutDownMsg(JsonObject msg) {
            this.msg = msg;
        }
    }
}
