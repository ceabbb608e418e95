/*
 * Converts dp to pixels, rounding to the nearest value: 10.3dp at density 2 gives 20.6 + 0.5 =
 * 21.1, which truncates to 21.
 */
package com.i61.base.util.view;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
