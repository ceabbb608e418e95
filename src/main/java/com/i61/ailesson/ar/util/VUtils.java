package com.i61.ailesson.ar.util;

import android.view.View;

public class VUtils {
    /** VISIBLE when visible, else GONE; a null view is ignored. */
    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
