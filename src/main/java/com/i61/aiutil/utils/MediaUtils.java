/*
 * Android media helpers built on the platform `MediaMetadataRetriever` and `MediaExtractor` plus
 * RxFFmpeg. Metadata readers parse the bitrate and duration strings through `safeToLong`, read the
 * sample rate from an extractor, and return a fallback number when reading fails. A frame grabbed
 * at a given millisecond can be saved as a fixed-name JPEG in the external cache, with its size
 * returned. Audio files are joined in one of two ways. `mergeMP3` copies the raw samples of each
 * source's audio track into one file in list order. `mergeWav` builds an FFmpeg concat filter
 * command over all inputs.
 */
package com.i61.aiutil.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Size;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class MediaUtils {

    private MediaUtils() {
    }

    /**
     * Returns the index of the first track whose MIME type starts with "audio", or -1 when none
     * does.
     */
    private static int getAudioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mine = format.getString(MediaFormat.KEY_MIME);
            if (mine.startsWith("audio")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 描述：获取媒体文件的码率
     *
     * @param filePath
     * @return
     */
    public static long getBitRate(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(filePath);
            String rate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            long bitRate = MediaUtils.safeToLong(rate, 0);
            return bitRate;
        } catch (IllegalArgumentException e) {

        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 描述：获取一个音频/视频文件的播放时长 单位：毫秒
     *
     * @param filePath
     * @return 返回该文件的播放时长（毫秒）
     */
    public static synchronized long getMediaDuring(String filePath) {
        LogUtil.debug("--------- getMediaDuring path=[" + filePath + "] --------------");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(filePath);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return MediaUtils.safeToLong(duration, 0);
        } catch (RuntimeException e) {
            LogUtil.debug("getMediaDuring error: " + e.getMessage());
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    public static int getMediaDuringSecond(String filePath) {
        // Integer division truncates, so 2,999 ms gives 2.
        return (int) (getMediaDuring(filePath) / 1000);
    }

    public static File getOutputCoverJPEG(Context context) {
        File coverDir = new File(context.getExternalCacheDir(), "image");
        FileUtils.createOrExistsDir(coverDir);
        // The name is fixed, so each saved cover replaces the previous one.
        return new File(coverDir, "video_cover.jpg");
    }

    /**
     * 描述：获取文件的音频采样率
     *
     * @return
     */
    public static synchronized int getSampleRate(String filePath) {
        LogUtil.debug("--------- getSampleRate path=[" + filePath + "] --------------");
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(filePath);
            // Only track 0 is read. If it has no sample-rate key, `getInteger` throws and the
            // method returns -1.
            final MediaFormat format = mediaExtractor.getTrackFormat(0);
            return format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        } catch (Exception e) {
            LogUtil.debug("getSampleRate error: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取指定文件指定时间的帧
     *
     * @param dataSource
     * @param timeMs
     * @return
     */
    public static Bitmap getVideoFrameAt(String dataSource, long timeMs) {

        if (!FileUtils.isFileExists(dataSource)) {
            LogUtil.log("获取视频帧失败：文件不存在，path=" + dataSource);
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;

        try {
            retriever.setDataSource(dataSource);
            // Milliseconds are converted to microseconds, so 1 ms becomes 1,000 µs.
            // `OPTION_CLOSEST_SYNC` returns the nearest sync frame, which can lie away from the
            // requested time.
            bitmap = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            return bitmap;
        } catch (Exception e) {
            LogUtil.log("生成视频封面失败：" + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * 保存一帧视频画面为Jpeg文件，并返回帧的宽高
     *
     * @param context
     * @param dataSource 文件路径
     * @return
     */
    public static Size saveVideoCover(Context context, String dataSource) {
        // Takes the frame nearest 1 ms. The size is returned only if the JPEG save succeeds,
        // otherwise null.
        Bitmap bitmap = MediaUtils.getVideoFrameAt(dataSource, 1);
        boolean result = ImageUtils.save(bitmap, MediaUtils.getOutputCoverJPEG(context),
                Bitmap.CompressFormat.JPEG);
        if (result) {
            return new Size(bitmap.getWidth(), bitmap.getHeight());
        }
        return null;
    }

    /**
     * @param sourceFiles 文件待拼接列表
     * @param output      文件生成至该路径
     * @param bitrate     音频采样率
     * @description MP3文件拼接
     */
    public static void mergeMP3(List<String> sourceFiles, String output, int bitrate) throws IOException {
        File outputFile = new File(output);
        // Any existing output file is deleted and recreated before the samples are appended.
        FileUtils.createFileByDeleteOldFile(outputFile);
        mergeMP3(sourceFiles, outputFile, bitrate);
    }

    /**
     * @param sourceFiles 文件待拼接列表
     * @param output      文件生成至该路径
     * @param bitrate     音频采样率
     * @description MP3文件拼接
     */
    public static void mergeMP3(List<String> sourceFiles, File output, int bitrate) throws IOException {
        // `bitrate` serves as a byte count for both the output buffer and each sample buffer. It
        // defaults to 44,100 when it is zero or negative.
        if (bitrate <= 0) {
            bitrate = 44100;
        }
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(output), bitrate);

        for (int i = 0; i < sourceFiles.size(); i++) {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(sourceFiles.get(i));
            int audio_track = getAudioTrack(extractor);
            // The first source without an audio track ends the whole merge. Data already written
            // from earlier sources stays in the file.
            if (audio_track < 0) {
                return;
            }
            extractor.selectTrack(audio_track);

            while (true) {
                int sampleSize;
                byte[] ba;
                ByteBuffer byteBuffer = ByteBuffer.allocate(bitrate);
                // Each encoded sample is copied as-is, with no header rewriting. `readSampleData`
                // returns a negative size at end of track, which moves on to the next source.
                sampleSize = extractor.readSampleData(byteBuffer, 0);
                if (sampleSize > 0) {
                    ba = new byte[sampleSize];
                    byteBuffer.get(ba, 0, sampleSize);
                    bufferedOutputStream.write(ba);
                    extractor.advance();
                } else {
                    extractor.release();
                    break;
                }
            }
        }
        bufferedOutputStream.close();
    }

    /**
     * @param sourceFiles 文件待拼接列表
     * @param output      文件生成至该路径，wav未生成时会区自动创建
     * @param sampleRate  采样率
     * @description wav文件拼接
     */
    public static void mergeWav(List<String> sourceFiles, File output, int sampleRate) {
        mergeWav(sourceFiles, output, sampleRate, false);
    }

    /**
     * The method is synchronized, so only one merge command is built and started at a time through
     * this class.
     */
    public synchronized static void mergeWav(List<String> sourceFiles, File output, int sampleRate, boolean mp3) {
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        for (String path : sourceFiles) {
            cmdList.append("-i").append(path);
        }
        cmdList.append("-filter_complex");
        StringBuilder sb = new StringBuilder();
        // The labels pick stream 0 of each input. For two files the filter reads
        // "[0:0][1:0]concat=n=2:v=0:a=1[out]", an audio-only concatenation in list order.
        for (int index = 0; index < sourceFiles.size(); index++) {
            sb.append("[").append(index).append(":0]");
        }
        sb.append("concat=n=").append(sourceFiles.size()).append(":v=0:a=1");
        sb.append("[out]");
        cmdList.append(sb.toString());
        cmdList.append("-map");
        cmdList.append("[out]");
        if (mp3) {
            cmdList.append("-f");
            cmdList.append("mp3");
        }
        cmdList.append("-metadata");
        // The app version name and code are stamped into the output's comment metadata.
        cmdList.append("comments=Android-v" + AppUtils.getAppVersionName() + "-" + AppUtils.getAppVersionCode());
        cmdList.append(output.getPath());

        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmdList.build());
    }

    /**
     * Returns `defaultValue` for null, empty or non-numeric input. For example, "12a" gives the
     * default, while "12" gives 12.
     */
    public static long safeToLong(String input, long defaultValue) {
        if (!TextUtils.isEmpty(input)) {
            try {
                return Long.parseLong(input);
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }

}
