// Stand-in for Huawei ML Kit face detection (com.huawei.hms.mlsdk): the camera source that feeds frames to an analyzer. There is no camera here: while
// running, it hands the analyzer, at its frame rate on the main thread, the faces set with showFaces (none unless a test sets some).
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class LensEngine {
    public static final int BACK_LENS = 0;
    public static final int FRONT_LENS = 1;

    private static volatile android.graphics.Rect[] scene = new android.graphics.Rect[0];

    /** What the front camera sees: the bounding boxes of the faces in front of it, in display pixels. */
    public static void showFaces(android.graphics.Rect... faces) {
        scene = faces.clone();
    }

    private final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
    private final MLAnalyzer<?> analyzer;
    private final long frameMs;
    private final Runnable frame = new Runnable() {
        @Override public void run() {
            if (!running) return;
            android.util.SparseArray<com.huawei.hms.mlsdk.face.MLFace> faces = new android.util.SparseArray<>();
            android.graphics.Rect[] now = scene;
            for (int i = 0; i < now.length; i++) faces.put(i, new com.huawei.hms.mlsdk.face.MLFace(now[i]));
            analyzer.deliver(faces);
            main.postDelayed(this, frameMs);
        }
    };
    private final int height;
    private boolean running;

    private LensEngine(Creator c) {
        this.height = c.height;
        this.analyzer = c.analyzer;
        this.frameMs = (long) (1000 / c.fps);
    }

    public void run(SurfaceHolder holder) throws IOException {
        if (running) return;
        running = true;
        main.post(frame);
    }

    public void close() {
        running = false;
        main.removeCallbacks(frame);
    }

    public void release() {
        close();
    }

    public int getDisplayHeight() {
        return height;
    }

    public static class Creator {
        private int lensType = BACK_LENS;
        private int width = 640;
        private int height = 480;
        private float fps = 30f;
        private final MLAnalyzer<?> analyzer;

        public Creator(Context context, MLAnalyzer<?> analyzer) {
            this.analyzer = analyzer;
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
            this.fps = fps > 0 ? fps : 30f;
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
