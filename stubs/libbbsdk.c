/*
 * Stand-in for the SDK's native library libbbsdk, which BBConfig loads: its shipped binary is
 * not to be had. It answers BBConfig.getDKey with the data key that the stand-in config server
 * (stubs/java/stubs/configserver/ConfigServer.java) decrypts and encrypts with, since it asks
 * this library for it too. build/android.sh builds it for this machine.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_talnedex_bbsdk_constants_BBConfig_getDKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "st4nd-1n-data-key");
}
