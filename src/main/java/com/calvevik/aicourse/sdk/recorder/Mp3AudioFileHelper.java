/*
 * Writes recorded 16-bit PCM audio to an MP3 file through the LAME encoder. start, or the first
 * save call, prepares the target file, opens a stream to it, sizes the buffers from the configured
 * sample rate and builds the encoder. Each save converts the bytes to samples, encodes them and
 * appends the output to the stream. finish flushes the frames the encoder still holds, closes the
 * stream and reports the save path, while cancel releases everything without reporting success. A
 * null encoder field marks the helper as not initialized, and save checks it before encoding.
 */
package com.calvevik.aicourse.sdk.recorder;

import android.media.AudioFormat;
import android.text.TextUtils;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3AudioFileHelper extends AudioFileHelperAbs {
    public static final String TAG = "Mp3AudioFileHelper";
    private File targetFile;
    private AndroidLame androidLame;
    public short[] pcmBuffer;
    /**
     * Receives the encoder output for every encode and flush call, and is reused across calls.
     */
    public byte[] mp3Buffer;
    private FileOutputStream outputStream;

    /**
     * Needs a non-empty path and a record config; otherwise it only logs, and the encoder stays
     * null, which save then reports as a failure.
     */
    private void initRecordFile(String path) {
        if (TextUtils.isEmpty(path)) {
            this.log("Path not set , data will not save");
        } else if (this.recordConfig == null) {
            this.log("RecordConfig not set , data will not save");
        } else {
            this.targetFile = new File(path);
            String msg;
            // An existing file is deleted so that the output starts empty; parent directories are
            // created only when the file is absent.
            if (this.targetFile.exists()) {
                msg = "delete file result:" + this.targetFile.delete();
                this.log(msg);
            } else {
                File parentFile = this.targetFile.getParentFile();
                if (!parentFile.exists()) {
                    msg = "parent mkdirs result:" + parentFile.mkdirs();
                    this.log(msg);
                }
            }

            try {
                this.outputStream = new FileOutputStream(this.targetFile);
            } catch (FileNotFoundException e) {
                // With a listener, a failed open returns before the encoder is built, so the
                // encoder stays null; without one, setup continues with no stream.
                if (this.getListener() != null) {
                    this.getListener().onFailure("file not found exception!");
                    return;
                }

                e.printStackTrace();
            }

            // Any other channel config maps to stereo.
            int channelNum = this.recordConfig.getChannelConfig() == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
            int sampleRate = this.recordConfig.getSampleRate();
            // The sample count is the rate times 2 times 5; at 44100 Hz that is 441000 samples,
            // and the MP3 buffer below is 7200 + 441000 * 2 * 1.25 = 1109700 bytes.
            int recordBufSize = this.recordConfig.getSampleRate() * 2 * 5;
            this.pcmBuffer = new short[recordBufSize];
            // LAME's worst-case output size: 1.25 * samples + 7200 bytes
            int mp3BufferSize = (int) (7200.0D + (double) recordBufSize * 2.0D * 1.25D);
            this.mp3Buffer = new byte[mp3BufferSize];
            // The input and output sample rates match, so no resampling is done, and the bitrate
            // is a constant 128 kbps.
            this.androidLame = (new LameBuilder()).setInSampleRate(sampleRate).setOutChannels(channelNum).setOutBitrate(128).setOutSampleRate(sampleRate).build();
        }
    }

    @Override
    public void cancel() {
        // The encoder's remaining frames are flushed into the buffer but not written, and a later
        // save finds the encoder null and sets up again, which deletes and recreates the file.
        super.cancel();
        if (this.androidLame != null) {
            this.androidLame.flush(this.mp3Buffer);
            this.androidLame = null;
        }

        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            this.outputStream = null;
        }

        this.mp3Buffer = null;
        this.pcmBuffer = null;
    }

    @Override
    public void finish() {
        if (this.androidLame == null) {
            this.listener.onFailure(" lame is null");
        } else {
            // Returns the number of bytes placed in the buffer; only a positive count is written.
            int flushResult = this.androidLame.flush(this.mp3Buffer);
            if (flushResult > 0) {
                try {
                    this.outputStream.write(this.mp3Buffer, 0, flushResult);
                    this.outputStream.close();
                } catch (NullPointerException | IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        this.outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Success is reported whenever the encoder exists, whether or not the flush produced
            // any bytes.
            if (this.listener != null) {
                this.listener.onSuccess(this.getSavePath());
            }

            this.androidLame.close();
        }
    }

    @Override
    public void save(byte[] buffer, int offset, int cnt) {
        if (this.androidLame == null) {
            // Covers callers that save without calling start first.
            this.initRecordFile(this.getSavePath());
            if (this.androidLame == null && this.getListener() != null) {
                this.getListener().onFailure("file not found exception!");
                return;
            }
        }

        // The same array is passed as left and right, so both channels are identical. The whole
        // buffer is converted, and offset and cnt are not used.
        short[] shorts = BytesTransUtil.getInstance().Bytes2Shorts(buffer);
        // The return value is the number of MP3 bytes written into the buffer; zero means the
        // encoder is still holding the data.
        int result = this.androidLame.encode(shorts, shorts, shorts.length, this.mp3Buffer);
        if (result > 0) {
            try {
                this.outputStream.write(this.mp3Buffer, 0, result);
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
            }
        }

    }

    public Mp3AudioFileHelper(AudioFileListener listener) {
        super(listener);
    }

    private void log(String msg) {
        Log.d("Mp3AudioFileHelper", msg);
    }

    @Override
    public void start() {
        // Calling start again reopens the target, deleting whatever had been written so far.
        this.initRecordFile(this.getSavePath());
    }
}
