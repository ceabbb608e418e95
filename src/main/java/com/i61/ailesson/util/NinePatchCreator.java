/*
 * Wraps a bitmap in a NinePatchDrawable by writing the nine-patch chunk by hand, so no compiled
 * nine-patch resource is needed.
 */
package com.i61.ailesson.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds nine-patch drawables from plain bitmaps (e.g. photo frames downloaded at run time).
 */
public class NinePatchCreator {
    private static final int NO_COLOR = 0x00000001;

    /**
     * Keeps a border of fixedSize px on every side unscaled and stretches only the centre.
     */
    public static NinePatchDrawable createFixedNinePatchDrawableCenter(Bitmap bitmap, int fixedSize) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The border is capped below half the side, so the centre keeps at least two pixels: w=100
        // with fixedSize=30 gives divs {30,70}, fixedSize=60 gives {49,51}, and w=1 gives {0,1}.
        int fx = Math.max(0, Math.min(fixedSize, w / 2 - 1));
        int fy = Math.max(0, Math.min(fixedSize, h / 2 - 1));
        byte[] chunk = buildChunk(new int[]{fx, w - fx}, new int[]{fy, h - fy});
        return new NinePatchDrawable(Resources.getSystem(), bitmap, chunk, new Rect(), null);
    }

    private static byte[] buildChunk(int[] xDivs, int[] yDivs) {
        // Two x and two y divs make 3 by 3 = 9 regions, so the buffer is 32 + 4*(2+2+9) = 84
        // bytes.
        int colors = (xDivs.length + 1) * (yDivs.length + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + colors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        // padding left, right, top, bottom
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        // Four count bytes plus seven ints fill the 32-byte header before the divs and the region
        // colours.
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
