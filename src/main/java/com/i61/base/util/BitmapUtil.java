/*
 * Turns Bitmaps into PNG bytes or NO_WRAP Base64 text, and Base64 text back into a Bitmap.
 * Decoding answers null for null input, for bad Base64, and for bytes that BitmapFactory cannot
 * read.
 */
package com.i61.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /** Decodes Base64 image data, with or without a "data:image/...;base64," prefix. */
    public static Bitmap base642Bitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf(',');
        // Only a string that starts with "data:" loses its prefix up to the first comma; e.g.
        // "data:image/png;base64,AAAA" decodes just "AAAA".
        String data = base64.startsWith("data:") && comma >= 0 ? base64.substring(comma + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static String toBase64String(Bitmap bitmap) {
        return Base64.encodeToString(toByteArray(bitmap), Base64.NO_WRAP);
    }
}
