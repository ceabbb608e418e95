/*
 * Wraps the order list in a single field. The getter returns the stored list itself, which is null
 * if it was never set.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;
import com.i61.aiutil.entity.beans.OrderData;
import java.util.List;

/**
 * The user's orders.
 */
@Keep
public class OrderListResponse {
    private List<OrderData> orderList;

    public List<OrderData> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderData> orderList) {
        this.orderList = orderList;
    }
}
