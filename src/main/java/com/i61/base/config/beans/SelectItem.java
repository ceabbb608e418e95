/*
 * Mutable data holder for a clickable row with left and right drawables, centre text, optional
 * right text and a red-dot flag.
 */
package com.i61.base.config.beans;

import android.view.View;

/**
 * 带左右图标、文字和红点的可点击条目
 */
public class SelectItem {

    public boolean showRedDot;
    public int leftDrawable;
    public int rightDrawable;
    public String centerText;
    public String rightText;
    public View.OnClickListener listener;

    /**
     * Shorter form that delegates with rightText set to null.
     */
    public SelectItem(boolean showRedDot, int leftDrawable, int rightDrawable, String centerText, View.OnClickListener listener) {
        this(showRedDot, leftDrawable, rightDrawable, centerText, null, listener);
    }

    public SelectItem(boolean showRedDot, int leftDrawable, int rightDrawable, String centerText, String rightText, View.OnClickListener listener) {
        this.showRedDot = showRedDot;
        this.leftDrawable = leftDrawable;
        this.rightDrawable = rightDrawable;
        this.centerText = centerText;
        this.rightText = rightText;
        this.listener = listener;
    }
}
