/*
 * Static hooks for an upload view contract from another package: a file list, per-file progress
 * with bytes sent and a float progress value, and errors with an int code. Every body is empty.
 */
package app.upload;

import com.i61.aicourse.contract.UploadContract;

import java.util.List;

public final class UploadViewHelper {

    public static void showFileList(UploadContract.View view, List files) {
        // no-op
    }

    public static void showUploadProgress(UploadContract.View view, String fileName, long sent, float progress) {
        // no-op
    }

    public static void showUploadError(UploadContract.View view, int code, String message) {
        // no-op
    }
}
