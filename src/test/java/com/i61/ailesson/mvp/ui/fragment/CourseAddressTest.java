/*
 * buyCourseWithMaterials signs in, creates an order for goods 5268 through the pay centre and has
 * the backend mark it paid. openLessonTabUntil then starts the main tabs on the lesson tab and
 * waits for a showing dialog that matches a predicate. Without a saved address, the no-address
 * dialog leads to the address page for that order. With an address saved first, the confirm dialog
 * shows it in full. Confirming it must set the order's address status to 1 and stop the server
 * asking for the pop-up.
 */
package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonObject;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.ConfirmAddressDialog;
import com.i61.ailesson.common.widget.dialog.NoAddressDialog;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.mvp.ui.activity.AddressActivity;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A paid course order that ships materials asks on the lesson tab for the delivery address. */
@RunWith(RobolectricTestRunner.class)
public class CourseAddressTest extends AppFixture {
    private ActivityController<MainTabActivity> main;
    /**
     * Token and order number of the last purchase, used by the assertions and the later server
     * calls.
     */
    private String token, orderNo;

    private void buyCourseWithMaterials(String phone) throws Exception {
        token = signIn(phone);
        orderNo = call(token, "/pjx-pay/o/paycenter/generateOrderToPay", "{\"goodsId\":5268}").getAsJsonObject("data").get("orderNo").getAsString();
        backend.markPaid(orderNo);
    }

    private Dialog openLessonTabUntil(Predicate<Dialog> shown) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 1);
        main = start(MainTabActivity.class, intent);
        // Looks through every dialog shown so far rather than only the latest, so a dialog shown
        // after the address dialog cannot hide it.
        await("address dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shown.test(d)));
        // Repeats the wait's condition, so once the wait has passed get() finds the dialog.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && shown.test(d)).findFirst().get();
    }

    @Test
    public void withoutAnAddressTheDialogLeadsToTheAddressPageOfTheOrder() throws Exception {
        buyCourseWithMaterials("13800000301");
        Dialog dialog = openLessonTabUntil(d -> d instanceof NoAddressDialog);
        dialog.findViewById(R.id.alert_button).performClick();
        Intent address = nextStarted();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        // The address page must be opened for the order that was just paid.
        assertEquals(orderNo, address.getStringExtra("order_no"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDefaultAddressIsConfirmedForTheOrder() throws Exception {
        buyCourseWithMaterials("13800000302");
        // Saves an address through the server before the tab opens; code 0 is required, with the
        // full reply as the failure message.
        JsonObject saved = call(token, "/pjx-pay/o/address/modifyUserAddress", "{\"name\":\"王小明\",\"phone\":\"13800000302\","
                + "\"province\":\"广东省\",\"city\":\"广州市\",\"area\":\"天河区\",\"detailAddress\":\"体育西路1号\"}");
        assertEquals(saved.toString(), 0, saved.get("code").getAsInt());
        Dialog dialog = openLessonTabUntil(d -> d instanceof ConfirmAddressDialog);
        // The dialog shows province, city, area and street joined without separators.
        assertNotNull(find(dialog.getWindow().getDecorView(), "广东省广州市天河区体育西路1号"));
        dialog.findViewById(R.id.btn_confirm_address).performClick();
        await("order address", () -> !dialog.isShowing());
        JsonObject orders = call(token, "/pjx-pay/o/pay/getOrderList", "{}");
        // Confirming must set the first order's address status to 1 on the server.
        assertEquals(orders.toString(), 1, orders.getAsJsonObject("data").getAsJsonArray("orderList").get(0).getAsJsonObject().get("addressStatus").getAsInt());
        // Once the address is filled, the server no longer asks for the address pop-up.
        assertFalse(call(token, "/pjx-mobile/o/user/address/getUnFillAddressInfoV2", "{}").getAsJsonObject("data").get("needPopUpWindow").getAsBoolean());
    }
}
