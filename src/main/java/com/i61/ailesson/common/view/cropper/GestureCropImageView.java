/*
 * Keeps a picture on screen under a crop frame, with mMatrix mapping picture pixels to view pixels
 * and mRotation holding the turn set through postRotate. setImageUri decodes the picture. The
 * overlay then passes the frame to setCropRect: the first time it centres and fits the picture,
 * and after that it only wraps the picture around the frame again. Pan and pinch change the matrix
 * directly, then wrapCropBounds on touch-up (and after postRotate) scales up and moves the picture
 * until the frame is covered. cropAndSaveImage copies the matrix and frame, maps the frame back to
 * picture pixels and renders and writes the crop on a new thread.
 */
package com.i61.ailesson.common.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picture under the crop frame. It can be moved and pinch-zoomed (rotation only through
 * postRotate) and always keeps the crop frame covered; cropAndSaveImage writes what lies under
 * the frame, at the picture's own resolution, to the output Uri.
 */
public class GestureCropImageView extends AppCompatImageView {
    private static final int MAX_BITMAP_SIZE = 4096;
    /**
     * Zoom stops at ten times the scale that just covers the frame.
     */
    private static final float MAX_SCALE_MULTIPLIER = 10f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private Bitmap mBitmap;
    private Uri mOutputUri;
    private float mRotation;
    private boolean mRotateEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mEnableTargetAspectRatio;
    private boolean mClingMaxCropRect;
    private Runnable mOnImageLoaded;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mScaleEnabled) {
                    float scale = detector.getScaleFactor();
                    // Example: min scale 0.8 allows at most 8. At 7 with factor 1.5 (10.5), the
                    // factor becomes 8/7. Zooming out is not limited here, and touch-up restores
                    // the minimum.
                    if (getCurrentScale() * scale > getMinScale() * MAX_SCALE_MULTIPLIER) {
                        scale = getMinScale() * MAX_SCALE_MULTIPLIER / getCurrentScale();
                    }
                    mMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector gives distance since the last event, opposite to the finger's
                // motion, hence the negation. Panning ignores mScaleEnabled.
                mMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public boolean isRotateEnabled() {
        return mRotateEnabled;
    }

    /** Kept for the gesture settings; the picture turns only through postRotate. */
    public void setRotateEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** true: the frame takes the overlay's target ratio; false: the picture's own ratio. */
    public void setEnableTargetAspectRatio(boolean enable) {
        mEnableTargetAspectRatio = enable;
    }

    boolean isEnableTargetAspectRatio() {
        return mEnableTargetAspectRatio;
    }

    /** true: the picture starts filled into the whole frame, as large as the frame allows. */
    public void setClingMaxCropRect(boolean cling) {
        mClingMaxCropRect = cling;
    }

    void setOnImageLoaded(Runnable onImageLoaded) {
        mOnImageLoaded = onImageLoaded;
    }

    Bitmap getBitmap() {
        return mBitmap;
    }

    float getImageRotation() {
        return mRotation;
    }

    /** Loads the picture (scaled down to at most 4096 px a side) and remembers where to save. */
    public void setImageUri(Uri inputUri, Uri outputUri) {
        mOutputUri = outputUri;
        mRotation = 0;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(inputUri, options);
            options.inSampleSize = 1;
            // Doubles the sample size until both sides fit. Example: 9000 × 6000 needs 4, giving
            // 2250 × 1500. If the bounds pass fails, outWidth is -1 and the loop does not run.
            while (options.outWidth / options.inSampleSize > MAX_BITMAP_SIZE
                    || options.outHeight / options.inSampleSize > MAX_BITMAP_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = decode(inputUri, options);
        } catch (IOException | RuntimeException e) {
            // A failed read or decode shows no picture and skips mOnImageLoaded.
            bitmap = null;
        }
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        if (bitmap != null && mOnImageLoaded != null) {
            mOnImageLoaded.run();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // try-with-resources closes the stream after each of the two decode passes.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Removes the picture. */
    void clear() {
        mBitmap = null;
        mRotation = 0;
        mMatrix.reset();
        // An empty frame makes the next setCropRect count as first, so a new picture is fitted
        // from scratch.
        mCropRect.setEmpty();
        setImageBitmap(null);
    }

    /** The frame moved or was resized: the picture is fitted to cover it again. */
    void setCropRect(RectF cropRect) {
        boolean first = mCropRect.isEmpty();
        mCropRect.set(cropRect);
        if (first) {
            fitToCropRect();
        } else {
            wrapCropBounds();
        }
    }

    private RectF getImageBounds() {
        // Needs a loaded bitmap; every caller checks mBitmap first.
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(bounds);
        return bounds;
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The length of the first column is the scale whatever the rotation. Example: scale 2 at
        // 90° has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private float getMinScale() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return 1f;
        }
        // Quarter turns of 90 or 270, in either direction, swap the picture's width and height. A
        // turn of 180 does not.
        boolean sideways = ((int) Math.abs(mRotation) / 90) % 2 == 1;
        float w = sideways ? mBitmap.getHeight() : mBitmap.getWidth();
        float h = sideways ? mBitmap.getWidth() : mBitmap.getHeight();
        // The larger ratio makes both sides cover the frame. Example: 2000 × 1000 into 800 × 800
        // gives max(0.4, 0.8) = 0.8.
        return Math.max(mCropRect.width() / w, mCropRect.height() / h);
    }

    /** Centres the picture on the frame at the smallest scale that covers it. */
    private void fitToCropRect() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        float scale = getMinScale();
        mMatrix.reset();
        // The order matters: centre the picture on the origin, rotate and scale about that centre,
        // then move the centre onto the frame's centre.
        mMatrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        mMatrix.postRotate(mRotation);
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(mCropRect.centerX(), mCropRect.centerY());
        setImageMatrix(mMatrix);
    }

    /** Scales up and moves the picture until no part of the frame is left uncovered. */
    private void wrapCropBounds() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        float minScale = getMinScale();
        float current = getCurrentScale();
        if (current < minScale) {
            float scale = minScale / current;
            // Scaling about the frame's centre keeps the visible part in place while the picture
            // grows to cover.
            mMatrix.postScale(scale, scale, mCropRect.centerX(), mCropRect.centerY());
        }
        RectF bounds = getImageBounds();
        float dx = 0;
        float dy = 0;
        // Once the picture is at least the frame's size, closing the gap on one edge cannot open
        // one on the opposite edge, so each axis needs at most one shift.
        if (bounds.left > mCropRect.left) dx = mCropRect.left - bounds.left;
        else if (bounds.right < mCropRect.right) dx = mCropRect.right - bounds.right;
        if (bounds.top > mCropRect.top) dy = mCropRect.top - bounds.top;
        else if (bounds.bottom < mCropRect.bottom) dy = mCropRect.bottom - bounds.bottom;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    /** Turns the picture by degrees (a multiple of 90) around the frame's centre. */
    public void postRotate(float degrees) {
        if (mBitmap == null) {
            return;
        }
        // The remainder keeps the sign, e.g. -90 stays -90. getMinScale uses the absolute value.
        mRotation = (mRotation + degrees) % 360;
        mMatrix.postRotate(degrees, mCropRect.centerX(), mCropRect.centerY());
        wrapCropBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        // Both detectors see every event, so a pinch and a pan can act in the same gesture.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Gestures may leave part of the frame uncovered or the picture under its minimum
            // scale; both are corrected only when the finger lifts.
            wrapCropBounds();
        }
        return true;
    }

    /**
     * Writes the part of the picture under the frame to the output Uri, off the main thread, and
     * reports the result (offsets and size in picture pixels) on the main thread.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        final Bitmap source = mBitmap;
        final Uri output = mOutputUri;
        if (source == null || output == null || mCropRect.isEmpty()) {
            // This failure is reported at once on the caller's thread, not posted to the main
            // thread.
            callback.onCropFailure(new IllegalStateException("No image to crop"));
            return;
        }
        // The state is copied here on the calling thread so gestures made during the save do not
        // change what is written.
        final float scale = getCurrentScale();
        final RectF crop = new RectF(mCropRect);
        final Matrix matrix = new Matrix(mMatrix);
        final Matrix inverse = new Matrix();
        matrix.invert(inverse);
        final RectF sourceRect = new RectF(crop);
        // The frame in picture pixels, used only for the offsets that are reported.
        inverse.mapRect(sourceRect);
        new Thread(() -> {
            try {
                // The output keeps the picture's resolution. Example: an 800 px wide frame at
                // scale 0.8 gives 1000 px.
                int width = Math.max(1, Math.round(crop.width() / scale));
                int height = Math.max(1, Math.round(crop.height() / scale));
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                Matrix draw = new Matrix(matrix);
                draw.postTranslate(-crop.left, -crop.top);
                // The copied matrix maps the picture onto the view. The shift puts the frame's
                // corner at 0,0, and the 1/scale step returns to picture pixels.
                draw.postScale(1f / scale, 1f / scale);
                canvas.drawBitmap(source, draw, new Paint(Paint.FILTER_BITMAP_FLAG));
                File file = new File(output.getPath());
                try (OutputStream out = new FileOutputStream(file)) {
                    result.compress(format, quality, out);
                }
                // Offsets are held at 0 or more, so a frame starting left of or above the picture
                // reports 0.
                int offsetX = Math.round(Math.max(0, sourceRect.left));
                int offsetY = Math.round(Math.max(0, sourceRect.top));
                mMainHandler.post(() -> callback.onBitmapCropped(output, offsetX, offsetY, width, height));
            } catch (Exception | OutOfMemoryError e) {
                mMainHandler.post(() -> callback.onCropFailure(e));
            }
        }).start();
    }
}
