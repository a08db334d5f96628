/*
 * Reacts to network-change broadcasts at most once per process: the first broadcast that finds a
 * network type other than 0 sets a static flag, tells ErrorReportManager the network is available
 * and asks it to report pending data. Later broadcasts are logged and ignored.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ErrorReportManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 描述：网络状态变换监听器
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    // 请求网络情况变换是否已经处理
    private static boolean isNetChangeHandled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(CipherStringsKt.decodeString(new byte[]{}, 148),
                XorStringDecoder.decodeString(new byte[]{}, 18));
        if (isNetChangeHandled) {
            LogUtil.warn(CipherStringsKt.decodeString(new byte[]{}, 207)
                    , CipherStringsKt.decodeString(new byte[]{}, 64));
            return;
        }
        // Uses the SDK's stored context rather than the broadcast's, and a type of 0 leaves the
        // flag unset so a later broadcast can try again.
        int netType = NetUtil.getNetworkType(SdkManager.getInstance().getContext());
        if (netType != 0) {
            LogUtil.info(XorStringDecoder.decodeString(new byte[]{}, 188), CipherStringsKt.decodeString(new byte[]{}, 231));
            isNetChangeHandled = true;
            ErrorReportManager.getInstance().onNetworkAvailable();
            ErrorReportManager.getInstance().reportPending();
        }
    }

}
