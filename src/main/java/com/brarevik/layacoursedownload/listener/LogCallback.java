/*
 * Sink for two kinds of outside reporting: events keyed by an int page id with free-form data, and
 * exceptions tagged with a crash type and DownloadErrorType.
 */
package com.brarevik.layacoursedownload.listener;

import com.brarevik.layacoursedownload.DownloadErrorType;

public interface LogCallback {
    void onMTAEvent(int pageEventId, Object... data);
    void onBuglyPostException(String crashType, DownloadErrorType errorType,
                              String errorMessage, String detail);
}
