/*
 * Tests AddressActivity opened with the extras a payment flow passes, each time against a fresh
 * backend and a signed-in user. addressedOrders reads the order list and keeps only the numbers
 * whose addressStatus is 1, which is how each test checks that saving bound the address to the
 * right orders. One test fills the empty form, one checks the dialog the back key raises on an
 * unfinished form, and one starts from a saved address that the page shows for confirmation and
 * binds to both a trial and a formal order.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonElement;
import com.i61.ailesson.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After paying for a course with materials, the delivery address is filled in (or a saved one confirmed) and bound to the order; leaving the unfinished form asks first. */
@RunWith(RobolectricTestRunner.class)
public class PayAddressTest extends AppFixture {
    @Before
    public void logIn() throws Exception {
        freshBackend();
        signIn("13900008080");
    }

    /**
     * Keeps the server's order of entries, because the tests compare exact lists such as trial
     * then formal.
     */
    private List<String> addressedOrders() throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement o : get("/pjx-pay/o/pay/getOrderList").getAsJsonObject("data").getAsJsonArray("orderList"))
            if (o.getAsJsonObject().get("addressStatus").getAsInt() == 1) out.add(o.getAsJsonObject().get("orderNo").getAsString());
        return out;
    }

    /**
     * This static overload takes two Strings, while the inner call with a Class and an Intent
     * resolves to the fixture's open. formal_order_no is added only when it is given, so a null
     * leaves the extra absent rather than empty.
     */
    private static AddressActivity open(String orderNo, String formalOrderNo) {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), AddressActivity.class)
                .putExtra("can_delete", false).putExtra("order_no", orderNo).putExtra("course_type", 3);
        if (formalOrderNo != null) i.putExtra("formal_order_no", formalOrderNo);
        return open(AddressActivity.class, i);
    }

    @Test
    public void newAddressIsSavedAsDefaultAndBoundToThePaidOrder() throws Exception {
        String orderNo = order(5268, true);
        AddressActivity page = open(orderNo, null);
        // qrCodeResponse is set once the page's first load answers, and the teacher nickname is
        // read from it.
        await("the answer", () -> page.qrCodeResponse != null);
        assertEquals("美术小林老师", page.qrCodeResponse.getTeacherNickName());
        assertEquals("填写收货地址", page.titleView.getText().toString());
        assertEquals("保存并使用", page.saveButton.getText().toString());

        page.nameInput.setText("韩梅梅");
        page.phoneInput.setText("13712345678");
        page.areaInputView.performClick();
        // The area picker appears as a DialogFragment tagged pickAddress only after the click, so
        // the test waits for the tag. btnSubmit then confirms the picker without changing its
        // selection.
        await("the answer", () -> page.getSupportFragmentManager().findFragmentByTag("pickAddress") != null);
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("pickAddress")).getDialog().findViewById(R.id.btnSubmit).performClick();
        page.detailInput.setText("望京西路9号");
        page.saveButton.performClick();
        await("the answer", page::isFinishing);

        // Exactly one order is addressed, and the newly saved address is flagged as the default
        // (defaultAddress 1).
        assertEquals(List.of(orderNo), addressedOrders());
        assertEquals(1, get("/pjx-pay/o/address/getUserAddressList").getAsJsonObject("data").getAsJsonArray("dataList")
                .get(0).getAsJsonObject().get("defaultAddress").getAsInt());
    }

    @Test
    public void leavingAnUnfinishedFormAsksFirst() throws Exception {
        AddressActivity page = open(order(5268, true), null);
        await("the answer", () -> page.qrCodeResponse != null);
        page.nameInput.setText("韩梅梅");
        // Calls onKeyDown directly with a back key-down event, the way a hardware back press
        // reaches the page.
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(com.i61.ailesson.common.widget.dialog.AddressRetainDialog.class, ask.getClass());
        // Continuing keeps the page open; the back arrow then raises the same dialog, and its
        // leave button finishes the page.
        ask.findViewById(R.id.continue_to_fill_in).performClick();
        assertEquals(false, page.isFinishing());
        page.backView.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.go_away).performClick();
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void savedDefaultAddressIsConfirmedForTheTrialAndTheFormalOrder() throws Exception {
        post("/pjx-pay/o/address/modifyUserAddress", "{\"name\":\"李雷\",\"phone\":\"13912340000\",\"provinceId\":440000,"
                + "\"cityId\":440100,\"areaId\":440106,\"detailAddress\":\"天河路1号\"}");
        // Two paid orders: the first is passed as order_no and the second as formal_order_no.
        String trial = order(5268, true), formal = order(5268, true);
        AddressActivity page = open(trial, formal);
        // useListAddress turns true when the page shows the saved address instead of the blank
        // form, which also shows the manager layout and relabels the button.
        await("the answer", () -> page.useListAddress);
        assertEquals(View.VISIBLE, page.managerLayout.getVisibility());
        assertEquals("李雷", page.expressNameView.getText().toString());
        assertEquals("确认地址", page.saveButton.getText().toString());

        page.saveButton.performClick();
        await("the answer", page::isFinishing);
        // A single confirm binds both orders, listed in the order they were created.
        assertEquals(List.of(trial, formal), addressedOrders());
    }
}
