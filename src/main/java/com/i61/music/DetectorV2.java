/*
 * Feeds 16-bit PCM audio to a native pitch detector, loaded from the "detector-v2" library, and
 * passes its results to a listener. initDetector may first copy model files from the "data" assets
 * into the external cache. It then hands that folder's path and the tuning values to native init,
 * and sizes the reusable sample buffer. processRecordData turns each recorded byte chunk into one
 * int per sample, calls native sendData, and forwards only non-empty results to the callback.
 * safeDispose calls native dispose only after an initDetector call, and only once for each such
 * call.
 */
package com.i61.music;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Keep
public class DetectorV2 {

    static {
        // The native library is loaded when the class is first loaded, so every native method is
        // bound before any instance exists; if the library is missing, class initialization fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("detector-v2");
    }

    public static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    /**
     * Used as the byte count when initDetector gets a non-positive bufferSize, for example 0
     * becomes 1024 bytes and a 512-int buffer.
     */
    public static final int DEFAULT_READ_SIZE = 1024;
    /**
     * Holds a byte count, and mBuffer holds half as many ints, one per 16-bit sample.
     */
    private int mReadSize = -1;
    private OnDetectResultCallback mCallback;
    /**
     * Reused between chunks and reallocated only when a chunk's byte length no longer matches
     * twice its length.
     */
    private int[] mBuffer = null;
    /**
     * Set by initDetector and cleared by safeDispose, so native dispose runs at most once per
     * initialization.
     */
    private boolean isInit = false;

    public void sendDetect(final int start, final float amplify, final int mode,
                           final float[] note, final float v, int type,
                           final float frequencyMin, final float frequencyMax) {
        // The native return value is dropped, so callers of this wrapper get no status.
        detect(start, amplify, mode, note, v, type, frequencyMin, frequencyMax);
    }

    public native int detect(final int start, final float amplify, final int mode,
                             final float[] note, final float v, int type,
                             final float frequencyMin, final float frequencyMax);

    public native int detectByDrnn(int[] audioFeature, float index_time, int experiment_mod,
                                   int motion_index, int flush_mark,
                                   int pitch_error_time, float loss_threshold);


    public native boolean deleteDetectDataByIndex(int start);

    public native int init(int detectMode, int pitchesPerOctave, int bufferSize, int stepSize,
                           float pitchMin, float pitchMax, int resolution,
                           int volumeMin, int volumeMax, int step_total_pitch,
                           int interpol_pitch, int outPutNum, boolean needAligninment,
                           String data_dir, boolean isCakeWalk,
                           int pitch_float_limit_count, int pitch_error_time,
                           int[] temp_research, int init_pitch_low_boundary,
                           int init_pitch_up_boundary, int init_loss_threshold,
                           float cent_num, int like_feature, int print_log);

    /**
     * Copies the model files from the "data" assets folder into the external cache.
     */
    private void prepareModel(Context context) {
        // This is the same folder whose path initDetector passes to native init.
        File file = new File(context.getExternalCacheDir(), "data");
        FileUtils.createOrExistsDir(file);
        AssetManager mgr = context.getAssets();
        String[] fileList = null;
        try {
            fileList = mgr.list("data");
            for (String assets : fileList) {
                File dest = new File(file, assets);
                // Files already in the cache are kept as they are and not copied again, so only
                // missing model files are written.
                if (!dest.exists()) {
                    FileIOUtils.writeFileFromIS(dest, mgr.open("data/" + assets));
                }
            }
        } catch (IOException e) {
        }
    }

    public native PitchDetectResult sendData(final int[] data);

    public void initDetector(Context context, final int detectMode,
                             final int pitchesPerOctave, int bufferSize,
                             final int stepSize, final float pitchMin, float pitchMax, int resolution,
                             int volumeMin, int volumeMax, int step_total_pitch,
                             int interpol_pitch, int outPutNum, boolean needAligninment,
                             boolean isCakeWalk, int pitch_float_limit_count, int pitch_error_time,
                             int[] temp_research, int init_pitch_low_boundary,
                             int init_pitch_up_boundary, int init_loss_threshold,
                             float cent_num, int like_feature, int print_log) {
        // The flag is set before native init runs, so a later safeDispose will call dispose even
        // if init reported a problem.
        isInit = true;
        // The model files are copied only when alignment is requested, but the folder path is
        // passed to init in both cases.
        if (needAligninment) {
            prepareModel(context);
        }
        init(detectMode, pitchesPerOctave, bufferSize,
                stepSize, pitchMin, pitchMax, resolution,
                volumeMin, volumeMax,
                step_total_pitch, interpol_pitch, outPutNum,
                needAligninment, new File(context.getExternalCacheDir(), "data").getPath(),
                isCakeWalk, pitch_float_limit_count, pitch_error_time,
                temp_research, init_pitch_low_boundary,
                init_pitch_up_boundary, init_loss_threshold,
                cent_num, like_feature, print_log);
        // Native init has already received the original value, so a bufferSize of 0 reaches init
        // as 0, while the Java buffer still gets the 1024-byte default.
        if (bufferSize <= 0) {
            bufferSize = DEFAULT_READ_SIZE;
        }
        mReadSize = bufferSize;
        mBuffer = new int[mReadSize / 2];
    }


    /**
     * Reads one signed short per int slot in the device's native byte order, so byteData must hold
     * at least twice as many bytes as intData has slots.
     */
    private static void byteArrayToIntArray(byte[] byteData, int[] intData) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(byteData);
        byteBuffer.rewind();
        byteBuffer.order(ByteOrder.nativeOrder());
        for (int i = 0; i < intData.length; i++) {
            intData[i] = (int) byteBuffer.getShort();
        }
    }

    /**
     * Masks each sample to the range 0 to 65535, so -1 becomes 65535, unlike the sign-keeping byte
     * conversion, and it leaves dest untouched when the lengths differ.
     */
    private static void shortArrayToIntArray(short[] src, int[] dest) {
        if (src.length != dest.length) return;
        for (int i = 0; i < src.length; i++) {
            dest[i] = (int) src[i] & 0xFFFF;
        }
    }

    public void processRecordData(byte[] bytesData, int length) {
        // length is a byte count, for example 4096 bytes gives a 2048-int buffer; an odd length
        // drops the last byte.
        if (mBuffer == null || mBuffer.length != length / 2) {
            mReadSize = length;
            mBuffer = new int[mReadSize / 2];
        }
        byteArrayToIntArray(bytesData, mBuffer);
        // The native call and the callback run on the thread that called processRecordData.
        PitchDetectResult result = sendData(mBuffer);
        // Results that are null or have an empty detectResultArr are dropped without a callback.
        if (result != null && result.detectResultArr != null && result.detectResultArr.length > 0) {
            if (mCallback != null) {
                mCallback.onDetectResult(result);
            }
        }
    }

    public void setOnDetectResultCallback(OnDetectResultCallback callback) {
        this.mCallback = callback;
    }

    public void safeDispose() {
        if (isInit) {
            isInit = false;
            dispose();
        }
    }

    public native void dispose();
}
