/*
 * Writes recorded PCM bytes to a file, as WAV by default or as raw PCM. The path and RecordConfig
 * come from the base class and must be set before start. After that, save appends data and finish
 * patches the WAV sizes, reports the path and closes. The RandomAccessFile is the state all of
 * these share. When start could not open it, save does nothing and finish reports a failure
 * instead of success.
 */
package com.calvevik.aicourse.sdk.recorder;

import android.media.AudioFormat;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioFileHelper extends AudioFileHelperAbs {
    public static final String TAG = "AudioFileHelper";
    private RandomAccessFile randomAccessFile;
    /**
     * Read by both open and close, so change it only before start; flipping it midway leaves a
     * header without patched sizes, or patches raw PCM.
     */
    private boolean isWav = true;//默认保存wav
    private File targetFile;

    public AudioFileHelper(AudioFileListener listener) {
        super(listener);
    }

    private void close() throws IOException {
        try {
            if (randomAccessFile == null) {
                if (listener != null) {
                    listener.onFailure("File save error exception occurs");
                }
                return;
            }
            // RIFF and data sizes are only known now, so the zero placeholders are overwritten in
            // little-endian order. For a file of 32044 bytes, offset 4 gets 32036 (length minus 8)
            // and offset 40 gets 32000 (length minus the 44-byte header).
            if (isWav) {
                randomAccessFile.seek(4);
                randomAccessFile.writeInt(Integer.reverseBytes((int) (randomAccessFile.length() - 8)));
                randomAccessFile.seek(40);
                randomAccessFile.writeInt(Integer.reverseBytes((int) (randomAccessFile.length() - 44)));
            }
            Log.d(TAG, "file size: " + randomAccessFile.length());
            if (listener != null) {
                listener.onSuccess(getSavePath());
            }
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
                randomAccessFile = null;
            }
        }

    }

    /**
     * With an empty path or no config, it returns without opening a file, so randomAccessFile
     * stays null.
     */
    private void open(String saveFilePath) throws IOException {
        if (TextUtils.isEmpty(saveFilePath)) {
            Log.d(TAG, "Path not set , data will not save");
            return;
        }
        if (recordConfig == null) {
            Log.d(TAG, "RecordConfig not set , data will not save");
            return;
        }
        targetFile = new File(saveFilePath);
        if (targetFile.exists()) {
            targetFile.delete();
        } else {
            File folder = targetFile.getParentFile();
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        // Any format other than 16-bit PCM is written as 8 bits, and any channel mask other than
        // mono as 2 channels.
        int bits = recordConfig.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;
        int channel = recordConfig.getChannelConfig() == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
        int sampleRate = recordConfig.getSampleRate();

        randomAccessFile = new RandomAccessFile(targetFile, "rw");
        randomAccessFile.setLength(0); // Set file length to 0, to prevent unexpected behavior in case the file already existed
        // Header fields total 44 bytes, so audio data begins at offset 44 and the data-size field
        // sits at offset 40, matching the offsets close patches.
        if (isWav) {
            randomAccessFile.writeBytes("RIFF");
            randomAccessFile.writeInt(0); // Final file size not known yet, write 0
            randomAccessFile.writeBytes("WAVE");
            randomAccessFile.writeBytes("fmt ");
            // RandomAccessFile writes big-endian while WAV fields are little-endian, hence each
            // reverseBytes call.
            randomAccessFile.writeInt(Integer.reverseBytes(16)); // Sub-chunk size, 16 for PCM
            randomAccessFile.writeShort(Short.reverseBytes((short) 1)); // AudioFormat, 1 for PCM
            randomAccessFile.writeShort(Short.reverseBytes((short) channel));// Number of channels, 1 for mono, 2 for stereo
            randomAccessFile.writeInt(Integer.reverseBytes(sampleRate)); // Sample rate
            // For 16000 Hz mono 16-bit, this gives 16000*16*1/8 = 32000 bytes per second and a
            // block align of 2.
            randomAccessFile.writeInt(Integer.reverseBytes(sampleRate * bits * channel / 8)); // Byte rate, SampleRate*NumberOfChannels*BitsPerSample/8
            randomAccessFile.writeShort(Short.reverseBytes((short) (channel * bits / 8))); // Block align, NumberOfChannels*BitsPerSample/8
            randomAccessFile.writeShort(Short.reverseBytes((short) bits)); // Bits per sample
            randomAccessFile.writeBytes("data");
            randomAccessFile.writeInt(0); // Data chunk size not known yet, write 0
        }
        Log.d(TAG, "saved file path: " + saveFilePath);
    }

    private void write(RandomAccessFile randomAccessFile, byte[] data, int offset, int cnt) throws IOException {
        randomAccessFile.write(data, offset, cnt);
    }


    @Override
    public void save(byte[] data, int offset, int cnt) {
        // Calls before start, or after a failed open, cancel or finish, are silently dropped.
        if (randomAccessFile != null) {
            try {
                write(randomAccessFile, data, offset, cnt);
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(e.toString());
                }
            }
        }
    }

    @Override
    public void finish() {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.toString());
            }
        }
    }

    /**
     * Deletes the partly written file and clears both fields, so later save calls are ignored and
     * finish reports failure.
     */
    @Override
    public void cancel() {
        if (randomAccessFile != null && targetFile != null) {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            randomAccessFile = null;
            targetFile = null;
        }
    }

    @Override
    public void start() {
        try {
            open(getSavePath());
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.toString());
            }
        }
    }

    public void setWav(boolean isWav) {
        this.isWav = isWav;
    }
}
