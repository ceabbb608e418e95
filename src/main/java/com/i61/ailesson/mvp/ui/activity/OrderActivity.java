/*
 * Shows one order as a list of rows: the order's receiver address, a placeholder when there is
 * nothing to show, and one row for each parcel, all built from one express response. initData
 * reads the order number from the intent, asks the presenter for the parcel list and the address
 * list, and sets up the address picker. Picking an address id asks the presenter to change the
 * order's address, and updateOrderAddressSuccess then fetches the parcel list again, whose
 * callback refreshes the rows. The address list is kept in a field, fetched again on every resume,
 * and handed to the picker when it opens or while it is showing.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braririo.log.LogUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.AddressPicker;
import com.i61.ailesson.common.widget.dialog.AddressPickerHelper;
import com.i61.ailesson.mvp.base.BaseListActivity;
import com.i61.ailesson.mvp.contract.OrderContract;
import com.i61.ailesson.mvp.presenter.OrderPresenter;
import com.i61.aiutil.entity.beans.ExpressData;
import com.i61.aiutil.entity.beans.OrderAddress;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.entity.net.response.ExpressListResponse;
import com.i61.base.base.ActivityManager;
import com.i61.base.base.BaseActivity;
import com.i61.base.ui.vlayout.adapter.BaseAdapter;
import com.i61.base.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseListActivity<OrderPresenter> implements OrderContract.View {
    public static final String ORDER_NO = "orderNo";

    /**
     * Stays null until the first getExpressListSuccess; until then the address and parcel adapters
     * report zero rows and the placeholder reports one.
     */
    public ExpressListResponse expressList;

    public BaseAdapter addressAdapter,expressAdapter;
    public String orderNo;

    public AddressPicker addressPicker;
    /**
     * Latest list from the presenter, null before the first response, and passed to the picker as
     * it is.
     */
    public List<AddressResponse> addressList;

    /**
     * Starts the activity from whatever activity ActivityManager reports as current, passing the
     * order number under ORDER_NO so that initData can read it back.
     */
    public static final void jump2OrderActivity(String orderNo){
        Intent intent = new Intent(ActivityManager.getCurrentActivity(), OrderActivity.class);
        intent.putExtra(ORDER_NO,orderNo);
        LogUtil.log("OrderActivity","jump2OrderActivity.orderNo:"+orderNo);
        ActivityManager.getInstance().startActivity(intent);
    }

    @Override
    public void initData() {
        // Read once here; the same value goes to every later getExpressList and updateOrderAddress
        // call.
        orderNo = getIntent().getStringExtra(ORDER_NO);
        presenter = new OrderPresenter(this);
        presenter.getExpressList(orderNo);
        presenter.getAddressList();
        addressPicker = new AddressPicker(getContext());
        // Of the two callbacks, only the id overload reaches the presenter, and it targets this
        // screen's orderNo.
        addressPicker.setOnSelectListener(new AddressPicker.OnSelectListener() {
            @Override
            public void onSelect(AddressResponse address) {
                AddressPickerHelper.pickAddressByResponse(this,address);
            }

            @Override
            public void onSelect(long addressId) {
                presenter.updateOrderAddress(addressId,orderNo);
            }
        });
    }

    @Override
    public void getAddressListSuccess(List<AddressResponse> addressResponses) {
        addressList = addressResponses;
        // The picker gets the new list at once only while it is visible; otherwise the list waits
        // in the field until the address row's button opens the picker.
        if (addressPicker.isShowing()){
            addressPicker.setAddressList(addressList);
        }
    }

    @Override
    public void getExpressListSuccess(ExpressListResponse expressList) {
        this.expressList = expressList;
        // Every adapter is refreshed because the address, express and placeholder rows all follow
        // the same order response.
        notifyDataChange();
    }
    
    @Override
    public void initTitle(BaseActivity<OrderPresenter>.TitleBuilder titleBuilder) {
        showTitle();
        titleBar.setBackgroundColor(Color.WHITE);
        titleBuilder.centerText(getString(R.string.order_title))
                .leftDrawable(R.drawable.icon_close_login)
                .leftClickListener(v -> {
                    finish();
                });
    }

    @Override
    public void initView() {
        super.initView();
        listView.setBackgroundColor(getResources().getColor(R.color.color_F7F7F7));
    }

    @Override
    public List<DelegateAdapter.Adapter> onCreateAdapters() {
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        // Gives at most one row, and only when both the response and its address are non-null.
        adapters.add(addressAdapter = new BaseAdapter(this,new LinearLayoutHelper()) {
            @Override
            public int getItemCount() {
                return expressList != null && expressList.getAddress() != null ? 1 : 0;
            }

            @Override
            public int getItemId() {
                return R.layout.item_order_address;
            }

            @Override
            public void viewBindData(VH vh, int position) {
                View itemView = vh.itemView;
                TextView addressManager = itemView.findViewById(R.id.order_address_manager);
                TextView addressName = itemView.findViewById(R.id.address_name);
                TextView addressPhone = itemView.findViewById(R.id.address_phone);
                TextView addressDetail = itemView.findViewById(R.id.address_detail);
                OrderAddress address = expressList.getAddress();
                addressName.setText(address.getReceiver());
                addressPhone.setText(address.getPhone());
                addressDetail.setText(LogisticsListActivity.getDetailAddress(address));
                // Fills the picker with the stored list just before showing it, so it lists the
                // addresses from the most recent fetch.
                addressManager.setOnClickListener(v -> {
                    addressPicker.setAddressList(addressList);
                    addressPicker.show();
                });
            }
        });


        // Placeholder row while the order has neither an address nor a parcel.
        adapters.add(new BaseAdapter(this,new LinearLayoutHelper()) {
            @Override
            public int getItemCount() {
                // The expressAdapter field is assigned after this adapter is built, but it is only
                // read when the count is asked for. For example, no address and 0 parcels gives 0
                // + 0, so one placeholder row; an address with 0 parcels gives 1 + 0, so no
                // placeholder.
                return addressAdapter.getItemCount() + expressAdapter.getItemCount() > 0 ? 0 : 1;
            }

            @Override
            public int getItemId() {
                return R.layout.item_no_order;
            }

            @Override
            public void viewBindData(VH vh, int position) {

            }
        });

        adapters.add(expressAdapter = new BaseAdapter(this,new LinearLayoutHelper()) {
            @Override
            public int getItemCount() {
                // One row per parcel; a null response or a null parcel list gives zero rows.
                return expressList != null && expressList.getExpressDataList() != null ? expressList.getExpressDataList().size() : 0;
            }

            @Override
            public int getItemId() {
                return R.layout.item_order_express;
            }

            @Override
            public void viewBindData(VH vh, int position) {
                View itemView = vh.itemView;
                ImageView expressImg = itemView.findViewById(R.id.order_express_img);
                TextView courseName = itemView.findViewById(R.id.order_course_name);
                TextView focusName = itemView.findViewById(R.id.order_focus_name);
                TextView expressName = itemView.findViewById(R.id.order_express_name);
                TextView addressName = itemView.findViewById(R.id.address_name);
                TextView addressPhone = itemView.findViewById(R.id.address_phone);
                TextView addressDetail = itemView.findViewById(R.id.address_detail);
                TextView expressDetail = itemView.findViewById(R.id.express_detail);
                View expressDetailIndicator = itemView.findViewById(R.id.express_detail_indicator);
                ExpressData express = expressList.getExpressDataList().get(position);
                // Each parcel carries its own address, so a parcel row can show a different
                // address from the order row above it.
                OrderAddress address = express.getExpressAddress();
                GlideUtil.loadRoundedPicture(expressImg, express.getExpressImgUrl(), 10, R.drawable.banner_square);
                courseName.setText(express.getExpressTitle());
                focusName.setText(express.getFocusTitle());
                expressName.setText(express.getExpressName());
                addressName.setText(address.getReceiver());
                addressPhone.setText(address.getPhone());
                addressDetail.setText(LogisticsListActivity.getDetailAddress(address));
                // The statuses read as in the parcel list; only 3 and 4 have a route to show.
                int status = express.getLogisticStatus();
                // Worked cases: status 7 with isUnknownAddressStatus true gives
                // order_unknown_express; status 7 with it false, or any value not listed here,
                // such as 8, falls through to order_express_waiting.
                expressDetail.setText(status == 3 ? R.string.order_express_link1 : status == 4 ? R.string.order_express_link2
                        : status == 5 ? R.string.order_express_cancel : status == 6 ? R.string.order_express_refund
                        : status == 1 || status == 2 || status == 10 ? R.string.order_no_express
                        : status == 7 && express.isUnknownAddressStatus() ? R.string.order_unknown_express : R.string.order_express_waiting);
                expressDetailIndicator.setVisibility(status == 3 || status == 4 ? View.VISIBLE : View.GONE);
                // Setting null for the other statuses clears any listener left from an earlier
                // bind, because a row view can be bound again to another parcel.
                itemView.setOnClickListener(status == 3 || status == 4 ? v -> LogisticsActivity.jump2LogisticsActivity(express.getUserExpressId()) : null);
            }
        });


        return adapters;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the picker so it is not left showing after the activity is destroyed.
        addressPicker.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the addresses on every resume, so the picker shows any changes made while this
        // screen was in the background.
        presenter.getAddressList();
    }

    @Override
    public void updateOrderAddressSuccess() {
        // Fetches the order again so both the address row and the parcel rows rebind with the new
        // address through getExpressListSuccess.
        presenter.getExpressList(orderNo);
        showMessage(getString(R.string.order_address_update));
    }
}
