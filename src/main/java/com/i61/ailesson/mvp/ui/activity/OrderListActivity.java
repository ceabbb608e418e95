/*
 * Lists the user's orders, one row per order, with a placeholder row when the list is null or
 * empty. Every onResume calls loadData, which asks the presenter for orders and addresses, and
 * getOrderListSuccess stores the list and refreshes the order rows. A row whose address status is
 * 1 opens OrderActivity for that order; any other row opens the shared address picker after
 * storing its index in selectedPosition. Picking an address id then updates that order's address,
 * and a successful update reloads the order list.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ClickUtils;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.AddressPicker;
import com.i61.ailesson.common.widget.dialog.AddressPickerHelper;
import com.i61.ailesson.mvp.base.BaseListActivity;
import com.i61.ailesson.mvp.contract.OrderListContract;
import com.i61.ailesson.mvp.presenter.OrderListPresenter;
import com.i61.aiutil.entity.beans.OrderData;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.base.base.BaseActivity;
import com.i61.base.ui.vlayout.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseListActivity<OrderListPresenter> implements OrderListContract.View{
    public List<OrderData> orderList;
    public BaseAdapter orderAdapter;

    public AddressPicker addressPicker;
    public List<AddressResponse> addressList;
    /**
     * Index into orderList of the row whose address prompt was tapped last; it is set before the
     * picker opens and read when an id is picked, and it starts at 0.
     */
    public int selectedPosition;

    /**
     * The first load happens here through onResume, after initData has created the presenter.
     */
    public void loadData(){
        presenter.getOrderList();
        presenter.getAddressList();
    }

    /**
     * Gives the picker the latest stored list each time it opens.
     */
    public void showAddressPicker(){
        addressPicker.setAddressList(addressList);
        addressPicker.show();
    }

    @Override
    public void initData() {
        presenter = new OrderListPresenter(this);
        addressPicker = new AddressPicker(getContext());
        addressPicker.setOnSelectListener(new AddressPicker.OnSelectListener() {
            @Override
            public void onSelect(AddressResponse address) {
                AddressPickerHelper.pickAddressByResponse(this,address);
            }

            @Override
            public void onSelect(long addressId) {
                // Looks up the order number when the address is chosen, so it relies on orderList
                // still matching the row that was tapped.
                presenter.updateOrderAddress(addressId,orderList.get(selectedPosition).getOrderNo());
            }
        });
    }

    @Override
    public void getAddressListSuccess(List<AddressResponse> addressResponses) {
        this.addressList = addressResponses;
        // While the picker is open it gets the new list at once; otherwise the list is stored for
        // the next showAddressPicker.
        if (addressPicker.isShowing()){
            addressPicker.setAddressList(this.addressList);
        }
    }

    @Override
    public void requestFailed(int code, String message) {

    }

    @Override
    public void getOrderListSuccess(List<OrderData> data) {
        orderList = data;
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void initTitle(BaseActivity<OrderListPresenter>.TitleBuilder titleBuilder) {
        showTitle();
        titleBar.setBackgroundColor(Color.WHITE);
        titleBuilder.centerText(getString(R.string.order_list_title))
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
        adapters.add(orderAdapter = new BaseAdapter(this,new LinearLayoutHelper()) {
                    @Override
                    public int getItemCount() {
                        if (orderList != null){
                            return orderList.size();
                        }
                        return 0;
                    }

                    @Override
                    public int getItemId() {
                        return R.layout.item_order;
                    }

                    @Override
                    public void viewBindData(VH vh, int position) {
                        View itemView = vh.itemView;
                        TextView courseName = itemView.findViewById(R.id.order_course_name);
                        TextView indicatorText = itemView.findViewById(R.id.order_indicator_text);
                        ImageView indicatorImage = itemView.findViewById(R.id.order_indicator_img);

                        OrderData orderData = orderList.get(position);
                        courseName.setText(orderData.getOrderName());
                        // Status 1 shows the logistics link in black with a gray arrow and opens
                        // the order screen; any other value shows the address prompt in the
                        // highlight color with an orange arrow.
                        if(orderData.getAddressStatus()==1){
                            indicatorText.setText(R.string.order_logistics_check);
                            indicatorText.setTextColor(getResources().getColor(R.color.text_black));
                            indicatorImage.setImageResource(R.drawable.arrow_right_gray);
                            indicatorText.setOnClickListener(v -> {
                                OrderActivity.jump2OrderActivity(orderData.getOrderNo());
                            });
                        }else {
                            indicatorText.setText(R.string.order_address_check);
                            indicatorText.setTextColor(getResources().getColor(R.color.text_high_light));
                            indicatorImage.setImageResource(R.drawable.arrow_right_orange);
                            // The debounced click keeps a burst of taps from opening the picker
                            // several times.
                            ClickUtils.applySingleDebouncing(indicatorText,v -> {
                                // The position is captured when the row is bound and kept for the
                                // onSelect(long) callback.
                                selectedPosition = position;
                                showAddressPicker();
                            });
                        }




                    }
                });


        adapters.add(new BaseAdapter(this,new LinearLayoutHelper()) {
                    @Override
                    public int getItemCount() {
                        // Shows one row only when orderList is null or empty; for example, three
                        // orders give zero placeholder rows.
                        return orderList != null && orderList.size() > 0 ? 0 : 1;
                    }

                    @Override
                    public int getItemId() {
                        return R.layout.item_no_order;
                    }

                    @Override
                    public void viewBindData(VH vh, int position) {

                    }
                });
        return adapters;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the picker only if initData created it.
        if (addressPicker != null) {
            addressPicker.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes both orders and addresses every time the screen comes back to the front.
        loadData();
    }

    @Override
    public void updateOrderAddressSuccess() {
        // Only the orders are fetched again, so the rows rebind from the updated order data.
        presenter.getOrderList();
    }
}
