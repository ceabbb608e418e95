/*
 * Draws one face found by HMS ML Kit as a green stroked rectangle on a GraphicOverlay. The overlay
 * calls draw on each added graphic, and this one strokes the face's border rectangle as given,
 * without mapping it to view coordinates.
 */
package com.i61.base.util.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.huawei.hms.mlsdk.face.MLFace;
import com.i61.base.util.face.camera.GraphicOverlay;

/**
 * Outlines one detected face on the overlay.
 */
public class MLFaceGraphic extends GraphicOverlay.Graphic {
    private final MLFace face;
    private final Paint paint = new Paint();

    public MLFaceGraphic(GraphicOverlay overlay, MLFace face, Context context) {
        super(overlay);
        this.face = face;
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp in pixels, for example 12px at density 3.
        paint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null face or a null border draws nothing.
        Rect border = face == null ? null : face.getBorder();
        if (border != null) {
            canvas.drawRect(border, paint);
        }
    }
}
