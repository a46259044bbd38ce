/*
 * Listens for battery, connectivity and Wi-Fi signal broadcasts, turns each into a small number
 * and stores it in the static fields of AppActivity.GameInfo. Each handled action updates one
 * field and then calls notifyInfo. notifyInfo queues a task on the Cocos2dxGLSurfaceView, so
 * AppActivity.notifyGame receives all three values together on the GL thread. An action that
 * matches none of the three branches changes no field and notifies nothing.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BatteryBroadcastReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("s-game", "onReceive action=" + action);
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Integer percentage of the scale, truncated: level 57 with scale 200 gives 57*100/200
            // = 28.
            AppActivity.GameInfo.batteryLevel = level * 100 / total;
            //notify
            notifyInfo();

        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取当前活动状态的网络
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Codes stored: 0 means no network, 1 means Wi-Fi, 2 means mobile. A connected network
            // of another type, or a state such as CONNECTING, leaves the previous code in place.
            if (networkInfo != null) {
                if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    //无网络
                    AppActivity.GameInfo.netWorkState = 0;
                } else if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {

                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        //Wifi网络
                        AppActivity.GameInfo.netWorkState = 1;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        //移动网络
                        AppActivity.GameInfo.netWorkState = 2;
                    }
                }
            } else {
                //无网络
                AppActivity.GameInfo.netWorkState = 0;
            }
            //notify
            notifyInfo();
        } else if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
            int level = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
            // Maps the RSSI onto 4 buckets, so wifiSignal ranges from 0 to 3.
            AppActivity.GameInfo.wifiSignal = WifiManager.calculateSignalLevel(level, 4);
            //notify
            notifyInfo();
        }
        Log.i("s-game", "onReceive batteryLevel=" + AppActivity.GameInfo.batteryLevel + ", netWorkState="
                + AppActivity.GameInfo.netWorkState + ", wifiSignal=" + AppActivity.GameInfo.wifiSignal);
    }

    private void notifyInfo() {
        // The task reads the GameInfo fields only when it runs on the GL thread, so it sends
        // whatever values are current at that moment.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                AppActivity.notifyGame(AppActivity.GameInfo.netWorkState, AppActivity.GameInfo.wifiSignal, AppActivity.GameInfo.batteryLevel);
            }
        });
    }

}
