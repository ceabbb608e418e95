/*
 * Hosts a SurfaceView and runs a LensEngine only when two things hold: a start has been requested
 * and the surface has been created. start records the request and tries at once, and
 * surfaceCreated tries again, so whichever comes last runs the engine. The request flag is cleared
 * after each run, so a recreated surface does not restart the engine by itself. stop closes the
 * engine, release frees it, and the overlay is cleared each time the engine runs.
 */
package com.i61.base.util.face.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.huawei.hms.mlsdk.common.LensEngine;

import java.io.IOException;

/**
 * Shows a LensEngine's camera frames; the engine runs once the surface exists.
 */
public class LensEnginePreview extends ViewGroup {
    /**
     * Created in the constructor as this group's child and stretched by onLayout to fill it.
     */
    private final SurfaceView surfaceView;
    private LensEngine lensEngine;
    private GraphicOverlay overlay;
    /**
     * Set by start and cleared after a run or by stop. Together with surfaceAvailable it decides
     * when startIfReady acts.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;

    public LensEnginePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    // Surface callbacks cannot throw IOException, so a failed run is printed and
                    // not passed on.
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the flag is cleared; the engine keeps running until stop or release.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(LensEngine lensEngine, GraphicOverlay overlay) throws IOException {
        // Passing null closes any current engine first, then stores null, so nothing is started.
        if (lensEngine == null) {
            stop();
        }
        this.lensEngine = lensEngine;
        this.overlay = overlay;
        // For example, start before the surface exists only sets the request flag, and
        // surfaceCreated runs the engine later.
        if (this.lensEngine != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        // close keeps the reference, so release can still free the engine afterwards.
        if (lensEngine != null) {
            lensEngine.close();
        }
        startRequested = false;
    }

    public void release() {
        if (lensEngine != null) {
            lensEngine.release();
            // Nulling the reference makes a second release do nothing and makes
            // getSetPreviewHeight return 0.
            lensEngine = null;
        }
    }

    /** Height of the frames the engine delivers (0 before it runs). */
    public int getSetPreviewHeight() {
        return lensEngine == null ? 0 : lensEngine.getDisplayHeight();
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            lensEngine.run(surfaceView.getHolder());
            if (overlay != null) {
                overlay.clear();
            }
            // Clearing the request makes each start call lead to at most one run.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child, including the surface, gets this view's full size, so frames are stretched
        // to the view's aspect ratio.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
