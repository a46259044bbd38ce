package org.cocos2dx.lua.jni;

/**
 * Declarations only; their bodies come from a native library loaded at runtime.
 */
public class JniNativeUtils {
	public static native void sdkLoginSuccessCallback(String googleIdToken, String name, String photoUri, String id);
	public static native void sdkLoginFailCallback();
	public static native void logOutAccount();
}
