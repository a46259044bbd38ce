/* Stand-in for the game's native library, which is not rebuilt here: each JNI function logs its
 * name and the values it received through android.util.Log under the tag "game". */
#include <jni.h>
#include <stdio.h>

static void logGame(JNIEnv *env, const char *message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_AppActivity_notifyGame(JNIEnv *env, jclass cls,
        jint netWorkState, jint wifiSignal, jint batteryLevel) {
    char message[64];
    snprintf(message, sizeof message, "notifyGame(%d, %d, %d)", netWorkState, wifiSignal, batteryLevel);
    logGame(env, message);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_jni_JniNativeUtils_sdkLoginSuccessCallback(JNIEnv *env, jclass cls,
        jstring uid, jstring token, jstring gameId, jstring channelId) {
    jstring values[] = {uid, token, gameId, channelId};
    const char *chars[4];
    char message[1024];
    for (int i = 0; i < 4; i++) {
        chars[i] = values[i] ? (*env)->GetStringUTFChars(env, values[i], NULL) : "null";
    }
    snprintf(message, sizeof message, "sdkLoginSuccessCallback(%s, %s, %s, %s)", chars[0], chars[1], chars[2], chars[3]);
    for (int i = 0; i < 4; i++) {
        if (values[i]) (*env)->ReleaseStringUTFChars(env, values[i], chars[i]);
    }
    logGame(env, message);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_jni_JniNativeUtils_sdkLoginFailCallback(JNIEnv *env, jclass cls) {
    logGame(env, "sdkLoginFailCallback()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_jni_JniNativeUtils_logOutAccount(JNIEnv *env, jclass cls) {
    logGame(env, "logOutAccount()");
}
