/*
 * Static hooks for sending a file list, upload progress and upload errors to an upload view; each
 * one returns without using its arguments.
 */
package app.mvp.view;

import com.i61.ailesson.mvp.contract.UploadContract;

import java.util.List;

public final class FileUploadViewHelper {

    public static void showFileList(UploadContract.View view, List files) {
        // no-op
    }

    public static void showUploadProgress(UploadContract.View view, int total, String path) {
        // no-op
    }

    public static void showUploadError(UploadContract.View view, String msg) {
        // no-op
    }
}
