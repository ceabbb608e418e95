/*
 * Shrinks a TextView's font one pixel at a time until the text fits the given width on one line,
 * then applies that size and the text to the view.
 */
package com.braririo.util;

import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;

public class TextUtil {

    /**
     * 缩小字号直到文本能放入指定宽度
     *
     * @param textView   所需TextView
     * @param widthTV    TextView区域的宽度
     * @param originText 文本内容
     * @return 适配成功后文本的字号
     */
    public static float adjustTvTextSize(TextView textView, int widthTV, String originText) {
        // The usable width is the given width minus both paddings and another 10 px. For example,
        // 200 with 8 px padding on each side leaves 174.
        int width = widthTV - textView.getPaddingLeft() - textView.getPaddingRight() - 10;
        if (width > 0 && !StringUtils.isEmpty(originText)) {
            // Measuring with a copy leaves the view's own paint unchanged during the search.
            TextPaint paint = new TextPaint(textView.getPaint());
            float origin = paint.getTextSize();
            while (paint.measureText(originText) > width) {
                origin = origin - 1.0f;
                paint.setTextSize(origin);
            }
            // Uses the pixel unit because getTextSize returns pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, origin);
            textView.setText(originText);
            return origin;
        } else {
            return textView.getPaint().getTextSize();
        }
    }
}
