/*
 * Stand-in for the native library libAgoraByteDanceExtension, which ExtensionManager loads: the
 * vendor's library registers the effect plug-in with Agora's native engine, which this JVM cannot
 * run, so nativeInitialize does nothing and returns.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_io_agora_rte_extension_bytedance_ExtensionManager_nativeInitialize(JNIEnv *env, jobject self, jobject context) {
}
