/*
 * Holds a list of Graphic objects and paints them in insertion order on every onDraw. add and
 * clear change the list under lock and then call postInvalidate, which may be called off the UI
 * thread. onDraw holds the same lock while painting, so the list cannot change in the middle of a
 * draw.
 */
package com.i61.base.util.face.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws graphics (e.g. detected face frames) over the camera preview.
 */
public class GraphicOverlay extends View {
    /**
     * Shared by add, clear and onDraw, which can run on different threads.
     */
    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();

    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public GraphicOverlay getOverlay() {
            return overlay;
        }

        /**
         * Lets a graphic ask for a redraw of the whole overlay when its own data changes.
         */
        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // Invalidation happens outside the lock because it only schedules a draw.
        postInvalidate();
    }

    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Later graphics paint over earlier ones.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
