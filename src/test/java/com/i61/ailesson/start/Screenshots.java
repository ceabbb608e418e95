/*
 * Draws the activity's decor view into an ARGB bitmap after the main looper has been idled, then
 * overlays every dialog that is still showing and belongs to that activity, and writes the result
 * as a PNG file. A dialog belongs to the activity if it is the dialog's owner activity or the
 * activity found by unwrapping the dialog's context. drawOver measures and lays out a dialog's
 * decor view if it has no size yet. It then places the view by the window's gravity and x/y
 * offsets.
 */
package com.i61.ailesson.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Draws an activity's window into a PNG (needs @GraphicsMode(NATIVE)), with each dialog showing over it drawn on
 * top where its window sits (its gravity and offsets), behind a dim where the dialog asks for one.
 */
public final class Screenshots {
    private Screenshots() {}

    public static File save(Activity activity, File file) throws IOException {
        // Runs the main thread's pending messages first, so layout and posted UI work are done
        // before the decor view is drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a decor view that was never laid
        // out gives a 1x1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog built with the activity's context but never given an owner activity is
            // still matched through unwrap; dismissed dialogs in the shown list are skipped by
            // isShowing.
            if (dialog.isShowing() && (dialog.getOwnerActivity() == activity || unwrap(dialog) == activity)) {
                drawOver(canvas, dialog, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        // getAbsoluteFile ensures a bare file name still has a parent directory; the result of
        // mkdirs is ignored, and the stream below throws if the directory is missing.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false, not by throwing, so the false result is
            // turned into an IOException here.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG encoding failed");
            }
        }
        return file;
    }

    /**
     * Walks down getBaseContext through wrapper contexts, such as theme wrappers, until it reaches
     * an Activity; it returns null if the chain ends at a context that is neither a wrapper nor an
     * Activity.
     */
    private static Activity unwrap(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static void drawOver(Canvas canvas, Dialog dialog, int width, int height) {
        View decor = dialog.getWindow().getDecorView();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            // Maps dimAmount from 0..1 to an alpha value, so 0.6 gives round(153.0) = 153 black
            // over the whole canvas; it is drawn before the dialog so the dialog itself stays
            // undimmed.
            canvas.drawColor(Color.argb(Math.round(255 * lp.dimAmount), 0, 0, 0));
        }
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0) {
            // Sizes the window as the framework would: a positive lp.width such as 600 measures
            // EXACTLY 600, MATCH_PARENT measures EXACTLY the screen width, and WRAP_CONTENT
            // measures AT_MOST the screen width.
            int ws = lp.width == WindowManager.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            int hs = lp.height == WindowManager.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            decor.measure(View.MeasureSpec.makeMeasureSpec(lp.width > 0 ? lp.width : width, lp.width > 0 ? View.MeasureSpec.EXACTLY : ws),
                    View.MeasureSpec.makeMeasureSpec(lp.height > 0 ? lp.height : height, lp.height > 0 ? View.MeasureSpec.EXACTLY : hs));
            w = decor.getMeasuredWidth();
            h = decor.getMeasuredHeight();
            decor.layout(0, 0, w, h);
        }
        // A gravity of 0 means no gravity was set, and it is treated as centred on both axes.
        int gravity = lp.gravity == 0 ? Gravity.CENTER : lp.gravity;
        int x, y;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT: x = lp.x; break;
            // For RIGHT gravity the x offset counts inward from the right edge: with width 1080, w
            // 600 and lp.x 20, x = 460.
            case Gravity.RIGHT: x = width - w - lp.x; break;
            // Centred dialogs use the offset as a shift from the centre: (1080 - 600) / 2 + 0 =
            // 240.
            default: x = (width - w) / 2 + lp.x;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP: y = lp.y; break;
            case Gravity.BOTTOM: y = height - h - lp.y; break;
            default: y = (height - h) / 2 + lp.y;
        }
        // Saving and restoring the canvas keeps this translation from moving the next dialog drawn
        // on the same canvas.
        canvas.save();
        canvas.translate(x, y);
        decor.draw(canvas);
        canvas.restore();
    }
}
