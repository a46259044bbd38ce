/*
 * Declares three static native methods carrying login results and logout; their bodies come from
 * native code, not Java.
 */
package org.cocos2dx.lua.jni;

public class JniNativeUtils {
	public static native void sdkLoginSuccessCallback(String uid, String token, String gameId, String channelId);
	public static native void sdkLoginFailCallback();
	public static native void logOutAccount();
}
