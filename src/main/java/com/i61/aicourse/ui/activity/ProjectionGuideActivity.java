/*
 * Hosts a web page that guides screen projection and bridges it to a DLNA casting manager. Action
 * messages from the page are handled on the UI thread: a refresh starts a delayed device browse, a
 * connect picks a browsed device by its UDN and reports it back, a scan request opens the QR
 * capture screen once camera permission is held, and a disconnect reports the device as
 * disconnected and resets the manager. Device lists reach the page through two paths, the manager
 * callback set in initEvents and ProjectionBrowserEvent on the event bus; each sends the list to
 * the page as JSON in a refreshTVLinkDeviceListCallBack message. initView initialises the manager
 * and onDestroy stops browsing.
 */
package com.i61.aicourse.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.braririo.log.LogUtil;
import com.braririo.util.SimpleRxUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.aicourse.R;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.ailesson.projector.DlnaScreenManager;
import com.i61.ailesson.projector.QRCaptureActivity;
import com.i61.ailesson.projector.entity.ProjectionDevice;
import com.i61.ailesson.projector.event.ProjectionBrowserEvent;
import com.i61.ailesson.projector.event.ProjectionConnectEvent;
import com.i61.aiutil.DialogUtil;
import com.i61.base.constant.AppConst;
import com.i61.base.base.ActivityManager;
import com.i61.base.util.StringUtils;
import com.i61.base.widget.PermissionDialog;
import com.i61.dlnaforscreen.screen.bean.DeviceInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so the screen can also be opened by route and not only
 * through jump2ProjectorGuide.
 */
@Route(path = "/aicourse/ProjectionGuideActivity")
public class ProjectionGuideActivity extends BaseWebActivity {

    /**
     * Reports the manager's current device to the page as connected. Its only caller checks for a
     * current device first; without one, the message would go out with its fields left unset.
     */
    private void dlnaBackToConnect(){
        CommonWebInterface.NativeMessage nativeMessage;
        nativeMessage = new CommonWebInterface.NativeMessage();
        if (DlnaScreenManager.INSTANCE.getCurrentDeviceInfo() != null) {
            nativeMessage.actionName = "updateTVLinkConnectionStateCallBack";
            nativeMessage.actionPramas.put("lelinkServiceName", DlnaScreenManager.INSTANCE.getCurrentDeviceInfo().getName());
            // The page is given the device's UDN as tvUID to identify it, and ipAddress is sent as
            // an empty string.
            nativeMessage.actionPramas.put("ipAddress", "");
            nativeMessage.actionPramas.put("tvUID",
                    DlnaScreenManager.INSTANCE.getCurrentDeviceInfo().getDevice().getIdentity().getUdn().getIdentifierString());
            nativeMessage.actionPramas.put("isConnectioned", true);
            nativeMessage.actionPramas.put("isFromScanQR", false);
        }
        nativeToH5(nativeMessage);
    }

    /**
     * Starts from whatever activity ActivityManager reports as current and passes the page address
     * under "web_url". The request code lets that caller recognise the result when this screen
     * closes.
     */
    public static final void jump2ProjectorGuide(String url) {
        Intent intent = new Intent(ActivityManager.getCurrentActivity(), ProjectionGuideActivity.class);
        intent.putExtra("web_url", url);
        ActivityManager.getInstance().startActivityForResult(intent, AppConst.REQUEST_CODE_PROJECTION_GUIDE_ACTIVITY);
    }

    /**
     * Asks for the camera through RxPermissions. If it is granted, QRCaptureActivity opens with a
     * settings bundle under SETTING_BUNDLE. The request code 61680 is the one onActivityResult
     * checks to pick up the scan result.
     */
    private void startCaptureActivityForResult() {
        RxPermissions permissions = new RxPermissions(ProjectionGuideActivity.this);
        permissions.request("android.permission.CAMERA")
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(ProjectionGuideActivity.this, QRCaptureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("NEED_BEEP", true);
                        bundle.putBoolean("NEED_VIBRATION", true);
                        bundle.putBoolean("NEED_EXPOSURE", false);
                        bundle.putByte("FLASHLIGHT_MODE", (byte) 0);
                        bundle.putByte("ORIENTATION_MODE", (byte) 2);
                        bundle.putBoolean("SCAN_AREA_FULL_SCREEN", true);
                        bundle.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);
                        intent.putExtra("SETTING_BUNDLE", bundle);
                        startActivityForResult(intent, 61680);
                    } else {
                        // A false result after a denial means the system will not prompt again, so
                        // the only route left is the settings dialog. In either case the denial is
                        // logged.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(ProjectionGuideActivity.this,
                                "android.permission.CAMERA")) {
                            DialogUtil.showPermissionSettingDialog(ProjectionGuideActivity.this,
                                    getString(R.string.tip_permission_camera_to_setting));
                        }
                        LogUtil.log(tag, "permission denied:android.permission.CAMERA");
                    }
                });
    }

    @Override
    public void handleH5Message(CommonWebInterface.H5Message h5Message) {
        // Messages that arrive after the screen starts finishing, or that have no action name, are
        // dropped.
        if (isFinishing() || h5Message == null || TextUtils.isEmpty(h5Message.actionName)) {
            return;
        }
        LogUtil.log(tag, "pg-process-h5-data: " + h5Message);

        // The switch runs on the UI thread, so permission dialogs, activity launches and
        // nativeToH5 all run there.
        ThreadUtils.runOnUiThread(() -> {
            switch (h5Message.actionName) {
                case "refreshTVLinkDeviceList":
                    // Browsing starts after 2500 ms. Its results come back asynchronously through
                    // the callback set in initEvents or through ProjectionBrowserEvent.
                    SimpleRxUtils.delayInMills(2500, s -> {
                        DlnaScreenManager.INSTANCE.startBrowse();
                    });
                    break;
                case "connectionTVLinkDevice":
                    if (h5Message.actionPramas != null) {
                        String serviceName;
                        String tvUid = h5Message.actionPramas.get("tvUID");
                        serviceName = h5Message.actionPramas.get("lelinkServiceName");
                        String ipAddress = h5Message.actionPramas.get("ipAddress");
                        // The first browsed device whose UDN equals tvUID becomes current. If none
                        // matches, the current device is left unchanged, and any device selected
                        // earlier is the one reported.
                        for (DeviceInfo browseDeviceInfo : DlnaScreenManager.INSTANCE.getBrowseDeviceInfoList()) {
                            if(browseDeviceInfo != null && browseDeviceInfo.getDevice() != null && StringUtils.equals(tvUid, browseDeviceInfo.getDevice().getIdentity().getUdn().getIdentifierString())){
                                DlnaScreenManager.INSTANCE.setCurrentDeviceInfo(browseDeviceInfo);
                                break;
                            }
                        }
                        if (DlnaScreenManager.INSTANCE.getCurrentDeviceInfo() != null) {
                            dlnaBackToConnect();
                        }
                    }
                    break;
                case "openTVLinkWithScanQR":
                    // With the camera already granted, the scan starts at once. Otherwise a
                    // PermissionDialog explains the need first, and its confirm action starts the
                    // request.
                    if (PermissionUtils.isGranted("android.permission.CAMERA")) {
                        startCaptureActivityForResult();
                    } else {
                        new PermissionDialog(this, "", getString(R.string.permission_projector_camera), () -> startCaptureActivityForResult()).show();
                    }
                    break;
                // The current device is reported with isConnectioned false before the manager
                // forgets it. If no device was current, nothing is sent.
                case "disconnectionTV": // 断开连接
                    DeviceInfo currentDeviceInfo = DlnaScreenManager.INSTANCE.getCurrentDeviceInfo();
                    LogUtil.log(tag + " disconnection_tv: " + currentDeviceInfo);
                    if (currentDeviceInfo != null) {
                        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
                        nativeMessage.actionName = "updateTVLinkConnectionStateCallBack";
                        nativeMessage.actionPramas.put("lelinkServiceName", currentDeviceInfo.getName());
                        nativeMessage.actionPramas.put("ipAddress", "");
                        nativeMessage.actionPramas.put("tvUID",
                                currentDeviceInfo.getDevice().getIdentity().getUdn().getIdentifierString());
                        nativeMessage.actionPramas.put("isConnectioned", false);
                        nativeMessage.actionPramas.put("isFromScanQR", false);
                        nativeToH5(nativeMessage);
                    }
                    // Runs whether or not a device was current, so the manager always ends up with
                    // no selected device.
                    DlnaScreenManager.INSTANCE.resetCurrentInfo();
                    break;
                default:
                    // Actions not handled here fall through to the base web activity.
                    super.handleH5Message(h5Message);
                    break;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        View backView = findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The click is tracked after finish is called, so analytics still records the
                    // back press.
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Runs after super.initView, so the manager is ready before any page message can start a
        // browse.
        DlnaScreenManager.INSTANCE.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the scan request reach here. The scanned text under
        // SCAN_RESULT goes to getQRCodeDevice, which only logs it.
        if (resultCode == RESULT_OK && 61680 == requestCode) {
            // 处理扫描结果
            String resultUrl = data.getStringExtra("SCAN_RESULT");
            getQRCodeDevice(resultUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any browse still running so device results stop arriving after the screen is gone.
        DlnaScreenManager.INSTANCE.stopBrowse();
    }

    /**
     * Connection events are only logged here; the page learns of connection changes through the
     * handlers above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionConnectEvent projectionConnectEvent) {
        LogUtil.log(tag + " connect-projector: " + projectionConnectEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionBrowserEvent event) {
        // Only results marked RESULT_TO_BIZ are forwarded, and a null device list is ignored.
        if (event != null && event.status == ProjectionBrowserEvent.Status.RESULT_TO_BIZ) {
            List<ProjectionDevice> devices = event.deviceList;
            if (devices != null) {
                CommonWebInterface.NativeMessage nativeMessage;
                nativeMessage = new CommonWebInterface.NativeMessage();
                nativeMessage.actionName = "refreshTVLinkDeviceListCallBack";
                // The list is serialised to a single JSON string inside the parameters, the same
                // shape the initEvents callback sends.
                nativeMessage.actionPramas.put("deviceList", GsonUtils.toJson(devices));
                nativeToH5(nativeMessage);
            }
        }
    }

    public void getQRCodeDevice(String qrStr) {
        LogUtil.log(tag + " qrUrl: " + qrStr);
    }

    @Override
    public ViewGroup getWebViewContainer() {
        // The base activity places its web view in this container from the inflated layout.
        return findViewById(R.id.horizontal_webViewContainer);
    }

    @Override
    public View createContentView() {
        // Inflated without a parent, so the XML root's layout_ attributes are not applied when the
        // view is created.
        return LayoutInflater.from(this).inflate(R.layout.activity_projection_guide, null, false);
    }

    @Override
    public void initEvents() {
        // A second source of device lists alongside the event bus. Returning null satisfies the
        // callback's return type, and a null device list sends nothing.
        DlnaScreenManager.INSTANCE.setOnDeviceListCallback(devices -> {
            if (devices != null) {
                CommonWebInterface.NativeMessage nativeMessage;
                nativeMessage = new CommonWebInterface.NativeMessage();
                nativeMessage.actionName = "refreshTVLinkDeviceListCallBack";
                nativeMessage.actionPramas.put("deviceList", GsonUtils.toJson(devices));
                nativeToH5(nativeMessage);
            }
            return null;
        });
    }
}
