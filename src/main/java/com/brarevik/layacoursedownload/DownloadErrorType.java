/*
 * Names the stages at which a resource download can fail.
 */
package com.brarevik.layacoursedownload;

public enum DownloadErrorType {
    INIT,
    URL_ERROR,
    DOWNLOAD,
    ZIP,
    STORAGE,
    RESOURCE,
    ZIP_MD5,
}
