// Stand-in for uCrop (com.yalantis, not served on Maven Central): the crop options, kept in a Bundle;
// start() crops the source image to the options' aspect ratio (centred, no crop screen) into the
// destination and answers the fragment as uCrop's screen would (RESULT_OK, output uri and size).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    public static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    public static final int RESULT_ERROR = 96;

    private Uri mSource;
    private Uri mDestination;
    private Bundle mOptions = new Bundle();

    private UCrop() {
    }

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination, ArrayList<String> dataSource) {
        UCrop crop = new UCrop();
        crop.mSource = source;
        crop.mDestination = destination;
        return crop;
    }

    public UCrop withOptions(@NonNull Options options) {
        mOptions = new Bundle(options.getOptionBundle());
        return this;
    }

    /**
     * Unlike uCrop, which opens its crop screen with startActivityForResult and delivers the
     * result later, this stub decodes, centre-crops and writes the image at once on the calling
     * thread, then calls the fragment's onActivityResult itself before returning.
     */
    public void start(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
        Intent result = new Intent();
        int resultCode;
        try (InputStream in = context.getContentResolver().openInputStream(mSource)) {
            Bitmap src = BitmapFactory.decodeStream(in);
            if (src == null) {
                throw new IllegalArgumentException("cannot decode " + mSource);
            }
            float ax = mOptions.getFloat(EXTRA_PREFIX + ".AspectRatioX", 0f);
            float ay = mOptions.getFloat(EXTRA_PREFIX + ".AspectRatioY", 0f);
            int w = src.getWidth();
            int h = src.getHeight();
            // With no aspect ratio in the options the whole image is kept, where uCrop would let
            // the user choose the frame.
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) {
                    w = Math.round(h * ax / ay);
                } else {
                    h = Math.round(w * ay / ax);
                }
            }
            int x = (src.getWidth() - w) / 2;
            int y = (src.getHeight() - h) / 2;
            Bitmap cropped = Bitmap.createBitmap(src, x, y, w, h);
            try (OutputStream out = context.getContentResolver().openOutputStream(mDestination)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(EXTRA_OUTPUT_URI, mDestination)
                    .putExtra(EXTRA_PREFIX + ".CropAspectRatio", h == 0 ? 0f : (float) w / h)
                    .putExtra(EXTRA_PREFIX + ".ImageWidth", w)
                    .putExtra(EXTRA_PREFIX + ".ImageHeight", h)
                    .putExtra(EXTRA_PREFIX + ".OffsetX", x)
                    .putExtra(EXTRA_PREFIX + ".OffsetY", y);
            resultCode = Activity.RESULT_OK;
        } catch (Exception e) {
            result.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        fragment.onActivityResult(requestCode, resultCode, result);
    }

    public static class Options {
        private final Bundle mOptionBundle = new Bundle();

        @NonNull
        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setShowCropFrame(boolean show) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".ShowCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".ShowCropGrid", show);
        }

        public void setCircleDimmedLayer(boolean isCircle) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".CircleDimmedLayer", isCircle);
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".CropDragSmoothToCenter", smooth);
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".ForbidSkipCrop", forbid);
        }

        public void withAspectRatio(float x, float y) {
            mOptionBundle.putFloat(EXTRA_PREFIX + ".AspectRatioX", x);
            mOptionBundle.putFloat(EXTRA_PREFIX + ".AspectRatioY", y);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            mOptionBundle.putFloat(EXTRA_PREFIX + ".MaxScaleMultiplier", multiplier);
        }

        public void setStatusBarColor(@ColorInt int color) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".StatusBarColor", color);
        }

        public void setToolbarColor(@ColorInt int color) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".ToolbarColor", color);
        }

        public void setToolbarWidgetColor(@ColorInt int color) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".UcropToolbarWidgetColor", color);
        }
    }
}
