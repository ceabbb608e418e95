/* Stand-in for AndroidLame's native library (com.naman14.androidlame, not served): the natives of the stand-in
 * AndroidLame, one LAME state per instance (its handle), the encoding handed to Debian's libmp3lame. */
#include <stdint.h>
#include "lame_jni.h"

/* outBitrate is in kbit/s (LAME takes the nearest bitrate it has at the output rate); outSampleRate 0 lets LAME
 * choose. Returns the handle, or 0 when LAME refuses the settings. */
JNIEXPORT jlong JNICALL Java_com_naman14_androidlame_AndroidLame_init(JNIEnv *env, jclass c, jint inSampleRate,
        jint outChannels, jint outSampleRate, jint outBitrate) {
    lame_global_flags *glf = lame_init();
    if (!glf) return 0;
    lame_set_in_samplerate(glf, inSampleRate);
    lame_set_num_channels(glf, outChannels);
    lame_set_out_samplerate(glf, outSampleRate);
    lame_set_brate(glf, outBitrate);
    if (lame_init_params(glf) < 0) { lame_close(glf); return 0; }
    return (jlong) (intptr_t) glf;
}

/* returns the MP3 bytes written, or LAME's negative error (-3: no encoder state) */
JNIEXPORT jint JNICALL Java_com_naman14_androidlame_AndroidLame_encode(JNIEnv *env, jclass c, jlong handle,
        jshortArray left, jshortArray right, jint samples, jbyteArray out) {
    return encode_into(env, (lame_global_flags *) (intptr_t) handle, left, right, samples, out);
}

JNIEXPORT jint JNICALL Java_com_naman14_androidlame_AndroidLame_flush(JNIEnv *env, jclass c, jlong handle, jbyteArray out) {
    return flush_into(env, (lame_global_flags *) (intptr_t) handle, out);
}

JNIEXPORT void JNICALL Java_com_naman14_androidlame_AndroidLame_close(JNIEnv *env, jclass c, jlong handle) {
    if (handle) lame_close((lame_global_flags *) (intptr_t) handle);
}
