/*
 * Extends the Laya conch runtime to keep the game URL and launch parameter posted over RxBus, to
 * log JavaScript errors as warnings tagged with the course named in that URL, and to restart the
 * runtime on a new URL. The constructor's subscriptions fill fields that alertJS reads later.
 */
package com.eldetia.game.Market;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.brarevik.layabox.LayaBoxConfigs;
import com.brarevik.layabox.common.layalaunchdata.LayaLaunchDataAdaptor;
import com.brarevik.layabox.enums.LauncherEnum;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.rx.RxSchedulers;
import com.brarevik.rx.rxbus.RxBus;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;
import eldetia.game.conch.LayaConch5;

public class ExpLayaConch5 extends LayaConch5 {

    /**
     * Stays empty until a non-empty URL is posted, so alertJS uses the untagged header until then.
     */
    private String gameUrl = "";
    private String launchParam = "";

    public ExpLayaConch5(Context context) {
        super(context);

        //游戏的url
        RxBus.getDefault().subscribe(this, "laya_gameurl_call_key", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String gameUrl) {
                // Empty payloads are ignored, so the last valid URL is kept.
                if (!TextUtils.isEmpty(gameUrl)) {                 //有效地url
                    ExpLayaConch5.this.gameUrl = gameUrl;          //记录游戏启动的url
                }
            }
        });

        //游戏的启动参数
        RxBus.getDefault().subscribe(this, "laya_launchparam_call_key", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String launchParam) {
                if (!TextUtils.isEmpty(launchParam)) {         //有效地launch parameter
                    ExpLayaConch5.this.launchParam = launchParam;         //记录游戏启动的参数
                }
            }
        });
    }

    @Override
    public void alertJS(String strUrl, String strLog, int nlinenumber) {
        try {
            // The runtime's own alert is shown only in debug builds, but the live-launcher error
            // post below happens in every build.
            if (LayaBoxConfigs.isDebug()) {
                super.alertJS(strUrl, strLog, nlinenumber);
            }

            if(LayaLaunchDataAdaptor.getCurrentLauncherEnum() == LauncherEnum.LIVE){
                RxBus.getDefault().post("", "h5_js_error");  //直播启动器：游戏逻辑代码出错后回调
            }

        } catch (Exception e) {
            // Failures are only logged, so the message logging below still runs.
            LoggerWriter.e(String.format("js.alertJS.try: %s", e.getMessage()));
        }

        //error msg
        String msgHead = "";

        if (!TextUtils.isEmpty(this.gameUrl) && this.gameUrl.indexOf("course=") > 0) {
            String courseName = this.gameUrl.substring(this.gameUrl.indexOf("course=") + "course=".length());
            if (courseName.indexOf("&") > 0) {
                courseName = courseName.substring(0, courseName.indexOf("&"));
            }

            // "H5" in any letter case gets the h5 header. Any other course name gets the
            // courseware header.
            msgHead = "H5".equalsIgnoreCase(courseName) ? String.format("[h5 js错误 - %s]-%s", courseName, strLog) : String.format("[课件 js错误 - %s]-%s", courseName, strLog);
            LoggerWriter.w(msgHead);
        } else {
            msgHead = String.format("[H5 js错误 - %s ] - %s", "", strLog);
            LoggerWriter.w(msgHead);
        }
    }

    /**
     * Points native config at the new URL, clears the layout's views and the canvas reference,
     * resets the exported state to 0, then reruns platform init.
     */
    public void reloadInitOK(String url) {
        setGameUrl(url);
        ConchJNI.configSetURL(url);
        if (m_pAbsLayout != null) {
            m_pAbsLayout.removeAllViews();
        }
        if (m_pCavans != null) {
            m_pCavans = null;
        }
        ExportJavaFunction.m_nState = 0;
        PlatformInitOK(0);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }
}
