/*
 * Runs one recording at a time: start picks a WAV or MP3 file helper, sets the volatile recording
 * flag and launches a worker thread running record, which reads AudioRecord chunks until stop
 * clears the flag, a read fails or maxRecordTime passes. Each chunk goes through onRecorded, which
 * hands bytes to the file helper, gives the samples to the listener on the worker thread and posts
 * them, with a throttled volume, to the main thread. The RecorderCallback and AudioFileListener
 * methods are how record and the file helper report back; every listener call except
 * onRecordDataOnWorkerThread is posted to the main looper.
 */
package com.calvevik.aicourse.sdk.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/**
 * Records the microphone with AudioRecord on a worker thread and writes the PCM to a WAV file, or
 * MP3 when the config's output type is {@link RecordConfig#OUTPUT_MP3}. Events reach the
 * StatusListener on the main thread.
 */
public class IdealRecorder implements RecorderCallback, AudioFileListener {
    private static final String TAG = "IdealRecorder";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile IdealRecorder sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private RecordConfig recordConfig = new RecordConfig();
    private StatusListener statusListener;
    private String recordFilePath;
    /**
     * Milliseconds; 0 or less turns the time limit in record off.
     */
    private long maxRecordTime = 6000L;
    /**
     * Minimum milliseconds between two volume reports.
     */
    private long volumeInterval = 200L;
    private AudioFileHelperAbs fileHelper;
    /**
     * Set by start and stop on the caller's thread and read by the worker loop, hence volatile;
     * while true it also makes a second start return false.
     */
    private volatile boolean recording;
    /**
     * Set by onRecorderStart on the worker thread; record measures maxRecordTime from it.
     */
    private long startTime;
    private long lastVolumeTime;

    private IdealRecorder() {
    }

    public static IdealRecorder getInstance() {
        if (sInstance == null) {
            synchronized (IdealRecorder.class) {
                if (sInstance == null) {
                    sInstance = new IdealRecorder();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.recordConfig = config;
        return this;
    }

    public IdealRecorder setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    public IdealRecorder setVolumeInterval(long intervalMillis) {
        this.volumeInterval = intervalMillis;
        return this;
    }

    public IdealRecorder setRecordFilePath(String path) {
        this.recordFilePath = path;
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener listener) {
        this.statusListener = listener;
        return this;
    }

    public boolean start() {
        if (recording) {
            Log.d(TAG, "already recording");
            return false;
        }
        // Without init, context is null and this permission check is skipped.
        if (context != null && context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            onRecordedFail(IdealConst.RecorderErrorCode.RECORDER_PERMISSION_ERROR);
            return false;
        }
        // A new helper for each recording, configured before the flag is set and the thread
        // starts, because record uses it at once.
        fileHelper = recordConfig.getOutputType() == RecordConfig.OUTPUT_MP3
                ? new Mp3AudioFileHelper(this) : new AudioFileHelper(this);
        fileHelper.setSavePath(recordFilePath);
        fileHelper.setRecorderConfig(recordConfig);
        recording = true;
        Thread thread = new Thread(this::record, TAG);
        thread.start();
        return true;
    }

    public void stop() {
        // Only clears the flag; the worker sees it at its next loop check, so the stop callback
        // follows the read in progress.
        recording = false;
    }

    private void record() {
        // A local copy, so a setRecordConfig call during recording cannot change the parameters
        // between the calls below.
        RecordConfig config = recordConfig;
        int minBuffer = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), config.getAudioFormat());
        // getMinBufferSize returns a negative error code when the parameters are unsupported.
        if (minBuffer <= 0) {
            recording = false;
            onRecordedFail(IdealConst.RecorderErrorCode.RECORDER_EXCEPTION_OCCUR);
            return;
        }
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(config.getAudioSource(), config.getSampleRate(),
                    config.getChannelConfig(), config.getAudioFormat(), minBuffer * 2);
        } catch (IllegalArgumentException | SecurityException e) {
            recording = false;
            onRecordedFail(IdealConst.RecorderErrorCode.RECORDER_EXCEPTION_OCCUR);
            return;
        }
        // A failed setup releases the recorder and reports an error; onRecorderStop is not called
        // on these early returns.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED || !onRecorderReady()) {
            audioRecord.release();
            recording = false;
            onRecordedFail(IdealConst.RecorderErrorCode.RECORDER_EXCEPTION_OCCUR);
            return;
        }
        try {
            audioRecord.startRecording();
            fileHelper.start();
            onRecorderStart();
            // minBuffer counts bytes; with 16-bit PCM that is minBuffer / 2 samples, e.g. 1280
            // bytes gives a 640-sample buffer.
            short[] buffer = new short[minBuffer / 2];
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    onRecordedFail(IdealConst.RecorderErrorCode.RECORDER_READ_ERROR);
                    break;
                }
                if (read > 0) {
                    // A copy trimmed to the samples read, because the buffer is reused while the
                    // chunk is posted to other threads.
                    onRecorded(Arrays.copyOf(buffer, read));
                }
                // Checked after each chunk, so a recording can run up to one chunk past the limit.
                if (maxRecordTime > 0 && System.currentTimeMillis() - startTime >= maxRecordTime) {
                    break;
                }
            }
            audioRecord.stop();
        } catch (IllegalStateException e) {
            onRecordedFail(IdealConst.RecorderErrorCode.RECORDER_EXCEPTION_OCCUR);
        } finally {
            audioRecord.release();
            recording = false;
            fileHelper.finish();
            onRecorderStop();
        }
    }

    @Override
    public boolean onRecorderReady() {
        // Setup counts as ready only once start has created a file helper.
        return fileHelper != null;
    }

    @Override
    public boolean onRecorderStart() {
        startTime = System.currentTimeMillis();
        // Zero makes the first chunk report its volume straight away.
        lastVolumeTime = 0;
        mainHandler.post(() -> {
            if (statusListener != null) {
                statusListener.onStartRecording();
            }
        });
        return true;
    }

    @Override
    public void onRecorded(short[] monopcmData) {
        int length = monopcmData.length;
        // Samples become little-endian bytes; the byte count is twice the sample count.
        fileHelper.save(BytesTransUtil.getInstance().Shorts2Bytes(monopcmData, length), 0, length * 2);
        StatusListener listener = statusListener;
        if (listener != null) {
            listener.onRecordDataOnWorkerThread(monopcmData, length);
        }
        long now = System.currentTimeMillis();
        // Volume is computed at most once per volumeInterval, e.g. with 200 ms and chunks every 40
        // ms about every fifth chunk reports it.
        boolean reportVolume = now - lastVolumeTime >= volumeInterval;
        int volume = reportVolume ? volumeOf(monopcmData) : 0;
        if (reportVolume) {
            lastVolumeTime = now;
        }
        mainHandler.post(() -> {
            // The listener is read when the post runs, so one set later still receives chunks
            // posted earlier.
            if (statusListener != null) {
                statusListener.onRecordData(monopcmData, length);
                if (reportVolume) {
                    statusListener.onVoiceVolume(volume);
                }
            }
        });
    }

    /**
     * Loudness of a chunk in dB (10 * log10 of the mean square).
     */
    private static int volumeOf(short[] data) {
        if (data.length == 0) {
            return 0;
        }
        double sum = 0;
        for (short s : data) {
            sum += (double) s * s;
        }
        double mean = sum / data.length;
        // Mean squares at or below 1 map to 0 rather than a negative value; e.g. samples all at
        // ±1000 give a mean of 1e6 and 60.
        return mean <= 1 ? 0 : (int) (10 * Math.log10(mean));
    }

    @Override
    public void onRecordedFail(int errorCode) {
        String msg;
        // Every code other than the two named gets the start-failure message.
        switch (errorCode) {
            case IdealConst.RecorderErrorCode.RECORDER_PERMISSION_ERROR:
                msg = "no permission to record audio";
                break;
            case IdealConst.RecorderErrorCode.RECORDER_READ_ERROR:
                msg = "error while reading the recorder";
                break;
            default:
                msg = "recorder could not be started";
                break;
        }
        Log.e(TAG, msg);
        mainHandler.post(() -> {
            if (statusListener != null) {
                statusListener.onRecordError(errorCode, msg);
            }
        });
    }

    @Override
    public void onRecorderStop() {
        mainHandler.post(() -> {
            if (statusListener != null) {
                statusListener.onStopRecording();
            }
        });
    }

    @Override
    public void onSuccess(String wrotePath) {
        mainHandler.post(() -> {
            if (statusListener != null) {
                statusListener.onFileSaveSuccess(wrotePath);
            }
        });
    }

    @Override
    public void onFailure(String err) {
        mainHandler.post(() -> {
            if (statusListener != null) {
                statusListener.onFileSaveFailed(err);
            }
        });
    }

    /**
     * Parameters that record reads: by default 16 kHz mono 16-bit PCM from the microphone, saved
     * as WAV; the four-argument constructor also leaves the output at WAV.
     */
    public static class RecordConfig {
        public static final int OUTPUT_WAV = 1;
        public static final int OUTPUT_MP3 = 2;

        private int audioSource = MediaRecorder.AudioSource.MIC;
        private int sampleRate = 16000;
        private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        private int outputType = OUTPUT_WAV;

        public RecordConfig() {
        }

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }

        public int getAudioSource() {
            return audioSource;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public int getChannelConfig() {
            return channelConfig;
        }

        public int getAudioFormat() {
            return audioFormat;
        }

        public int getOutputType() {
            return outputType;
        }

        public RecordConfig setOutputType(int outputType) {
            this.outputType = outputType;
            return this;
        }
    }
}
