/*
 * Hosts an address-picker dialog over a tinted, title-less window and finishes itself as soon as
 * that dialog is dismissed. Each onResume asks the presenter for the address list, and
 * getAddressListSuccess either refreshes the open dialog or shows it. A picked address is posted
 * over EventBus only when the screen was launched with ADDRESS_PICKER_FROM_RN. initEvents uses
 * addressPicker, so initData must have created it first.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.CheckUtil;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.AddressPicker;
import com.i61.ailesson.common.widget.dialog.AddressPickerHelper;
import com.i61.ailesson.mvp.contract.AddressContract;
import com.i61.ailesson.mvp.presenter.AddressPresenter;
import com.i61.aiutil.entity.bean.AddressPickerData;
import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.entity.net.response.CheckRiskAddressResponse;
import com.i61.aiutil.entity.net.response.QRCodeResponse;
import com.i61.base.base.ActivityManager;
import com.i61.base.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.mvp.view.AddressViewHelper;

public class AddressPickerActivity extends BaseActivity<AddressPresenter> implements View.OnClickListener, AddressContract.View {

    /**
     * Values for the from_where extra; only ADDRESS_PICKER_FROM_RN changes behaviour, by making
     * selections be posted as an AddressPickerData event.
     */
    public static final int ADDRESS_PICKER_FROM_RN = 1;
    public static final int ADDRESS_PICKER_FROM_NATIVE = 2;

    private static final String FROM_WHERE = "from_where";
    /**
     * Stays 0 when the extra is missing, which matches neither constant, so a selection is only
     * logged.
     */
    private int mFromWhere = 0;

    public AddressPicker addressPicker;

    /**
     * Latest list returned by the presenter, replaced on every successful load and handed to the
     * dialog by showPicker.
     */
    public List<AddressResponse> addressList;

    /**
     * Starts from whichever activity ActivityManager reports as current; the argument becomes the
     * from_where extra read back in initData.
     */
    public static void jump2AddressPickerActivity(int addressPickerFromRN) {
        Intent intent = new Intent(ActivityManager.getCurrentActivity(), AddressPickerActivity.class);
        intent.putExtra(FROM_WHERE, addressPickerFromRN);
        ActivityManager.getInstance().startActivity(intent);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_address_picker, null, false);
    }

    @Override
    public void initView() {

    }

    /**
     * 显示picker
     */
    public void showPicker() {
        // The dialog is only created in initData, so before that this does nothing.
        if (addressPicker != null) {
            addressPicker.setAddressList(addressList);
            addressPicker.show();
        }
    }

    @Override
    public void initData() {
        mFromWhere = getIntent().getIntExtra(FROM_WHERE, 0);
        addressPicker = new AddressPicker(getContext());
        presenter = new AddressPresenter(this);
    }

    @Override
    public void getAddressListSuccess(List<AddressResponse> addressResponses) {

        // Both branches store the new list; if the dialog is already open, as on a reload from a
        // later onResume, it is refreshed in place instead of being shown again.
        if (addressPicker != null && addressPicker.isShowing()) {
            this.addressList = addressResponses;
            addressPicker.setAddressList(addressList);
        } else {
            this.addressList = addressResponses;
            showPicker();
        }

    }

    @Override
    public void initEvents() {
        addressPicker.setOnSelectListener(new AddressPicker.OnSelectListener() {
            @Override
            public void onSelect(AddressResponse address) {
                //用户选择地址
                if (CheckUtil.checkListIsValid(addressList)) {
                    // Runs only when the stored list passes CheckUtil's validity check.
                    LogUtil.debug(tag, "address had picker = " + address);
                    if(mFromWhere == ADDRESS_PICKER_FROM_RN){
                        EventBus.getDefault().post(new AddressPickerData(address));
                    }
                }
            }

            @Override
            public void onSelect(long addressId) {
                // Selection by id is handed to AddressPickerHelper with that id.
                AddressPickerHelper.pickAddressById(this, addressId);

            }

        });

        // Closing the picker in any way ends this screen, since the activity has nothing else to
        // show.
        addressPicker.setOnDismissListener(dialog -> {
            //用户关闭列表，Activity也finish
            finish();
        });

    }

    @Override
    public void requestFailed(int statusCode, String msg) {

    }

    @Override
    public void deleteAddressSuccess() {

    }

    @Override
    public void checkRiskAddressSuccess(CheckRiskAddressResponse riskAddressResponse) {
        // The risk-check result is displayed by AddressViewHelper.
        AddressViewHelper.showRiskCheckResult(this,riskAddressResponse);
    }

    @Override
    public void getQRCodeSuccess(QRCodeResponse qrCodeResponse) {

    }

    @Override
    public void saveAddressSuccess(AddressEditResponse response) {

    }

    @Override
    public void updateOrderAddressSuccess() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        //无标题栏，启用Activity转场
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is added to the window, so both
        // requests come before super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        super.onCreate(savedInstanceState);

        // Colours the root content view with a colour resource, forming the backdrop behind the
        // dialog.
        findViewById(android.R.id.content).setBackgroundColor(getResources().getColor(R.color.color_80000000));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //清空未关闭的对话框
        if (addressPicker != null && addressPicker.isShowing()) {
            // Checked after super.onDestroy so a dialog still open is not left attached to the
            // destroyed activity.
            addressPicker.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is reloaded on every resume, not just the first, so returning to this screen
        // fetches fresh data.
        presenter.getAddressList();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only reports the click to the analytics helper; no other click handling happens here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
