/*
 * Tracks the device's current connection as an integer code and a text label, both held in static
 * atomic fields shared by all callers. refreshNetworkType and refreshNetworkName read the active
 * NetworkInfo through getActiveNetworkInfo. They store what getNetworkTypeFromInfo and
 * describeNetwork derive from it, while query methods such as isWifi, is5G and hasNetwork only
 * read the stored code and never touch the system. Until refreshNetworkType runs, the code is
 * NETWORK_NONE, and until refreshNetworkName runs, getNetworkName returns null. Separate static
 * helpers read telephony details and format a packed IPv4 integer.
 */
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
    /**
     * Positive codes mean a usable connection, but they are not ordered by generation: NETWORK_5G
     * is 6 while NETWORK_OTHER is 5, so test codes for equality rather than by range.
     */
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 6;
    /**
     * These two codes, below NETWORK_NONE, come only from getNetworkTypeFromInfo, for a network
     * that is not connected or not available; hasNetwork treats them like no network because it
     * only accepts values above -1.
     */
    private static final int NETWORK_DISCONNECTED = -4;
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_OTHER = 5;
    private static final int NETWORK_UNAVAILABLE = -5;
    public static final int NETWORK_WIFI = 1;
    /**
     * These hold the same numbers as the TelephonyManager NETWORK_TYPE constants of the same
     * names.
     */
    private static final int SUBTYPE_GSM = 16;
    private static final int SUBTYPE_HSPA = 10;
    private static final int SUBTYPE_IWLAN = 18;
    private static final int SUBTYPE_NR = 20;
    private static final int SUBTYPE_TD_SCDMA = 17;
    private static AtomicReference<String> cachedOperator = new AtomicReference<>(null);
    private static AtomicReference<String> networkName = new AtomicReference<>(null);
    /**
     * Starts at NETWORK_NONE, so every query reports no connection until refreshNetworkType stores
     * a real code.
     */
    private static AtomicInteger networkType = new AtomicInteger(NETWORK_NONE);

    public static void onNetworkChange(Context context, boolean z) {
    }

    public static String getCachedOperator() {
        return cachedOperator.get();
    }

    public static int getNetworkTypeCode() {
        return networkType.get();
    }

    private static boolean isWifiNetworkType() {
        return networkType.get() == NETWORK_WIFI;
    }

    public static boolean is4G() {
        return networkType.get() == NETWORK_4G;
    }

    public static boolean isWifi() {
        return networkType.get() == NETWORK_WIFI;
    }

    public static boolean is5G() {
        return networkType.get() == NETWORK_5G;
    }

    /**
     * True for codes 1 through 6; NETWORK_NONE and the disconnected (-4) and unavailable (-5)
     * codes all give false.
     */
    public static boolean hasNetwork() {
        return networkType.get() > NETWORK_NONE;
    }

    /**
     * Example: NETWORK_4G (4) passes both checks, NETWORK_WIFI (1) fails the second, and -4 fails
     * the first.
     */
    public static boolean hasNonWifiNetwork() {
        return networkType.get() > NETWORK_NONE && networkType.get() != NETWORK_WIFI;
    }

    public static int getNetworkType() {
        return networkType.get();
    }

    /**
     * Overwrites whatever refreshNetworkType stored, until the next refresh replaces it again.
     */
    public static void setNetworkTypeOther() {
        networkType.set(NETWORK_OTHER);
    }

    public static String getNetworkName() {
        return networkName.get();
    }

    /**
     * With no active network the name becomes the empty string, unlike the null that
     * getNetworkName returns before any refresh. includeSensitive decides whether describeNetwork
     * reads the Wi-Fi SSID or the mobile extra info.
     */
    public static void refreshNetworkName(Context context, boolean includeSensitive) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            networkName.set("");
        } else {
            networkName.set(describeNetwork(activeNetworkInfo, context, includeSensitive));
        }
    }

    /**
     * A null active network, from no connection or a failed lookup, stores NETWORK_NONE; otherwise
     * the code from getNetworkTypeFromInfo is stored, which may be one of the negative codes.
     */
    public static void refreshNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            networkType.set(NETWORK_NONE);
        } else {
            networkType.set(getNetworkTypeFromInfo(activeNetworkInfo));
        }
    }

    /**
     * Returns null in every failure case, so callers need only one null check. A throwable while
     * fetching or casting the service is logged as an error, and an exception from
     * getActiveNetworkInfo is logged at debug level.
     */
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

    /**
     * Returns the TelephonyManager phone-type constant, or -1 when the service is missing.
     */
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

    /**
     * Takes the lowest byte first, each masked with 255 so negative inputs still give 0 to 255.
     * Example: 0x0100A8C0 gives 192, 168, 0 and 1 in that order, joined by the separator strings
     * from XorStringDecoder.
     */
    public static String intToIp(int ip) {
        return (ip & 255) + XorStringDecoder.decode(new byte[]{}, 150) + ((ip >> 8) & 255) + XorStringDecoder.decode(new byte[]{}, 121) + ((ip >> 16) & 255) + XorStringDecoder.decode(new byte[]{}, 183) + ((ip >> 24) & 255);
    }

    /**
     * Only NETWORK_NONE, WIFI, 5G, 2G, 3G and 4G have their own labels; NETWORK_OTHER, the
     * disconnected and unavailable codes and any unknown value all get the final fallback label.
     */
    public static String getNetworkTypeName(int type) {
        if (type != NETWORK_NONE) {
            if (type != NETWORK_WIFI) {
                if (type != NETWORK_5G) {
                    if (type != NETWORK_2G) {
                        if (type != NETWORK_3G) {
                            if (type != NETWORK_4G) {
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
        int type;
        // Connection is tested before availability, so a network that is both disconnected and
        // unavailable reports NETWORK_DISCONNECTED (-4), not -5.
        if (!networkInfo.isConnected()) {
            type = NETWORK_DISCONNECTED;
        } else if (!networkInfo.isAvailable()) {
            type = NETWORK_UNAVAILABLE;
        } else {
            // WiMAX is counted together with Wi-Fi here and yields NETWORK_WIFI (1).
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && networkInfo.getType() != ConnectivityManager.TYPE_WIMAX) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Map the mobile subtype to a network generation
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return NETWORK_2G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return NETWORK_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        // IWLAN is grouped with LTE and reported as 4G.
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            return NETWORK_4G;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return NETWORK_5G;
                        default:
                            // An unlisted subtype counts as 3G only when its subtype name matches
                            // one of three names, ignoring case; otherwise the break leads to
                            // NETWORK_OTHER below.
                            String subtypeName = networkInfo.getSubtypeName();
                            if (subtypeName.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 86)) || subtypeName.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 196)) || subtypeName.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 143))) {
                                return NETWORK_3G;
                            }
                            break;
                    }
                }
                // Reached by a mobile subtype that matched nothing, and by every type other than
                // Wi-Fi, WiMAX and mobile.
                type = NETWORK_OTHER;
            } else {
                type = NETWORK_WIFI;
            }
        }
        return type;
    }

    private static String describeNetwork(NetworkInfo networkInfo, Context context, boolean includeSensitive) {
        WifiInfo connectionInfo;
        // Any state but CONNECTED yields the empty string, so a network that is still connecting
        // or is suspended has no name.
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        }
        String name;
        // Only TYPE_WIFI takes this branch; WiMAX, which getNetworkTypeFromInfo counts as Wi-Fi,
        // gets the fallback label at the end.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            name = XorStringDecoder.decode(new byte[]{}, 239);
            if (includeSensitive) {
                try {
                    // The Wi-Fi service is fetched through the application context. If the manager
                    // or its connection info is null, the plain label is returned at once and the
                    // info log below is skipped.
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(XorStringDecoder.decode(new byte[]{}, 197));
                    if (wifiManager == null || (connectionInfo = wifiManager.getConnectionInfo()) == null) {
                        return name;
                    }
                    name = connectionInfo.getSSID();
                } catch (Exception e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        String message = XorStringDecoder.decode(new byte[]{}, 0) + e;
                        HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 185), message);
                    }
                }
            }
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            name = XorStringDecoder.decode(new byte[]{}, 152);
            if (includeSensitive) {
                // Joins the extra info and the subtype name with a separator; a null extra info
                // becomes the text null through string concatenation.
                name = networkInfo.getExtraInfo() + XorStringDecoder.decode(new byte[]{}, 215) + networkInfo.getSubtypeName();
            }
        } else {
            name = XorStringDecoder.decode(new byte[]{}, 160);
        }
        if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.info(XorStringDecoder.decode(new byte[]{}, 175), XorStringDecoder.decode(new byte[]{}, 133) + name);
        }
        return name;
    }
}
