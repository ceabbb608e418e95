/*
 * Downloads every URL in parallel into the cache picture directory as .jpg or .mp4 files, then
 * hands each finished file to MediaUtil. setUrls starts everything: it sizes the path array, adds
 * one HelpBean per URL and launches each download. Per-download listeners fill the beans, and
 * after the last launch a repeating timer sums them into one fraction for the Listener.
 * cancelDownLoad cancels every subscription recorded so far and deletes the files at the stored
 * paths. The listener is read on each tick, so it can be set before or after setUrls.
 */
package com.i61.ailesson.common.network.download;

import android.os.CountDownTimer;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.MediaUtil;
import com.i61.base.application.file.CacheFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 下载更多文件
 */
public class DownLoadMore {

    private static final String TAG = "DownLoadMore";
    /**
     * Filled in onSubscribe so cancelDownLoad can cancel the running downloads.
     */
    private List<Subscription> subscriptionList = new ArrayList<>();
    private String[] urls;
    private int mType;//0:图片 1：视频
    public static final int TYPE_JPG = 0;
    public static final int TYPE_MP4 = 1;
    private String[] filePath;
    private Listener listener;
    /**
     * Tick period in milliseconds for the progress timer, chosen by type in setUrls.
     */
    private  int countDownInterval;

    /**
     * One entry per URL, indexed the same way as urls and filePath.
     */
    private List<HelpBean> helpBeans = new ArrayList<>();

    /**
     * Byte counts for one download: the total as reported and progress derived from the reported
     * percent; a total of 0 means not yet known.
     */
    public static class HelpBean {
        private long progress;
        private long total;

        private HelpBean() {
        }

        public long getProgress() {
            return progress;
        }

        public long getTotal() {
            return total;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }


    private void countDownProgress() {
        // A Long.MAX_VALUE duration keeps the timer ticking until cancel() runs when progress
        // reaches 1.
        CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 所有下载都已拿到总大小后才计算进度
                boolean isInit = true;
                for (int i = 0; i < helpBeans.size(); i++) {
                    if (helpBeans.get(i).getTotal() == 0) {
                        isInit = false;
                    }
                }

                if (!isInit) {
                    return;
                }

                double progress = 0;
                long totalSum = 0;
                long progressSum = 0;
                for (int i = 0; i < helpBeans.size(); i++) {
                    totalSum = totalSum + helpBeans.get(i).getTotal();
                    progressSum = progressSum + helpBeans.get(i).getProgress();
                }

                // Example: totals 200 and 300 with 100 and 300 bytes done give 400 / 500 = 0.8.
                progress = (double) progressSum / totalSum;

                LogUtil.log(TAG, "onTick: " + progress);
                if (listener != null) {
                    listener.progress(progress);
                }

                // A download at 100 stores progress equal to its total, so the sums match and the
                // fraction is exactly 1.0.
                if (progress == 1d) {
                    cancel();
                    LogUtil.log(TAG, "onTick: cancle");
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

    }

    /**
     * Deletes only paths that exist as regular files; other paths are skipped.
     */
    private void deleteFile() {
        for (int i = 0; i < filePath.length; i++) {
            File file = new File(filePath[i]);
            if (file.exists() && file.isFile()) {
                if (file.delete()) {
                    LogUtil.log(TAG, "deleteFile: ");
                }
            }
        }
    }

    private void startDownLoad(int index) {
        DownloadUtils downloadUtils = new DownloadUtils(null,new JsDownloadListener() {
            @Override
            public void onStartDownload() {

            }

            @Override
            public void onProgress(int progress, long total) {
                helpBeans.get(index).setTotal(total);
                // Converts the percent to bytes, e.g. 40 of a 500-byte total stores 200.
                helpBeans.get(index).setProgress((long) ((progress / 100d) * total));
            }

            @Override
            public void onFail(String errorInfo) {

            }

            @Override
            public void onFinishDownload() {

            }
        });
        String suffix = null;
        String dirPath = CacheFileManager.getInstance().getPicDirPath();
        if (mType == TYPE_JPG) {
            suffix = ".jpg";
        } else if (mType == TYPE_MP4) {
            suffix = ".mp4";
        }
        // The index digits follow the millisecond timestamp with no separator, so index 2 at time
        // 1000 gives 10002.jpg.
        String path = dirPath + File.separator + System.currentTimeMillis() + index + suffix;
        // Recorded before the download starts, so getFilePath and cancelDownLoad see it while
        // downloading.
        filePath[index] = path;
        downloadUtils.download(urls[index], path, new Subscriber() {
            @Override
            public void onSubscribe(Subscription s) {
                // Kept before requesting data so this download can be cancelled later.
                subscriptionList.add(s);
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable t) {
                LogUtil.info("onError:" + t.getMessage());
            }

            @Override
            public void onComplete() {
                LogUtil.info("onComplete:" + path);
                // Images go to saveMediaData as a File and videos to saveVideoData as a path; both
                // are skipped when no context is held, and video exceptions are only printed.
                if (mType == TYPE_JPG) {
                    if (ContextHolder.getContext() != null) {
                        MediaUtil.saveMediaData(ContextHolder.getContext(), new File(path));
                    }
                } else if (mType == TYPE_MP4) {
                    if (ContextHolder.getContext() != null) {
                        try {
                            MediaUtil.saveVideoData(ContextHolder.getContext(), path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // The timer starts once, after the last download is launched; with an empty array no
        // download or timer starts.
        if (index == urls.length - 1) {
            countDownProgress();
        }
    }

    public void cancelDownLoad() {
        for (int i = 0; i < subscriptionList.size(); i++) {
            Subscription subscription = subscriptionList.get(i);
            subscription.cancel();
        }
        deleteFile();
    }

    public void setUrls(String[] urls, int type) {
        this.urls = urls;
        this.mType = type;
        // Images tick every 10 ms and videos every 50 ms.
        if(mType == TYPE_JPG){
            countDownInterval = 10;
        }else if(mType == TYPE_MP4){
            countDownInterval = 50;
        }

        // Paths and beans must exist before any download starts, because the callbacks index into
        // them.
        filePath = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            helpBeans.add(new HelpBean());
        }


        for (int i = 0; i < urls.length; i++) {
            startDownLoad(i);
        }
    }

    public interface Listener {
        void progress(double progress);
    }

    /**
     * Returns the field itself, with each path filled as its download starts.
     */
    public String[] getFilePath() {
        return filePath;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
