package com.vivo.httpdns.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import com.vivo.httpdns.log.HttpDnsLogger;
import app.crypto.strings.XorStringDecoder;

public final class NetworkStateHelper {
    private static final String LOG_TAG = XorStringDecoder.decode(new byte[]{}, 188);
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_CONNECTED = 6;
    private static final int NETWORK_DISCONNECTED = -4;
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_OTHER = 5;
    private static final int NETWORK_UNAVAILABLE = -5;
    public static final int NETWORK_WIFI = 1;
    private static final int SUBTYPE_GSM = 16;
    private static final int SUBTYPE_HSPA = 10;
    private static final int SUBTYPE_IWLAN = 18;
    private static final int SUBTYPE_NR = 20;
    private static final int SUBTYPE_TD_SCDMA = 17;
    private static AtomicReference<String> cachedOperator = new AtomicReference<>(null);
    private static AtomicReference<String> networkName = new AtomicReference<>(null);
    private static AtomicInteger networkType = new AtomicInteger(-1);

    public static void onNetworkChange(Context context, boolean z) {
    }

    public static String getCachedOperator() {
        return cachedOperator.get();
    }

    public static int getNetworkTypeCode() {
        return networkType.get();
    }

    private static boolean isWifiNetworkType() {
        return networkType.get() == 1;
    }

    public static boolean is4G() {
        return networkType.get() == 4;
    }

    public static boolean isWifi() {
        return networkType.get() == 1;
    }

    public static boolean isConnectedOther() {
        return networkType.get() == 6;
    }

    public static boolean hasNetwork() {
        return networkType.get() > -1;
    }

    public static boolean hasNonWifiNetwork() {
        return networkType.get() > -1 && networkType.get() != 1;
    }

    public static int getNetworkType() {
        return networkType.get();
    }

    public static void setNetworkTypeOther() {
        networkType.set(5);
    }

    public static String getNetworkName() {
        return networkName.get();
    }

    public static void refreshNetworkName(Context context, boolean z) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            networkName.set("");
        } else {
            networkName.set(describeNetwork(activeNetworkInfo, context, z));
        }
    }

    public static void refreshNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            networkType.set(-1);
        } else {
            networkType.set(getNetworkTypeFromInfo(activeNetworkInfo));
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(XorStringDecoder.decode(new byte[]{}, 65));
        } catch (Throwable th) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 252), XorStringDecoder.decode(new byte[]{}, 253), th);
            }
        }
        if (connectivityManager == null) {
            return null;
        }
        try {
            return connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.debug(XorStringDecoder.decode(new byte[]{}, 7), XorStringDecoder.decode(new byte[]{}, 118), e);
                return null;
            }
            return null;
        }
    }

    public static int getPhoneType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(XorStringDecoder.decode(new byte[]{}, 22));
        if (telephonyManager != null) {
            return telephonyManager.getPhoneType();
        }
        return -1;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(XorStringDecoder.decode(new byte[]{}, 118));
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperatorName();
        }
        return null;
    }

    public static String intToIp(int i) {
        return (i & 255) + XorStringDecoder.decode(new byte[]{}, 150) + ((i >> 8) & 255) + XorStringDecoder.decode(new byte[]{}, 121) + ((i >> 16) & 255) + XorStringDecoder.decode(new byte[]{}, 183) + ((i >> 24) & 255);
    }

    public static String getNetworkTypeName(int i) {
        if (i != -1) {
            if (i != 1) {
                if (i != 6) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                return XorStringDecoder.decode(new byte[]{}, 90);
                            }
                            return XorStringDecoder.decode(new byte[]{}, 8);
                        }
                        return XorStringDecoder.decode(new byte[]{}, 202);
                    }
                    return XorStringDecoder.decode(new byte[]{}, 74);
                } else {
                    return XorStringDecoder.decode(new byte[]{}, 235);
                }
            } else {
                return XorStringDecoder.decode(new byte[]{}, 5);
            }
        } else {
            return XorStringDecoder.decode(new byte[]{}, 54);
        }
    }

    public static int getNetworkTypeFromInfo(NetworkInfo networkInfo) {
        int i;
        if (!networkInfo.isConnected()) {
            i = NETWORK_DISCONNECTED;
        } else if (!networkInfo.isAvailable()) {
            i = -5;
        } else {
            if (networkInfo.getType() != 1 && networkInfo.getType() != 6) {
                if (networkInfo.getType() == 0) {
                    // Map the mobile subtype to a network generation
                    switch (networkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            return 2;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            return 3;
                        case 13:
                        case 18:
                            return 4;
                        case 20:
                            return NETWORK_CONNECTED;
                        default:
                            String subtypeName = networkInfo.getSubtypeName();
                            if (subtypeName.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 86)) || subtypeName.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 196)) || subtypeName.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 143))) {
                                return 3;
                            }
                            break;
                    }
                }
                i = 5;
            } else {
                i = 1;
            }
        }
        return i;
    }

    private static String describeNetwork(NetworkInfo networkInfo, Context context, boolean z) {
        WifiInfo connectionInfo;
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        }
        String str;
        if (networkInfo.getType() == 1) {
            str = XorStringDecoder.decode(new byte[]{}, 239);
            if (z) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(XorStringDecoder.decode(new byte[]{}, 197));
                    if (wifiManager == null || (connectionInfo = wifiManager.getConnectionInfo()) == null) {
                        return str;
                    }
                    str = connectionInfo.getSSID();
                } catch (Exception e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        String message = XorStringDecoder.decode(new byte[]{}, 0) + e;
                        HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 185), message);
                    }
                }
            }
        } else if (networkInfo.getType() == 0) {
            str = XorStringDecoder.decode(new byte[]{}, 152);
            if (z) {
                str = networkInfo.getExtraInfo() + XorStringDecoder.decode(new byte[]{}, 215) + networkInfo.getSubtypeName();
            }
        } else {
            str = XorStringDecoder.decode(new byte[]{}, 160);
        }
        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.info(XorStringDecoder.decode(new byte[]{}, 175), XorStringDecoder.decode(new byte[]{}, 133) + str);
        }
        return str;
    }
}
