/*
 * A static facade that parses URL strings into Uri and forwards to the shared DownloadTracker or
 * DownloadManager from ExoUtil, each call creating them if needed. Downloads started here use the
 * URL as the download name, the "mp4" extension and a renderers factory with extension renderers
 * off.
 */
package com.i61.aimedia.download;

import android.net.Uri;

import com.braririo.util.ContextHolder;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

import java.util.HashMap;

public class ExoPlayerDownload {
    public static RenderersFactory buildRenderersFactory(boolean preferExtensionRenderer) {
        // useExtensionRenderers returns false, so the mode is always OFF and
        // preferExtensionRenderer has no effect.
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                useExtensionRenderers()
                        ? (preferExtensionRenderer ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(ContextHolder.getContext())
                .setExtensionRendererMode(extensionRendererMode);
    }

    private static boolean useExtensionRenderers() {
        return false;
    }

    public static void downloadPlay(String url) {
        Uri uri = Uri.parse(url);
        // Forcing "mp4" makes the tracker choose a progressive download, whatever the URL path
        // looks like.
        ExoUtil.getDownloadTracker().downloadPlay(url, uri, "mp4", buildRenderersFactory(false));
    }

    public static void addDownloadListener(DownloadManager.Listener listener) {
        DownloadManager downloadManager = ExoUtil.getDownloadManager();
        // Listeners added here receive the manager's per-download events directly, unlike
        // DownloadTracker.Listener, which only signals that something changed.
        downloadManager.addListener(listener);
    }

    public static Download getDownload(String url) {
        Uri uri = Uri.parse(url);
        return ExoUtil.getDownloadTracker().getDownload(uri);
    }

    public static HashMap<Uri, Download> getDownloads() {
        return ExoUtil.getDownloadTracker().getDownloads();
    }

    /**
     * True for any tracked download not in the failed state, unfinished ones included.
     */
    public static boolean isDownload(String url) {
        Uri uri = Uri.parse(url);
        return ExoUtil.getDownloadTracker().isDownloaded(uri);
    }

    public static boolean isDownloadComplete(String url) {
        Uri uri = Uri.parse(url);
        return ExoUtil.getDownloadTracker().isDownloadComplete(uri);
    }

    public static void removeDownloadListener(DownloadManager.Listener listener) {
        DownloadManager downloadManager = ExoUtil.getDownloadManager();
        downloadManager.removeListener(listener);
    }
}
