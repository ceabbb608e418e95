/*
 * Static bitmap helpers: shrink a large bitmap, search a JPEG quality against a byte budget,
 * decode a bitmap from a content URI and measure its pixel bytes, and write a bitmap to a JPEG
 * file in the app cache directory. getImgBitmapByteCount builds on getBitmapByUri. The quality
 * search recycles the bitmap it is given, so a caller must not draw that bitmap afterwards.
 */
package com.i61.ailesson.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.braririo.log.LogUtil;
import com.i61.base.application.BaseAppApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    public static Bitmap ImageCompressL(Bitmap image) {
        // The limit is the square root of 64000, about 253 pixels. A 1000×1000 image gets scale
        // max(0.253, 0.253) and becomes about 253×253, while an image with both sides within the
        // limit is returned unchanged.
        double frame = Math.sqrt(64 * 1000);
        if (image.getWidth() > frame || image.getHeight() > frame) {
            Matrix matrix = new Matrix();
            double scale = Math.max(frame / image.getWidth(), frame / image.getHeight());

            matrix.postScale((float) scale, (float) scale);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }
        return image;
    }

    public static int findBestQualityToCompress(Bitmap original, long bestByteSize) {
        int quality = 0;

        // A null or empty bitmap returns 0 without any compression.
        if (original == null || original.getWidth() == 0 || original.getHeight() == 0) {
            LogUtil.log("压缩后图片Bitmap 错误，默认使用100%质量");
            return quality;
        }

        // JPEG at quality 80 is the first probe; if that output already exceeds bestByteSize, the
        // result stays 0.
        int startQuality = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        original.compress(Bitmap.CompressFormat.JPEG, startQuality, baos);

        if (baos.size() <= bestByteSize) {
            for (int q = 100; startQuality < q; --q) {
                q = (q + startQuality) / 2;
                baos.reset();
                original.compress(Bitmap.CompressFormat.JPEG, q, baos);

                if (baos.size() <= bestByteSize) {
                    quality = startQuality;
                    break;
                }
            }
        } else {
            LogUtil.log("baos.size() >= bestByteSize");
        }

        // Past the null check, the input bitmap is recycled here once the size probes are done.
        if(!original.isRecycled()){
            original.recycle();
        }

        return quality;
    }

    public static Bitmap getBitmapByUri(Uri uri) {

        Bitmap bitmap = null;
        try {
            // If the stream fails to open with an IOException, the method returns null; a stream
            // that opens but cannot be decoded yields the null from decodeStream.
            InputStream in = BaseAppApplication.getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;

    }

    public static long getImgBitmapByteCount(Uri imgBitmap){
        Bitmap bitmap = getBitmapByUri(imgBitmap);
        long byteCount = 0;
        if(bitmap != null){
            // getByteCount is the decoded pixel size in memory, not the file size; a URI that
            // cannot be decoded gives 0.
            byteCount = bitmap.getByteCount();
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
        return byteCount;
    }

    public static File saveBitmapFile(Bitmap bitmap){
        // Each save creates a new file in the cache directory named by the current time in
        // milliseconds, written at JPEG quality 100.
        File file = new File(BaseAppApplication.getContext().getCacheDir().getPath()+ "/" + System.currentTimeMillis()+".jpeg");//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
