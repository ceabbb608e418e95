/*
 * Hosts an H5 page and acts as the native side of its message bridge: each H5 message arrives
 * through the web interface from provideWebInterface, handleH5Message dispatches it by action
 * name, and replies go back through nativeToH5 as NativeMessage objects with an action name and a
 * parameter map. Some replies are immediate, while others arrive later from the upload presenter,
 * the record manager, the WeChat share callbacks, the address picker or an EventBus event. Fields
 * such as uploadAction, pendingAddressAction, mIsPlayingRemote and mCurrentAddressId hold the most
 * recent request, so a later callback knows which reply to send. The network receiver is
 * registered in onResume and unregistered in onPause, so it only reports changes while the page is
 * in the foreground.
 */
package com.i61.aicourse.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.braririo.util.ChannelUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.DeviceIdUtil;
import com.braririo.util.LocalStorage;
import com.braririo.util.RxTimer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.i61.aibrowser.ui.BaseWebViewActivity;
import com.i61.aicourse.R;
import com.i61.aicourse.contract.UploadContract;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.H5Message;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import com.i61.aicourse.presenter.UploadPresenter;
import com.i61.aicourse.ui.dialog.AddressPickerAdvancedWidget;
import com.i61.aicourse.ui.dialog.PictureSelectDialog;
import com.i61.aicourse.ui.dialog.addresspicker.AddressPickerAction;
import com.i61.aicourse.util.KfManagerHelper;
import com.i61.ailesson.WXApiHolder;
import com.i61.ailesson.WXBizUtils;
import com.i61.ailesson.callback.SimpleWXActionCallback;
import com.i61.ailesson.share.WXShareBuilder;
import com.i61.ailesson.share.WXShareCore;
import com.i61.ailesson.share.WXShareModel;
import com.i61.aimedia.mediaplay.CommonAudioPlayer;
import com.i61.airouter.AppRouter;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.DialogUtil;
import com.i61.aiutil.entity.bean.CountryTelData;
import com.i61.aiutil.entity.bean.Lesson;
import com.i61.aiutil.entity.bean.UserConfigResponse;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.entity.net.response.WorkDetailResponse;
import com.i61.aiutil.manager.RecordManager;
import com.i61.aiutil.utils.LogHttpError;
import com.i61.aiutil.utils.NotificationAIUtil;
import com.i61.aiutil.utils.PopupAIUtil;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.mvp.BasePresenter;
import com.i61.base.pictureselector.PictureSelectorExtKt;
import com.i61.base.util.SharedPreferencesUtil;
import com.i61.base.util.StringUtils;
import com.i61.base.util.ToastUtil;
import com.i61.base.util.app.NetworkUtil;
import com.i61.base.util.device.DeviceInfoUtil;
import com.i61.base.widget.PermissionDialog;
import com.i61.kv.KeyValueManager;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseWebActivity<T extends BasePresenter> extends BaseWebViewActivity<T, CommonWebInterface> implements UploadContract.View {
    /**
     * Value of the H5 "type" parameter that selectPictureByType routes to the camera;
     * TYPE_UPLOAD_IMG_GALLERY below is the value that routes to the album. Any other number falls
     * back to the generic picture dialog.
     */
    private final int TYPE_UPLOAD_IMG_CAMERA=1;
    private final int TYPE_UPLOAD_IMG_GALLERY=2;
    /**
     * Created in onCreate and recreated on demand by requestAddressList. Upload results come back
     * through saveSingleImageSuccess/Fail and address lists through addressListSuccess.
     */
    private UploadPresenter mUploadPresenter;
    private AddressResponse newlyAddress;
    /**
     * Last value computed by refreshNetworkStatus: 2 for Wi-Fi or Ethernet, 0 for no network, -1
     * for unknown and 1 for any other type. It starts at -1 until the first refresh.
     */
    public int networkStatus = -1;
    /**
     * Set to "uploadWork" or "uploadPicture" when H5 asks for an upload, and read by
     * saveSingleImageSuccess/Fail to choose the callback name. Results still in flight are
     * reported under whichever action was requested last.
     */
    public String uploadAction = null;
    /**
     * Remembers which address action H5 started last, so onEventBus knows whether an incoming
     * AddressResponse should answer the edit page or reload the choose dialog.
     */
    public String pendingAddressAction = null;

    @Override
    public final CommonWebInterface provideWebInterface() {
        return new CommonWebInterface(this, this) {
            @Override
            public void onReceiveH5Message(H5Message message) {
                // Null messages are dropped here, so handleH5Message can read message fields
                // without checking for null.
                if (message == null) {
                    return;
                }
                handleH5Message(message);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is built here, but registration waits until onResume, which the lifecycle
        // always runs after onCreate, so onResume never registers a null receiver.
        mUploadPresenter = new UploadPresenter(this);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each connectivity broadcast re-reads the network type and pushes the new status
                // to the page as "networkDidChanged".
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                notifyNetworkChanged();
            }
        };
    }

    private void moveToFront() {
        // The foreground notice is deferred through RxTimer with a delay of 500, while
        // moveToBackground sends its notice at once.
        RxTimer.timer(500, number -> {
            NativeMessage message = new NativeMessage();
            message.actionName = "moveToFront";
            nativeToH5(message);
        });
    }

    private void moveToBackground() {
        NativeMessage message = new NativeMessage();
        message.actionName = "moveToBackground";
        nativeToH5(message);
    }

    private BroadcastReceiver receiver;

    @Override
    public void onPause() {
        super.onPause();
        // The page is told it is going to the background before the receiver is removed.
        // Unregistering here balances the registerReceiver call in onResume.
        moveToBackground();
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        moveToFront();
        // Listens for connectivity changes only between onResume and onPause, so a network change
        // while paused produces no message.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Delivered on the main thread. Only AddressResponse events are handled; every other event
     * type is logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Object event) {
        LogUtil.info(tag, "onEventBus2 " + event);
        if (event instanceof AddressResponse) {
            newlyAddress = (AddressResponse) event;
            // After openAddressEditPage, the new address is sent back to H5. After
            // openAddressChooseAlert, the address list is fetched again, so the picker dialog
            // shows the changed entry.
            if ("openAddressEditPage".equals(pendingAddressAction)) {
                openAddressEditPageCallback(newlyAddress);
            } else if("openAddressChooseAlert".equals(pendingAddressAction)) {
                requestAddressList();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void refreshNetworkStatus() {
        // Maps the library network type onto the small code H5 expects. For example, NETWORK_NO
        // gives 0, and a mobile type falls to the default case and gives 1.
        switch (NetworkUtil.getNetworkType()) {
            case NETWORK_WIFI:
            case NETWORK_ETHERNET:
                networkStatus = 2;
                break;

            case NETWORK_UNKNOWN:
                networkStatus = -1;
                break;

            case NETWORK_NO:
                networkStatus = 0;
                break;

            default:
                networkStatus = 1;
                break;
        }
    }

    public void notifyNetworkChanged() {
        NativeMessage message = new NativeMessage();
        message.actionName = "networkDidChanged";
        message.actionPramas = new HashMap<>();
        refreshNetworkStatus();
        message.actionPramas.put("status", networkStatus);
        nativeToH5(message);
    }

    @Override
    public boolean isUseX5(){
        // An explicit "browser_tpye" preference wins over everything else: a non-empty value
        // enables X5 only if it equals "x5_browser". Any other non-empty value disables X5.
        if(!StringUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("browser_tpye")))
            return SharedPreferencesUtil.getInstance().getString("browser_tpye").equals("x5_browser");
        // Without a stored preference, the server X5 switch is used, but only on Android O and
        // newer and only when the config and its switch are present. Otherwise the base class
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UserConfigResponse userConfigResponse = AIUtil.getUserConfig();
            if(userConfigResponse!=null&&userConfigResponse.getX5Switch()!=null) {
                LogUtil.log("x5Switch:"+userConfigResponse.getX5Switch());
                return userConfigResponse.getX5Switch();
            }
        }
        return super.isUseX5();
    }

    public void handleH5Message(H5Message message) {
        // A switch on a null String throws NullPointerException, so a missing action name is
        // turned into "" and matches no case.
        String actionName = TextUtils.isEmpty(message.actionName) ? "" : message.actionName;
        // Defaults to showing upload loading. Only the "uploadPicture" branch can turn it off
        // through "needUploadLoading".
        boolean needUploadLoading = true;
        switch (actionName) {
            case "getUserInfo":
                sendUserInfoCallback();
                break;

            case "getCacheDataToDisk":
                loadCacheData(message.actionPramas);
                break;

            case "cacheDataToDisk":
                saveCacheDataToDisk(message.actionPramas);
                break;
            case "uploadWork":
                // Recorded before the picker opens, so the upload callbacks later answer with
                // "uploadWorkCallBack".
                uploadAction = actionName;
                if (message.actionPramas != null) {
                    String maxCount = message.actionPramas.get("maxCount");
                    // Without a usable maxCount nothing opens. A non-numeric value throws inside
                    // the try and is silently ignored, so H5 gets no reply.
                    if(!TextUtils.isEmpty(maxCount)) {
                        try{
                            selectPictures(true, Integer.parseInt(maxCount));
                        }catch (Exception e) {}
                    }
                }
                break;
            case "uploadPicture":
                uploadAction = actionName;
                if (message.actionPramas != null) {
                    String maxCount = message.actionPramas.get("maxCount");
                    // type: 不传--兼容以前的   1--拍照 2-相册
                    String type = message.actionPramas.get("type");
                    // "needUploadLoading" is optional: empty keeps loading on, "1" keeps it on,
                    // any other number turns it off. A non-numeric value throws and cancels the
                    // whole request silently.
                    String needUploadLoadingStr = message.actionPramas.get("needUploadLoading");
                    if(!TextUtils.isEmpty(maxCount)) {
                        try{
                            if(!TextUtils.isEmpty(needUploadLoadingStr)) {
                                if(TextUtils.isEmpty(needUploadLoadingStr)||Integer.parseInt(needUploadLoadingStr)==1) {
                                    needUploadLoading = true;
                                }else {
                                    needUploadLoading = false;
                                }
                            }
                            // With no "type", the generic picture dialog opens. Otherwise the type
                            // number picks camera or album; for example, type "2" with maxCount
                            // "3" opens the album with up to 3 images.
                            if(TextUtils.isEmpty(type)) {
                                selectPictures(needUploadLoading, Integer.parseInt(maxCount));
                            }else {
                                selectPictureByType(needUploadLoading, Integer.parseInt(type), Integer.parseInt(maxCount));
                            }
                        }catch (Exception e) {}
                    }
                }
                break;


            case "checkStudyDuration":
                // If ensureParentMonitor returns false, result 0 is sent at once. Otherwise the
                // reply is left to the two callbacks: the first sends 0, the second sends 1 and
                // then closes this page.
                if (!PopupAIUtil.INSTANCE.ensureParentMonitor(BaseWebActivity.this, () -> {
                    checkStudyDurationCallback(0);
                }, () -> {
                    checkStudyDurationCallback(1);
                    finish();
                }, null, null, true)) {
                    checkStudyDurationCallback(0);
                }
                break;

            case "openOnlineService":
                KfManagerHelper.INSTANCE.initSdkChat(this);
                break;

            case "openWechat":
                openWechat();
                break;

            case "getStatusBarHeight":
                getStatusBarHeightCallBack();
                break;

            case "getValueWithKey":
                // The key is passed as given, even if null, and the reply echoes it back as
                // "configKey" next to the looked-up value.
                Map<String, String> actionPramas = message.actionPramas;
                if (actionPramas != null) {
                    String key = actionPramas.get("key");
                    getValueWithKeyCallBack(key);
                }
                break;

            case "startPhoneCall":
                if (message.actionPramas != null) {
                    String phone = message.actionPramas.get("phone");
                    KfManagerHelper.INSTANCE.callPhone(phone);
                }
                break;
            case "openMiniProgram":
                if (message.actionPramas != null) {
                    String userName = message.actionPramas.get("userName");
                    String path = message.actionPramas.get("path");
                    String miniProgramType = message.actionPramas.get("miniprogramType");
                    // The mini program opens only when "userName" is non-empty; path and type are
                    // passed on even if they are null.
                    if (!StringUtils.isEmpty(userName)) {
                        WXBizUtils.INSTANCE.launchMiniProgram(userName, path, miniProgramType);
                    }
                }
                break;
            case "showLogin":
                showLogin();
                break;
            case "getNavBarHeight":
                getNavBarHeightCallBack();
                break;

            case "playRemoteAudio":
                // Local and remote playback share one player. Any current playback is stopped
                // first, and mIsPlayingRemote is set before play so the completion listener
                // reports under the remote callback name.
                if (getRecordManager().isPlaying()) {
                    stopPlayRecord(message);
                }
                mIsPlayingRemote = true;
                playRemoteAudio(message);
                break;

            case "stopPlayRemoteAudio":
                stopPlayRemoteRecord(message);
                break;

            case "startRecord":
                startRecord(message);
                break;

            case "uploadRecord":
                uploadRecord(message);
                break;

            case "playRecord":
                // This mirrors playRemoteAudio: it stops any current playback, then clears
                // mIsPlayingRemote so completion is reported as "stopPlayRecordCallBack".
                if (getRecordManager().isPlaying()) {
                    stopPlayRemoteRecord(message);
                }
                mIsPlayingRemote = false;
                playRecord(message);
                break;

            case "stopPlayRecord":
                stopPlayRecord(message);
                break;

            case "stopRecord":
                stopRecord(message);
                break;

            case "h5game_error":
                // Both "tag" and "value" must be present before the error is forwarded to the
                // crash reporter.
                if (message.actionPramas != null && message.actionPramas.containsKey("tag") && message.actionPramas.containsKey("value")) {
                    CrashReport.postException(5, message.actionPramas.get("tag"), message.actionPramas.get("value"), "", null);
                }
                break;

            case "batchGetCacheData": {
                // "keys" is a comma-separated list. For example, "a,b" where only "a" has a stored
                // value replies with {a: value, state: 0}. Keys with empty values are left out,
                // and an empty "keys" sends no reply at all.
                String cacheKeysStr = message.actionPramas.get("keys");
                if (!TextUtils.isEmpty(cacheKeysStr)) {
                    String[] cacheKeys = cacheKeysStr.split(",");
                    // Must be a mutable map, because sendCallbackWithState adds "state" to it.
                    Map<String, Object> cacheDatas = new HashMap<>(cacheKeys.length);
                    for (String cacheKey : cacheKeys) {
                        String cacheData = LocalStorage.getString(cacheKey);
                        if (!TextUtils.isEmpty(cacheData)) {
                            cacheDatas.put(cacheKey, cacheData);
                        }
                    }
                    sendCallbackWithState("batchGetCacheDataCallback", cacheDatas);
                }
                break;
            }
            case "closeWebView":
                finish();
                break;

            case "updateLike":
                // The work JSON is turned into a WorkDetailResponse and broadcast on EventBus. Bad
                // JSON is only logged, and H5 gets no reply either way.
                if (ObjectUtils.isEmpty(message.actionPramas)) {
                    break;
                }
                try {
                    String workInfo = message.actionPramas.get("workInfo");
                    EventBus.getDefault().post(GsonUtils.fromJson(workInfo, WorkDetailResponse.class));
                } catch (Exception e) {
                    LogUtil.log(tag, "[H5_ACTION_UPDATE_LIKE] Exception: " + e.getMessage());
                }
                break;
            case "share":
                share(message);
                break;
            case "openNotification":
                NotificationAIUtil.INSTANCE.guideOpenNotification(this, message.actionPramas);
                break;

            case "openLesson":
                openLesson(message.actionPramas);
                break;
            case "updateCurrentTelCode":
                notifyAllCountryTel(message);
                break;
            case "addLogger":
                if (message.actionPramas != null && message.actionPramas.containsKey("value")) {
                    LogUtil.log(message.actionPramas.get("value"));
                }
                break;

            case "removeCacheDataFromDisk":
                removeCacheData(message.actionPramas);
                break;

            case "openAddressChooseAlert":
                // Recorded even when the parameters are empty, so a later AddressResponse event
                // still triggers a list reload.
                pendingAddressAction = message.actionName;
                if (ObjectUtils.isEmpty(message.actionPramas)) {
                    break;
                }
                try {
                    // A missing or non-numeric "addressId" makes Long.parseLong throw, resets the
                    // selection to -1 and skips the list request. A valid id is kept and matched
                    // against the list in addressListSuccess.
                    mCurrentAddressId = Long.parseLong(message.actionPramas.get("addressId"));
                } catch (Exception e) {
                    mCurrentAddressId = -1L;
                    LogUtil.log(tag,"[H5_ACTION_OPEN_ADDRESS_CHOOSE_ALERT] Exception: " + e.getMessage());
                    break;
                }
                requestAddressList();
                break;

            case "openAddressEditPage":
                pendingAddressAction = message.actionName;
                if (ObjectUtils.isEmpty(message.actionPramas)) {
                    break;
                }
                AddressResponse addressResponse;
                try {
                    // Invalid JSON is logged and ends the action without opening the editor. On
                    // success the address opens in AddressActivity with deletion disabled, and the
                    // edited result comes back through onEventBus.
                    addressResponse = GsonUtils.fromJson(message.actionPramas.get("address"), AddressResponse.class);
                } catch (Exception e) {
                    LogUtil.log(tag, "[H5_ACTION_OPEN_ADDRESS_EDIT_PAGE] Exception: " + e.getMessage());
                    break;
                }
                ARouter.getInstance().build("/app/AddressActivity")
                        .withString("select_address", GsonUtils.toJson(addressResponse))
                        .withBoolean("can_delete", false)
                        .navigation();
                break;

            case "readCommentsVoice":
                readCommentsVoice();
                break;
        }
    }


    /**
     * Sends the outcome of checkStudyDuration: 0 from the first callback or the direct path, 1
     * from the second callback just before the page closes.
     */
    private void checkStudyDurationCallback(int result) {
        NativeMessage message = new NativeMessage();
        message.actionName = "checkStudyDurationCallback";
        message.actionPramas.put("result", result);
        nativeToH5(message);
    }

    private void getValueWithKeyCallBack(String key) {
        String value = KeyValueManager.INSTANCE.getValueWithKey(key);
        NativeMessage message = new NativeMessage();
        message.actionName = "getValueWithKeyCallBack";
        message.actionPramas.put("configKey", key);
        message.actionPramas.put("configValue", value);
        nativeToH5(message);
    }

    private void openWechat() {
        // Without WeChat installed, the user sees a message and H5 gets no reply.
        if (!WXApiHolder.get().isWeChatInstalled()) {
            showMessage(getString(R.string.uninstall_wechat));
            return;
        }
        WXApiHolder.get().openWeChat();

    }

    private void getStatusBarHeightCallBack() {
        NativeMessage message = new NativeMessage();
        message.actionName = "getStatusBarHeightCallback";
        message.actionPramas.put("height", BarUtils.getStatusBarHeight());
        nativeToH5(message);
    }

    private void getNavBarHeightCallBack() {
        NativeMessage message = new NativeMessage();
        message.actionName = "getNavBarHeightCallback";
        message.actionPramas.put("height", BarUtils.getNavBarHeight());
        nativeToH5(message);
    }

    /**
     * Tourists get only the app and device fields. Logged-in users also get the profile and access
     * token fields. The network status is refreshed right before it is added, so it is current
     * rather than cached.
     */
    public void sendUserInfoCallback() {
        NativeMessage nativeMessage = new NativeMessage();
        nativeMessage.actionName = "getUserInfoCallBack";
        nativeMessage.actionPramas = new HashMap<>();

        if (!UserInfoManager.getInstance().isTourist()) {
            UserInfoData userInfo = UserInfoManager.getInstance().getUserInfo();
            nativeMessage.actionPramas.put("userId", userInfo.getUserId());
            nativeMessage.actionPramas.put("phone", userInfo.getPhone());
            nativeMessage.actionPramas.put("userToken", userInfo.getAccessToken());
            nativeMessage.actionPramas.put("nickname", userInfo.getName());
            nativeMessage.actionPramas.put("headUrl", userInfo.getAvatarUrl());
            nativeMessage.actionPramas.put("sex", userInfo.getGender());
            nativeMessage.actionPramas.put("birthYear", userInfo.getBirthYear());
            nativeMessage.actionPramas.put("birthMonth", userInfo.getBirthMonth());
        }

        nativeMessage.actionPramas.put("appVersion", AppUtils.getAppVersionName());
        // A fixed value for this Android client.
        nativeMessage.actionPramas.put("mobileOs", 1);
        nativeMessage.actionPramas.put("appChannel", ChannelUtil.getChannel(getContext()));
        nativeMessage.actionPramas.put("systemVersion", android.os.Build.VERSION.RELEASE);
        nativeMessage.actionPramas.put("mobileModel", DeviceInfoUtil.getDeviceModel());
        nativeMessage.actionPramas.put("deviceId", DeviceIdUtil.getDeviceId(getContext()));
        nativeMessage.actionPramas.put("appFrom", AppConfig.getAppFrom());
        refreshNetworkStatus();
        nativeMessage.actionPramas.put("status", networkStatus);
        nativeToH5(nativeMessage);
    }

    public void saveCacheDataToDisk(Map<String, String> params) {
        // Needs a non-empty "key". The stored value is "jsonString" as given, which may be null
        // when H5 omits it.
        if (params == null || !params.containsKey("key")) {
            return;
        }
        String key = params.get("key");
        if (!TextUtils.isEmpty(key)) {
            LocalStorage.setString(key, params.get("jsonString"));
        }
    }

    public void loadCacheData(Map<String, String> params) {
        // The reply is sent even when the key is missing or empty, in which case "jsonString" is
        // "". Otherwise it is whatever LocalStorage returns for the key.
        String cacheKey = "";
        if (params != null && params.containsKey("key")) {
            String key = params.get("key");
            if (!TextUtils.isEmpty(key)) {
                cacheKey = LocalStorage.getString(key);
            }
        }
        sendCacheDataCallback(cacheKey);
    }

    public void removeCacheData(Map<String, String> params) {
        // Like saveCacheDataToDisk, this silently does nothing without a non-empty "key".
        if (params == null || !params.containsKey("key")) {
            return;
        }
        String key = params.get("key");
        if (!TextUtils.isEmpty(key)) {
            LocalStorage.removeKey(key);
        }
    }

    public void sendCacheDataCallback(String jsonString) {
        NativeMessage message = new NativeMessage();
        message.actionName = "getCacheDataToDiskCallBack";
        message.actionPramas = new HashMap<>();
        message.actionPramas.put("jsonString", jsonString);
        nativeToH5(message);
    }

    public void sendCallbackWithState(@NonNull String actionName, @Nullable Map<String, Object> params) {
        NativeMessage nativeMessage = new NativeMessage();
        nativeMessage.actionName = actionName;
        // With no map, an immutable one-entry map holding only state 0 is used. A map the caller
        // passes in is changed in place, so it must be mutable, or put would throw
        // UnsupportedOperationException.
        if (params == null) {
            params = Collections.singletonMap("state", 0);
        } else {
            params.put("state", 0);
        }
        nativeMessage.actionPramas = params;
        nativeToH5(nativeMessage);
    }

    public void sendActionCallback(String actionName) {
        NativeMessage message = new NativeMessage();
        message.actionName = actionName;
        nativeToH5(message);
    }

    public final void nativeToH5(@NonNull NativeMessage message) {
        // The field is read once into a local, so the null check and the call use the same object.
        // Messages sent before the web interface exists are dropped without error.
        CommonWebInterface webInterface = this.webInterface;
        if (webInterface != null) {
            webInterface.nativeToH5(message);
        }
    }

    public final void selectPictureByType(boolean needUploadLoading, int type, int maxCount) {
        switch(type) {
            case TYPE_UPLOAD_IMG_CAMERA:{
                // Without camera permission, an explanation dialog is shown first, and the camera
                // only opens from that dialog's callback.
                if(!PermissionUtils.isGranted(Manifest.permission.CAMERA)){
                    new PermissionDialog(this, "", getString(R.string.permission_ar_camera),()-> {
                        selectImageWithPermission(needUploadLoading, type, maxCount);
                    }).show();
                }else {
                    selectImageWithPermission(needUploadLoading, type, maxCount);
                }

                break;
            }

            case TYPE_UPLOAD_IMG_GALLERY:{
                // If either album permission check from the picture selector extension reports
                // true, an explanation dialog comes before the album opens.
                if (PictureSelectorExtKt.isTirmisuWithNoAlumPermission()||PictureSelectorExtKt.isUnderTirmisuWithNoAlumPermission()){
                    new PermissionDialog(this, "", getString(R.string.permission_avatar_storage),()-> {
                        selectImageWithPermission(needUploadLoading, type, maxCount);
                    }).show();
                }else {
                    selectImageWithPermission(needUploadLoading, type, maxCount);
                }
                break;
            }

            // Any type other than 1 or 2 falls back to the generic picture dialog with the same
            // limits.
            default:{
                selectPictures(needUploadLoading, maxCount);
            }

        }
    }

    private void selectImageWithPermission(boolean needUploadLoading, int type, int maxCount) {
        // Only type 2 opens the album, in portrait, limited to maxCount and returning a single
        // pick directly. Every other type opens the camera, which ignores maxCount. Both report
        // through OnPicResultCallback.
        if(type == TYPE_UPLOAD_IMG_GALLERY){
            PictureSelectionModel pictureSelectionModel =  PictureSelectorExtKt.getPictureSelectionModel(BaseWebActivity.this,false,maxCount);
            pictureSelectionModel.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            pictureSelectionModel.isDirectReturnSingle(true);
            pictureSelectionModel.forResult(new OnPicResultCallback(needUploadLoading));
        }else {
            PictureSelectionCameraModel pictureSelectionCameraModel = PictureSelectorExtKt.getPictureSelectionCameraModel(BaseWebActivity.this,false);
            pictureSelectionCameraModel.forResult(new OnPicResultCallback(needUploadLoading));
        }
    }

    public final void selectPictures(boolean needUploadLoading, int maxCount) {
        // The only difference between the two branches is whether the explanation dialog comes
        // before the picker. In both, each chosen path is uploaded on its own, so H5 gets one
        // callback per image rather than one for the batch.
        if (PictureSelectorExtKt.isCommonWebHadPicPermission()) {
            new PermissionDialog(BaseWebActivity.this, "", getString(R.string.permission_online_service_camera), () -> {
                PictureSelectDialog dialog = new PictureSelectDialog();
                dialog.setMaxSelectNum(maxCount);
                dialog.setOnMultiSelectListener(value -> {
                    if (CollectionUtils.isNotEmpty(value)) {
                        for (String path : value) {
                            if (mUploadPresenter != null) {
                                mUploadPresenter.uploadSingleImage(needUploadLoading, path);
                            }
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "Feedback_selectPicture");
            }).show();
        } else {
            PictureSelectDialog dialog = new PictureSelectDialog();
            dialog.setMaxSelectNum(maxCount);
            dialog.setOnMultiSelectListener(value -> {
                if (CollectionUtils.isNotEmpty(value)) {
                    for (String path : value) {
                        if (mUploadPresenter != null) {
                            mUploadPresenter.uploadSingleImage(needUploadLoading, path);
                        }
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "Feedback_selectPicture");
        }
    }

    @Override
    public final void saveSingleImageSuccess(String url, long fileSize, float uploadTotalTime) {
        // Each successful upload sends its own message with state 1 and a one-element "urls" list.
        // If uploadAction is neither known action, nothing is sent.
        if ("uploadWork".equals(uploadAction)) {
            NativeMessage message = new NativeMessage();
            message.actionName = "uploadWorkCallBack";
            List<String> urls = new ArrayList<>(1);
            urls.add(url);
            message.actionPramas.put("state", 1);
            message.actionPramas.put("urls", urls);
            nativeToH5(message);

        } else if ("uploadPicture".equals(uploadAction)) {
            NativeMessage message = new NativeMessage();
            message.actionName = "uploadPictureCallBack";
            List<String> urls = new ArrayList<>(1);
            urls.add(url);
            List<Long> fileSizeList = new ArrayList<>(1);
            fileSizeList.add(fileSize);
            message.actionPramas.put("state", 1);
            message.actionPramas.put("urls", urls);
            message.actionPramas.put("fileSizeList", fileSizeList);
            message.actionPramas.put("uploadTotalTime", uploadTotalTime);
            nativeToH5(message);
        }
    }

    @Override
    public final void saveSingleImageFail(int code, String msg) {
        // Failures use state 2 and pass the presenter's code and message through unchanged, under
        // the same callback name as the success path.
        if ("uploadWork".equals(uploadAction)) {
            NativeMessage message = new NativeMessage();
            message.actionName = "uploadWorkCallBack";
            message.actionPramas.put("state", 2);
            message.actionPramas.put("code", code);
            message.actionPramas.put("msg", msg);
            nativeToH5(message);

        }else if ("uploadPicture".equals(uploadAction)) {
            NativeMessage message = new NativeMessage();
            message.actionName = "uploadPictureCallBack";
            message.actionPramas.put("state", 2);
            message.actionPramas.put("code", code);
            message.actionPramas.put("msg", msg);
            nativeToH5(message);
        }
    }

    public void sendShareCallback(boolean success) {
        NativeMessage message = new NativeMessage();
        message.actionName = "shareCallback";
        // Uses the opposite of the upload states: 0 means the share or save succeeded, 1 means it
        // failed.
        message.actionPramas = Collections.singletonMap("result", success ? 0 : 1);
        nativeToH5(message);
    }

    private void share(H5Message message) {
        if (message.actionPramas == null) {
            return;
        }
        // Stays 0 when "shareMsgType" is missing or not a number, and that value then goes to
        // shareWithType unchanged.
        int shareMsgType = 0;
        String shareTo = message.actionPramas.get("shareTo");
        try {
            String msgType = message.actionPramas.get("shareMsgType");
            if (msgType != null) {
                shareMsgType = Integer.parseInt(msgType);
            }
        } catch (Exception e) {
        }
        // No "shareTo" means no share and no reply. "download" saves the image locally instead of
        // sending it to WeChat, and unknown targets are ignored.
        if (shareTo == null) {
            return;
        }
        switch (shareTo) {
            case "wx_friend":
                shareWithType(message, WXShareModel.SCENE_SESSION, shareMsgType);
                break;

            case "wx_timeline":
                shareWithType(message, WXShareModel.SCENE_TIMELINE, shareMsgType);
                break;

            case "download":
                saveToAlbum(message);
                break;
        }
    }

    /**
     * Tells the completion listener which callback name to use. It is set in handleH5Message right
     * before each play.
     */
    private boolean mIsPlayingRemote;
    private RecordManager mRecordManager;

    /**
     * Created lazily on first use and reused afterwards, so playback, recording and the cached
     * upload all share this one instance.
     */
    public RecordManager getRecordManager() {
        if (mRecordManager == null) {
            mRecordManager = new RecordManager(this, this);
            mRecordManager.setAudioPlayListener(new CommonAudioPlayer.AudioListener() {
                @Override
                public void onDetach(@NonNull CommonAudioPlayer player) {

                }

                @Override
                public void onStateChange(@NonNull CommonAudioPlayer player, int state) {
                    // Only playback completion is forwarded to H5. The other listener hooks do
                    // nothing.
                    if (state == CommonAudioPlayer.STATE_COMPLETE) {
                        NativeMessage message = new NativeMessage();
                        message.actionName = mIsPlayingRemote ? "stopPlayRemoteAudioCallBack" : "stopPlayRecordCallBack";
                        message.actionPramas = Collections.singletonMap("result", 0);
                        nativeToH5(message);
                    }
                }

                @Override
                public void onAttach(@NonNull CommonAudioPlayer player) {

                }

                @Override
                public void onProgress(@NonNull CommonAudioPlayer player, float progress) {

                }
            });
        }
        return mRecordManager;
    }

    public void playRemoteAudio(H5Message message) {
        Map<String, String> map = message.actionPramas;
        if (map == null) {
            return;
        }
        String url = map.get("url");
        // Replies at once with result 0 if the play call returned true and 1 otherwise. Completion
        // of the audio is reported later by the listener.
        boolean result = getRecordManager().play(url);
        NativeMessage nativeMessage = new NativeMessage();
        nativeMessage.actionName = "playRemoteAudioCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", result ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    private void stopPlayRemoteRecord(H5Message message) {
        // Stop is the same call as in stopPlayRecord; only the reply name differs, so H5 can match
        // it to the remote request.
        boolean result = getRecordManager().stop();
        NativeMessage nativeMessage = new NativeMessage();
        nativeMessage.actionName = "stopPlayRemoteAudioCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", result ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    private void stopPlayRecord(H5Message message) {
        boolean result = getRecordManager().stop();
        NativeMessage nativeMessage = new NativeMessage();
        nativeMessage.actionName = "stopPlayRecordCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", result ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    private void playRecord(H5Message message) {
        boolean result = getRecordManager().playRecord();
        NativeMessage nativeMessage = new NativeMessage();
        nativeMessage.actionName = "playRecordCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", result ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    private void stopRecord(H5Message message) {
        boolean result = getRecordManager().stopRecord();
        // A recording whose getDuring value is under 3 is reported as a failure even if stopping
        // worked. For example, a stop returning true with duration 2 replies with result 1.
        if (result && getRecordManager().getDuring() < 3) {
            result = false;
        }
        NativeMessage nativeMessage = new NativeMessage();
        nativeMessage.actionName = "stopRecordCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", result ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    private void uploadRecord(H5Message message) {
        // A cached upload result is reused, so repeated requests for the same recording are
        // answered without uploading again. startRecord clears the cache for each new recording.
        Pair<String, Integer> pair = getRecordManager().getUploadMp3();
        if (pair == null) {
            getRecordManager().uploadRecord((result, url, duration) -> {
                NativeMessage nativeMessage = new NativeMessage();
                nativeMessage.actionName = "uploadVoiceCallBack";
                Map<String, Object> map = new HashMap<>();
                // Only a successful upload is cached. A failure replies with an empty url and
                // duration 0 and leaves the cache empty, so the next request tries again.
                if (result) {
                    getRecordManager().setUploadMp3(Pair.create(url, duration));
                    map.put("url", url);
                    map.put("duration", duration);
                } else {
                    map.put("url", "");
                    map.put("duration", 0);
                }
                nativeMessage.actionPramas = map;
                nativeToH5(nativeMessage);
            });
        } else {
            NativeMessage nativeMessage = new NativeMessage();
            nativeMessage.actionName = "uploadVoiceCallBack";
            Map<String, Object> map = new HashMap<>();
            map.put("url", pair.first);
            map.put("duration", pair.second);
            nativeMessage.actionPramas = map;
            nativeToH5(nativeMessage);

        }
    }

    private void startRecord(H5Message message) {
        // Clears the previous cached upload before recording, so uploadRecord cannot return audio
        // from an earlier session.
        getRecordManager().setUploadMp3(null);
        // The reply reports whether recording was granted and started: 0 for yes, 1 for no.
        getRecordManager().startRecord((granted) -> {
            NativeMessage nativeMessage = new NativeMessage();
            nativeMessage.actionName = "startRecordCallBack";
            nativeMessage.actionPramas = Collections.singletonMap("result", granted ? 0 : 1);
            nativeToH5(nativeMessage);
        });
    }

    private void openLesson(Map<String, String> params) {
        String aiCourseUrl = params.get("aiCourseUrl");
        // Without "aiCourseUrl" no lesson opens and H5 gets no reply.
        if (StringUtils.isEmpty(aiCourseUrl)) {
            return;
        }
        Lesson lesson = new Lesson();
        // Each parameter whose name matches a declared Lesson field is copied into that field.
        // Boxed numeric and Boolean fields are converted from the string first, and all other
        // field types receive the raw string. For example, {"id":"12"} with an Integer id field
        // sets it to 12.
        Field[] fields = Lesson.class.getDeclaredFields();
        for (Field field : fields) {
            String fieldValue = params.get(field.getName());
            Object value = fieldValue;
            if (value == null) {
                continue;
            }
            if (field.getType() == Integer.class) {
                value = Integer.valueOf(fieldValue);
            } else if (field.getType() == Long.class) {
                value = Long.valueOf(fieldValue);
            } else if (field.getType() == Boolean.class) {
                value = Boolean.valueOf(fieldValue);
            } else if (field.getType() == Float.class) {
                value = Float.valueOf(fieldValue);
            } else if (field.getType() == Double.class) {
                value = Double.valueOf(fieldValue);
            }
            try {
                LogUtil.debug("openLesson fieldValue:" + value);
                field.setAccessible(true);
                // A type mismatch, such as a String going into a primitive field, throws here and
                // is only logged, so that field keeps its default.
                field.set(lesson, value);
            } catch (Exception e) {
                LogUtil.log("openLesson.setField from uri failed: " + e.getMessage());
            }
        }
        String lockCourseTime = params.get("lockCourseTime");
        try {
            // The formatted time is discarded. The parse only checks that lockCourseTime is a
            // number of milliseconds, and anything else, including a missing value, is replaced
            // with null before the jump.
            TimeUtils.millis2String(Long.parseLong(lockCourseTime), ContextHolder.getContext().getString(R.string.lock_format));
        } catch (Exception e) {
            LogUtil.log("openLesson.parse lockCourseTime failed: " + e.getMessage());
            lockCourseTime = null;
        }
        AppRouter.jump2CourseVideo(aiCourseUrl, lesson, lockCourseTime, 1, "H5openLesson");
    }

    @SuppressLint("CheckResult")
    private void saveToAlbum(H5Message message) {
        String imageBase64 = message.actionPramas.get("imageBase64");
        if (imageBase64 == null) {
            return;
        }
        // Drops a data-URL prefix such as "data:image/png;base64," by keeping only the text after
        // the first comma, so plain Base64 is decoded.
        if (imageBase64.contains(",")) {
            imageBase64 = imageBase64.substring(imageBase64.indexOf(",") + 1);
        }
        byte[] bytes = EncodeUtils.base64Decode(imageBase64);
        if (bytes == null) {
            ToastUtil.showCenter(this, getString(R.string.save_image_failed));
            sendShareCallback(false);
            return;
        }
        try {
            // From Android Q on, or with storage permission already granted, the image is saved
            // directly as JPEG at quality 100. Success is reported to H5 even if the saved file
            // comes back null; that case is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, 100);
                ToastUtil.showCenter(this, getString(R.string.save_image_to_album));
                sendShareCallback(true);
                if (file == null) {
                    LogUtil.warn("图片保存结果为空");
                }
            } else {
                // Older devices without the permission ask for it first and save inside the result
                // callback, so the reply to H5 is delayed until the user answers.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted->{
                    if (granted != null && granted) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, 100);
                        ToastUtil.showCenter(this, getString(R.string.save_image_to_album));
                        sendShareCallback(true);
                        if (file == null) {
                            LogUtil.warn("图片保存结果为空");
                        }
                    } else {
                        // On denial the save fails with a toast. If the system will no longer show
                        // the request, the user is sent to the settings dialog and no share
                        // callback is sent. An ordinary denial reports failure.
                        ToastUtil.showCenter(this, getString(R.string.save_image_failed));
                        //是否选中了"不再提示"
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //引导用户手动开启权限
                            DialogUtil.showPermissionSettingDialog(this, getString(R.string.tip_permission_storage_to_setting));
                        } else {
                            //拒绝
                            sendShareCallback(false);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches exceptions thrown while starting the save. An exception inside the
            // permission callback is not caught by this block.
            ToastUtil.showCenter(this, getString(R.string.save_image_failed));
            sendShareCallback(false);
        }
    }

    private void shareWithType(H5Message message, int shareScene, int msgType) {
        // Without WeChat installed, only a toast is shown and H5 gets no share callback.
        boolean isWxInstalled = WXApiHolder.get().isWeChatInstalled();
        if (!isWxInstalled) {
            ToastUtil.showCenter(this, getString(R.string.uninstall_wechat));
            return;
        }
        // 1: 文本 2: 图片 5: 链接
        switch (msgType) {
            case WXShareModel.TYPE_TEXT: {
                String shareText = message.actionPramas.get("shareText");
                WXShareModel shareModel = WXShareBuilder.ofText(shareScene).shareText(shareText).build();
                WXShareCore.get().share(shareModel, new SimpleWXActionCallback() {
                    @Override
                    public void onActionSuccess(BaseResp response) {
                        sendShareCallback(true);
                    }

                    @Override
                    public void onActionFailed(BaseResp response) {
                        sendShareCallback(false);
                    }
                });
                break;
            }
            case WXShareModel.TYPE_IMAGE: {
                // Image shares need non-empty Base64 data. Without it, failure is reported at once
                // and WeChat is not called.
                String imageBase64 = message.actionPramas.get("imageBase64");
                if (!TextUtils.isEmpty(imageBase64)) {
                    WXShareModel shareModel = WXShareBuilder.ofImage(shareScene).imageBase64(imageBase64).build();
                    WXShareCore.get().share(shareModel, new SimpleWXActionCallback() {
                        @Override
                        public void onActionSuccess(BaseResp response) {
                            sendShareCallback(true);
                        }

                        @Override
                        public void onActionFailed(BaseResp response) {
                            sendShareCallback(false);
                        }
                    });
                } else {
                    sendShareCallback(false);
                }
                break;
            }
            case WXShareModel.TYPE_URL: {
                String title = message.actionPramas.get("title");
                String description = message.actionPramas.get("description");
                String link = message.actionPramas.get("link");
                // An empty link becomes "" and also serves as the title when no title is given.
                // The thumbnail is always the bundled preview drawable.
                if (TextUtils.isEmpty(link)) {
                    link = "";
                }
                WXShareModel model = WXShareBuilder.of(msgType, shareScene)
                        .title(TextUtils.isEmpty(title) ? link : title)
                        .description(description)
                        .thumbBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_preview))
                        .webPageUrl(link)
                        .build();
                WXShareCore.get().share(model, new SimpleWXActionCallback() {
                    @Override
                    public void onActionSuccess(BaseResp response) {
                        sendShareCallback(true);
                    }

                    @Override
                    public void onActionFailed(BaseResp response) {
                        sendShareCallback(false);
                    }
                });
                break;
            }

            // Types other than text, image and link send nothing, so H5 gets no share callback for
            // them.
            default:
                break;
        }
    }

    /**
     * Returns true only when every argument is non-empty. Calling it with no arguments returns
     * true.
     */
    private boolean checkParams(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    private String imgPath(LocalMedia media) {
        // Prefers the compressed file and falls back to the available path when no compressed copy
        // exists.
        String compressPath = media.getCompressPath();
        if (TextUtils.isEmpty(compressPath)) {
            compressPath = media.getAvailablePath();
        }
        return compressPath;
    }

    ////////////////////////////////地址接口///////////////////////////////
    private AddressPickerAdvancedWidget addressPicker;
    /**
     * The latest list from the presenter, handed to the picker on each initAddressPicker call.
     */
    private List<AddressResponse> mAddresses;
    /**
     * -1 means no address is selected. Set from H5 or from the picker, and reset when the id is
     * not in a freshly loaded list.
     */
    private long mCurrentAddressId = -1;

    private void requestAddressList() {
        // The presenter is rebuilt if it is missing, so address requests work even when onCreate's
        // instance is unavailable.
        if (ObjectUtils.isEmpty(mUploadPresenter)) {
            mUploadPresenter = new UploadPresenter(this);
        }
        mUploadPresenter.addressList();
    }

    @Override
    public final void addressListSuccess(@Nullable List<AddressResponse> addressList) {
        mAddresses = addressList;
        boolean success = false;
        // Keeps the requested selection only if its id appears in the new list. For example, id 7
        // against a list holding 3 and 5 becomes -1, so the picker opens with nothing selected.
        for (AddressResponse vo : addressList) {
            if (mCurrentAddressId == vo.getAddressId()) {
                success = true;
                break;
            }
        }
        if (!success) {
            mCurrentAddressId = -1;
        }
        initAddressPicker();
        // The picker is shown only if it is hidden. When it is already open, it is just refreshed
        // with the new list.
        if (!addressPicker.isShowing()) {
            addressPicker.show();
        }
    }

    private void initAddressPicker() {
        // The picker and its action handlers are created once. Later calls only refresh its list
        // and selected id.
        if (ObjectUtils.isEmpty(addressPicker)) {
            addressPicker = new AddressPickerAdvancedWidget(this);
            addressPicker.setAddressPickerAction(new AddressPickerAction() {
                @Override
                public void onAddressEdit(long addressId, @NonNull AddressResponse addressVo, boolean isEmpty) {
                    // Editing opens AddressActivity with the chosen address. Deletion is allowed
                    // only when the picker passes isEmpty as true.
                    ARouter.getInstance().build("/app/AddressActivity")
                            .withString("select_address", GsonUtils.toJson(addressVo))
                            .withBoolean("can_delete", isEmpty)
                            .navigation();
                }

                @Override
                public void onSelectedAddress(boolean success, long addressId, @NonNull AddressResponse addressVo) {
                    // The id and address are stored even when selection fails, but H5 is notified
                    // only on success.
                    mCurrentAddressId = addressId;
                    mOperatedAddress = addressVo;
                    if (success) {
                        openAddressChooseAlertCallback(addressVo);
                    }
                }

                @Override
                public void onClickedAddressPickerCloseButton() {
                    // Closing reports the last address operated on in the picker, or null if none
                    // was chosen in this activity.
                    openAddressChooseAlertCallback(mOperatedAddress);
                }
            });
        }
        addressPicker.setAddressList(mAddresses);
        addressPicker.currentAddressId(mCurrentAddressId);
    }

    //////////////////////////////////////////////////////////////////////////

    private void openAddressEditPageCallback(AddressResponse addressVo) {
        // Sends the address back to H5 as a JSON string under "address", not as a nested object.
        NativeMessage message = new NativeMessage();
        message.actionName = "openAddressEditPageCallback";
        Map<String, Object> params = new HashMap<>();
        params.put("address", GsonUtils.toJson(addressVo));
        message.actionPramas = params;
        nativeToH5(message);
    }

    /**
     * Holds the last address the picker reported and is sent back when the picker is closed.
     */
    private AddressResponse mOperatedAddress = null;
    private void openAddressChooseAlertCallback(AddressResponse addressVo) {
        NativeMessage message = new NativeMessage();
        message.actionName = "openAddressChooseAlertCallback";
        Map<String, Object> params = new HashMap<>();
        params.put("address", GsonUtils.toJson(addressVo));
        message.actionPramas = params;
        nativeToH5(message);
    }

    private void readCommentsVoice() {
        EventBus.getDefault().post("h5_read_comments_voice");
    }

    public void showLogin() {
        AppRouter.get().phoneLogin(null);
    }

    //通知当前选择的国家电话区号
    private void notifyAllCountryTel(H5Message message) {
        // Empty values fall back to "86" and "CN". With no parameters at all, a
        // default-constructed CountryTelData is posted instead.
        Map<String, String> actionPramas = message.actionPramas;
        if (actionPramas != null) {
            String telCode = actionPramas.get("telCode");
            String countryCode = message.actionPramas.get("countryCode");
            String currentTelCode = TextUtils.isEmpty(telCode) ? "86" : telCode;
            String currentCountryCode = TextUtils.isEmpty(countryCode) ? "CN" : countryCode;
            EventBus.getDefault().post(new CountryTelData(currentTelCode, currentCountryCode));
            return;
        }
        EventBus.getDefault().post(new CountryTelData());
    }

    /**
     * Receives picker results for one request and keeps that request's loading flag, so each
     * callback uploads with the setting H5 asked for.
     */
    public class OnPicResultCallback implements OnResultCallbackListener<LocalMedia> {
        private boolean needUploadLoading;
        public OnPicResultCallback(boolean needUploadLoading){
            this.needUploadLoading = needUploadLoading;
        }
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // Each picked file is uploaded separately with the path from imgPath. An empty result
            // uploads nothing.
            if (result != null && result.size() > 0) {
                LogUtil.debug("selectImage:" + GsonUtils.toJson(result));
                ArrayList<String> paths = new ArrayList<>();
                for (LocalMedia media : result) {
                    paths.add(imgPath(media));
                }
                if (CollectionUtils.isNotEmpty(paths)) {
                    for (String path : paths) {
                        if (mUploadPresenter != null) {
                            mUploadPresenter.uploadSingleImage(needUploadLoading, path);
                        }
                    }
                }
            }
        }


        /**
         * Cancelling the picker sends nothing back to H5.
         */
        @Override
        public void onCancel() {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceivedHttpError(String url, String description) {
        super.onReceivedHttpError(url, description);
        // After the base handling, HTTP errors are passed to the IP and DNS check unless the URL
        // contains one of the two excluded substrings.
        if(url!=null&&!url.contains("sentry.example")&&!url.contains("favicon.ico")) {
            LogHttpError.checkIPAndDNS(url, description);
        }
    }
}
