package com.i61.base.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ImageUtils {

    /**
     * The view's layout params sized to the screen width, keeping the design's aspect
     * (designWidth x designHeight).
     */
    public static ViewGroup.LayoutParams getImgLayoutParams(Context context, View view, int designWidth, int designHeight) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, 0);
        }
        lp.width = width;
        lp.height = designWidth <= 0 ? lp.height : (int) ((long) width * designHeight / designWidth);
        return lp;
    }
}
