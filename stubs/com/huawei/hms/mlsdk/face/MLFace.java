// Stand-in for Huawei ML Kit face detection (com.huawei.hms.mlsdk): one detected face, with its bounding box.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

public class MLFace {
    private final Rect border;

    public MLFace(Rect border) {
        this.border = border;
    }

    public Rect getBorder() {
        return border;
    }

    public float getWidth() {
        return border.width();
    }

    public float getHeight() {
        return border.height();
    }
}
