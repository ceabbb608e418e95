package com.i61.ailesson.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The WeChat app as the served OpenSDK sees it, for tests and the launcher's device: installed (its package, the
 * signature the SDK checks, its launch screen, its pay entry, its mini-program provider), what the app sent it, and its
 * answers and messages back to the app's WXEntryActivity and WXPayEntryActivity (built by the SDK's own sender, as
 * WeChat builds them); a payment is never made: it answers a pay request as cancelled.
 */
public final class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";
    /** WeChat's launch screen, which opening WeChat starts. */
    public static final ComponentName LAUNCHER = new ComponentName(PACKAGE, PACKAGE + ".LauncherActivity");
    /** Mini programs the app asked WeChat to open: [appId, userName, path, type, ...]. */
    public static final List<List<String>> miniPrograms = new ArrayList<>();

    private WeChatApp() {}

    public static void install() throws Exception {
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = PACKAGE;
        wx.signatures = new Signature[] {new Signature((String) signature.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = PACKAGE;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".PayEntryActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(wx);
        pm.addActivityIfNotPresent(LAUNCHER);
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(LAUNCHER, launch);
        miniPrograms.clear();
        Robolectric.setupContentProvider(MiniProgramProvider.class, "com.tencent.mm.sdk.comm.provider");
    }

    /** The extras of the last message the app sent to WeChat, or null when nothing reached it. */
    public static Bundle lastMessage() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && PACKAGE.equals(i.getComponent().getPackageName())) last = i.getExtras();
        }
        return last;
    }

    /** The intent WeChat sends to the app's WXEntryActivity carrying an answer or a request. */
    public static Intent toApp(BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        return send(b, "weixin://sendresp?appid=app", null);
    }

    public static Intent toApp(BaseReq req) {
        Bundle b = new Bundle();
        req.toBundle(b);
        return send(b, "weixin://sendreq?appid=app", null);
    }

    /** WeChat's answer to an intent the app sent it: to a pay request, cancelled (the payer leaves the pay sheet unpaid), to the app's pay entry; else null. */
    public static Intent answer(Intent sent) {
        Bundle b = sent.getExtras();
        if (b == null || b.getInt("_wxapi_command_type") != ConstantsAPI.COMMAND_PAY_BY_WX) return null;
        PayReq req = new PayReq();
        req.fromBundle(b);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = req.transaction;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle out = new Bundle();
        resp.toBundle(out);
        String entry = req.options != null ? req.options.callbackClassName : null;
        return send(out, "weixin://pay/result", entry != null ? entry : RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXPayEntryActivity");
    }

    private static Intent send(Bundle b, String content, String targetClass) {
        Application app = RuntimeEnvironment.getApplication();
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = targetClass;
        args.content = content;
        args.bundle = b;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    /** WeChat's provider the SDK asks to open a mini program. */
    public static class MiniProgramProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (!uri.getPath().endsWith("launchWXMiniprogram")) return null;
            miniPrograms.add(Arrays.asList(args));
            return new MatrixCursor(new String[] {"_id"});
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
