/*
 * Keeps an in-memory map from content URI to ExoPlayer's Download record. The map is filled from
 * the download index at construction, and a DownloadManagerListener then inserts or removes
 * entries and notifies registered Listener objects. Callers query the map for state, or ask the
 * tracker to start a download. Starting builds a DownloadHelper for the inferred stream type and
 * wraps it in a StartDownloadDialogHelper. That helper prepares it, selects tracks on every
 * renderer of every period and sends an add request to ExoDownloadService. Only one helper is held
 * at a time; each new start releases the previous one.
 */
package com.i61.aimedia.download;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTracker {

    private static final String TAG = "DownloadTracker";

    /**
     * Listens for changes in the tracked downloads.
     */
    public interface Listener {

        /**
         * Called when the tracked downloads changed.
         */
        void onDownloadsChanged();
    }

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    private final CopyOnWriteArraySet<Listener> listeners;
    /**
     * Keyed by request URI and holding the latest Download seen for it, failed ones included, so
     * each query checks the state itself.
     */
    private final HashMap<Uri, Download> downloads;
    private final DownloadIndex downloadIndex;
    /**
     * Computed once from the context and applied to every renderer when download tracks are
     * selected.
     */
    private final DefaultTrackSelector.Parameters trackSelectorParameters;

    /**
     * Replaced on each start, and the earlier helper is released first, so a preparation still
     * running is dropped.
     */
    @Nullable
    private StartDownloadDialogHelper startDownloadDialogHelper;

    public DownloadTracker(
            Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        // The application context is kept instead of the caller's, so an Activity passed in is not
        // retained.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = downloadManager.getDownloadIndex();
        trackSelectorParameters = DownloadHelper.getDefaultTrackSelectorParameters(context);
        // Registering before loadDownloads means later manager callbacks update the same map that
        // the index fills.
        downloadManager.addListener(new DownloadManagerListener());
        loadDownloads();
    }

    private DownloadHelper getDownloadHelper(Uri uri, String extension, RenderersFactory renderersFactory) {
        // An explicit extension decides the type; for example, the "mp4" passed by
        // ExoPlayerDownload yields TYPE_OTHER and a progressive helper.
        int type = Util.inferContentType(uri, extension);
        switch (type) {
            case C.TYPE_DASH:
                return DownloadHelper.forDash(context, uri, dataSourceFactory, renderersFactory);
            case C.TYPE_SS:
                return DownloadHelper.forSmoothStreaming(
                        context, uri, dataSourceFactory, renderersFactory);
            case C.TYPE_HLS:
                return DownloadHelper.forHls(context, uri, dataSourceFactory, renderersFactory);
            case C.TYPE_OTHER:
                // The progressive helper takes no data source or renderers factory, so those
                // arguments go unused for this type.
                return DownloadHelper.forProgressive(context, uri);
            default:
                // Any other inferred type throws, and the exception propagates out of downloadPlay
                // or toggleDownload.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }


    private void loadDownloads() {
        // The cursor is closed by try-with-resources; an IOException is only logged and leaves
        // whatever entries were read before it.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            Log.w("aimedia", "DownloadTracker Failed to query downloads", e);
        }
    }

    /**
     * A completed record means nothing is done; a missing, unfinished or failed record gets a new
     * helper and a fresh add request.
     */
    public void downloadPlay(String name, Uri uri, String extension, RenderersFactory renderersFactory) {
        Download download = downloads.get(uri);
        if (download != null && download.state == Download.STATE_COMPLETED) {
            // 已下载完成，无需处理
        } else {
            //开始下载
            try {
                // A null download id applies the cleared stop reason to every download, so all
                // stopped downloads may resume, not only this URI.
                DownloadService.sendSetStopReason(
                        this.context,
                        ExoDownloadService.class,
                        null,
                        /* stopReason= */ Download.STOP_REASON_NONE,
                        /* foreground= */ false);
            } catch (Exception e) {
                LogUtil.log("sendSetStopReason failed: " + e.getMessage());
            }
            if (startDownloadDialogHelper != null) {
                startDownloadDialogHelper.release();
            }
            // The helper begins preparing in its constructor; the request itself is sent later,
            // from onPrepared.
            startDownloadDialogHelper =
                    new StartDownloadDialogHelper(getDownloadHelper(uri, extension, renderersFactory), name);
        }
    }

    public DownloadRequest getDownloadRequest(Uri uri) {
        Download download = downloads.get(uri);
        // Failed downloads count as absent; a record in any other state returns its request.
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    public boolean isDownloadComplete(Uri uri) {
        Download download = downloads.get(uri);
        return download != null && download.state == Download.STATE_COMPLETED;
    }

    /**
     * True for any non-failed record, so a download still in progress counts; isDownloadComplete
     * checks for finished ones.
     */
    public boolean isDownloaded(Uri uri) {
        Download download = downloads.get(uri);
        return download != null && download.state != Download.STATE_FAILED;
    }

    /**
     * Removes an existing record in any state, failed included, and otherwise starts a download;
     * unlike downloadPlay, it never clears stop reasons.
     */
    public void toggleDownload(String name, Uri uri, String extension, RenderersFactory renderersFactory) {
        Download download = downloads.get(uri);
        if (download != null) {
            try {
                // Removal is asynchronous; the map entry disappears only when onDownloadRemoved
                // arrives.
                DownloadService.sendRemoveDownload(
                        this.context, ExoDownloadService.class, download.request.id, /* foreground= */ false);
            } catch (Exception e) {
                LogUtil.log("sendRemoveDownload failed: " + e.getMessage());
            }

        } else {
            //开始下载
            if (startDownloadDialogHelper != null) {
                startDownloadDialogHelper.release();
            }
            startDownloadDialogHelper =
                    new StartDownloadDialogHelper(getDownloadHelper(uri, extension, renderersFactory), name);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public Download getDownload(Uri uri) {
        return downloads.get(uri);
    }

    /**
     * Returns the live map itself, so callers see later updates, and any change they make alters
     * the tracker's state.
     */
    public HashMap<Uri, Download> getDownloads() {
        return downloads;
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Each callback updates the map before notifying listeners, so listeners read the new state;
     * the private constructor leaves creation to the tracker.
     */
    public class DownloadManagerListener implements DownloadManager.Listener {

        private DownloadManagerListener() {
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            LogUtil.log("aimedia", "DownloadTracker" + "onDownloadChanged." + "uri:" + download.request.uri + ", downloadBytes:" + download.getBytesDownloaded());
            downloads.put(download.request.uri, download);
            for (Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            LogUtil.log("aimedia", "DownloadTracker" + "onDownloadRemoved." + "uri:" + download.request.uri);
            downloads.remove(download.request.uri);
            for (Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }
    }

    /**
     * Owns one DownloadHelper: it prepares the helper on construction, builds the request with the
     * name as UTF-8 data and releases the helper at the end of onPrepared.
     */
    public final class StartDownloadDialogHelper implements DownloadHelper.Callback {

        private final DownloadHelper downloadHelper;
        private final String name;

        @Nullable
        private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

        public StartDownloadDialogHelper(DownloadHelper downloadHelper, String name) {
            this.downloadHelper = downloadHelper;
            this.name = name;
            downloadHelper.prepare(this);
        }

        public void release() {
            downloadHelper.release();
        }

        // DownloadHelper.Callback implementation.

        @Override
        public void onPrepared(DownloadHelper helper) {
            // 创建数据预加载任务
            if (helper.getPeriodCount() == 0) {
                // With no periods there is nothing to select tracks on, so the request is built
                // from the helper as prepared.
                LogUtil.log("aimedia", "DownloadTracker" + "No periods found. Downloading entire stream.");
                startDownload();
                // The release comes after startDownload because the request must be built from the
                // helper first.
                downloadHelper.release();
                return;
            }
            LogUtil.log("aimedia", "DownloadTracker" + "getPeriodCount:" + helper.getPeriodCount());
            // Only period 0's renderer mapping is kept, and downloadPeriod uses its renderer count
            // for every period.
            mappedTrackInfo = downloadHelper.getMappedTrackInfo(/* periodIndex= */ 0);

            downloadPeriod();
            // The release must follow downloadPeriod, which still queries the helper.
            downloadHelper.release();
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            // A preparation failure is only logged; no request is sent and the helper is not
            // released here.
            LogUtil.log("aimedia", e instanceof DownloadHelper.LiveContentUnsupportedException
                    ? "DownloadTrackerDownloading live content unsupported:" : ("DownloadTrackerFailed to start download:" + e.getMessage()));
        }

        public void downloadPeriod() {
            // Each period's selections are cleared, then every renderer gets one selection with
            // the shared defaults and no overrides; 2 periods and 3 renderers give 6 calls.
            for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
                downloadHelper.clearTrackSelections(i);
                for (int j = 0; j < mappedTrackInfo.getRendererCount(); j++) {
                    downloadHelper.addTrackSelectionForSingleRenderer(
                            i, j, trackSelectorParameters, Collections.emptyList());
                }
            }

            DownloadRequest downloadRequest = buildDownloadRequest();
            // Empty stream keys mean no track was selected, so no request is sent.
            if (downloadRequest.streamKeys.isEmpty()) {
                // No tracks selected. Don't start the download.
                return;
            }
            startDownload(downloadRequest);
        }

        // Internal methods.

        private void startDownload() {
            startDownload(buildDownloadRequest());
        }

        private void startDownload(DownloadRequest downloadRequest) {
            try {
                // Sent without foreground; any exception from starting the service is logged and
                // dropped.
                DownloadService.sendAddDownload(
                        context, ExoDownloadService.class, downloadRequest, /* foreground= */ false);
            } catch (Exception e) {
                LogUtil.log("aimedia", "DownloadTracker" + "startDownload failed: " + e.getMessage());
            }
        }

        private DownloadRequest buildDownloadRequest() {
            // The name becomes the request's data bytes; ExoPlayerDownload passes the URL as the
            // name.
            return downloadHelper
                    .getDownloadRequest(/* data= */ Util.getUtf8Bytes(name));
        }
    }


}
