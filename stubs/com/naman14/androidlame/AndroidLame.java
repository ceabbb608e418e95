// Stand-in for AndroidLame (com.naman14.androidlame.AndroidLame, the native LAME MP3 encoder in the
// real one). MP3 encoding is not available on the JVM: the encoder takes the PCM samples and yields
// no MP3 bytes (encode and flush return 0), so the recording file stays empty.
package com.naman14.androidlame;

public class AndroidLame {
    private final LameBuilder settings;
    private long samplesIn;

    public AndroidLame(LameBuilder builder) {
        this.settings = builder;
    }

    public int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        samplesIn += samples;
        return 0;
    }

    public int flush(byte[] mp3buf) {
        return 0;
    }

    public void close() {
        android.util.Log.d("AndroidLame", "closed after " + samplesIn + " samples at " + settings.inSampleRate + " Hz");
    }
}
