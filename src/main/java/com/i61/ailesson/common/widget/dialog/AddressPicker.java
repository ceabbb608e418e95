/*
 * A bottom-anchored dialog lists addresses with a single-choice marker, lets the user edit or add
 * an address, and reports the chosen address when the second button is pressed. onCreate calls
 * initAdapter, which stacks three sections: a sticky two-button row, one row per address, and a
 * sticky add-address button. It then styles the window. setAddressList stores the list, sizes the
 * recycler view by entry count and rebinds the rows. mSelectedIndex is shared between the row tap
 * handler, which sets it, and the second button, which reads it.
 */
package com.i61.ailesson.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braririo.log.StatisticManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.ui.activity.AddressActivity;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.base.base.ActivityManager;
import com.i61.base.base.adapter.BaseAdapter;
import com.i61.base.util.UiUtils;
import com.i61.base.widget.CommonListDialog;
import com.i61.base.widget.adapters.DialogButton2Adapter;

import java.util.List;

public class AddressPicker extends CommonListDialog {


    /**
     * The list is held by reference as passed to setAddressList. Row binding, the edit button and
     * the confirm handler all index into it by adapter position.
     */
    private List<AddressResponse> mAddressList;


    private OnSelectListener mListener;

    private String mPageTitle;
    /**
     * A value of -1 means no row has been tapped yet, and the second button then does nothing.
     */
    private int mSelectedIndex = -1;

    public interface OnSelectListener {
        void onSelect(AddressResponse selected);
        /**
         * Both overloads fire on a confirmed selection: the id version first, then the full
         * object.
         */
        void onSelect(long selected);
    }


    public AddressPicker(@NonNull Context context) {
        super(context);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setPageTitle(String pageTitle) {
        mPageTitle = pageTitle;
    }

    /**
     * Clicks are only tracked when a non-empty page title was set through setPageTitle.
     */
    private void trackViewAppClick(View view, String title){
        if(!TextUtils.isEmpty(mPageTitle)) {
            StatisticManager.trackViewAppClick(view, mPageTitle, title);
        }
    }

    public void initAdapter() {
        // The two null arguments are passed to the button adapter unchanged. The override paints
        // each bound row white after the base binding runs.
        DialogButton2Adapter btnsAdapter = new DialogButton2Adapter(getContext(), new StickyLayoutHelper(), null, null) {
            @Override
            public void viewBindData(VH vh, int position) {
                super.viewBindData(vh, position);
                vh.itemView.setBackgroundColor(Color.WHITE);
            }

        };
        btnsAdapter.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button always closes the dialog. The second closes it only when a
                // listener exists and a row is selected; otherwise the click is ignored and the
                // dialog stays open.
                if (v.getId() == R.id.tv_btn1) {
                    dismiss();
                } else if (v.getId() == R.id.tv_btn2) {
                    if (mListener != null && mSelectedIndex >= 0) {
                        mListener.onSelect(mAddressList.get(mSelectedIndex).getAddressId());
                        mListener.onSelect(mAddressList.get(mSelectedIndex));

                        dismiss();
                    }
                }
            }
        });
        // The order of the addAdapter calls sets the on-screen order of the sections: buttons,
        // then addresses, then the add button.
        addAdapter(btnsAdapter);



        addressAdapter = new BaseAdapter(getContext(), new LinearLayoutHelper()) {
            @Override
            public void viewBindData(VH vh, int position) {
                View item = vh.itemView;
                AddressResponse address = mAddressList.get(position);

                View layout = item.findViewById(R.id.address_item);
                ImageView select = item.findViewById(R.id.address_select);
                TextView username = item.findViewById(R.id.address_name);
                TextView phone = item.findViewById(R.id.address_phone);
                TextView detail = item.findViewById(R.id.address_detail);
                ImageView edit = item.findViewById(R.id.address_edit);
                username.setText(address.getName());
                phone.setText(address.getPhone());
                detail.setText(address.getDetailAddress());

                // Only the row whose position equals mSelectedIndex shows the selected icon; every
                // other row shows the empty one.
                if(position == mSelectedIndex) {
                    select.setImageResource(R.drawable.icon_select_order);
                } else {
                    select.setImageResource(R.drawable.icon_empty_order);
                }

                layout.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list is rebound so the previously selected row also loses its
                        // icon. For example, tapping row 2 after row 0 redraws both rows.
                        mSelectedIndex = position;
                        addressAdapter.notifyDataSetChanged();
                    }
                });

                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackViewAppClick(v, "编辑地址");
                        // The second argument is true when more than one address is listed. With
                        // two addresses it passes true; with one it passes false.
                        AddressActivity.jump2AddressActivity(mAddressList.get(position), getItemCount() > 1);
                    }
                });

                View line = item.findViewById(R.id.address_line);
                // The divider is hidden under the last row. INVISIBLE keeps its space, so every
                // row has the same height.
                if(position == getItemCount()-1) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getItemCount() {
                // A null list yields zero rows, so the dialog can bind before setAddressList
                // supplies data.
                return mAddressList != null ? mAddressList.size() : 0;
            }

            @Override
            public int getItemId() {
                return R.layout.item_address_picker;
            }
        };



        addAdapter(addressAdapter);

        // This section always shows exactly one add-address button, which opens AddressActivity.
        addAdapter(new BaseAdapter(getContext(), new StickyLayoutHelper(false)) {
            @Override
            public void viewBindData(VH vh, int position) {
                View item = vh.itemView;
                item.setBackgroundColor(Color.WHITE);
                TextView tv = item.findViewById(R.id.item_button);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundResource(R.drawable.bg_rec_ffaf4c_23);
                tv.setText(R.string.order_add_address);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                // The 20 dp margins are converted to pixels before they are applied to the
                // button's RelativeLayout params.
                lp.topMargin = UiUtils.dp2px(20);
                lp.bottomMargin = UiUtils.dp2px(20);
                tv.setLayoutParams(lp);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackViewAppClick(v, "新增地址");
                        ActivityManager.getInstance().startActivity(AddressActivity.class);
                    }
                });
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


        // setupAdapters runs only after all three sections are added.
        setupAdapters();
        // Because outside touches and back presses cannot cancel the dialog, it closes only
        // through dismiss, called from the first button or a confirmed selection.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RELATIVE_LAYOUT_DIRECTION);
        getRootView().setBackgroundColor(Color.TRANSPARENT);
        View alertBg =findViewById(com.i61.im.R.id.view_recycler);
        // The dp_20 top padding is applied to the recycler view, which also takes the picker
        // background on the next line.
        alertBg.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_20), 0,0);
        findViewById(com.i61.im.R.id.view_recycler).setBackgroundResource(R.drawable.bg_dialog_picker);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter runs here, so addressAdapter stays null until the dialog is created.
        initAdapter();
    }

    public void setAddressList(List<AddressResponse> addressList) {
        mAddressList = addressList;

        // The recycler view's existing layout params object is changed in place. Its height
        // depends on the count: 1 entry uses dp_250, 2 use dp_340, 3 or more use dp_430, and a
        // null or empty list uses dp_180.
        ViewGroup.LayoutParams lp = findViewById(com.i61.im.R.id.view_recycler).getLayoutParams();
        if(mAddressList != null && mAddressList.size() > 0) {
            int size = mAddressList.size();
            if(size == 1) {
                lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_250);
            } else if(size == 2) {
                lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_340);
            } else {
                lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_430);
            }
        } else {
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_180);
        }


        // The null check covers a call to setAddressList made before onCreate has built the
        // adapter.
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }

    }

    /**
     * This field is assigned in initAdapter and read by setAddressList and by the row tap handler.
     */
    public BaseAdapter addressAdapter;
}
