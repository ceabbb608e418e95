// Stand-in for Huawei ML Kit face detection (com.huawei.hms.mlsdk): the camera source that feeds frames to an analyzer. There is no camera here: run() opens
// nothing and no frame reaches the analyzer, so no face is ever reported.
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class LensEngine {
    public static final int BACK_LENS = 0;
    public static final int FRONT_LENS = 1;

    private final int lensType;
    private final int width;
    private final int height;
    private boolean running;

    private LensEngine(Creator c) {
        this.lensType = c.lensType;
        this.width = c.width;
        this.height = c.height;
    }

    public void run(SurfaceHolder holder) throws IOException {
        running = true;
    }

    public void close() {
        running = false;
    }

    public void release() {
        running = false;
    }

    public int getLensType() {
        return lensType;
    }

    public int getDisplayWidth() {
        return width;
    }

    public int getDisplayHeight() {
        return height;
    }

    public static class Creator {
        private int lensType = BACK_LENS;
        private int width = 640;
        private int height = 480;

        public Creator(Context context, MLAnalyzer<?> analyzer) {
        }

        public Creator setLensType(int lensType) {
            this.lensType = lensType;
            return this;
        }

        public Creator applyDisplayDimension(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Creator applyFps(float fps) {
            return this;
        }

        public Creator enableAutomaticFocus(boolean enable) {
            return this;
        }

        public LensEngine create() {
            return new LensEngine(this);
        }
    }
}
