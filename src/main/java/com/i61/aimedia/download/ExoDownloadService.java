/*
 * Runs ExoPlayer downloads without a foreground notification. It uses the shared DownloadManager
 * from ExoUtil, and a PlatformScheduler with job id 1 resumes downloads when their requirements
 * are met.
 */
package com.i61.aimedia.download;

import android.app.Notification;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

public class ExoDownloadService extends DownloadService {

    public ExoDownloadService() {
        // No foreground notification
        super(FOREGROUND_NOTIFICATION_ID_NONE);
    }

    @NonNull
    @Override
    public DownloadManager getDownloadManager() {
        return ExoUtil.getDownloadManager();
    }

    @NonNull
    @Override
    public Scheduler getScheduler() {
        // A new scheduler is made on each call, but all share JOB_ID, so they address the same
        // scheduled job.
        return new PlatformScheduler(this, JOB_ID);
    }

    @Override
    public Notification getForegroundNotification(List<Download> downloads) {
        // The constructor passes FOREGROUND_NOTIFICATION_ID_NONE, so no foreground notification is
        // requested and null is returned.
        return null;
    }

    private static final int JOB_ID = 1;

}
