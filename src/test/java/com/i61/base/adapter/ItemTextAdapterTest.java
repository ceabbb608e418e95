/*
 * Attaches an ItemTextAdapter, built with true, to a RecyclerView in a bare Robolectric activity
 * and gives it two strings. It then measures and lays out the list at 1080 by 1920, which makes it
 * create its rows. It expects three children, two text rows plus the footer, with the second
 * string in the second row's tv_content.
 */
package com.i61.base.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.i61.base.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A list of strings shows one text row per string, followed by the footer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemTextAdapterTest {
    @Test
    public void eachStringGetsATextRow() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        ItemTextAdapter adapter = new ItemTextAdapter(page, true);
        list.setAdapter(adapter);
        adapter.setData(List.of("红色", "蓝色"));
        // A RecyclerView creates no child views until it is measured and laid out, so the counts
        // below need both calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Two strings plus one footer make three children.
        assertEquals(3, list.getChildCount());
        assertEquals("蓝色", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }
}
