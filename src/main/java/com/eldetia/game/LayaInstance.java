/*
 * Wraps one game engine plugin tied to the activity that first requests it, and relays engine
 * lifecycle states to listeners. getInstance builds the plugin once, sets its runtime proxy and
 * options, clears the on-disk engine cache when the stored engine version differs from the bundled
 * one, and observes the single-event state stream. Each state from that stream is copied into a
 * plain LiveData and sent to the callbacks registered through subLayaLife. Host activities forward
 * pause, resume and destroy, which are ignored once the instance is inactive; setUrl starts the
 * engine only on its first call after creation or destroy.
 */
package com.eldetia.game;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevik.layabox.R;
import com.brarevik.layabox.base.LayaManageActivity;
import com.brarevik.layabox.livedata.SingleEventLiveDate;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.ui.laya2.LayaState;
import com.brarevik.layabox.utils.SpUtils;
import com.eldetia.game.IMarket.IPlugin;
import com.eldetia.game.IMarket.IPluginRuntimeProxy;
import com.eldetia.game.Market.GameEngine;

import java.io.File;

public class LayaInstance {
    /**
     * Single-event stream of engine states; getInstance observes it and republishes each state
     * into STATE_LIVE_DATA, which keeps the latest value for observers that attach later.
     */
    private static final MutableLiveData<LayaState> STATE_SINGLE_LIVE_DATA = new SingleEventLiveDate<>();
    private static final MutableLiveData<LayaState> STATE_LIVE_DATA = new MutableLiveData<>();

    private static final String TAG_LIFE = "laya_life";
    /**
     * Created lazily in getInstance; destoryInstance only shuts the plugin down and leaves this
     * reference set, so later getInstance calls return the same object with isActive false.
     */
    private static LayaInstance INSTANCE;
    private Activity mInitActivity;
    public IPlugin mPlugin = null;
    public boolean isActive = false;
    public boolean isInit = false;

    private LayaInstance(Activity activity) {
        this.mInitActivity = activity;
        this.mPlugin = new GameEngine(activity);
        mPlugin.game_plugin_set_runtime_proxy(new RuntimeProxy(activity));
        mPlugin.game_plugin_set_option("localize", "false");
        String currentVersion = activity.getString(R.string.layaVersion);
        // Runs once per version change: the first launch with a new bundled version wipes the old
        // cache and stores that version, so later launches skip the cleanup.
        if (!SpUtils.getLayaVersionKey().equals(currentVersion)) {
            cleanLayaCache(mPlugin);
            SpUtils.setLayaVersionKey(currentVersion);
        }
        isActive = true;
    }

    public static void destoryInstance() {
        if (INSTANCE != null) {
            INSTANCE.onDestroy();
        }
    }

    public static LayaInstance getInstance(LayaManageActivity activity) {
        if (INSTANCE == null) {
            INSTANCE = new LayaInstance(activity);
            MutableLiveData<LayaState> liveData = getSingleLiveData();
            // Clearing first guarantees the activity holds only this one state observer.
            liveData.removeObservers(activity);
            liveData.observe(activity, state -> {
                LoggerWriter.i(TAG_LIFE + " " + state);
                STATE_LIVE_DATA.setValue(state);
                // lifeList stays null until the first subLayaLife call; states other than STARTED
                // and RELEASED update the LiveData but reach no callback.
                if (lifeList != null) {
                    for (int i = 0; i < lifeList.size(); i++) {
                        LifeCallBack back = lifeList.valueAt(i);
                        if (back != null) {
                            if (state == LayaState.STATE_STARTED) {
                                back.onStarted();
                            } else if (state == LayaState.STATE_RELEASED) {
                                back.onRelease();
                            }
                        }
                    }
                }
            });
        }
        return INSTANCE;
    }

    public static int getH5UeVersion() {
        return 0;
    }

    /**
     * 主动释放laya缓存
     */
    public void cleanLayaCache(IPlugin plugin) {
        if (plugin != null) {
            // The cast requires the plugin to be a GameEngine; any other IPlugin would throw
            // ClassCastException here.
            GameEngine engine = (GameEngine) plugin;
            IPluginRuntimeProxy proxy = engine.getRuntimeProxy();
            if (proxy != null) {
                String CacheDirInSdcard = (String) proxy.laya_get_value("CacheDirInSdcard");
                // The fallback applies only to null; an empty sdcard path is not null, so it skips
                // the fallback and the isEmpty check below then skips cleanup entirely.
                if (CacheDirInSdcard == null) {
                    CacheDirInSdcard = (String) proxy.laya_get_value("CacheDir");
                }
                if (!StringUtils.isEmpty(CacheDirInSdcard)) {
                    // Only the LayaCache folder under the chosen directory is removed; failures
                    // are logged and never reach the constructor.
                    String file = CacheDirInSdcard + "/LayaCache";
                    try {
                        File layaCacheDir = new File(file);
                        if (layaCacheDir.exists()) {
                            LoggerWriter.i("clean layaCache" + file);
                            FileUtils.delete(file);
                        }
                    } catch (Exception e) {
                        LoggerWriter.e("clean layaCache.error" + e.getMessage());
                    }
                }
            }
        }
    }

    private Activity getInitActivity() {
        return mInitActivity;
    }

    public View getGameView() {
        if (mPlugin != null) {
            return mPlugin.game_plugin_get_view();
        } else {
            return null;
        }
    }

    public void onDestroy() {
        if (mPlugin != null) {
            ((GameEngine) mPlugin).game_plugin_onDestory();
            // Clearing isActive turns onPause and onResume into no-ops, and clearing isInit lets a
            // later setUrl initialise the engine again.
            isActive = false;
            isInit = false;
        }
    }

    public void onPause(Activity activity) {
        if (!isActive) {
            return;
        }
        if (mPlugin != null) {
            mPlugin.game_plugin_onPause();
            System.out.println("LayaE.actionConchJNI.onDrawFrame()-----------------------------------onPause");
            LoggerWriter.i("laya.work:[" + (activity == null ? "" : activity.getLocalClassName()) + "]onPause()");
        }
    }

    public void onResume(Activity activity) {
        if (!isActive) {
            return;
        }
        if (mPlugin != null) {
            mPlugin.game_plugin_onResume();
            LoggerWriter.i("laya.work:[" + (activity == null ? "" : activity.getLocalClassName()) + "]onResume()");
        }
    }

    /**
     * 获取当前laya游戏是否为新版本laya2.0  方便判断业务需求
     */
    public static boolean isLaya2xVersion() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            String currentVersion = topActivity.getString(R.string.layaVersion);
            if (!StringUtils.isEmpty(currentVersion)) {
                // Plain prefix match, for example "2.0.1" gives true and "1.9" gives false; with
                // no top activity the result is false.
                return currentVersion.startsWith("2.");
            }
        }
        return false;
    }

    public void removeParent(View mView) {
        if (mView != null) {
            ViewParent parent = mView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mView);
            }
        }
    }

    public void setUrl(String url) {
        if (mPlugin != null) {
            // The URL option is applied before init, and only on the first call; later calls with
            // a different URL are ignored until onDestroy resets isInit.
            if (!isInit) {
                mPlugin.game_plugin_set_option("gameUrl", url);
                mPlugin.game_plugin_init(3);
            }
            isInit = true;
        }
    }

    public static synchronized MutableLiveData<LayaState> getLiveData() {
        return STATE_LIVE_DATA;
    }

    public static synchronized MutableLiveData<LayaState> getSingleLiveData() {
        return STATE_SINGLE_LIVE_DATA;
    }


    /**
     * Keyed by the subscriber's hashCode, so two subscribers with equal hash codes overwrite each
     * other, and subscribing again replaces the earlier callback.
     */
    private static SparseArray<LifeCallBack> lifeList;

    public interface LifeCallBack {

        void onStarted();

        void onRelease();
    }

    public static void subLayaLife(Object object, LifeCallBack callBack) {
        if (lifeList == null) {
            lifeList = new SparseArray<>();
        }
        // A null object throws NullPointerException here, and likewise in unSubLayaLife.
        int code = object.hashCode();
        lifeList.put(code, callBack);
    }

    public static void unSubLayaLife(Object object) {
        if (lifeList != null) {
            lifeList.remove(object.hashCode());
        }
    }

    public boolean checkActivity(Activity activity) {
        // Identity comparison: true only for the exact activity passed to the constructor.
        return mInitActivity == activity;
    }
}
