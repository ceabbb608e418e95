/* Shared by the JNI stand-ins of stubs/native: LAME's encode and flush into Java arrays (-3: no encoder state). */
#include <jni.h>
#include <lame/lame.h>

static jint encode_into(JNIEnv *env, lame_global_flags *glf, jshortArray left, jshortArray right, jint samples,
        jbyteArray out) {
    if (!glf) return -3;
    jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
    jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
    jbyte *o = (*env)->GetByteArrayElements(env, out, NULL);
    int n = lame_encode_buffer(glf, l, r, samples, (unsigned char *) o, (*env)->GetArrayLength(env, out));
    (*env)->ReleaseShortArrayElements(env, left, l, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, right, r, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, out, o, 0);
    return n;
}

static jint flush_into(JNIEnv *env, lame_global_flags *glf, jbyteArray out) {
    if (!glf) return -3;
    jbyte *o = (*env)->GetByteArrayElements(env, out, NULL);
    int n = lame_encode_flush(glf, (unsigned char *) o, (*env)->GetArrayLength(env, out));
    (*env)->ReleaseByteArrayElements(env, out, o, 0);
    return n;
}
