/*
 * Calls SpannableUtils.matchSearchText with red, the text 绘画课 and a null keyword. It checks that
 * the text comes back unchanged and carries no ForegroundColorSpan anywhere along its length, so
 * nothing is highlighted.
 */
package com.i61.base.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search text highlighting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpannableUtilsTest {
    @Test
    public void noKeywordHighlightsNothing() {
        SpannableString text = SpannableUtils.INSTANCE.matchSearchText(Color.RED, "绘画课", null);
        assertEquals("绘画课", text.toString());
        assertEquals(0, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }
}
