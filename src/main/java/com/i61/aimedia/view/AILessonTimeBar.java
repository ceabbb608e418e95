/*
 * Subclasses DefaultTimeBar with no added behaviour; the three constructors pass straight through
 * so the bar can be created in code or inflated from XML, with or without a style attribute.
 */
package com.i61.aimedia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * 播放器进度条（exo_progress），投屏时由页面改变缓冲条颜色
 */
public class AILessonTimeBar extends DefaultTimeBar {

    public AILessonTimeBar(Context context) {
        super(context);
    }

    public AILessonTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AILessonTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
