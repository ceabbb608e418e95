/*
 * saveVideoData inserts a video row into MediaStore and then calls saveMediaData, which asks the
 * media scanner to index the file, both by a scan call and by a broadcast.
 */
package com.braririo.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Makes saved files visible in the gallery.
 */
public class MediaUtil {

    public static void saveMediaData(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        // The scan runs in the background, and no completion callback is given.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void saveVideoData(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        // The MIME type is always video/mp4, whatever the file's extension.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // MediaStore keeps this value in seconds, so 12,345 ms becomes 12.
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            // A failed insert is only logged; the scan still runs.
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveMediaData(context, file);
    }
}
