/*
 * Each test starts with a fresh backend and a signed-in user. The form checks its fields in order:
 * name, phone, region, then detail. It shows the message for the first broken rule and enables
 * save only when all of them pass. A detail naming a risky pickup place shows a warning once focus
 * leaves the field, but saving stays enabled. The first test saves an address, checks it on the
 * backend, then reopens it for editing with deletion allowed and deletes it.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.i61.ailesson.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The address form's rules; a new address is typed, its region picked, saved to the gateway; then deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddressEditTest extends AppFixture {
    @Before
    public void logIn() throws Exception {
        // The exact counts of 1 and then 0 addresses asserted later depend on the backend starting
        // empty.
        freshBackend();
        signIn("13900007979");
    }

    private JsonArray addresses() throws Exception {
        return get("/pjx-pay/o/address/getUserAddressList").getAsJsonObject("data").getAsJsonArray("dataList");
    }

    private static AddressActivity open(Intent intent) {
        return open(AddressActivity.class, intent);
    }

    /** Opens the region picker and confirms what its wheels show first. */
    private static void pickFirstRegion(AddressActivity page) throws Exception {
        // The region picker is a DialogFragment tagged pickAddress and appears asynchronously, so
        // the test waits for the tag before using it.
        page.areaInputView.performClick();
        await("the answer", () -> page.getSupportFragmentManager().findFragmentByTag("pickAddress") != null);
        DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("pickAddress");
        // Confirming without turning the wheels takes the first entry of each wheel, which the
        // first test reads as 北京市/北京市/朝阳区.
        picker.getDialog().findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void newAddressIsSavedWithThePickedRegionThenDeleted() throws Exception {
        AddressActivity page = open(new Intent(ApplicationProvider.getApplicationContext(), AddressActivity.class));
        page.nameInput.setText("王小明");
        page.phoneInput.setText("13912345678");
        pickFirstRegion(page);
        assertEquals("北京市/北京市/朝阳区", page.areaInputView.getText().toString());
        page.detailInput.setText("建国路88号");
        assertTrue(page.saveButton.isEnabled());

        page.saveButton.performClick();
        // Saving goes through the backend, and the page finishes only after the answer arrives.
        await("the answer", page::isFinishing);
        assertEquals("地址保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = addresses().get(0).getAsJsonObject();
        assertEquals(1, addresses().size());
        assertEquals("王小明", saved.get("name").getAsString());
        assertEquals("朝阳区", saved.getAsJsonObject("area").get("name").getAsString());
        // The newly saved address comes back marked as the default.
        assertEquals(1, saved.get("defaultAddress").getAsInt());

        // Passing the saved JSON as select_address fills the form. can_delete makes the delete
        // control available.
        Intent edit = new Intent(ApplicationProvider.getApplicationContext(), AddressActivity.class)
                .putExtra("select_address", saved.toString()).putExtra("can_delete", true);
        AddressActivity editPage = open(edit);
        assertEquals("建国路88号", editPage.detailInput.getText().toString());
        assertEquals(View.VISIBLE, editPage.editAreaView.getVisibility());
        editPage.deleteView.performClick();
        await("the answer", editPage::isFinishing);
        assertEquals("地址删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses().size());
    }

    @Test
    public void firstBrokenRuleIsShownAndBlocksSavingWhileARiskyPlaceOnlyWarns() throws Exception {
        AddressActivity page = open(new Intent(ApplicationProvider.getApplicationContext(), AddressActivity.class));
        // The space inside the name breaks the name rule and shows the same message as a missing
        // name.
        page.nameInput.setText("王 小明");
        assertEquals("请填写收货人姓名", page.invalidInfoView.getText().toString());
        assertFalse(page.saveButton.isEnabled());
        page.nameInput.setText("王小明");
        // Ten digits, one short of a valid mobile number.
        page.phoneInput.setText("1391234567");
        assertEquals("请填写正确的手机号", page.invalidInfoView.getText().toString());
        page.phoneInput.setText("13912345678");
        // Each fix uncovers the next rule in order, because only the first broken rule is shown.
        assertEquals("请选择所在地区", page.invalidInfoView.getText().toString());
        pickFirstRegion(page);
        assertEquals("请填写详细地址", page.invalidInfoView.getText().toString());
        assertFalse(page.saveButton.isEnabled());

        // The risky place check runs when the detail field loses focus, so focus is given, the
        // text is set and focus is then cleared. The warning arrives asynchronously, so the test
        // waits for it.
        page.detailInput.requestFocus();
        page.detailInput.setText("望京菜鸟驿站");
        page.detailInput.clearFocus();
        await("the answer", () -> page.invalidInfoView.getText().toString().contains("无法正常签收"));
        assertEquals(View.VISIBLE, page.invalidInfoView.getVisibility());
        // The warning stays visible, but it does not block saving.
        assertTrue(page.saveButton.isEnabled());
    }
}
