/*
 * Runs AppActivity under Robolectric and checks, through log messages and started intents, what
 * reaches the game, the Facebook logger and other activities. freshProcess clears the static
 * activity and GameInfo values before each test, and start builds an activity after installing any
 * packages given. Work posted to the main looper runs only when send or logs idles it, so
 * assertions read the logs after that.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.cocos2dx.lua.jni.JniUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void freshProcess() {
        // Cleared so no test sees the activity or device status of an earlier one.
        AppActivity.STATIC_ACTIVITY = null;
        AppActivity.GameInfo.batteryLevel = AppActivity.GameInfo.netWorkState = AppActivity.GameInfo.wifiSignal = 0;
    }

    /**
     * Installed packages decide which Google components the activity finds; setup takes the
     * activity through creation to a resumed, visible state.
     */
    private static AppActivity start(String... installedPackages) {
        for (String name : installedPackages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The messages logged under the tag so far, once the main looper (the GL thread here) has run. */
    private static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void send(Intent broadcast) {
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The game gets a whole percentage: 45 of 50 arrives as 90.
     */
    private static Intent battery(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale);
    }

    @Test
    public void startsTheGameAndSendsItTheBattery() {
        AppActivity activity = start();
        assertSame(activity, AppActivity.STATIC_ACTIVITY);
        assertEquals(List.of("isHaveGooglePlay=false  ,isHaveGoogleSever=false"), logs(GoogleSDKTool.TAG));

        send(battery(45, 50));
        // Arguments are network state, Wi-Fi signal, battery; 45 * 100 / 50 = 90.
        assertEquals(List.of("notifyGame(0, 0, 90)"), logs("game"));
    }

    @Test
    public void sendsEachDeviceStatusChangeToTheGame() {
        AppActivity activity = start();
        // 2 of 3 reaches the game as 66, since 200 / 3 = 66.67 is cut, not rounded.
        send(battery(2, 3));
        NetworkInfo[] networks = {
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED),
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED),
                null};
        for (NetworkInfo network : networks) {
            shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
            send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        send(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -50));
        // After the battery entry: connected Wi-Fi gives state 1, disconnected Wi-Fi 0, mobile 2
        // and no network 0; an RSSI of -50 then gives signal 3 while the state stays 0.
        assertEquals(List.of("notifyGame(0, 0, 66)", "notifyGame(1, 0, 66)", "notifyGame(0, 0, 66)",
                "notifyGame(2, 0, 66)", "notifyGame(0, 0, 66)", "notifyGame(0, 3, 66)"), logs("game"));
    }

    @Test
    public void signsInThroughTheScreenThenFromTheRememberedAccount() {
        // With both Google packages present no account is remembered yet, so the first login opens
        // the sign-in screen.
        AppActivity activity = start("com.android.vending", "com.google.android.gms");
        ShadowActivity screen = shadowOf(activity);
        JniUtils.sdkLogin();
        ShadowActivity.IntentForResult cancelled = screen.getNextStartedActivityForResult();
        assertEquals(GoogleSDKTool.RC_SIGN_IN, cancelled.requestCode);
        // A cancelled screen gives no account, which the game hears as a failed login.
        screen.receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("sdkLoginFailCallback()"), logs("game"));

        JniUtils.sdkLogin();
        // A result with id and token signs that account in, and the client remembers it.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "42").putExtra("token", "t0k"));
        JniUtils.sdkLogin();
        // The third login finds the remembered account, so no screen opens and success is reported
        // again.
        assertNull(screen.getNextStartedActivityForResult());
        // The game gets the id with a gp_ prefix, the token and two empty values.
        assertEquals(List.of("sdkLoginFailCallback()", "sdkLoginSuccessCallback(gp_42, t0k, , )",
                "sdkLoginSuccessCallback(gp_42, t0k, , )"), logs("game"));
    }

    @Test
    public void signsOutAndStartsTheSignInScreenAgain() {
        AppActivity activity = start("com.android.vending", "com.google.android.gms");
        ShadowActivity screen = shadowOf(activity);
        JniUtils.sdkLogin();
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "42").putExtra("token", "t0k"));
        assertEquals(List.of("sdkLoginSuccessCallback(gp_42, t0k, , )"), logs("game"));
        JniUtils.sdkLogout();
        // Signing out tells the game and at once starts the sign-in screen again.
        assertEquals(GoogleSDKTool.RC_SIGN_IN, screen.getNextStartedActivityForResult().requestCode);
        assertEquals(List.of("sdkLoginSuccessCallback(gp_42, t0k, , )", "logOutAccount()"), logs("game"));
    }

    @Test
    public void logsFacebookEventsWithTheirParameters() {
        start();
        // An event with an empty name or any parameter without '=' is dropped whole, so only the
        // first two of these four are logged.
        JniUtils.facebookLogEvent("level_up", "level=5,coin=100");
        JniUtils.facebookLogEvent("split", "a=b=c");
        JniUtils.facebookLogEvent("", "level=5");
        JniUtils.facebookLogEvent("broken", "level=5,coin");
        List<String> events = logs("AppEventsLogger");
        assertEquals(2, events.size());
        // Compared as a set because the Bundle's key order is not fixed.
        assertEquals(Set.of("level_up", "level=5", "coin=100"), new HashSet<>(Arrays.asList(events.get(0).split(" "))));
        // In a=b=c only the text between the first and second '=' becomes the value.
        assertEquals("split a=b", events.get(1));
    }

    @Test
    public void opensTheWebPage() {
        AppActivity activity = start();
        JniUtils.openWebView("GM", "https://gm.example/help");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://gm.example/help", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void givesTheGameDeviceAndAppFacts() {
        // Asked before any activity has started; once one has, the same calls are expected to give
        // 3 and 1.0.3.
        assertEquals("1", JniUtils.getVersionCode());
        assertEquals("1.0", JniUtils.getVersionName());

        // Set before start because the activity reads the ID once, in onCreate.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setModel("Pixel 9");
        start();
        assertEquals("a1b2c3", JniUtils.getDeviceUUID());
        assertEquals("3", JniUtils.getVersionCode());
        assertEquals("1.0.3", JniUtils.getVersionName());
        assertEquals("15", JniUtils.getSystemVersion());
        assertEquals("Pixel 9", JniUtils.getSystemModel());
    }

    @Test
    public void sendsThePlayerToMissingGoogleComponentsAndTurnsSignInOff() {
        start();
        // The dialog is not there at start but shows once the main looper has run for a second.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // With the store but not the services installed, the player is sent to the services' store
        // page, and later sign-in and sign-out start no screen and tell the game nothing.
        AppActivity activity = start("com.android.vending");
        assertEquals("market://details?id=com.google.android.gms", shadowOf(activity).getNextStartedActivity().getDataString());
        JniUtils.sdkLogin();
        JniUtils.sdkLogout();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of(), logs("game"));
    }
}
