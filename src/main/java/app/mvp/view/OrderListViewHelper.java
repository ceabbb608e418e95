/*
 * Static hooks named for an order list, further orders and an empty result. Each takes the raw
 * List as given and never reads or changes it.
 */
package app.mvp.view;

import com.i61.ailesson.mvp.contract.OrderListContract;

import java.util.List;

public final class OrderListViewHelper {

    public static void showOrderList(OrderListContract.View view, List data) {
        // no-op
    }

    public static void showMoreOrders(OrderListContract.View view, List data) {
        // no-op
    }

    public static void showEmptyOrders(OrderListContract.View view) {
        // no-op
    }
}
