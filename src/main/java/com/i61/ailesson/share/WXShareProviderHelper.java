package com.i61.ailesson.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a local file to WeChat. Newer WeChat versions only read files shared through a
 * FileProvider content Uri granted to them; without a provider the plain path is used.
 */
public class WXShareProviderHelper {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static String getFileUri(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission(WECHAT_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        } catch (IllegalArgumentException e) {
            return file.getAbsolutePath();
        }
    }
}
