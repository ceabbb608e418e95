/* Stand-in for the app's native library librdmp3lame (not in the sources): the JNI side of com.i61.recorder.Mp3Encoder,
 * written from its Java callers. The encoding itself is handed to Debian's libmp3lame (apt-get install libmp3lame-dev).
 * Its natives are static, so all encoders share the one LAME state kept here (a lock keeps the calls apart). */
#include <pthread.h>
#include "lame_jni.h"

static lame_global_flags *glf;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* outChannel is a channel count or an Android channel mask (CHANNEL_IN_MONO 0x10, CHANNEL_IN_STEREO 0x0c);
 * outBitrate is in kbit/s (LAME takes the nearest bitrate it has); mode is LAME's quality, 0 best to 9 fastest. */
JNIEXPORT void JNICALL Java_com_i61_recorder_Mp3Encoder_init(JNIEnv *env, jclass c, jint inSampleRate, jint outChannel,
        jint outSampleRate, jint outBitrate, jint mode) {
    pthread_mutex_lock(&lock);
    if (glf) lame_close(glf);
    glf = lame_init();
    lame_set_in_samplerate(glf, inSampleRate);
    lame_set_num_channels(glf, outChannel > 2 ? __builtin_popcount(outChannel) : outChannel);
    lame_set_out_samplerate(glf, outSampleRate);
    lame_set_brate(glf, outBitrate);
    lame_set_quality(glf, mode);
    if (lame_init_params(glf) < 0) { lame_close(glf); glf = NULL; }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_i61_recorder_Mp3Encoder_close(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    if (glf) lame_close(glf);
    glf = NULL;
    pthread_mutex_unlock(&lock);
}

/* returns the MP3 bytes written, or LAME's negative error (-3: no encoder state) */
JNIEXPORT jint JNICALL Java_com_i61_recorder_Mp3Encoder_encode(JNIEnv *env, jclass c, jshortArray left, jshortArray right,
        jint samples, jbyteArray out) {
    pthread_mutex_lock(&lock);
    jint n = encode_into(env, glf, left, right, samples, out);
    pthread_mutex_unlock(&lock);
    return n;
}

JNIEXPORT jint JNICALL Java_com_i61_recorder_Mp3Encoder_flush(JNIEnv *env, jclass c, jbyteArray out) {
    pthread_mutex_lock(&lock);
    jint n = flush_into(env, glf, out);
    pthread_mutex_unlock(&lock);
    return n;
}
