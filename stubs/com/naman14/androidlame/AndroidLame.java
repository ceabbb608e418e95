// Stand-in for AndroidLame (com.naman14.androidlame.AndroidLame, the native LAME MP3 encoder; not served): the
// members the app calls, each instance holding its own LAME state in libandroidlame (stubs/native/androidlame.c,
// built on Debian's libmp3lame), which encodes the PCM samples to MP3 frames.
package com.naman14.androidlame;

public class AndroidLame {
    static {
        System.loadLibrary("androidlame");
    }

    private long handle;

    public AndroidLame(LameBuilder builder) {
        handle = init(builder.inSampleRate, builder.outChannels, builder.outSampleRate, builder.outBitrate);
    }

    public int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return encode(handle, bufferLeft, bufferRight, samples, mp3buf);
    }

    public int flush(byte[] mp3buf) {
        return flush(handle, mp3buf);
    }

    public void close() {
        close(handle);
        handle = 0;
    }

    private static native long init(int inSampleRate, int outChannels, int outSampleRate, int outBitrate);

    private static native int encode(long handle, short[] left, short[] right, int samples, byte[] mp3buf);

    private static native int flush(long handle, byte[] mp3buf);

    private static native void close(long handle);
}
