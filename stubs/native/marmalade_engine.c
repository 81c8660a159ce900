/*
 * Stand-in for the Marmalade engine's native side, which receives the s3eRentavik extension's
 * callbacks in the game's C++ code. It is not rebuilt here: each callback writes one line naming
 * itself to the Android log (tag "MarmaladeEngine"), so that a test and a reader see it arrive.
 */
#include <jni.h>

static void logCallback(JNIEnv *env, const char *name)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "MarmaladeEngine"),
                                (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_solrarel_s3eRentavik_s3eRentavik_CallbackAdShown(JNIEnv *env, jobject self)
{
    logCallback(env, "CallbackAdShown");
}

JNIEXPORT void JNICALL Java_com_solrarel_s3eRentavik_s3eRentavik_CallbackAdHidden(JNIEnv *env, jobject self)
{
    logCallback(env, "CallbackAdHidden");
}

JNIEXPORT void JNICALL Java_com_solrarel_s3eRentavik_s3eRentavik_CallbackBalanceUpdated(JNIEnv *env, jobject self)
{
    logCallback(env, "CallbackBalanceUpdated");
}
