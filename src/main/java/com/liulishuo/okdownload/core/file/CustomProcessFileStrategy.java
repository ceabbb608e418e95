package com.liulishuo.okdownload.core.file;

/**
 * The app's file-processing strategy for OkDownload, installed in AppSdkManager; it keeps the
 * library's default stream handling.
 */
public class CustomProcessFileStrategy extends ProcessFileStrategy {
}
