/*
 * Static helpers that report device and package details and forward account, analytics and web
 * view requests to the activity's mGoogleSDKTool. Both groups read the shared
 * AppActivity.STATIC_ACTIVITY. The info getters swallow any Exception and return a fixed default.
 * The forwarding methods do nothing while the activity or the tool is null.
 */
package org.cocos2dx.lua.jni;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.cocos2dx.lua.AppActivity;

public class JniUtils {

	public static final String TAG = "JniUtils";


	public static String getDeviceUUID() {
		String result = "1";
		try {
			result = AppActivity.UUID;

		} catch (Exception e) {
		}
		return result;
	}

	public static String getVersionCode() {
		String result = "1";
		try {
			// A null STATIC_ACTIVITY throws here, which is caught, leaving "1".
			PackageManager pm = AppActivity.STATIC_ACTIVITY.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(AppActivity.STATIC_ACTIVITY.getPackageName(), 0);
			// versionCode is an int turned into its decimal text, e.g. 42 becomes "42".
			result = String.valueOf(pi.versionCode);
		} catch (Exception e) {
		}
		return result;
	}

	public static String getVersionName() {
		String result = "1.0";
		try {
			PackageManager pm = AppActivity.STATIC_ACTIVITY.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(AppActivity.STATIC_ACTIVITY.getPackageName(), 0);
			// String.valueOf turns a null versionName into "null", not the "1.0" default.
			result = String.valueOf(pi.versionName);
		} catch (Exception e) {
		}
		return result;
	}

	public static String getSystemVersion() {
		String result = "";
		try {
			result = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return result;
	}

	public static String getSystemModel() {
		String result = "";
		try {
			result = android.os.Build.MODEL;
		} catch (Exception e) { 
		}
		return result;
	}

	public static void sdkLogin() {
		if (AppActivity.STATIC_ACTIVITY != null && AppActivity.STATIC_ACTIVITY.mGoogleSDKTool != null) {
			// Without isHaveGoogleServer the call returns silently, and nothing here reports a
			// login failure.
			if (AppActivity.STATIC_ACTIVITY.mGoogleSDKTool.isHaveGoogleServer) {
				AppActivity.STATIC_ACTIVITY.mGoogleSDKTool.showLoginView();
			}
		}
	}

	public static void sdkLogout() {
		if (AppActivity.STATIC_ACTIVITY != null && AppActivity.STATIC_ACTIVITY.mGoogleSDKTool != null) {
			if (AppActivity.STATIC_ACTIVITY.mGoogleSDKTool.isHaveGoogleServer) {
				AppActivity.STATIC_ACTIVITY.mGoogleSDKTool.logout();
			}
		}
	}

	public static void facebookLogEvent(String eventName, String param) {
		if (AppActivity.STATIC_ACTIVITY != null && AppActivity.STATIC_ACTIVITY.mGoogleSDKTool != null) {
			// Unlike login and logout, this is forwarded without the isHaveGoogleServer check.
			AppActivity.STATIC_ACTIVITY.mGoogleSDKTool.facebookLogEvent(eventName,param);
		}
	}

	public static void openWebView(String title, String urlStr) {
		if (AppActivity.STATIC_ACTIVITY != null && AppActivity.STATIC_ACTIVITY.mGoogleSDKTool != null) {
			AppActivity.STATIC_ACTIVITY.mGoogleSDKTool.openWebView(title,urlStr);
		}
	}
}
