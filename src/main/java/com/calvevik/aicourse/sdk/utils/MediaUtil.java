/*
 * Copies an image file into the system MediaStore image collection and then broadcasts a media
 * scan request for its path. It returns whether the insert threw an exception.
 */
package com.calvevik.aicourse.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaUtil {

    /**
     * 保存媒体
     *
     * @param context context
     * @param storage storage
     * @return 是否保存成功
     */
    public static boolean saveMediaData(Context context, File storage) {
        boolean ok = true;
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), storage.getAbsolutePath(), storage.getName(), null);
        } catch (Exception e) {
            ok = false;
            e.printStackTrace();
        }
        //通知相册更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(storage.getAbsolutePath())));
        return ok;
    }
}
