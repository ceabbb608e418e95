/*
 * Walks a paid order from the orders list through address binding to its detail page. The @Before
 * signs in, creates a paid order and saves one address whose request carries no order number, so
 * the order row offers to show the address. Tapping that row opens the AddressPicker sheet, and
 * its confirm button binds the picked address and turns the row into the parcel link. That link's
 * intent carries the order number to OrderActivity, where a second address saved in the meantime
 * is chosen through the address manager and replaces the shown one.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.view.View;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.AddressPicker;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My orders list; an order without an address gets one from my addresses, then links to its detail: its address (changed there too) and parcels. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends AppFixture {
    private String orderNo;

    @Before
    public void paidOrderAndAnAddress() throws Exception {
        signIn("13900008484");
        orderNo = order(5268, true);
        post("/pjx-pay/o/address/modifyUserAddress", "{\"name\":\"李雷\",\"phone\":\"13912340000\",\"provinceId\":440000,"
                + "\"cityId\":440100,\"areaId\":440106,\"detailAddress\":\"天河路1号\"}");
    }

    /**
     * Text of the order row's indicator, which names the action the row currently offers.
     */
    private static String indicator(OrderListActivity page) {
        return ParcelTest.text(page, R.id.order_indicator_text);
    }

    @Test
    public void orderWithoutAddressGetsOneChosenFromTheSheetThenShowsItAndItsParcels() throws Exception {
        OrderListActivity page = open(OrderListActivity.class);
        // Also waits for the page's addressList, so the click that follows does not run before the
        // addresses are loaded.
        await("the answer", () -> "查看地址".equals(indicator(page)) && page.addressList != null);
        assertEquals("美术体验课（含教具）", ParcelTest.text(page, R.id.order_course_name));

        ParcelTest.views(page.getWindow().getDecorView(), R.id.order_indicator_text).get(0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(AddressPicker.class, sheet.getClass());
        // The sheet fills its rows after it opens, so the test waits for the saved name instead of
        // reading it at once.
        await("the answer", () -> "李雷".equals(ParcelTest.text(sheet.getWindow().getDecorView(), R.id.address_name)));
        View row = ParcelTest.views(sheet.getWindow().getDecorView(), R.id.address_item).get(0);
        row.performClick();
        assertEquals("取消/确定", ParcelTest.text(sheet.getWindow().getDecorView(), R.id.tv_btn1) + "/" // closes / saves the pick
                + ParcelTest.text(sheet.getWindow().getDecorView(), R.id.tv_btn2));
        // tv_btn2 is the confirm button; the sheet must be closed after it.
        ParcelTest.views(sheet.getWindow().getDecorView(), R.id.tv_btn2).get(0).performClick();
        assertFalse(sheet.isShowing());

        // The indicator changes only once the server has bound the address, so the test polls for
        // it.
        await("the answer", () -> "查看物流".equals(indicator(page)));
        ParcelTest.views(page.getWindow().getDecorView(), R.id.order_indicator_text).get(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderNo, detail.getStringExtra(OrderActivity.ORDER_NO));

        // Saved before the detail page opens, so that page's list holds both addresses while the
        // order still shows the first one.
        post("/pjx-pay/o/address/modifyUserAddress", "{\"name\":\"韩梅梅\",\"phone\":\"13912340001\",\"provinceId\":440000,"
                + "\"cityId\":440100,\"areaId\":440106,\"detailAddress\":\"体育西路2号\"}");
        OrderActivity order = open(OrderActivity.class, detail);
        await("the answer", () -> "李雷".equals(ParcelTest.text(order, R.id.address_name)) && order.addressList != null);
        assertEquals("美术体验课（含教具）", ParcelTest.text(order, R.id.order_course_name));
        // ParcelTest.text returns null when no view with this id exists or every match has empty
        // text.
        assertNull(ParcelTest.text(order, R.id.order_indicator_text)); // no "nothing here" row
        ParcelTest.views(order.getWindow().getDecorView(), R.id.order_address_manager).get(0).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        await("the answer", () -> find(change.getWindow().getDecorView(), "韩梅梅") != null);
        // With two addresses in the list, tapRow picks the row that shows this name rather than
        // the first row.
        tapRow(change.getWindow().getDecorView(), "韩梅梅", R.id.address_item);
        ParcelTest.views(change.getWindow().getDecorView(), R.id.tv_btn2).get(0).performClick();
        await("the answer", () -> "韩梅梅".equals(ParcelTest.text(order, R.id.address_name)));
    }
}
