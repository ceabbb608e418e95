/*
 * Holds one process-wide handle to the WeChat open SDK API and a route callback. init creates the
 * API, hands it to the share core, and registers a broadcast receiver that registers the app with
 * the SDK when the refresh action arrives. The other methods read the API created in init, so init
 * must run first.
 */
package com.i61.ailesson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.braririo.log.LogUtil;
import com.i61.ailesson.share.WXShareCore;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApiHolder {
    private IWXAPI mWxApi;

    /**
     * handleRoute forwards to this; it stays null until init, and routes sent before then are
     * dropped silently.
     */
    private WXInterface handler;

    private WXApiHolder() {
    }

    public void handleRoute(String route) {
        if (handler != null) {
            handler.handleRoute(route);
        }
    }

    public void init(Context context, WXInterface handler) {
        mWxApi = WXAPIFactory.createWXAPI(context, BuildConfig.WEIXIN_APP_ID);
        this.handler = handler;
        WXShareCore.get().init(context,mWxApi);
        // The app is registered with the SDK only inside this receiver, not directly in init, so
        // registration happens each time this action is broadcast.
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // 将该app注册到微信
                LogUtil.debug("初始化微信支付 - " + mWxApi.registerApp(BuildConfig.WEIXIN_APP_ID));
            }
        }, intentFilter);
    }

    public interface WXInterface {
        void handleRoute(String route);
    }

    /**
     * Lazy holder: INSTANCE is created when Holder is first loaded, which the JVM does once and
     * thread-safely, on the first call to get().
     */
    public static class Holder {
        private static final WXApiHolder INSTANCE = new WXApiHolder();

        private Holder() {
        }

        public static WXApiHolder getInstance() {
            return INSTANCE;
        }
    }

    public static WXApiHolder get() {
        return Holder.getInstance();
    }

    public IWXAPI getWxApi() {
        return this.mWxApi;
    }

    public String getWxAppId() {
        return BuildConfig.WEIXIN_APP_ID;
    }

    public boolean isWeChatInstalled() {
        return mWxApi.isWXAppInstalled();
    }

    public boolean openWeChat() {
        return mWxApi.openWXApp();
    }
}
