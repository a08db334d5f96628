/*
 * Watches for network changes and, on each change, refreshes the cached network type through
 * NetworkStateHelper before notifying the caller's NetworkChangeListener. register picks one of
 * two mechanisms by API level: a ConnectivityManager.NetworkCallback on API 23 and above, or a
 * BroadcastReceiver registered on the context below that. The stored callback or receiver field
 * acts as the guard, so each mechanism is set up at most once per instance. The network type is
 * also refreshed once at registration, so it is current before any event arrives.
 */
package com.vivo.httpdns.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.vivo.httpdns.device.NetworkStateHelper;
import com.vivo.httpdns.log.HttpDnsLogger;

import app.crypto.strings.XorStringDecoder;

public class NetworkMonitor {

    private static final String TAG = null;

    public Context context;

    /**
     * The stored context is used both to refresh the network type and to register the callback or
     * receiver.
     */
    public NetworkMonitor(Context context) {
        this.context = context;
    }

    //网络监听回调
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Returns true only when this call registered something; returns false when that path was
     * already set up or registration threw.
     */
    @SuppressLint("NewApi")
    @TargetApi(23)
    public boolean register(final NetworkChangeListener callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A later call after the first skips this block and returns false, so its listener is
            // never attached.
            if (networkCallback == null) {
                try {
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        // Called when a network is detected
                        public void onAvailable(Network network) {
                            // The type is refreshed before the listener runs, so onNetworkChanged
                            // sees the new state; onLost follows the same order.
                            NetworkStateHelper.refreshNetworkType(context);
                            callback.onNetworkChanged();
                        }

                        // Called when a network disconnects or otherwise no longer satisfies the request
                        public void onLost(Network network) {
                            NetworkStateHelper.refreshNetworkType(context);
                            callback.onNetworkChanged();
                        }
                    };
                    // Refreshing here keeps the type current even if no callback ever fires.
                    NetworkStateHelper.refreshNetworkType(context);
                    // The returned system service is cast to ConnectivityManager, so the decoded
                    // name must resolve to that service.
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorStringDecoder.decode(new byte[]{}, 11));
                    // API 24 and up follows only the default network; API 23 uses a request built
                    // with no extra criteria, so callbacks can fire for any matching network.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //Android Nougat (7.0 (API level 24)) and higher
                        connectivityManager.registerDefaultNetworkCallback(networkCallback);
                    } else {
                        NetworkRequest request = new NetworkRequest.Builder()
                                .build();

                        // Registers the NetworkCallback
                        connectivityManager.registerNetworkCallback(request, networkCallback);
                    }
                    return true;
                } catch (Throwable t) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 151), XorStringDecoder.decode(new byte[]{}, 114), t);
                    }
                    // 标注为未知网络
                    NetworkStateHelper.setNetworkTypeOther();
                }
            }
        } else {
            if (broadcastReceiver == null) {
                try {
                    // onReceive refreshes with the Context the system passes in, not the context
                    // field.
                    broadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            NetworkStateHelper.refreshNetworkType(context);
                            callback.onNetworkChanged();
                        }
                    };
                    NetworkStateHelper.refreshNetworkType(context);
                    // broadcastReceiver is assigned before this call, so a failure here also
                    // blocks retries; unlike the API 23 path, a failure does not mark the network
                    // type as other.
                    context.registerReceiver(broadcastReceiver, new IntentFilter(XorStringDecoder.decode(new byte[]{}, 193                    )));
                    return true;
                } catch (Throwable t) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 220), XorStringDecoder.decode(new byte[]{}, 43), t);
                    }
                }
            }
        }
        return false;
    }

    private BroadcastReceiver broadcastReceiver;
}
