/*
 * Shows a bottom sheet of the user's delivery addresses, built from three stacked adapters: a
 * sticky header with a close button, one row per address, and a sticky add-address button. The
 * current selection lives in two shared fields, mCurrentIndex and mCurrentAddressId, which row
 * binding and row clicks both read and write through updateSelectedData. An id of -1 means no id
 * is chosen yet, so the index decides which row is selected. Binding the selected row reports it
 * to the AddressPickerAction with false, while tapping a row reports it with true and closes the
 * sheet. The adapters are only built when onCreate runs initAdapter, so setAddressList and
 * notifyUI skip the refresh while addressAdapter is still null.
 */
package com.i61.aicourse.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.aicourse.R;
import com.i61.aicourse.ui.dialog.addresspicker.AddressPickerAction;
import com.i61.aicourse.ui.dialog.addresspicker.AddressPickerAnalysis;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.mars.MarsUtil;
import com.i61.base.base.adapter.BaseAdapter;
import com.i61.base.widget.CommonListDialog;
import com.i61.base.widget.adapters.AddressHeaderAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Relies on CommonListDialog for addAdapter, setupAdapters and getRootView; callers supply the
 * list, an optional preselected id and the two callbacks.
 */
public class AddressPickerAdvancedWidget extends CommonListDialog {
    /**
     * Holds the same -1 value that the constructor gives mCurrentAddressId to mean no address is
     * chosen.
     */
    public static final short DEFAULT_ADDRESS_ID = (short) -1;
    private MarsUtil exposureUtil;
    public BaseAdapter addressAdapter;
    /**
     * Position in mAddressList of the highlighted row; it starts at 0, so with no id set the first
     * row is the one selected.
     */
    private int mCurrentIndex;
    /**
     * A value of -1 makes binding pick the row by mCurrentIndex; any other value makes it pick the
     * row whose address id matches.
     */
    private long mCurrentAddressId;
    private List<AddressResponse> mAddressList;
    private AddressPickerAction mAddressPickerAction;
    private AddressPickerAnalysis mAddressPickerAnalysis;

    public AddressPickerAdvancedWidget(@NonNull Context context) {
        super(context);
        this.exposureUtil = new MarsUtil();
        this.mCurrentIndex = 0;
        this.mCurrentAddressId = -1L;
    }

    public void setAddressPickerAction(AddressPickerAction addressPickerAction) {
        this.mAddressPickerAction = addressPickerAction;
    }

    public void setAddressPickerAnalysis(AddressPickerAnalysis addressPickerAnalysis) {
        this.mAddressPickerAnalysis = addressPickerAnalysis;
    }

    /**
     * Presets the selection by id before the list is bound; passing -1 falls back to choosing the
     * row by index.
     */
    public void currentAddressId(long currentAddressId) {
        this.mCurrentAddressId = currentAddressId;
    }

    /**
     * Builds the per-address rows; each bind can move the shared selection and notify the action,
     * so binding order affects what gets reported.
     */
    private void addressItemView() {
        this.addressAdapter = new BaseAdapter(this.getContext(), new LinearLayoutHelper()) {
            @Override
            public int getItemCount() {
                // A list that has not been set yields zero rows instead of failing.
                return AddressPickerAdvancedWidget.this.mAddressList != null ? AddressPickerAdvancedWidget.this.mAddressList.size() : 0;
            }

            @Override
            public int getItemId() {
                return R.layout.item_address_picker_module;
            }

            @Override
            public void viewBindData(VH vh, int position) {
                AddressResponse addressResponse = AddressPickerAdvancedWidget.this.mAddressList.get(position);
                if (ObjectUtils.isNotEmpty(addressResponse)) {
                    View itemView = vh.itemView;
                    View addressItem = itemView.findViewById(R.id.address_item);
                    ImageView selectIcon = (ImageView)itemView.findViewById(R.id.address_select);
                    TextView nameText = (TextView)itemView.findViewById(R.id.address_name);
                    TextView phoneText = (TextView)itemView.findViewById(R.id.address_phone);
                    TextView detailText = (TextView)itemView.findViewById(R.id.address_detail);
                    ImageView editButton = (ImageView)itemView.findViewById(R.id.address_edit);
                    nameText.setText(addressResponse.getName());
                    phoneText.setText(addressResponse.getPhone());
                    // Joins province, city, area and the street detail with no separators; each of
                    // the three region objects must be non-null, since its name is read directly.
                    detailText.setText(addressResponse.getProvince().getName() + addressResponse.getCity().getName() + addressResponse.getArea().getName() + addressResponse.getDetailAddress());
                    // With no chosen id the index decides, and once a row matches,
                    // updateSelectedData stores its id so later rows take the id-matching branch.
                    if (AddressPickerAdvancedWidget.this.mCurrentAddressId == -1L) {
                        // An index past the end falls back to the first row; for example, index 5
                        // with 3 rows selects position 0.
                        if (AddressPickerAdvancedWidget.this.mCurrentIndex >= this.getItemCount()) {
                            if (position == 0) {
                                AddressPickerAdvancedWidget.this.updateSelectedData(position, addressResponse);
                                selectIcon.setImageResource(R.mipmap.btn_address_choose_pre);
                                if (ObjectUtils.isNotEmpty(AddressPickerAdvancedWidget.this.mAddressPickerAction)) {
                                    // updateSelectedData has just set mCurrentIndex to this
                                    // position, so this lookup returns the same row and rewrites
                                    // the id it already holds.
                                    AddressPickerAdvancedWidget.this.currentAddressId(AddressPickerAdvancedWidget.this.mAddressList.get(AddressPickerAdvancedWidget.this.mCurrentIndex).getAddressId());
                                    // The false flag marks a selection made by binding rather than
                                    // by a tap; it fires again each time the selected row is
                                    // rebound.
                                    AddressPickerAdvancedWidget.this.mAddressPickerAction.onSelectedAddress(false, AddressPickerAdvancedWidget.this.mCurrentAddressId, AddressPickerAdvancedWidget.this.mAddressList.get(AddressPickerAdvancedWidget.this.mCurrentIndex));
                                }
                            } else {
                                selectIcon.setImageResource(R.mipmap.btn_address_choose);
                            }
                        } else if (position == AddressPickerAdvancedWidget.this.mCurrentIndex) {
                            AddressPickerAdvancedWidget.this.updateSelectedData(position, addressResponse);
                            selectIcon.setImageResource(R.mipmap.btn_address_choose_pre);
                            if (ObjectUtils.isNotEmpty(AddressPickerAdvancedWidget.this.mAddressPickerAction)) {
                                AddressPickerAdvancedWidget.this.currentAddressId(AddressPickerAdvancedWidget.this.mAddressList.get(AddressPickerAdvancedWidget.this.mCurrentIndex).getAddressId());
                                AddressPickerAdvancedWidget.this.mAddressPickerAction.onSelectedAddress(false, AddressPickerAdvancedWidget.this.mCurrentAddressId, AddressPickerAdvancedWidget.this.mAddressList.get(AddressPickerAdvancedWidget.this.mCurrentIndex));
                            }
                        } else {
                            selectIcon.setImageResource(R.mipmap.btn_address_choose);
                        }
                    } else if (addressResponse.getAddressId() == AddressPickerAdvancedWidget.this.mCurrentAddressId) {
                        AddressPickerAdvancedWidget.this.updateSelectedData(position, addressResponse);
                        selectIcon.setImageResource(R.mipmap.btn_address_choose_pre);
                        if (ObjectUtils.isNotEmpty(AddressPickerAdvancedWidget.this.mAddressPickerAction)) {
                            AddressPickerAdvancedWidget.this.currentAddressId(AddressPickerAdvancedWidget.this.mAddressList.get(AddressPickerAdvancedWidget.this.mCurrentIndex).getAddressId());
                            AddressPickerAdvancedWidget.this.mAddressPickerAction.onSelectedAddress(false, AddressPickerAdvancedWidget.this.mCurrentAddressId, AddressPickerAdvancedWidget.this.mAddressList.get(AddressPickerAdvancedWidget.this.mCurrentIndex));
                        }
                    } else {
                        selectIcon.setImageResource(R.mipmap.btn_address_choose);
                    }
                    // Stores the tapped row first and redraws every row so only it shows the
                    // selected icon; the action is told and the sheet closes only when
                    // checkAddressAvailable holds.
                    addressItem.setOnClickListener(v -> {
                        AddressPickerAdvancedWidget.this.updateSelectedData(position, addressResponse);
                        AddressPickerAdvancedWidget.this.addressAdapter.notifyDataSetChanged();
                        MarsUtil.trackDialogClickPop("地址上拉框", "收货地址勾选");
                        if (AddressPickerAdvancedWidget.this.checkAddressAvailable() && ObjectUtils.isNotEmpty(AddressPickerAdvancedWidget.this.mAddressPickerAction)) {
                            AddressPickerAdvancedWidget.this.currentAddressId(AddressPickerAdvancedWidget.this.mAddressList.get(AddressPickerAdvancedWidget.this.mCurrentIndex).getAddressId());
                            AddressPickerAdvancedWidget.this.mAddressPickerAction.onSelectedAddress(true, AddressPickerAdvancedWidget.this.mCurrentAddressId, AddressPickerAdvancedWidget.this.mAddressList.get(AddressPickerAdvancedWidget.this.mCurrentIndex));
                            AddressPickerAdvancedWidget.this.dismiss();
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    // Editing needs a valid selection; it goes through the action when one is set,
                    // and otherwise opens the address screen directly.
                    editButton.setOnClickListener(v -> {
                        MarsUtil.trackDialogClickPop("地址上拉框", "收货地址编辑");
                        if (ObjectUtils.isNotEmpty(AddressPickerAdvancedWidget.this.mAddressPickerAnalysis)) {
                            AddressPickerAdvancedWidget.this.mAddressPickerAnalysis.trackViewAppClick(v, "编辑地址");
                        }

                        if (AddressPickerAdvancedWidget.this.checkAddressAvailable()) {
                            // With a single address canDelete is false, so the only remaining
                            // address is offered without a delete option.
                            boolean canDelete = this.getItemCount() > 1;
                            if (ObjectUtils.isNotEmpty(AddressPickerAdvancedWidget.this.mAddressPickerAction)) {
                                AddressPickerAdvancedWidget.this.mAddressPickerAction.onAddressEdit(AddressPickerAdvancedWidget.this.mAddressList.get(position).getAddressId(), AddressPickerAdvancedWidget.this.mAddressList.get(position), canDelete);
                            } else {
                                // Passes the row's address as JSON together with the delete flag
                                // to the routed address screen.
                                ARouter.getInstance().build("/app/AddressActivity").withString("select_address", GsonUtils.toJson(AddressPickerAdvancedWidget.this.mAddressList.get(position))).withBoolean("can_delete", canDelete).navigation();
                            }
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    View lineView = itemView.findViewById(R.id.address_line);
                    // Hides the divider on the last row; INVISIBLE keeps its space so the row
                    // height stays the same.
                    if (position == this.getItemCount() - 1) {
                        lineView.setVisibility(View.INVISIBLE);
                    } else {
                        lineView.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        this.addAdapter(this.addressAdapter);
    }

    /**
     * Adds a single add-address button row after the address rows.
     */
    private void addAddressView() {
        // With false, vlayout's sticky helper pins this row to the end of the list rather than the
        // start.
        this.addAdapter(new BaseAdapter(this.getContext(), new StickyLayoutHelper(false)) {
            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemId() {
                return R.layout.item_address_picker_add_address_btn_module;
            }

            @Override
            public void viewBindData(VH vh, int position) {
                ((TextView)vh.itemView.findViewById(R.id.item_button)).setOnClickListener(v -> {
                    MarsUtil.trackDialogClickPop("地址上拉框", "添加收货地址");
                    if (ObjectUtils.isNotEmpty(AddressPickerAdvancedWidget.this.mAddressPickerAnalysis)) {
                        AddressPickerAdvancedWidget.this.mAddressPickerAnalysis.trackViewAppClick(v, "新增地址");
                    }

                    // A new address is opened with deletion off, and the sheet stays open behind
                    // the new screen.
                    ARouter.getInstance().build("/app/AddressActivity").withBoolean("can_delete", false).navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        });
    }

    /**
     * True only for a non-empty list, an index inside it and an id above -1; for example size 3,
     * index 2 and id 57 pass, while index 3 or id -1 fail.
     */
    private boolean checkAddressAvailable() {
        return ObjectUtils.isNotEmpty(this.mAddressList) && this.mCurrentIndex < this.mAddressList.size() && this.mCurrentIndex > -1 && this.mCurrentAddressId > -1L;
    }

    /**
     * Builds the sticky header; only its close button dismisses the sheet, since cancelling is
     * turned off in initAdapter.
     */
    private void headerView() {
        AddressHeaderAdapter adapter = new AddressHeaderAdapter(this.getContext(), new StickyLayoutHelper()) {
            @Override
            public void viewBindData(VH vh, int position) {
                super.viewBindData(vh, position);
                // Sets the rounded sheet background on every bind, on top of what the base adapter
                // binds.
                vh.itemView.setBackgroundResource(R.drawable.bg_dialog_picker);
            }
        };
        adapter.setOnclickListener(v -> {
            if (v.getId() == R.id.btn_close) {
                MarsUtil.trackDialogClickPop("地址上拉框", "关闭");
                // The action hears about closing only when a valid selection exists, but the sheet
                // is dismissed in every case.
                if (this.checkAddressAvailable() && ObjectUtils.isNotEmpty(this.mAddressPickerAction)) {
                    this.mAddressPickerAction.onClickedAddressPickerCloseButton();
                }

                this.dismiss();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.addAdapter(adapter);
    }

    /**
     * Keeps index and id in step so that binding and checkAddressAvailable see the same selection.
     */
    private void updateSelectedData(int index, AddressResponse response) {
        this.mCurrentIndex = index;
        this.mCurrentAddressId = response.getAddressId();
    }

    /**
     * Adapters are added in display order, header then rows then button, and setupAdapters must
     * run after all three have been added.
     */
    public void initAdapter() {
        this.headerView();
        this.addressItemView();
        this.addAddressView();
        this.setupAdapters();
        // Outside taps and the back key cannot close the sheet, so only the close button or a row
        // tap can dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // The gravity value is Gravity.BOTTOM with the relative-direction flag.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(8388688);
        this.getRootView().setBackgroundColor(Color.TRANSPARENT);
        View recyclerView = this.findViewById(R.id.view_recycler);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setBackgroundResource(R.drawable.bg_dialog_picker);
    }

    public void notifyUI() {
        if (this.addressAdapter != null) {
            this.addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initAdapter();
    }

    public void setAddressList(List<AddressResponse> addressResponses) {
        this.mAddressList = addressResponses;
        // Gives the list a fixed height taken from a dimension resource, whatever the number of
        // addresses.
        this.findViewById(R.id.view_recycler).getLayoutParams().height = this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_356);
        if (this.addressAdapter != null) {
            this.addressAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void show() {
        // Tracks the exposure only after the dialog has actually been shown.
        super.show();
        MarsUtil.trackDialogPop("地址上拉框");
    }

}
