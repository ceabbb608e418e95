/*
 * Before each test, signs in and posts two addresses to the backend stub. The test opens the
 * parcel list page and waits for the first address to show. It then opens the address sheet
 * through the "修改地址" button, checks both rows and taps the second. Finally it checks that the page
 * and the backend now treat the tapped address as the default. View lookups use ParcelTest's
 * helpers.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.i61.ailesson.start.AppFixture;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.AddressPickerAdvancedWidget;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The address bottom sheet lists my addresses; tapping one makes it the delivery (default) address. */
@RunWith(RobolectricTestRunner.class)
public class AddressChoiceTest extends AppFixture {
    @Before
    public void twoAddresses() throws Exception {
        signIn("13900008181");
        // Both addresses share the same region ids and differ only in name and detail. The sheet
        // shows each one's region names joined with its detail, as the later expected string
        // shows.
        for (String[] a : new String[][] {{"李雷", "天河路1号"}, {"韩梅梅", "深南大道2号"}})
            post("/pjx-pay/o/address/modifyUserAddress", "{\"name\":\"" + a[0] + "\",\"phone\":\"13912340000\",\"provinceId\":440000,"
                    + "\"cityId\":440100,\"areaId\":440106,\"detailAddress\":\"" + a[1] + "\"}");
    }

    /**
     * Rows without an address_name view give an empty name, which lets the filters below drop
     * them.
     */
    private static String name(View row) {
        List<View> n = ParcelTest.views(row, R.id.address_name);
        return n.isEmpty() ? "" : ((TextView) n.get(0)).getText().toString();
    }

    @Test
    public void tappedAddressBecomesTheDefaultShownOnMyParcelsPage() throws Exception {
        LogisticsListActivity page = open(LogisticsListActivity.class);
        // The page first shows 李雷, the address posted first.
        await("the answer", () -> "李雷".equals(ParcelTest.text(page, R.id.address_name)));
        ParcelTest.views(page.getWindow().getDecorView(), R.id.order_address_manager).stream()
                .filter(v -> "修改地址".contentEquals(((TextView) v).getText())).findFirst().get().performClick();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof AddressPickerAdvancedWidget);
        // Waiting until 韩梅梅 appears once ensures the sheet's list has loaded before the rows are
        // counted.
        await("the answer", () -> ParcelTest.views(sheet.getWindow().getDecorView(), R.id.address_item).stream().filter(v -> name(v).equals("韩梅梅")).count() == 1);
        List<View> rows = ParcelTest.views(sheet.getWindow().getDecorView(), R.id.address_item).stream().filter(v -> !name(v).isEmpty()).toList();
        assertEquals(2, rows.size());
        // The second named row is 韩梅梅, and its detail line joins the province, city and area names
        // with the street.
        assertEquals("广东省广州市天河区深南大道2号", ((TextView) ParcelTest.views(rows.get(1), R.id.address_detail).get(0)).getText().toString());
        rows.get(1).performClick();
        // Tapping a row closes the sheet at once.
        assertFalse(sheet.isShowing());

        await("the answer", () -> "韩梅梅".equals(ParcelTest.text(page, R.id.address_name)));
        // After the choice, the backend lists the chosen address first and marks it defaultAddress
        // 1.
        JsonObject first = get("/pjx-pay/o/address/getUserAddressList").getAsJsonObject("data").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("韩梅梅", first.get("name").getAsString());
        assertEquals(1, first.get("defaultAddress").getAsInt());
    }
}
