/*
 * Drives a delivery-address screen in two modes, chosen by whether an order number arrives in the
 * launch Intent: plain address management (add, edit, delete) or address confirmation during
 * payment. initData turns the Intent extras into the shared AddressRequest `request` and the
 * result object `address`; createContentView, initData and initView must all run before
 * initEvents, since the listeners and updateAddressUI use the bound views, `request` and the
 * pickers. Text watchers and the area picker write into both objects and revalidate through
 * checkAddressInfo, while area and detail changes also trigger a presenter risk check whose hint
 * is shown without blocking saving. Saving chains presenter callbacks (save, then one or two order
 * updates) and ends by posting `address` on EventBus and finishing.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braririo.log.LogUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.AddressPicker;
import com.i61.ailesson.common.widget.dialog.AddressPickerHelper;
import com.i61.ailesson.common.widget.dialog.AddressRetain2Dialog;
import com.i61.ailesson.common.widget.dialog.AddressRetainDialog;
import com.i61.ailesson.common.widget.dialog.AreaPicker;
import com.i61.ailesson.databinding.ActivityAddressEditBinding;
import com.i61.ailesson.mvp.contract.AddressContract;
import com.i61.ailesson.mvp.presenter.AddressPresenter;
import com.i61.ailesson.util.SpanUtil;
import com.i61.aiutil.entity.bean.UserAddressSimpleData;
import com.i61.aiutil.entity.beans.AreaBean;
import com.i61.aiutil.entity.beans.CityBean;
import com.i61.aiutil.entity.beans.ProvinceBean;
import com.i61.aiutil.entity.net.request.AddressRequest;
import com.i61.aiutil.entity.net.request.CheckRiskAddressRequest;
import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.entity.net.response.CheckRiskAddressResponse;
import com.i61.aiutil.entity.net.response.QRCodeResponse;
import com.i61.base.base.ActivityManager;
import com.i61.base.base.BaseActivity;
import com.i61.base.widget.ClickStateTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址编辑页
 */
@Route(path = "/app/AddressActivity")
public class AddressActivity extends BaseActivity<AddressPresenter> implements View.OnClickListener, AddressContract.View {

    /**
     * View binding inflated in createContentView; every view field below is copied from it there.
     */
    private ActivityAddressEditBinding binding;
    public TextView titleView;
    public TextView backView;
    public TextView nameView;
    public TextView phoneView;
    public TextView areaView;
    public TextView areaInputView;
    public TextView areaIndicatorView;
    public TextView detailView;
    public TextView invalidInfoView;
    public ClickStateTextView saveButton;

    public EditText nameInput;
    public EditText phoneInput;
    public EditText detailInput;
    public View editAreaView;
    public View deleteView;
    public View editView;
    public View titleHintView;
    public View payTitleHintView;
    public View editAreaLayout;
    public View managerLayout;
    public TextView expressNameView;
    public TextView expressPhoneView;
    public TextView expressDetailView;
    public View managerView;

    // 地区选择器
    public AreaPicker areaPicker;
    // 已选择地区名称
    public String areaText;
    // 已选择地区 ID
    public String areaId;
    // 地址请求参数（编辑请求、删除请求）
    public AddressRequest request;
    // 已有地址（用于设置按钮显示）
    public AddressResponse savedAddress;
    /**
     * Read from the "can_delete" extra; for an existing address it chooses between showing the
     * delete/edit area and a single edit button.
     */
    public boolean canDelete;
    /**
     * A non-empty value puts the screen in payment mode: QR code fetch, address-list reload on
     * resume, order number copied into each built request.
     */
    public String orderNo;
    /**
     * Optional second order whose address is updated after orderNo's; cleared once used so the
     * update chain ends.
     */
    public String formalOrderNo;
    // 是否使用列表中的地址下单
    public boolean useListAddress;
    // 已选择地址（用于回传结果）
    public AddressResponse address = new AddressResponse();
    // 地址列表
    public List<AddressResponse> addressList;
    // 地址列表弹窗
    public AddressPicker addressPicker;
    // 二维码信息
    public QRCodeResponse qrCodeResponse;
    /**
     * Collects province, city and district names from selectArea and the detail text when its
     * input loses focus.
     */
    public CheckRiskAddressRequest riskRequest = new CheckRiskAddressRequest();
    /**
     * Styled warning from the last risk check; null when there is nothing to warn about.
     */
    public CharSequence riskHint;
    /**
     * From the "course_type" extra, -1 when absent; initData sends 1 to getQRCode in that case.
     */
    public int courseType;

    public static final String NEWLY_ADDRESS = "newlyAddress";
    public static final int COURSE_TYPE_EXPERIENCE = 1;
    public static final int COURSE_TYPE_FORMAL = 2;

    /**
     * Posts before finishing so subscribers receive the saved or chosen address as this page
     * closes.
     */
    private void finishSelfAndSendResult() {
        EventBus.getDefault().post(this.address);
        this.finish();
    }

    /**
     * Back handling: pay mode with an existing list address asks whether to confirm it; pay mode
     * with manual entry asks to leave if any field is blank, or offers to save when all four are
     * filled; outside pay mode it simply finishes.
     */
    private void goAway() {

        if (useListAddress) {
            new AddressRetain2Dialog(getContext(), "新增地址页", new AddressRetain2Dialog.OnListener() {
                @Override
                public void onConfirmAddress() {
                    saveAddress();
                }

                @Override
                public void onReturn() {
                    finish();
                }
            }).show();
        } else if (!TextUtils.isEmpty(orderNo)) {
            // The area is judged by the text shown in areaInputView, which selectArea fills, not
            // by the ids in `request`.
            if (TextUtils.isEmpty(nameInput.getText()) || TextUtils.isEmpty(phoneInput.getText()) || TextUtils.isEmpty(areaInputView.getText()) || TextUtils.isEmpty(detailInput.getText())) {
                new AddressRetainDialog(getContext(), "新增地址页", new AddressRetainDialog.OnListener() {
                    @Override
                    public void onGoAway() {
                        finish();
                    }
                }).show();
            } else {
                new AddressRetain2Dialog(getContext(), "新增地址页", new AddressRetain2Dialog.OnListener() {
                    @Override
                    public void onConfirmAddress() {
                        saveAddress();
                    }

                    @Override
                    public void onReturn() {
                        finish();
                    }
                }).show();
            }
        } else {
            finish();
        }
    }

    /**
     * 跳转到地址页
     *
     * @param defaultAddress 要编辑的地址（null 时新增地址）
     * @param canDelete      是否可删除（不可删除时展示编辑按钮）
     */
    public static final void jump2AddressActivity(AddressResponse defaultAddress, boolean canDelete) {
        // A null or empty address is passed as a null extra, so initData creates a fresh request
        // and the page adds a new address.
        Intent intent = new Intent(ActivityManager.getCurrentActivity(), AddressActivity.class);
        intent.putExtra("select_address", ObjectUtils.isNotEmpty(defaultAddress) ? GsonUtils.toJson(defaultAddress) : null);
        intent.putExtra("can_delete", canDelete);
        ActivityManager.getInstance().startActivity(intent);
    }

    /**
     * Payment entry point: deletion is off and no saved address is passed, so the page relies on
     * the address list loaded in onResume.
     */
    public static final void jump2PayAddressActivity(String orderNo, int coursetype) {
        Intent intent = new Intent(ActivityManager.getCurrentActivity(), AddressActivity.class);
        intent.putExtra("can_delete", false);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("course_type", coursetype);
        ActivityManager.getInstance().startActivity(intent);
    }

    /**
     * Passes two orders to update in turn; course type -1 makes initData request the QR code with
     * type 1.
     */
    public static final void jump2PayAddressActivity(String orderNo, String formalOrderNo) {
        Intent intent = new Intent(ActivityManager.getCurrentActivity(), AddressActivity.class);
        intent.putExtra("can_delete", false);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("formal_order_no", formalOrderNo);
        intent.putExtra("course_type", -1);
        ActivityManager.getInstance().startActivity(intent);
    }

    /**
     * Only the id changes; the other fields of `address` are kept current by the watchers and
     * selectArea.
     */
    private void syncAddress(long addressId) {
        address.setAddressId(addressId);
    }

    /**
     * Copies an address into the simple form, parsing the province, area and city id strings with
     * Long.parseLong; a null or empty bean skips that level, leaving its fields unset.
     */
    public static UserAddressSimpleData transformSimpleData(AddressResponse data) {
        UserAddressSimpleData simpleData = new UserAddressSimpleData();

        simpleData.setAddressId(data.getAddressId());

        if (ObjectUtils.isNotEmpty(data.getProvince())) {
            simpleData.setProvinceId(Long.parseLong(data.getProvince().getProvinceId()));
            simpleData.setProvince(data.getProvince().getName());
        }

        if (ObjectUtils.isNotEmpty(data.getArea())) {
            simpleData.setAreaId(Long.parseLong(data.getArea().getAreaId()));
            simpleData.setArea(data.getArea().getName());
        }

        if (ObjectUtils.isNotEmpty(data.getCity())) {
            simpleData.setCityId(Long.parseLong(data.getCity().getCityId()));
            simpleData.setCity(data.getCity().getName());
        }

        simpleData.setDetailAddress(data.getDetailAddress());
        simpleData.setPhone(data.getPhone());
        simpleData.setName(data.getName());

        return simpleData;
    }

    /**
     * Outside list mode it checks name, phone, district and detail in that order and stops at the
     * first failure, showing its message and disabling both save and edit; for example "Li Ming"
     * fails the name check because it contains a space.
     */
    public void checkAddressInfo(){
        if (!useListAddress){
            if (TextUtils.isEmpty(request.getName()) || request.getName().contains(" ")) {
                invalidInfoView.setText(getString(R.string.address_name_invalid));
                invalidInfoView.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
                editView.setEnabled(false);
                return;
            }

            if (!RegexUtils.isMobileExact(request.getPhone())) {
                invalidInfoView.setText(getString(R.string.address_phone_invalid));
                invalidInfoView.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
                editView.setEnabled(false);
                return;
            }

            // Only the district id is checked, and selectArea sets it only when a district was
            // picked.
            if (request.getAreaId() == null) {
                invalidInfoView.setText(getString(R.string.address_area_invalid));
                invalidInfoView.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
                editView.setEnabled(false);
                return;
            }

            if (TextUtils.isEmpty(request.getDetailAddress())) {
                invalidInfoView.setText(getString(R.string.address_detail_invalid));
                invalidInfoView.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
                editView.setEnabled(false);
                return;
            }
        }

        // Reached only when the fields pass; the risk hint is shown but never disables the
        // buttons.
        if (!TextUtils.isEmpty(riskHint)) {
            invalidInfoView.setText(riskHint);
            invalidInfoView.setVisibility(View.VISIBLE);
        } else {
            invalidInfoView.setVisibility(View.INVISIBLE);
        }

        LogUtil.debug( "checkAddressInfo success");

        saveButton.setEnabled(true);
        editView.setEnabled(true);
    }

    @Override
    public void checkRiskAddressSuccess(CheckRiskAddressResponse response) {
        // Only result 1 with a remark produces a hint, where SpanUtil colours the mark titles
        // inside the remark; any other response clears it, and the revalidation then shows or
        // hides the message.
        if (response != null && response.getResult() == 1) {
            if (response.getRemark() != null) {

                riskHint = SpanUtil.Companion.getForegroundColorSpan(response.getMarkTitles(), response.getRemark(), "#FFFF4D00");
            } else {
                riskHint = null;
            }
        } else {
            riskHint = null;
        }
        checkAddressInfo();
    }

    public void deleteAddress() {
        trackAppClickSimple(deleteView, "编辑地址", "删除地址");
        // `request` carries the address id set by buildRequest, which tells the presenter which
        // address to delete.
        presenter.deleteUserAddress(request);
    }

    /**
     * An address picked from the list is attached to the order directly; otherwise the form is
     * saved first and saveAddressSuccess continues to the order update in pay mode.
     */
    public void saveAddress() {
        if (useListAddress) {
            presenter.updateOrderAddress(request);
        } else {
            presenter.modifyUserAddress(request);
        }
    }

    @Override
    public void getAddressListSuccess(List<AddressResponse> data) {
        // When the picker is closed the list is searched for the default address (defaultAddress
        // == 1), which switches the page to list mode; with no default, the page stays in manual
        // entry and addressList is not stored.
        if (!addressPicker.isShowing()) {
            if (data == null) {
                return;
            }
            for (AddressResponse item : data) {
                if (item.getDefaultAddress() == 1) {
                    this.addressList = data;
                    request = buildRequest(item);
                    address = item;
                    useListAddress = true;
                    // Presenter callbacks may arrive off the main thread, so UI updates are posted
                    // to it.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAddressUI();
                        }
                    });
                    return;
                }
            }
            return;
        }
        // With the picker open, the fresh list only refreshes its contents and the current
        // selection is kept.
        this.addressList = data;
        addressPicker.setAddressList(data);
    }

    @Override
    public void getQRCodeSuccess(QRCodeResponse response) {
        qrCodeResponse = response;
    }

    public void requestRiskCheck() {
        LogUtil.debug( "checkRiskAddress");
        // All three area names must be present; with only a province and city picked, no risk
        // request is sent, and the detail text is not required.
        if (TextUtils.isEmpty(riskRequest.getProvince())|| TextUtils.isEmpty(riskRequest.getCity())||TextUtils.isEmpty(riskRequest.getDistrict())){
            return;
        }
        presenter.checkRiskAddress(riskRequest);
    }

    public void selectArea(ProvinceBean provinceBean, CityBean cityBean, AreaBean areaBean) {
        StringBuilder areaBuilder = new StringBuilder();
        // Reset so that areaId ends up as the id of the deepest level supplied, which
        // showAreaPicker then uses as the default selection.
        areaId = null;
        if (provinceBean != null) {
            areaBuilder.append(provinceBean.getName());
            areaId = provinceBean.getProvinceId();
            // Ids are parsed from strings and set only for non-null levels, so a skipped level
            // keeps any id already in `request`.
            request.setProvinceId(Long.parseLong(provinceBean.getProvinceId()));
            address.setProvince(provinceBean);
        }
        if (cityBean != null) {
            areaBuilder.append("/");
            areaBuilder.append(cityBean.getName());
            areaId = cityBean.getCityId();
            request.setCityId(Long.parseLong(cityBean.getCityId()));
            address.setCity(cityBean);
        }
        if (areaBean != null) {
            areaBuilder.append("/");
            areaBuilder.append(areaBean.getName());
            areaId = areaBean.getAreaId();
            request.setAreaId(Long.parseLong(areaBean.getAreaId()));
            address.setArea(areaBean);
        }
        // Levels are joined with "/", so province A, city B and district C give "A/B/C".
        areaText = areaBuilder.toString();
        areaInputView.setText(areaText);
        areaInputView.setTextColor(getResources().getColor(R.color.color_title));

        // Names, not ids, are sent for the risk check; a missing level becomes null and
        // requestRiskCheck then skips the call.
        riskRequest.setCity(cityBean != null ? cityBean.getName() : null);
        riskRequest.setProvince(provinceBean != null ? provinceBean.getName() : null);
        riskRequest.setDistrict(areaBean != null ? areaBean.getName() : null);
        requestRiskCheck();
    }

    @Override
    public void saveAddressSuccess(AddressEditResponse data) {
        // The id returned by the save is used when present; otherwise the edited address keeps its
        // original id.
        if (ObjectUtils.isNotEmpty(data)) {
            syncAddress(data.getAddressId());
        } else if (ObjectUtils.isNotEmpty(savedAddress)) {
            syncAddress(savedAddress.getAddressId());
        }

        // In pay mode the new address id goes into `request` and the order is updated next;
        // updateOrderAddressSuccess then finishes the page, so no success toast is shown here.
        if (!TextUtils.isEmpty(orderNo) && data != null) {
            request.setAddressId(data.getAddressId());
            presenter.updateOrderAddress(request);
        } else {
            showMessage(getString(R.string.address_save_success));
            finishSelfAndSendResult();
        }
    }

    @Override
    public void updateOrderAddressSuccess() {

        // On the list and manual pay paths savedAddress stays null, so `address` keeps the id set
        // earlier.
        if (ObjectUtils.isNotEmpty(savedAddress)) {
            syncAddress(savedAddress.getAddressId());
        }

        // With orders A and formal B, the first callback switches `request` to B, clears
        // formalOrderNo and updates again; the second callback finds it empty and finishes.
        if (!TextUtils.isEmpty(formalOrderNo)) {
            request.setOrderNo(formalOrderNo);
            formalOrderNo = null;
            presenter.updateOrderAddress(request);
        } else {
            finishSelfAndSendResult();
        }
    }

    @Override
    public void deleteAddressSuccess() {
        showMessage(getString(R.string.address_delete_success));
        finishSelfAndSendResult();
    }

    public void showAddressPicker() {
        // Passes the last stored list, which is only filled by getAddressListSuccess.
        addressPicker.setAddressList(addressList);
        addressPicker.show();
    }

    public void showAreaPicker() {
        // Preselects the deepest level chosen so far, or nothing while areaId is null.
        areaPicker.setDefaultArea(areaId);
        areaPicker.show(getSupportFragmentManager(), "pickAddress");
    }

    /**
     * Builds a new request from an address, skipping area levels whose id is empty; it does not
     * touch the `request` field, so callers assign the result.
     */
    public AddressRequest buildRequest(AddressResponse defaultAddress) {
        AddressRequest request = new AddressRequest();
        request.setAddressId(defaultAddress.getAddressId());
        if (defaultAddress.getProvince() != null && !TextUtils.isEmpty(defaultAddress.getProvince().getProvinceId())) {
            request.setProvinceId(Long.parseLong(defaultAddress.getProvince().getProvinceId()));
        }
        if (defaultAddress.getArea() != null && !TextUtils.isEmpty(defaultAddress.getArea().getAreaId())) {
            request.setAreaId(Long.parseLong(defaultAddress.getArea().getAreaId()));
        }
        if (defaultAddress.getCity() != null && !TextUtils.isEmpty(defaultAddress.getCity().getCityId())) {
            request.setCityId(Long.parseLong(defaultAddress.getCity().getCityId()));
        }
        request.setDetailAddress(defaultAddress.getDetailAddress());
        request.setPhone(defaultAddress.getPhone());
        request.setName(defaultAddress.getName());
        request.setDefaultAddress(defaultAddress.getDefaultAddress());
        // In pay mode every built request carries the order number, so saving or confirming it
        // also updates the order.
        if (!TextUtils.isEmpty(orderNo)) {
            request.setOrderNo(orderNo);
        }
        return request;
    }

    @Override
    public void initEvents() {
        // Save and edit both lead to saveAddress through onClick.
        backView.setOnClickListener(this);
        areaInputView.setOnClickListener(this);
        areaIndicatorView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);
        managerView.setOnClickListener(this);

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Newlines are stripped, and each value is mirrored into `address` so the posted
                // result matches what was saved.
                request.setName(s.toString().replace("\n", ""));
                address.setName(request.getName());
                // Runs on every edit, so the buttons turn on only once all four fields pass.
                checkAddressInfo();

            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.setPhone(s.toString());
                address.setPhone(request.getPhone());
                checkAddressInfo();
            }
        });

        detailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.setDetailAddress(s.toString().replace("\n", ""));
                address.setDetailAddress(request.getDetailAddress());
                checkAddressInfo();
            }
        });

        // Risk is rechecked with the detail text only when its input loses focus, not on each
        // keystroke.
        detailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    riskRequest.setAddress(detailInput.getText().toString().replace("\n", ""));
                    requestRiskCheck();
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new AddressPresenter(this);
        // Extras are read before anything else, since buildRequest and updateAddressUI depend on
        // orderNo.
        String addressJson = getIntent().getStringExtra("select_address");
        canDelete = getIntent().getBooleanExtra("can_delete", false);
        orderNo = getIntent().getStringExtra("order_no");
        formalOrderNo = getIntent().getStringExtra("formal_order_no");
        courseType = getIntent().getIntExtra("course_type", -1);
        if (!TextUtils.isEmpty(orderNo)) {
            // The QR code is fetched only in pay mode, with type 1 when no course type was
            // supplied.
            presenter.getQRCode(orderNo, courseType == -1 ? 1 : courseType);
        }
        // A passed address is used only outside pay mode; in pay mode the address comes from the
        // list loaded in onResume.
        if (addressJson != null && TextUtils.isEmpty(orderNo)) {
            savedAddress = GsonUtils.fromJson(addressJson, AddressResponse.class);
            request = buildRequest(savedAddress);
            address = savedAddress;
        }
        // A new address starts as non-default; updateAddressUI later marks manual pay-mode entries
        // as default.
        if (request == null) {
            request = new AddressRequest();
            request.setDefaultAddress(0);
            address.setDefaultAddress(0);
            if (!TextUtils.isEmpty(orderNo)) {
                request.setOrderNo(orderNo);
            }
        }

        areaPicker = new AreaPicker();
        // selectArea validates only through the risk callback, so the form is revalidated here
        // right away.
        areaPicker.setSelectListener((provinceBean, cityBean, areaBean) -> {
            selectArea(provinceBean, cityBean, areaBean);
            checkAddressInfo();
        });

        addressPicker = new AddressPicker(getContext());
        addressPicker.setOnSelectListener(new AddressPicker.OnSelectListener() {
            @Override
            public void onSelect(long addressId) {
                // Matches by id across the whole list without stopping, so with duplicate ids the
                // last match wins.
                for (AddressResponse addressResponse : addressList) {
                    if (addressResponse.getAddressId() == addressId) {
                        request = buildRequest(addressResponse);
                        address = addressResponse;
                        ThreadUtils.runOnUiThread(() -> AddressActivity.this.updateAddressUI());
                    }
                }
            }

            @Override
            public void onSelect(AddressResponse address) {
                // Passes the anonymous listener itself, not the Activity, to the helper.
                AddressPickerHelper.pickAddressByResponse(this, address);
            }
        });
    }

    @Override
    public View createContentView() {
        //此处绑定id
        binding = ActivityAddressEditBinding.inflate(getLayoutInflater());
        titleView = binding.addressTitle.tvwTitle;
        backView = binding.addressTitle.tvwBack;
        nameView = binding.addressName;
        phoneView = binding.addressPhone;
        areaView = binding.addressArea;
        areaInputView = binding.addressAreaInput;
        areaIndicatorView = binding.addressAreaIndicator;
        detailView = binding.addressDetail;
        invalidInfoView = binding.addressInvalidInfo;
        saveButton = binding.saveButton;
        nameInput = binding.addressNameInput;
        phoneInput = binding.addressPhoneInput;
        detailInput = binding.addressDetailInput;
        editAreaView = binding.editArea;
        deleteView = binding.addressDelete;
        editView = binding.addressEdit;
        titleHintView = binding.addressTitleHint;
        payTitleHintView = binding.payAddressTitleHint;
        editAreaLayout = binding.addressEditArea;
        managerLayout = binding.addressManagerLay;
        expressNameView = binding.expressAddressName;
        expressPhoneView = binding.expressAddressPhone;
        expressDetailView = binding.expressAddressDetail;
        managerView = binding.addressManager;

        return binding.getRoot();
    }

    @Override
    public void initView() {
        // Runs after initData, since the UI is chosen from orderNo, useListAddress and
        // savedAddress.
        updateAddressUI();
    }

    public void updateAddressUI() {

        // Pay mode: the delete/edit area is hidden and a single save or confirm button is shown.
        if (!TextUtils.isEmpty(orderNo)) {
            titleView.setText(getString(R.string.address_pay_title));
            titleHintView.setVisibility(View.GONE);
            payTitleHintView.setVisibility(View.VISIBLE);
            editAreaView.setVisibility(View.INVISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            // List mode shows a read-only summary of the chosen address with a confirm button, and
            // checkAddressInfo skips the field checks.
            if (useListAddress) {
                editAreaLayout.setVisibility(View.GONE);
                managerLayout.setVisibility(View.VISIBLE);

                expressNameView.setText(request.getName());
                expressPhoneView.setText(request.getPhone());
                expressDetailView.setText(request.getDetailAddress());

                saveButton.setText(R.string.address_pay_confirm);
                checkAddressInfo();
            } else {
                editAreaLayout.setVisibility(View.VISIBLE);
                managerLayout.setVisibility(View.INVISIBLE);
                saveButton.setText(R.string.address_pay_save);
                // An address typed during payment is saved as the default, so later
                // getAddressListSuccess calls can find it.
                request.setDefaultAddress(1);
            }
        } else {
            titleView.setText(getString(R.string.address_title));
            titleHintView.setVisibility(View.VISIBLE);
            payTitleHintView.setVisibility(View.GONE);
            editAreaLayout.setVisibility(View.VISIBLE);
            if (savedAddress != null) {
                // With deletion allowed the delete/edit area replaces the save button; otherwise
                // the save button is relabelled as edit.
                if (canDelete) {
                    editAreaView.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.INVISIBLE);
                } else {
                    saveButton.setText(R.string.address_edit);
                    editAreaView.setVisibility(View.INVISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                }
                // Setting the inputs fires their watchers, which write the same values back into
                // `request` and revalidate.
                nameInput.setText(request.getName());
                phoneInput.setText(request.getPhone());
                detailInput.setText(request.getDetailAddress());

                riskRequest.setAddress(request.getDetailAddress());
                // Refills the area text and ids from the saved address and starts a risk check
                // with the detail set just above.
                selectArea(savedAddress.getProvince(), savedAddress.getCity(), savedAddress.getArea());
            } else {
                saveButton.setText(R.string.address_save);
                editAreaView.setVisibility(View.INVISIBLE);
                saveButton.setVisibility(View.VISIBLE);
            }
            checkAddressInfo();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Save and edit share one path, both tracked under "保存地址" using editView.
        switch (view.getId()) {
            case R.id.tvw_back:
                trackAppClickSimple(backView, "编辑地址", "返回");
                goAway();
                break;
            case R.id.address_area_input:
            case R.id.address_area_indicator:
                showAreaPicker();
                break;
            case R.id.save_button:
            case R.id.address_edit:
                trackAppClickSimple(editView, "编辑地址", "保存地址");
                saveAddress();
                break;
            case R.id.address_delete:
                deleteAddress();
                break;
            case R.id.address_manager:
                showAddressPicker();
                break;
        }
        // Reports every click to the analytics SDK after the action, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The area picker is dismissed only when it has been added to a fragment manager; the
        // address picker is dismissed unconditionally.
        if (areaPicker.isAdded()) {
            areaPicker.dismiss();
        }
        addressPicker.dismiss();
    }

    @Override
    public void requestFailed(int errId,String failInfo) {
        // Every failed request shows the same edit-failure message whatever errId and failInfo
        // carry.
        showMessage(getString(R.string.address_edit_fail));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on each resume in pay mode, which lets getAddressListSuccess switch
        // to a default address or refresh an open picker.
        if (!TextUtils.isEmpty(orderNo)) {
            presenter.getAddressList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes through goAway without calling super.onKeyDown, so leaving the page
        // depends on the dialogs or finish calls there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goAway();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
