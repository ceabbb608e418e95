/*
 * Hosts an H5 page in a WebView and styles the screen from query flags in the page URL: title bar,
 * back icon, status bar, orientation and background. parseWebUrlParams reads the flags into public
 * fields, and applyWebConfig then applies them. The pair runs at start, on a new intent, and when
 * back navigation moves to a history URL. The page can also push nav bar settings and back
 * requests through handleH5Message. File chooser requests from the page store their callback in a
 * field and check permissions before a picker opens; the result is returned through
 * onActivityResult or a dialog. Keyboard visibility changes are throttled and sent back to the
 * page.
 */
package com.i61.aicourse.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.CheckUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.aicourse.R;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.ui.dialog.OnlineServicePictureSelectDialog;
import com.i61.aicourse.util.KeyboardStatusDetector;
import com.i61.aiutil.entity.bean.TitleImageData;
import com.i61.aiutil.manager.ParentMonitorManager;
import com.i61.base.mvp.BasePresenter;
import com.i61.base.pictureselector.PictureSelectorExtKt;
import com.i61.base.ui.hdimage.util.UriUtil;
import com.i61.base.util.BitmapUtil;
import com.i61.base.util.StringUtils;
import com.i61.base.util.ToastUtil;
import com.i61.base.widget.PermissionDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/aicourse/CommonWebViewActivity")
public class CommonWebViewActivity<T extends BasePresenter> extends BaseWebActivity<T> {

    public static final String TAG = "CommonWebView";

    /**
     * Request code shared by openImageFile and onActivityResult; only results with this code reach
     * the page's file callbacks.
     */
    private static final int REQUEST_CODE_FILE = 1002;
    /**
     * Single-Uri callback from the legacy openFileChooser path; cleared once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback shared by both chooser overrides, the permission dialogs and the picture
     * dialog; each path that answers it sets it to null so it is answered only once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * URL-derived flags; parseWebUrlParams treats a query value of "1" as on.
     */
    public int hiddenNavBar;
    public String navBarType;
    public String navBarTitle;
    public String navBarLeftImageName;

    public int hiddenStatusBar;
    public int showStatusBar;
    public int needLandscape;
    public int needPlayer;
    public int needWebTransparent;
    public int openWkSchemeProtocol;
    public int needProgress;
    public int needInitLoading;

    /**
     * -1 means the URL gave no statusBarStyle; otherwise 1 or 0, passed to clearLightStatusBar.
     */
    public int statusBarStyle = -1;
    /**
     * Set only by updateNavBarConfig from page messages; the value "transparent" also stops
     * processTitle and updateNavBarConfig from writing the title.
     */
    public String barBackgroundColor = null;
    public String titleColor = null;
    public String rightBtnImage = null;
    /**
     * When non-empty, the native back buttons send this callback name to the page instead of
     * navigating.
     */
    public String navBarLeftCallBackName = null;
    public String navBarRightCallBackName = null;
    public KeyboardStatusDetector keyboardStatusDetector;
    /**
     * Carries raw keyboard events from the detector to the throttled subscriber created in
     * initView.
     */
    private final PublishSubject<KeyBoardEvent> mSubject = PublishSubject.create();
    private Disposable mDisposable = null;
    private RxPermissions rxPermissions;


    public int statusBarHeight;

    /**
     * Not read in the code shown.
     */
    private boolean multipleCheck;

    public CommonWebViewActivity() {
        super();
        // Default left icon until a URL supplies navBarLeftImageName.
        navBarLeftImageName = "back_painting";
        rxPermissions = new RxPermissions(this);
    }

    /**
     * When the helper returns true, a dialog asks first. Confirm requests camera plus image
     * access: READ_MEDIA_IMAGES on API 33+, legacy storage permissions below. Cancel answers the
     * pending callback with an empty array so the page's request finishes. Otherwise the call goes
     * straight to openCameraAction.
     */
    private void checkCameraPermission(boolean capture){
        if (PictureSelectorExtKt.isCommonWebHadPicPermission()){
            new PermissionDialog(this, "", getString(R.string.permission_online_service_camera), () -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    dealPermissions(capture,Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES);
                }else {
                    dealPermissions(capture,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }, () -> {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                }
            }).show();
        }else {
            openCameraAction(capture);
        }
    }

    @SuppressLint("CheckResult")
    private void dealPermissions(boolean capture,String... permissions) {
        // RxPermissions emits one boolean for the whole set, which is true only when every listed
        // permission is granted; a denial shows just a toast.
        rxPermissions.request(permissions).subscribe(granted -> {
            if (granted){
                if (capture) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                    }
                    mUploadCallbackAboveL = null;
                }
            }else {
                ToastUtil.show(this,getString(R.string.with_no_permission_to_do_next));
            }
        });
    }


    /**
     * 检查权限
     */
    @SuppressLint("CheckResult")
    private void checkPermission() {
        // The picker opens directly only when both storage and media-image reads are granted; if
        // either one is missing, the dialog is shown.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
            openImageFile();
        } else {
            //有一个未被授权
            new PermissionDialog(CommonWebViewActivity.this,"", "示例应用需要存储权限，以便您选择相册图片进行进行活动参与", () -> {
                String[] permission;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    permission = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES
                    };
                }else {
                    permission = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
                }
                // On grant, the image picker opens and its result returns through
                // onActivityResult. Cancelling the dialog answers the array callback with no
                // files.
                rxPermissions.request(permission).subscribe(granted -> {
                    if (granted) {//没被拒绝并且已授权啦
                        openImageFile();
                    } else {
                        ToastUtil.show(this, "无法正常获取图片,请去设置打开权限后操作!");
                    }
                });
            }, () -> {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                }

            }).show();
        }
    }

    /**
     * Delegates with no page source and without forcing X5.
     */
    public static void startWebView(Context context, String url) {
        startWebView(context, url,null,false);
    }

    public static void startWebView(Context context, String url, String pageSource) {
        startWebView(context, url,pageSource,false);
    }


    /**
     * URLs failing RegexUtils.isURL are dropped silently. A non-empty pageSource is URL-encoded
     * into PAGE_SOURCE (for example "a b" becomes "a+b") and also passed raw as an extra.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    public static void startWebView(Context context, String url, String pageSource,boolean forceX5) {
        LogUtil.log(TAG,"startWebView. url:" + url);
        if (!RegexUtils.isURL(url)){
            return;
        }

        Intent intent = new Intent(context, CommonWebViewActivity.class);
        try {
            if (!TextUtils.isEmpty(pageSource)){
                HashMap<String,String> params = new HashMap<>(1);
                params.put("PAGE_SOURCE",URLEncoder.encode(pageSource,"UTF-8"));
                url = UriUtil.appendQueryParameters(url,params);
            }
        }catch (UnsupportedEncodingException uee){
            LogUtil.log(TAG,"startWebView.UnsupportedEncodingException:" + uee.getMessage());
        }
        // "web_url" is read back in onNewIntent, and "force_x5" in isUseX5.
        intent.putExtra("web_url", url);
        intent.putExtra("page_source", pageSource);
        intent.putExtra("force_x5", forceX5);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Resets icons and texts so settings from the previous page or config do not carry over. The
     * back icon goes back to btn_nav_back, which updateNavBarConfig keeps for unknown icon names.
     */
    private void initTopNavContainer() {
        setBackIcons(R.mipmap.btn_nav_back);
        leftTitleText.setText("");
        titleText.setText("");
        titleRightIcon1.setVisibility(View.GONE);
        titleRightIcon2.setVisibility(View.GONE);
        titleRightText.setText("");
    }

    /**
     * Must follow parseWebUrlParams, since it only applies the fields that call filled; it is used
     * at start, in onNewIntent and in refreshWebConfig.
     */
    public void applyWebConfig() {
        initTopNavContainer();
        setTransparentMode(hiddenNavBar);
        setNavBarTypeVisibility(navBarType);
        setNavBarLeftImage(navBarLeftImageName);
        setStatusBarHidden(hiddenStatusBar);
        clearLightStatusBar(statusBarStyle);
        setNeedWebTransparent(needWebTransparent);
    }


    /**
     * Only 1 makes the activity background, decor view and web container transparent; any other
     * value paints all three white.
     */
    private void setNeedWebTransparent(int needWebTransparent) {
        switch (needWebTransparent) {
            case 1:
                setBackgroundRes(android.R.color.transparent);
                getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                getWebViewContainer().setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                setBackgroundRes(android.R.color.white);
                getWindow().getDecorView().setBackgroundColor(Color.WHITE);
                getWebViewContainer().setBackgroundColor(Color.WHITE);
                break;

        }
    }

    private void setNavBarLeftImage(String navBarLeftImageName) {
        // Empty or null falls back to the back icon, and it also keeps the switch from receiving
        // null, which would throw.
        if (TextUtils.isEmpty(navBarLeftImageName)) {
            navBarLeftImageName = "back_painting";
        }
        switch (navBarLeftImageName) {
            case "icon_close":
                useCloseIcon();
                break;
            case "back_painting":
            default:
                useBackIcon();
                break;
        }
    }

    /**
     * Only "1" shows the transparent back button. Null becomes "" first because a string switch on
     * null throws NullPointerException.
     */
    public void setNavBarTypeVisibility(String navBarType) {
        if (TextUtils.isEmpty(navBarType)) {
            navBarType = "";
        }
        switch (navBarType) {
            case "1":
                transparentBackButton.setVisibility(View.VISIBLE);
                break;
            default:
                // navBarType 不为1时隐藏透明返回按钮
                transparentBackButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initData() {
        // Parses the flags after base initialization, so they come from webUrl as set at that
        // point.
        super.initData();
        parseWebUrlParams();
    }

    /**
     * The status bar is made transparent in initView, so this placeholder view reserves its height
     * above the content.
     */
    private void setStatusBarViewHeight(int statusBarHeight) {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
    }

    public void parseWebUrlParams() {
        // With no URL, every field keeps its current value.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }

        Uri webUri = Uri.parse(webUrl);
        if ("1".equals(webUri.getQueryParameter("hiddenNavBar"))) {
            hiddenNavBar = 1;
        } else {
            hiddenNavBar = 0;
        }

        navBarType = webUri.getQueryParameter("navBarType");
        navBarTitle = webUri.getQueryParameter("navBarTitle");
        try {
            // getQueryParameter has already decoded once, so this second pass as GBK handles
            // titles that were percent-encoded twice. A null or malformed title throws, and the
            // exception is caught, so the value stays as read.
            navBarTitle = URLDecoder.decode(navBarTitle, "GBK");
        } catch (Exception e) {
            //ignore
        }
        navBarLeftImageName = webUri.getQueryParameter("navBarLeftImageName");

        if ("1".equals(webUri.getQueryParameter("hiddenStatusBar"))) {
            hiddenStatusBar = 1;
        }

        if ("1".equals(webUri.getQueryParameter("showStatusBar"))) {
            showStatusBar = 0;
        } else {
            showStatusBar = 1;
        }

        // Orientation is set right here, so each refresh of the config switches between sensor
        // landscape and portrait to match the current URL.
        if ("1".equals(webUri.getQueryParameter("needLandscape"))) {
            needLandscape = 1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            needLandscape = 0;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if ("1".equals(webUri.getQueryParameter("needPlayer"))) {
            needPlayer = 1;
        }

        if ("1".equals(webUri.getQueryParameter("needWebTransparent"))) {
            needWebTransparent = 1;
        }
        // Absent or empty leaves the previous value; "1" gives 1 and any other text gives 0.
        if (!TextUtils.isEmpty(webUri.getQueryParameter("statusBarStyle"))) {
            if ("1".equals(webUri.getQueryParameter("statusBarStyle"))) {
                statusBarStyle = 1;
            } else {
                statusBarStyle = 0;
            }
        }
        if ("1".equals(webUri.getQueryParameter("openWKSchemeURLProtocol"))) {
            openWkSchemeProtocol = 1;
        }
        if ("1".equals(webUri.getQueryParameter("needProgress"))) {
            needProgress = 1;
        }
        if ("1".equals(webUri.getQueryParameter("needInitLoading"))) {
            needInitLoading = 1;
        }
    }


    @Override
    public void initView() {
        // Order matters: the status bar is made transparent and its height measured before the
        // placeholder is sized, and the config is applied last, once the views exist.
        super.initView();
        BarUtils.transparentStatusBar(this);
        statusBarHeight = BarUtils.getStatusBarHeight();
        statusBarView = findViewById(R.id.statusBarView);
        setStatusBarViewHeight(statusBarHeight);
        applyWebConfig();


        keyboardStatusDetector = new KeyboardStatusDetector().registerActivity(this)
                .setKeyboardVisibilityListener((visible, keyboardHeight) ->
                        mSubject.onNext(new KeyBoardEvent(visible, keyboardHeight))
                );
        // 在主线程更新UI
        mDisposable = mSubject.throttleLast(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    notifyKeyboardVisibility(event.mIsVisible, event.mHeightDiff);
                });

    }

    @Override
    public boolean isUseX5() {
        // A true "force_x5" extra forces X5; otherwise the base class decides.
        boolean x5Switch = getIntent().getBooleanExtra("force_x5", false);
        LogUtil.log(TAG, "[force]x5Switch:" + x5Switch);
        return x5Switch || super.isUseX5();
    }

    @Override
    public void initEvents() {
        // Both back buttons go through goBackFromNavtive, so a left callback name set by the page
        // takes precedence over navigation.
        titleBackButton.setOnClickListener(v -> {
            goBackFromNavtive();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        transparentBackButton.setOnClickListener(v -> {
            goBackFromNavtive();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_webview, null, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The array callback takes priority. The legacy callback receives data.getData() only when
        // an Intent came back, and it is cleared so a later chooser stores a fresh one.
        if (requestCode == REQUEST_CODE_FILE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;

            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                if (data != null) {
                    mUploadMessage.onReceiveValue(data.getData());
                }

                mUploadMessage = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }

        // Unregistering the detector and disposing the subscription stop keyboard events from
        // reaching a destroyed activity.
        if (null != keyboardStatusDetector) {
            keyboardStatusDetector.unRegisterActivity();
        }

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the one in isUseX5, see the new extras
        // before the URL flags are re-read and re-applied.
        setIntent(intent);
        webUrl = getIntent().getStringExtra("web_url");
        parseWebUrlParams();
        applyWebConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        // For URLs containing "h5game/ailessongame", study monitoring starts here and is stopped
        // in onStop, so it follows the screen's visibility.
        if (webUrl != null && webUrl.contains("h5game/ailessongame")) {
            ParentMonitorManager.INSTANCE.startStudy();
        }

        LogUtil.info(TAG, "onStart");

    }

    @Override
    public void onStop() {
        super.onStop();
        if (webUrl != null && webUrl.contains("h5game/ailessongame")) {
            ParentMonitorManager.INSTANCE.stopStudy();
        }

        LogUtil.info(TAG, "onStop");

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Legacy single-Uri path; it always goes through the image-picker permission check.
        mUploadMessage = uploadMsg;
        checkPermission();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        // With capture enabled, the callback is not stored and false is returned, telling the
        // WebView that this activity will not answer it. checkCameraPermission(false) never opens
        // the picture dialog.
        if (params.isCaptureEnabled()){
            checkCameraPermission(false);
            return false;
        }else {
            mUploadCallbackAboveL = filePathCallback;
            checkPermission();
        }

        return true;
    }

    @Override
    public boolean onShowX5FileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> valueCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is stored before either branch, because both the dialogs and the picker
        // answer it later through the field.
        mUploadCallbackAboveL = valueCallback;
        if (fileChooserParams.isCaptureEnabled()){
            checkCameraPermission(true);
        }else {
            checkPermission();
        }
        return true;
    }

    @Override
    public void onKeyFallback(int keyCode, KeyEvent event) {
        // After base handling, the back key re-derives the screen config from the URL webService
        // reports as history.
        super.onKeyFallback(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 返回键后按历史url刷新页面配置
                if (webService != null) {
                    String lastHistoryUrl = webService.getHistoryUrl();
                    refreshWebConfig(lastHistoryUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processTitle(String title) {
        LogUtil.info("onReceivedTitle:" + title);
        // Titles containing these markers leave the title bar untouched, as does a transparent bar
        // background. Otherwise a navBarTitle from the URL wins over the page's own title.
        if (title.contains("ailesson_h5") || title.contains("ailesson_app_h5")) {
            // 使用检查包含
        } else {
            if (TextUtils.equals("transparent", barBackgroundColor)) {

            } else {
                if (!TextUtils.isEmpty(navBarTitle)) {
                    setNavBarTitle(navBarTitle);
                } else {
                    setNavBarTitle(title);
                }
            }
        }
    }

    private void setNavBarTitle(String title) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    /*
     * 更新导航条的配置
     *
     * */
    private void updateNavBarConfig(Map<String, String> config) {
        LogUtil.debug("updateNavBarConfig = " + config);
        // A null map is ignored without resetting anything. Otherwise the container is reset
        // first, so settings from an earlier call are replaced, not merged.
        if (null == config) {
            return;
        }

        initTopNavContainer();
        barBackgroundColor = config.get("barBackgroundColor");
        titleColor = config.get("titleColor");
        rightBtnImage = config.get("rightBtnImage");
        //左按钮返回事件name
        navBarLeftCallBackName = config.get("navBarLeftBtnCallBackName");
        //右按钮返回事件name
        navBarRightCallBackName = config.get("navBarRightBtnCallBackName");
        //navbar左侧图标样式
        String navBarLeftImage = config.get("leftBtnImageName");
        //navbar右侧文本按钮title
        String navBarRightTitle = config.get("rightBtnTitle");
        //rightBtnArray为右侧图标数组，优先这个
        String rightBtnArray = config.get("rightBtnArray");

        String leftBtnImageName = config.get("leftBtnImageName");
        // Four names map to icons; any other value keeps the default back icon set by
        // initTopNavContainer.
        if ("icon_close".equals(navBarLeftImage)) {
            setBackIcons(R.mipmap.btn_nav_close);
        } else if ("icon_close_white".equals(navBarLeftImage)) {
            setBackIcons(R.mipmap.btn_nav_close_white);
        } else if ("back_painting".equals(navBarLeftImage)) {
            setBackIcons(R.mipmap.btn_nav_back);
        } else if ("back_painting_white".equals(navBarLeftImage)) {
            setBackIcons(R.mipmap.btn_nav_white);
        }

        // An invalid color throws IllegalArgumentException from Color.parseColor. The exception is
        // caught, which also skips the right-side text and icons below, while the title and title
        // color steps still run.
        try {
            if (!TextUtils.isEmpty(barBackgroundColor)) {
                if ("transparent".equals(barBackgroundColor)) {
                    applyTransparentTitle();
                } else {
                    applyWhiteTitle();
                    titleBar.setBackgroundColor(Color.parseColor(barBackgroundColor));
                    statusBarView.setBackgroundColor(Color.parseColor(barBackgroundColor));
                }
            }

            if (!TextUtils.isEmpty(navBarRightTitle)) {

                setRightText(navBarRightTitle, leftBtnImageName, v -> {
                    if (!TextUtils.isEmpty(navBarRightCallBackName)) {
                        sendActionCallback(navBarRightCallBackName);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
            }

            // rightBtnArray takes priority over rightBtnImage. Only entries 0 and 1 are used: for
            // a list of three, the third hits the break.
            if (!TextUtils.isEmpty(rightBtnArray)) {
                List<TitleImageData> list = GsonUtils.fromJson(rightBtnArray, GsonUtils.getListType(TitleImageData.class));
                if (CheckUtil.checkListIsValid(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        TitleImageData titleImageData = list.get(i);
                        if (i == 0) {
                            setRightIcon1(titleImageData.getImageBase64String(), v -> {
                                sendActionCallback(titleImageData.getCallBackName());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            });
                        } else if (i == 1) {
                            setRightIcon2(titleImageData.getImageBase64String(), v -> {
                                sendActionCallback(titleImageData.getCallBackName());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            });
                        } else {
                            //头部最多只有两个icon
                            break;
                        }
                    }
                }
                // 优先使用 rightBtnArray
            } else if (!TextUtils.isEmpty(rightBtnImage)) {
                titleRightIcon1.setVisibility(View.VISIBLE);
                // rightBtnImage holds Base64 image data, decoded to a Bitmap.
                Bitmap bitmap = BitmapUtil.base642Bitmap(rightBtnImage);
                titleRightIcon1.setImageBitmap(bitmap);
                titleRightIcon1.setOnClickListener(v -> {
                    sendActionCallback(navBarRightCallBackName);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
            } else {
                // With no right image config, icon 1 is hidden and its bitmap and listener are
                // cleared.
                titleRightIcon1.setVisibility(View.GONE);
                titleRightIcon1.setImageBitmap(null);
                titleRightIcon1.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(TAG, "set nav bar failed: " + e.getMessage());
        }

        if (!TextUtils.equals("transparent", barBackgroundColor)) {
            setNavBarTitle(config.get("title"));
        }

        try {
            if (!TextUtils.isEmpty(titleColor)) {
                if ("transparent".equals(titleColor)) {
                    // "#00000000" has alpha 0, so the title text is drawn fully transparent.
                    titleText.setTextColor(Color.parseColor("#00000000"));
                } else {
                    titleText.setTextColor(Color.parseColor(titleColor));
                }
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "set text color failed: " + e.getMessage());
        }
    }

    @Override
    public void handleH5Message(CommonWebInterface.H5Message h5Message) {
        // The work is moved to the UI thread because the handlers touch views. A null actionName
        // becomes "" so the switch does not throw, and unknown actions go to the base class.
        ThreadUtils.runOnUiThread(() -> {
            String action = TextUtils.isEmpty(h5Message.actionName) ? "" : h5Message.actionName;
            switch (action) {
                case "updateNavBarConfig":
                    updateNavBarConfig(h5Message.actionPramas);
                    break;
                case "goBack":
                    goBackFromJs();
                    break;
                default:
                    super.handleH5Message(h5Message);
                    break;
            }
        });
    }

    /**
     * Unlike the native buttons, a back request from JS ignores navBarLeftCallBackName and
     * navigates directly.
     */
    private void goBackFromJs() {
        goBack();
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE || mUploadCallbackAboveL == null) {
            return;
        }

        // results stays null when the picker was cancelled or returned no Intent. ClipData gives
        // one Uri per item, for example three picked images give an array of three. A non-null
        // data string then replaces that array with a single Uri.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    private void openCameraAction(boolean capture) {
        // Without capture, nothing opens and the callback is left as it is.
        if (!capture){
            return;
        }
        OnlineServicePictureSelectDialog onlineServicePictureSelectDialog = new OnlineServicePictureSelectDialog();
        // A non-empty result string is parsed as a Uri, and an empty one is answered with an empty
        // array. Either way the callback is cleared afterwards.
        onlineServicePictureSelectDialog.setOnSelectListener(content -> {
            if (mUploadCallbackAboveL != null) {
                if (!StringUtils.isEmpty(content)){
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{Uri.parse(content)});
                }else{
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                }
                mUploadCallbackAboveL = null;
            }
        });
        onlineServicePictureSelectDialog.show(getSupportFragmentManager(), TAG);
    }

    private void openImageFile() {
        // Asks for any openable image through a system chooser; the result arrives in
        // onActivityResult under REQUEST_CODE_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE_FILE);
    }

    @Override
    public ViewGroup getWebViewContainer() {
        // Looked up on each call, not cached.
        return findViewById(R.id.web_view_container);
    }

    private void goBackFromNavtive() {
        // If the page registered a left callback name via updateNavBarConfig, the page receives
        // the event and decides whether to navigate.
        if (TextUtils.isEmpty(navBarLeftCallBackName)){
            goBack();
        }else{
            sendActionCallback(navBarLeftCallBackName);
        }
    }

    private void goBack(){
        // "icon_close" finishes at once. Any other name asks webService to go back: a true result
        // finishes the activity, and otherwise the config is refreshed from the history URL. With
        // no webService nothing happens.
        String leftImageName = TextUtils.isEmpty(navBarLeftImageName) ? "back_painting" : navBarLeftImageName;
        switch (leftImageName) {
            case "icon_close":
                finish();
                break;
            case "back_painting":
            default:
                if (webService != null) {
                    if (webService.goBack()) {
                        finish();
                    }else{
                        String lastHistoryUrl = webService.getHistoryUrl();
                        refreshWebConfig(lastHistoryUrl);
                    }
                }
                break;
        }
    }

    /**
     * Replaces webUrl before parsing, because parseWebUrlParams reads from that field.
     */
    private void refreshWebConfig(String targetUrl){
        webUrl = targetUrl;
        parseWebUrlParams();
        applyWebConfig();
    }

    public void notifyKeyboardVisibility(boolean isVisible, float heightDiff) {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "keyboardVisibleCallBack";
        nativeMessage.actionPramas = new HashMap<>();
        nativeMessage.actionPramas.put("keyboardVisible", isVisible);
        // The ratio is relative to screen height: for example, a 900 difference on a 2400 screen
        // sends 0.375.
        nativeMessage.actionPramas.put("heightDiff", heightDiff / ScreenUtils.getScreenHeight());
        nativeToH5(nativeMessage);

    }

    /**
     * The empty body means nothing runs when this is called.
     */
    @Override
    public void applyStatusBarStyle() {

    }

    @Override
    public void setupWebView() {
        super.setupWebView();
    }


    /**
     * Carries the detector's visibility and its raw height difference to the throttled subscriber.
     */
    public static class KeyBoardEvent {
        public boolean mIsVisible;
        public float mHeightDiff;

        public KeyBoardEvent(boolean visible, float heightDiff) {
            mIsVisible = visible;
            mHeightDiff = heightDiff;
        }
    }
}
