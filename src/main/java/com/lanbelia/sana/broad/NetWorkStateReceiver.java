/*
 * Reports connectivity changes to the user whenever onReceive runs. Below API 21 it reads the
 * current Wi-Fi and mobile NetworkInfo on each broadcast and toasts one of four
 * connected/disconnected combinations. From API 21 on it does not inspect the current state at
 * all. Instead, the first broadcast that gets through files a NetworkCallback with
 * ConnectivityManager, and later network events arrive there; each event is logged, and onLost and
 * onLosing also toast a network error. The isCallbackRequested flag on the instance limits that
 * registration to one per receiver object.
 */
package com.lanbelia.sana.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.LogUtil;

public class NetWorkStateReceiver extends BroadcastReceiver {
    //网络回调只注册一次
    private boolean isCallbackRequested;

    public NetWorkStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // LOLLIPOP is API 21, where NetworkCallback and requestNetwork first exist, so older
        // devices fall back to per-type NetworkInfo checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo returns null for a type the device does not support, such as a phone
            // without a mobile radio; every branch below treats null mobile info as disconnected.
            NetworkInfo networkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // The four branches cover each Wi-Fi by mobile combination in turn. For example, with
            // Wi-Fi connected and mobile info null, the first test fails on networkInfo != null
            // and the second branch is taken.
            if (wifiInfo.isConnected() && networkInfo != null && networkInfo.isConnected()) {
                App.toast("WIFI已连接,移动数据已连接");
            } else if (wifiInfo.isConnected() && (networkInfo == null || !networkInfo.isConnected())) {
                App.toast("WIFI已连接,移动数据已断开");
            } else if (!wifiInfo.isConnected() && networkInfo != null && networkInfo.isConnected()) {
                App.toast("WIFI已断开,移动数据已连接");
            } else {
                App.toast("WIFI已断开,移动数据已断开");
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Once the flag is true, every later broadcast on API 21+ does nothing here, since the
            // callback already receives events. A null manager skips registration and leaves the
            // flag unset.
            if (connectivityManager != null && !isCallbackRequested) {
                try {
                    // No transport type is added to the builder, so the request is not narrowed to
                    // Wi-Fi or cellular.
                    connectivityManager.requestNetwork(
                            new NetworkRequest.Builder().build(),
                            new ConnectivityManager.NetworkCallback() {
                                @Override
                                public void onAvailable(Network network) {
                                    super.onAvailable(network);
                                    LogUtil.e("NetWorkStateReceiver", "onAvailable");
                                }

                                // onLost and onLosing are the only callbacks that alert the user;
                                // the other four only log.
                                @Override
                                public void onLost(Network network) {
                                    super.onLost(network);
                                    LogUtil.e("NetWorkStateReceiver", "onLost");
                                    App.toast("手机网络异常，请检查");
                                }

                                @Override
                                public void onLinkPropertiesChanged(Network network,
                                                                    LinkProperties linkProperties) {
                                    super.onLinkPropertiesChanged(
                                            network, linkProperties);
                                    LogUtil.e(
                                            "NetWorkStateReceiver",
                                            "onLinkPropertiesChanged");
                                }

                                @Override
                                public void onCapabilitiesChanged(Network network,
                                                                  NetworkCapabilities networkCapabilities) {
                                    super.onCapabilitiesChanged(network,
                                            networkCapabilities);
                                    LogUtil.e(
                                            "NetWorkStateReceiver",
                                            "onCapabilitiesChanged");
                                }

                                // Shows the same message as onLost, so the user cannot tell an
                                // imminent loss from a completed one.
                                @Override
                                public void onLosing(Network network,
                                                     int maxMsToLive) {
                                    super.onLosing(network, maxMsToLive);
                                    LogUtil.e("NetWorkStateReceiver", "onLosing");
                                    App.toast("手机网络异常，请检查");
                                }

                                @Override
                                public void onUnavailable() {
                                    super.onUnavailable();
                                    LogUtil.e("NetWorkStateReceiver",
                                            "onUnavailable");
                                }
                            });
                    // The flag is set only after requestNetwork returns, so if that call throws,
                    // it stays false and the next broadcast tries again.
                    isCallbackRequested = true;
                } catch (RuntimeException e) {
                    // The exception's message is shown as a toast, and onReceive then returns
                    // normally.
                    App.toast(e.getMessage());
                }
            }
        }
    }
}
