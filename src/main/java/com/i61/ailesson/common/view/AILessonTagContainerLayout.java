package com.i61.ailesson.common.view;

import android.content.Context;
import android.util.AttributeSet;

import co.lujun.androidtagview.TagContainerLayout;

/**
 * The course-card tag row: the tag container used by the CMS course cards.
 */
public class AILessonTagContainerLayout extends TagContainerLayout {
    public AILessonTagContainerLayout(Context context) {
        super(context);
    }

    public AILessonTagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AILessonTagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
