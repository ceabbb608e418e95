/*
 * Bottom-sheet dialog that lists delivery addresses, lets the user pick or edit one, and offers a
 * button to add a new one. initAdapter runs from onCreate and stacks three adapters in this order:
 * a sticky header with a close button, the address rows, and a sticky add button. The selection
 * lives in mCurrentAddressId and mCurrentIndex. Binding a row works out which row is selected and
 * reports it to the AddressPickerAction with false, while tapping a row reports it with true and
 * dismisses. setAddressList supplies the data and redraws; currentAddressId only changes state.
 */
package com.i61.ailesson.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.addresspicker.AddressPickerAction;
import com.i61.ailesson.common.widget.dialog.addresspicker.AddressPickerAnalysis;
import com.i61.ailesson.mvp.ui.activity.AddressActivity;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.mars.MarsUtil;
import com.i61.base.base.adapter.BaseAdapter;
import com.i61.base.widget.CommonListDialog;
import com.i61.base.widget.adapters.AddressHeaderAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 地址选择器
 */
public class AddressPickerAdvancedWidget extends CommonListDialog {
    /**
     * Marks that no address id has been chosen; while mCurrentAddressId equals it, the selected
     * row is picked by mCurrentIndex instead of by id.
     */
    public static final short DEFAULT_ADDRESS_ID = -1;

    /**
     * Id of the selected address, or -1 until one is chosen; checkAddressAvailable requires it to
     * be above -1.
     */
    private long mCurrentAddressId = -1;
    /**
     * Position of the selected row in mAddressList; updateSelectedData sets it together with
     * mCurrentAddressId.
     */
    private int mCurrentIndex = 0;
    private List<AddressResponse> mAddressList;
    /**
     * Created in addressItemView; it is null until initAdapter has run, which is why notifyUI and
     * setAddressList check it.
     */
    public BaseAdapter addressAdapter;

    //mars
    private MarsUtil exposureUtil = new MarsUtil();

    //行为回调接口
    private AddressPickerAction mAddressPickerAction;

    /**
     * Optional click-analytics hook; each use is guarded by a non-empty check.
     */
    private AddressPickerAnalysis mAddressPickerAnalysis;

    public AddressPickerAdvancedWidget(@NonNull Context context) {
        super(context);
    }

    /**
     * The close button fires the close callback only when the current selection passes
     * checkAddressAvailable, but it dismisses the dialog either way.
     */
    private void headerView() {
        AddressHeaderAdapter addressHeaderAdapter = new AddressHeaderAdapter(getContext(), new StickyLayoutHelper()) {
            @Override
            public void viewBindData(VH vh, int position) {
                super.viewBindData(vh, position);
                // Gives the header the same background drawable that initAdapter applies to the
                // recycler.
                vh.itemView.setBackgroundResource(R.drawable.bg_dialog_picker);
            }
        };
        addressHeaderAdapter.setOnclickListener(view -> {
            // The close button's id is looked up in the com.i61.im resource class; other taps on
            // the header are only tracked.
            if (view.getId() == com.i61.im.R.id.btn_close) {
                MarsUtil.trackDialogClickPop("地址上拉框", "关闭");
                if (checkAddressAvailable() && ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                    mAddressPickerAction.onClickedAddressPickerCloseButton();
                }
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        addAdapter(addressHeaderAdapter);
    }

    private void addressItemView() {
        addAdapter(addressAdapter = new BaseAdapter(getContext(), new LinearLayoutHelper()) {
            @Override
            public int getItemCount() {
                // A null list yields an empty section instead of failing.
                return mAddressList != null ? mAddressList.size() : 0;
            }

            @Override
            public int getItemId() {
                return R.layout.item_address_picker;
            }

            @Override
            public void viewBindData(VH vh, int position) {
                AddressResponse addressResponse = mAddressList.get(position);
                if (ObjectUtils.isNotEmpty(addressResponse)) {
                    final View rootView = vh.itemView;

                    View addressItem = rootView.findViewById(R.id.address_item);
                    ImageView address_select = rootView.findViewById(R.id.address_select);
                    TextView address_name = rootView.findViewById(R.id.address_name);
                    TextView address_phone = rootView.findViewById(R.id.address_phone);
                    TextView address_detail = rootView.findViewById(R.id.address_detail);
                    ImageView address_edit = rootView.findViewById(R.id.address_edit);
                    address_name.setText(addressResponse.getName());
                    address_phone.setText(addressResponse.getPhone());
                    // Province, city, area and detail address are joined with no separator.
                    address_detail.setText(addressResponse.getProvince().getName() + addressResponse.getCity().getName() + addressResponse.getArea().getName() + addressResponse.getDetailAddress());
                    // Example: with the id at -1, mCurrentIndex 0 and three rows, binding position
                    // 0 calls updateSelectedData, so the id becomes that row's id (say 42). Rows 1
                    // and 2 then take the id branch and stay unselected.
                    if (mCurrentAddressId == DEFAULT_ADDRESS_ID) {
                        // An index past the end, for example 3 after the list shrank to two items,
                        // falls back to the first row.
                        if (mCurrentIndex >= getItemCount()) {
                            if (position == 0) {
                                updateSelectedData(position, addressResponse);
                                address_select.setImageResource(R.mipmap.btn_address_choose_pre);
                                if (ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                                    // Binding reports the selection with false, unlike the tap
                                    // handler, which passes true. This runs on every rebind of the
                                    // selected row, so the callback can fire more than once.
                                    mCurrentAddressId = mAddressList.get(mCurrentIndex).getAddressId();
                                    mAddressPickerAction.onSelectedAddress(false, mCurrentAddressId, mAddressList.get(mCurrentIndex));
                                }
                            } else {
                                address_select.setImageResource(R.mipmap.btn_address_choose);
                            }
                        } else {
                            if (position == mCurrentIndex) {
                                updateSelectedData(position, addressResponse);
                                address_select.setImageResource(R.mipmap.btn_address_choose_pre);
                                if (ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                                    mCurrentAddressId = mAddressList.get(mCurrentIndex).getAddressId();
                                    mAddressPickerAction.onSelectedAddress(false, mCurrentAddressId, mAddressList.get(mCurrentIndex));
                                }
                            } else {
                                address_select.setImageResource(R.mipmap.btn_address_choose);
                            }
                        }
                    } else {
                        // Once an id is set, rows are matched by id, so a reordered list still
                        // highlights the same address, and updateSelectedData moves mCurrentIndex
                        // to that row.
                        if (addressResponse.getAddressId() == mCurrentAddressId) {
                            updateSelectedData(position, addressResponse);
                            address_select.setImageResource(R.mipmap.btn_address_choose_pre);
                            if (ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                                // mCurrentIndex was just set to this position, so this reads back
                                // the same address.
                                mCurrentAddressId = mAddressList.get(mCurrentIndex).getAddressId();
                                mAddressPickerAction.onSelectedAddress(false, mCurrentAddressId, mAddressList.get(mCurrentIndex));
                            }
                        } else {
                            address_select.setImageResource(R.mipmap.btn_address_choose);
                        }
                    }
                    // Tapping selects the row and redraws every row so that only it shows the
                    // selected icon. The callback and dismiss run only if the selection passes
                    // checkAddressAvailable.
                    addressItem.setOnClickListener(view -> {
                        updateSelectedData(position, addressResponse);
                        addressAdapter.notifyDataSetChanged();
                        MarsUtil.trackDialogClickPop("地址上拉框", "收货地址勾选");
                        if (checkAddressAvailable() && ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                            mCurrentAddressId = mAddressList.get(mCurrentIndex).getAddressId();
                            mAddressPickerAction.onSelectedAddress(true, mCurrentAddressId, mAddressList.get(mCurrentIndex));
                            dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    address_edit.setOnClickListener(view -> {
                        MarsUtil.trackDialogClickPop("地址上拉框", "收货地址编辑");
                        if (ObjectUtils.isNotEmpty(mAddressPickerAnalysis)){
                            mAddressPickerAnalysis.trackViewAppClick(view,"编辑地址");
                        }
                        // Editing proceeds only when the current selection is valid; the address
                        // passed on is the tapped row, which need not be the selected one.
                        if (checkAddressAvailable()) {
                            // Tells the receiver whether other addresses exist; for example, it is
                            // false for a one-item list.
                            boolean isMoreThanOne = this.getItemCount() > 1;
                            if (ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                                mAddressPickerAction.onAddressEdit(mAddressList.get(position).getAddressId(), mAddressList.get(position), isMoreThanOne);
                            } else {
                                // Without an action handler, the address screen opens directly.
                                AddressActivity.jump2AddressActivity(mAddressList.get(position), isMoreThanOne);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                    View addressLine = rootView.findViewById(R.id.address_line);
                    // The last row hides its divider line.
                    if (position == getItemCount() - 1) {
                        addressLine.setVisibility(View.INVISIBLE);
                    } else {
                        addressLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * True when the list is non-empty, mCurrentIndex lies within it and an id above -1 is
     * recorded; for example, index 0 with id -1 fails.
     */
    private boolean checkAddressAvailable() {
        return ObjectUtils.isNotEmpty(mAddressList) && mCurrentIndex < mAddressList.size() && mCurrentIndex > -1 && mCurrentAddressId > -1;
    }

    /**
     * Adds a single sticky row whose button opens AddressActivity with no address and false for
     * the more-than-one flag.
     */
    private void addAddressView() {
        this.addAdapter(new BaseAdapter(this.getContext(), new StickyLayoutHelper(false)) {
            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemId() {
                return R.layout.item_address_picker_add_address_btn;
            }

            @Override
            public void viewBindData(VH vh, int position) {
                final View rootView = vh.itemView;
                TextView btnAdd = rootView.findViewById(R.id.item_button);
                btnAdd.setOnClickListener(view -> {
                    MarsUtil.trackDialogClickPop("地址上拉框", "添加收货地址");
                    if (ObjectUtils.isNotEmpty(mAddressPickerAnalysis)){
                        mAddressPickerAnalysis.trackViewAppClick(view,"新增地址");
                    }
                    AddressActivity.jump2AddressActivity(null, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        });
    }

    private void updateSelectedData(int index, AddressResponse addressResponse) {
        mCurrentIndex = index;
        mCurrentAddressId = addressResponse.getAddressId();
    }


    /**
     * Adapters are added in display order before setupAdapters. With back and outside touches
     * disabled, the dialog closes only through its own controls.
     */
    public void initAdapter() {
        headerView();
        addressItemView();
        addAddressView();
        setupAdapters();
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window is full width with its height
        // fitted to content, anchored at the bottom.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION | Gravity.BOTTOM);
        // The root background is cleared and the recycler padding removed, so the recycler's own
        // background drawable forms the visible panel.
        this.getRootView().setBackgroundColor(Color.TRANSPARENT);
        View recycleView = findViewById(com.i61.im.R.id.view_recycler);
        recycleView.setPadding(0, 0, 0, 0);
        recycleView.setBackgroundResource(R.drawable.bg_dialog_picker);
    }

    /**
     * Redraws rows after a caller changes state, such as after currentAddressId.
     */
    public void notifyUI() {
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
    }


    /**
     * Swaps the data source and sets the recycler height to the dp_356 dimension; the recycler is
     * looked up without a null check, so the dialog's content must already exist.
     */
    public void setAddressList(List<AddressResponse> addressList) {
        mAddressList = addressList;
        View rootView = findViewById(com.i61.im.R.id.view_recycler);
        rootView.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_356);
        if (addressAdapter != null) {
            this.addressAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void show() {
        super.show();
        // Exposure is tracked after super.show has displayed the dialog.
        MarsUtil.trackDialogPop("地址上拉框");
    }

    /**
     * Sets the id to preselect; -1 makes the next bind choose by mCurrentIndex. It does not redraw
     * by itself.
     */
    public void currentAddressId(long currentAddressId) {
        mCurrentAddressId = currentAddressId;
    }

    /**
     * Receives selection, close and edit events; when it is unset, edits open AddressActivity
     * directly.
     */
    public void setAddressPickerAction(AddressPickerAction addressPickerAction) {
        this.mAddressPickerAction = addressPickerAction;
    }

    public void setAddressPickerAnalysis(AddressPickerAnalysis addressPickerAnalysis) {
        this.mAddressPickerAnalysis = addressPickerAnalysis;
    }
}
