/*
 * Stand-in for the game's native library, which cannot be had. The build compiles it with gcc for the
 * machine it runs on (target/native/libgame.so), and the Unity stand-in loads it as the engine loads the
 * game's libraries. It implements only the native methods that the app's Java code calls:
 * - com.telvirix.SocialAgentBridge's result calls: the game takes the social agents' answers; this prints
 *   each one ("native SocialAgentBridge.<method> <agent type> <map>") on the Java side's standard output;
 * - com.dalvenor.EventGuard.tnzDwd: the game takes a guarded event; this prints it the same way;
 * - com.telvirix.NativeBridge.startNative: the native side starts, then tells the app that its config is
 *   ready (com.config.RemoteConfig.fireCallback);
 * - com.config.RemoteConfig.mmJONilpMZXeQPJNw: the game's config, which holds no values here (null).
 */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *call, jobject value) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring text = (*env)->NewStringUTF(env, call);
    text = (*env)->CallObjectMethod(env, text, concat, (*env)->CallStaticObjectMethod(env, string, valueOf, value));
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, text);
}

static void printResult(JNIEnv *env, const char *method, jint type, jobject map) {
    char call[96];
    snprintf(call, sizeof call, "native SocialAgentBridge.%s %d ", method, (int) type);
    print(env, call, map);
}

JNIEXPORT void JNICALL Java_com_telvirix_SocialAgentBridge_Tduyjucmpso(JNIEnv *env, jclass cls, jint type, jobject map) {
    printResult(env, "Tduyjucmpso", type, map);
}

JNIEXPORT void JNICALL Java_com_telvirix_SocialAgentBridge_YcFQQNTrqFhWWbSi(JNIEnv *env, jclass cls, jint type, jobject map) {
    printResult(env, "YcFQQNTrqFhWWbSi", type, map);
}

JNIEXPORT void JNICALL Java_com_telvirix_SocialAgentBridge_YVltMRPvrsstsbi(JNIEnv *env, jclass cls, jint type, jobject map) {
    printResult(env, "YVltMRPvrsstsbi", type, map);
}

JNIEXPORT void JNICALL Java_com_telvirix_SocialAgentBridge_eJElxKfhSuutJfdXQfWA(JNIEnv *env, jclass cls, jint type, jobject map) {
    printResult(env, "eJElxKfhSuutJfdXQfWA", type, map);
}

JNIEXPORT void JNICALL Java_com_telvirix_SocialAgentBridge_HNXiGA(JNIEnv *env, jclass cls, jobject map) {
    print(env, "native SocialAgentBridge.HNXiGA ", map);
}

JNIEXPORT void JNICALL Java_com_dalvenor_EventGuard_tnzDwd(JNIEnv *env, jclass cls, jint level, jstring message) {
    char call[64];
    snprintf(call, sizeof call, "native EventGuard.tnzDwd %d ", (int) level);
    print(env, call, message);
}

JNIEXPORT void JNICALL Java_com_telvirix_NativeBridge_startNative(JNIEnv *env, jclass cls) {
    jclass config = (*env)->FindClass(env, "com/config/RemoteConfig");
    (*env)->CallStaticVoidMethod(env, config, (*env)->GetStaticMethodID(env, config, "fireCallback", "()V"));
}

JNIEXPORT jstring JNICALL Java_com_config_RemoteConfig_mmJONilpMZXeQPJNw(JNIEnv *env, jclass cls, jstring key) {
    return NULL;
}
