/*
 * Starts the game and publishes static handles to the running activity, a main-looper Handler and
 * the device's ANDROID_ID, all set right after the base class's onCreate. onCreate then creates
 * the GoogleSDKTool and registers one receiver for battery, connectivity and Wi-Fi signal
 * broadcasts, which onDestroy removes again. Activity results go to the base class first and then
 * to the GoogleSDKTool.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It starts the game, the Google and Facebook SDKs, and the device status
 * receiver.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Null until onCreate runs; each new instance replaces the last.
     */
    public static AppActivity STATIC_ACTIVITY;
    public static Handler handler;
    public static String UUID;

    public GoogleSDKTool mGoogleSDKTool;
    private BatteryBroadcastReciver batteryReceiver;

    /** The device status last sent to the game. */
    static class GameInfo {
        static int batteryLevel;
        static int netWorkState;
        static int wifiSignal;
    }

    static native void notifyGame(int netWorkState, int wifiSignal, int batteryLevel);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        STATIC_ACTIVITY = this;
        handler = new Handler(Looper.getMainLooper());
        UUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        mGoogleSDKTool = new GoogleSDKTool();
        mGoogleSDKTool.init(this, this);

        // One receiver, registered here and removed in onDestroy, serves all three broadcasts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        batteryReceiver = new BatteryBroadcastReciver();
        registerReceiver(batteryReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including that of the sign-in screen, also reaches the sign-in tool.
        mGoogleSDKTool.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null listener still lets OK dismiss the dialog.
     */
    public void showAlertDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Google Play services are not installed. Sign-in is not available.")
                .setPositiveButton("OK", null)
                .show();
    }
}
