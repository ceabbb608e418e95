/*
 * Builds the settings screen as a stack of vlayout adapters: a divider, a first item group,
 * another divider, a second item group, and a single logout button row. Each item carries its own
 * click handler, which opens a page or dialog and then reports the click to analytics. The second
 * group's list and adapter are kept in fields so the cache and browser dialogs can edit entries 0
 * and 1 in place and refresh the list. Logout and device requests go through the presenter created
 * in initData, which reports back through the SetContract.View callbacks at the end of the class.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.base.BaseListActivity;
import com.i61.ailesson.mvp.contract.SetContract;
import com.i61.ailesson.mvp.presenter.SetPresenter;
import com.i61.ailesson.mvp.ui.adapter.DividerItemAdapter;
import com.i61.ailesson.mvp.ui.adapter.SetItemAdapter;
import com.i61.airouter.AppRouter;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.entity.bean.DeviceInfo;
import com.i61.aiutil.entity.bean.UserConfigResponse;
import com.i61.aiutil.entity.net.response.DeviceResponse;
import com.i61.aiutil.widgets.ChildLockDialog;
import com.i61.base.base.ActivityManager;
import com.i61.base.base.BaseActivity;
import com.i61.base.config.beans.SelectItem;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.ui.vlayout.adapter.BaseAdapter;
import com.i61.base.util.MemoryUtil;
import com.i61.base.util.SharedPreferencesUtil;
import com.i61.base.util.StringUtils;
import com.i61.base.util.ToastUtil;
import com.i61.base.util.UiUtils;
import com.i61.base.widget.dialog.UniversalBasicDialog;
import com.i61.kv.KeyValueManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.mvp.view.SetViewHelper;

@Route(path = "/app/SetActivity")
public class SetActivity extends BaseListActivity<SetContract.Presenter> implements SetContract.View {

    /**
     * 注销账号
     */
    private static final String LOG_OFF_PAGE = "https://webapp.example/app_static/web/log-off";

    private static final String ADDRESS_MANAGEMENT_PAGE = "https://webapp.example/ai_course_pay_h5_view/web/address";

    /**
     * Created lazily on the first clear-cache click and reused afterwards, so its confirm callback
     * is registered only once.
     */
    private UniversalBasicDialog clearCacheDialog = null;

    @Override
    public void initView() {
        super.initView();
        // Replaces the list background that the base class set up in super.initView.
        listView.setBackgroundColor(getResources().getColor(R.color.color_F7F7F7));
    }

    @Override
    public void initTitle(BaseActivity<SetContract.Presenter>.TitleBuilder builder) {
        showTitle();
        builder.centerText(getString(R.string.set_title))
                .leftText("")
                .leftDrawablePadding(0, 0, 0, 0)
                .leftDrawable(R.mipmap.btn_nav_back, UiUtils.dp2px(32), UiUtils.dp2px(32))
                .viewBgColor(getResources().getColor(R.color.white))
                .leftClickListener(view -> {
                    // The click is tracked before finish(), so the event is sent while the screen
                    // is still open.
                    trackAppClickSimple(view, "设置", "返回");
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public List<DelegateAdapter.Adapter> onCreateAdapters() {
        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
        // Adapter order sets the on-screen order: divider, first group, divider, second group,
        // logout button.
        adapterList.add(new DividerItemAdapter(getContext(), new LinearLayoutHelper(), null, UiUtils.dp2px(16)));    // 分割线
        adapterList.add(new SetItemAdapter(getContext(), new LinearLayoutHelper(), getFirstGroupItems()));
        adapterList.add(new DividerItemAdapter(getContext(), new LinearLayoutHelper(), null, UiUtils.dp2px(16)));    // 分割线
        // Kept in fields because cleanCache and the browser dialog rewrite entries 0 and 1 of this
        // list and then call notifyDataSetChanged on the matching adapter.
        mSetItems = getSetItems();
        mCacheAdapter = new SetItemAdapter(getContext(), new LinearLayoutHelper(), mSetItems);
        adapterList.add(mCacheAdapter);
        // The only row in this adapter is the logout button. Unlike the item lists, which check
        // login once when they are built, it checks login each time the row is bound.
        adapterList.add(new BaseAdapter(getContext(), new LinearLayoutHelper()) {
            @Override
            public void viewBindData(VH holder, int position) {
                // Tourists get the row set to GONE instead of a zero item count, so getItemCount
                // stays fixed at 1.
                if (checkLogin()) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) holder.itemView.findViewById(R.id.item_button);
                    textView.setTextColor(SetActivity.this.getResources().getColor(R.color.sub3));
                    // Debouncing stops a quick double tap from sending two logout requests. The
                    // result arrives through logoutSuccess or requestFailed.
                    ClickUtils.applySingleDebouncing(textView, view -> {
                        presenter.logout();
                        trackAppClickSimple(view, "设置", "退出登录");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemId() {
                return R.layout.item_button;
            }
        });
        return adapterList;
    }

    private boolean checkLogin() {
        // A user counts as logged in whenever UserInfoManager does not mark them as a tourist.
        return !UserInfoManager.getInstance().isTourist();
    }

    @Override
    public void initData() {
        // The presenter must exist before the logout button or any device callback is used.
        presenter = new SetPresenter(this);
    }

    private List<SelectItem> getFirstGroupItems() {
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getResources().getString(R.string.eye_protection_center), "", view -> {
            trackAppClickSimple(view, "设置", "护眼中心");
            EyeProtectionCenterActivity.Companion.start(getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getResources().getString(R.string.mine_address_management), "", view -> {
            AppRouter.get().handle(ADDRESS_MANAGEMENT_PAGE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        // Device management is shown only to logged-in users, and only when the system info flag
        // equals exactly 1. Any other value hides it.
        if (checkLogin() && 1 == AIUtil.getSystemInfo().getDeviceManagerEnable()) {
            items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getResources().getString(R.string.equipment_management), view -> {
                trackAppClickSimple(view, "设置", "设备管理");
                ActivityManager.getInstance().startActivity(EquipmentManagementActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }));
        }
        return items;
    }

    public List<SelectItem> mSetItems;
    private BaseAdapter mCacheAdapter;

    /**
     * The first two entries must stay at these positions: index 0 is the cache item and index 1 is
     * the browser switch item, and both are updated later by index.
     */
    private List<SelectItem> getSetItems() {
        List<SelectItem> items = new ArrayList<>();
        // The cache size is read once here and read again only after cleanCache runs.
        items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getResources().getString(R.string.set_clear_cache), MemoryUtil.getTotalCacheSize(getContext()), view -> {
            showCleanDialog();
            trackAppClickSimple(view, "设置", "清除缓存");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        // The label names the switch the user can make, not the browser now in use. Its text is
        // rebuilt after each confirmed switch.
        items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getSwitchBrowserType(), view -> {
            showSwitchBrowserDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getResources().getString(R.string.set_about), AppUtils.getAppVersionName(), view -> {
            trackAppClickSimple(view, "设置", "关于豌豆围棋");
            ActivityManager.getInstance().startActivity(AboutActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        // Network diagnosis appears only when KeyValueManager has a network check config.
        if (KeyValueManager.INSTANCE.getNetworkCheckConfig() != null) {
            items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getString(R.string.set_network_diagnosis), "", view -> {
                startActivity(new Intent(SetActivity.this, NetworkDetectionActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }));
        }
        items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getString(R.string.log_upload), "", view -> {
            // For a tourist the click only reports analytics. No upload starts and no toast is
            // shown.
            if (checkLogin()) {
                // Both upload outcomes are shown as centered toasts. The error code and message
                // are not displayed.
                LogUtil.uploadLogFromUser(new LogUtil.UploadCallback() {
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        ToastUtil.showCenter(R.string.log_upload_fail);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.showCenter(R.string.log_upload_success);
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getResources().getString(R.string.set_collect_info), view -> {
            CommonWebViewActivity.startWebView(getContext(), "https://webapp.example/maliang/go-personal-info-collection.html");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getResources().getString(R.string.set_shared_info), view -> {
            CommonWebViewActivity.startWebView(getContext(), "https://webapp.example/maliang/go-SDK-share-checklist.html");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        // Account log-off is added only for logged-in users, and only if they are logged in when
        // the list is built.
        if (checkLogin()) {
            items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getString(R.string.set_log_off), "", view -> {
                // The dialog is attached to whatever activity ActivityManager reports as current,
                // not directly to this one.
                ChildLockDialog dialog = new ChildLockDialog(ActivityManager.getCurrentActivity());
                dialog.setFromWhere(2);
                dialog.setOnSelectListener(new ChildLockDialog.OnLockStatusListener() {
                    @Override
                    public void onSucceed() {
                        // Only a successful child lock check opens the log-off page. A failed or
                        // cancelled check leaves the screen as it is.
                        AppRouter.get().handle(LOG_OFF_PAGE);
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onCancel() {

                    }

                });
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }));
        }
        // The test entrance exists only in debug builds.
        if (AppConfig.isDebug()) {
            items.add(new SelectItem(false, 0, R.mipmap.bnt_label_arrow, getString(R.string.set_test_entrance), "", view -> {
                AppRouter.get().handle("https://Common/openTest");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }));
        }
        return items;
    }

    /**
     * 设置切换浏览器文案
     *
     */
    private String getSwitchBrowserType() {
        // With no stored preference the label depends on the device. Below API 26 (Android O) it
        // offers the system browser. From API 26 on, it offers the system browser only when the
        // user config's X5 switch is true; a null config or a null switch offers X5. Once a
        // preference is stored, "x5_browser" offers the system browser and any other value offers
        // X5.
        String browserType;
        if (StringUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("browser_tpye"))) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                browserType = getResources().getString(R.string.set_switch_system_browser);
            } else {
                UserConfigResponse userConfig = AIUtil.getUserConfig();
                // The null checks come before the Boolean is unboxed, so a missing switch value
                // falls back to offering X5.
                if (userConfig != null && userConfig.getX5Switch() != null && userConfig.getX5Switch()) {
                    browserType = getResources().getString(R.string.set_switch_system_browser);
                } else {
                    browserType = getResources().getString(R.string.set_switch_x5_browser);
                }
            }
        } else {
            if (SharedPreferencesUtil.getInstance().getString("browser_tpye").equals("x5_browser")) {
                browserType = getResources().getString(R.string.set_switch_system_browser);
            } else {
                browserType = getResources().getString(R.string.set_switch_x5_browser);
            }
        }
        return browserType;
    }

    /**
     * 显示切换浏览器Dialog
     */
    private void showSwitchBrowserDialog() {
        // The title is built from the current label, so it asks to confirm the same action the
        // list item shows.
        UniversalBasicDialog dialog = new UniversalBasicDialog(this, "确定要" + getSwitchBrowserType() + "吗?", "", getString(R.string.common_confirm), getString(R.string.dialog_cancel));
        dialog.setOnClickCallback(() -> {
            // The label is read again inside the callback to decide what to store. If it offers
            // X5, "x5_browser" is saved, and the recomputed label then offers the system browser.
            if (getSwitchBrowserType().equals(getString(R.string.set_switch_x5_browser))) {
                SharedPreferencesUtil.getInstance().putString("browser_tpye", "x5_browser");
            } else {
                SharedPreferencesUtil.getInstance().putString("browser_tpye", "system_browser");
            }
            // The size check protects the index-1 access if the list was never filled.
            if (null != mSetItems && mSetItems.size() > 1) {
                mSetItems.get(1).centerText = getSwitchBrowserType();
                mCacheAdapter.notifyDataSetChanged();
            }
            // Returns Unit because the dialog's callback type is a Kotlin function.
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    /**
     * 清理缓存
     */
    private void cleanCache() {
        MemoryUtil.clearAllCache(getContext());
        showMessage(getString(R.string.set_clear_cache_toast));
        // Entry 0 is the cache item. Its right text shows the size measured again after clearing.
        if (null != mSetItems && mSetItems.size() > 0) {
            mSetItems.get(0).rightText = MemoryUtil.getTotalCacheSize(getContext());
            mCacheAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示清空缓存Dialog对话框
     */
    private void showCleanDialog() {
        // The dialog is built only once. Later clicks show the same instance.
        if (null == clearCacheDialog) {
            clearCacheDialog = new UniversalBasicDialog(
                    this,
                    getString(R.string.set_clear_cache_content),
                    "",
                    getString(R.string.set_clear_btn),
                    getString(R.string.dialog_cancel));
            clearCacheDialog.setOnClickCallback(() -> {
                cleanCache();
                return Unit.INSTANCE;
            });
        }
        clearCacheDialog.show();
    }

    @Override
    public void logoutSuccess() {
        // The message is shown before finish(), so it appears as the screen closes.
        showMessage(getString(R.string.set_exit_success));
        finish();
    }

    @Override
    public void requestFailed(int errCode, String errMsg) {
        // Every logout failure shows the same message. The error code and text are not used.
        showMessage(getString(R.string.set_exit_fail));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it sets the background again with app_bg.
        listView.setBackgroundResource(R.color.app_bg);
    }

    @Override
    public void deleteDeviceSuccess(DeviceInfo deviceInfo) {
        // Device callbacks from the presenter are passed to SetViewHelper together with this
        // activity.
        SetViewHelper.showDeviceInfo(this,deviceInfo);
    }

    @Override
    public void deleteDeviceFailed() {
        SetViewHelper.showSettingsStart(this);
    }

    @Override
    public void deviceQueryListSuccess(DeviceResponse deviceResponse) {
        SetViewHelper.showDeviceResponse(this,deviceResponse);
    }
}
