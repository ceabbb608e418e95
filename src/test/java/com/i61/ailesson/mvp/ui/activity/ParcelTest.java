/*
 * Exercises the parcels list, the form for a parcel's new address, and the tracking page. Each
 * test starts from a fresh backend with a paid order whose address was posted with its orderNo. It
 * then sets the parcel's state through backend.parcel before opening the list. The static helpers
 * views and text search a whole view tree by id and are package-visible, so other tests here reuse
 * them. row climbs from a status line to its list card, so that buttons inside one parcel's card
 * can be clicked. Results are checked both on screen and by reading the backend's endpoints.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.i61.ailesson.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My parcels list, changing (with the form's rules) the address of a parcel the carrier could not deliver, and one parcel's tracking timeline. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest extends AppFixture {
    private String orderNo;

    @Before
    public void paidOrderWithAnAddress() throws Exception {
        freshBackend();
        signIn("13900008282");
        orderNo = order(5268, true);
        post("/pjx-pay/o/address/modifyUserAddress", "{\"name\":\"李雷\",\"phone\":\"13912340000\",\"provinceId\":440000,"
                + "\"cityId\":440100,\"areaId\":440106,\"detailAddress\":\"天河路1号\",\"orderNo\":\"" + orderNo + "\"}");
    }

    /**
     * Depth-first search that returns the root first and then each child subtree in order. It
     * returns an empty list when nothing matches, so callers' get(0) then throws.
     */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) out.addAll(views(g.getChildAt(i), id));
        return out;
    }

    /** The first non-empty text shown under an id (list rows of other kinds share ids). */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Casts every match to TextView, so an id used by a non-text view throws ClassCastException.
     * Blank matches are skipped, which lets row types that reuse an id stay empty without hiding
     * the one that has text.
     */
    static String text(View root, int id) {
        return views(root, id).stream().map(v -> ((TextView) v).getText().toString())
                .filter(t -> !t.isEmpty()).findFirst().orElse(null);
    }

    /** The parcel card whose status line reads the given text. */
    private static View row(Activity a, String status) {
        // findFirst().get() throws NoSuchElementException when no status line shows this exact
        // text.
        View line = views(a.getWindow().getDecorView(), R.id.express_detail).stream()
                .filter(v -> ((TextView) v).getText().toString().equals(status)).findFirst().get();
        while (!(line.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) line = (View) line.getParent();
        return line;
    }

    @Test
    public void undeliverableParcelGetsANewAddress() throws Exception {
        backend.parcel(orderNo, 7, "派送失败：地址无法识别", true);
        LogisticsListActivity list = open(LogisticsListActivity.class);
        // The list shows its own status line here, not the carrier's failure message given to
        // backend.parcel.
        await("the answer", () -> "物流信息未知".equals(text(list, R.id.express_detail)));
        assertEquals("美术体验课（含教具）", text(list, R.id.order_course_name));
        // Province, city and area come from the ids posted in the @Before and are joined in front
        // of the detail address.
        assertEquals("广东省广州市天河区天河路1号", text(list, R.id.address_detail));

        views(row(list, "物流信息未知"), R.id.order_address_manager).get(0).performClick();
        Intent edit = nextStarted();
        assertEquals(EditExpressAddressActivity.class.getName(), edit.getComponent().getClassName());
        EditExpressAddressActivity page = open(EditExpressAddressActivity.class, edit);
        TextView detail = page.findViewById(R.id.address_detail_input);
        assertEquals("天河路1号", detail.getText().toString());
        detail.setText("天河路208号");
        page.findViewById(R.id.address_edit).performClick();
        // The page finishes only after the save succeeds, so isFinishing marks that the server
        // answered.
        await("the answer", page::isFinishing);

        // Reads the first parcel back from the server to check that the new detail address was
        // stored and the unknown-address flag was cleared.
        JsonObject parcel = post("/pjx-mobile/o/user/express/getMyExpressList", "{\"pageNum\":1}").getAsJsonObject("data")
                .getAsJsonArray("expressDataList").get(0).getAsJsonObject();
        assertEquals("天河路208号", parcel.getAsJsonObject("expressAddress").get("detailAddress").getAsString());
        assertTrue(!parcel.get("unknownAddressStatus").getAsBoolean());
    }

    @Test
    public void editFormKeepsItsRulesAndShowsTheRefusalOnceTheParcelHasMoved() throws Exception {
        backend.parcel(orderNo, 7, "派送失败：地址无法识别", true);
        LogisticsListActivity list = open(LogisticsListActivity.class);
        await("the answer", () -> "物流信息未知".equals(text(list, R.id.express_detail)));
        views(row(list, "物流信息未知"), R.id.order_address_manager).get(0).performClick();
        EditExpressAddressActivity page = open(EditExpressAddressActivity.class, nextStarted());
        TextView name = page.findViewById(R.id.address_name_input), phone = page.findViewById(R.id.address_phone_input),
                detail = page.findViewById(R.id.address_detail_input), hint = page.findViewById(R.id.address_invalid_info);
        View save = page.findViewById(R.id.address_edit);
        // Each step breaks one field while the others are valid, so each hint can be traced to
        // that field. A space in the name gives the name hint and disables save, and a 6-digit
        // phone gives the phone hint.
        name.setText("李 雷");
        assertEquals("请填写收货人姓名", hint.getText().toString());
        assertTrue(!save.isEnabled());
        name.setText("李雷");
        phone.setText("139123");
        assertEquals("请填写正确的手机号", hint.getText().toString());
        phone.setText("13912340000");
        detail.setText("");
        assertEquals("请填写详细地址", hint.getText().toString());
        detail.setText("天河路208号");
        assertTrue(save.isEnabled());

        // The parcel is moved to the shipped state only after the form is valid, so the save
        // reaches the server and is refused there. The page stays open, and the address list still
        // has its single entry.
        backend.parcel(orderNo, 4, "【广州】快件已揽收", false);
        save.performClick();
        await("the answer", () -> "已发货，无法修改地址".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!page.isFinishing());
        assertEquals(1, get("/pjx-pay/o/address/getUserAddressList").getAsJsonObject("data").getAsJsonArray("dataList").size());
    }

    @Test
    public void shippedParcelOpensItsTrackingTimeline() throws Exception {
        backend.parcel(orderNo, 4, "【广州】快件已揽收", false);
        LogisticsListActivity list = open(LogisticsListActivity.class);
        await("the answer", () -> "教材已发货".equals(text(list, R.id.express_detail)));
        views(row(list, "教材已发货"), R.id.express_link).get(0).performClick();
        Intent track = nextStarted();
        assertEquals(LogisticsActivity.class.getName(), track.getComponent().getClassName());

        LogisticsActivity page = open(LogisticsActivity.class, track);
        // Waits for the carrier name, then reads the timeline that was filled in by the same
        // answer.
        await("the answer", () -> text(page, R.id.express_company_name) != null);
        assertEquals("顺丰速运", text(page, R.id.express_company_name));
        // Timeline lines in on-screen order, with blank entries dropped.
        List<String> lines = views(page.getWindow().getDecorView(), R.id.express_context).stream()
                .map(v -> ((TextView) v).getText().toString()).filter(t -> !t.isEmpty()).toList();
        assertEquals(List.of("【广州】快件已揽收", "商家已接单，等待揽收"), lines);
    }
}
