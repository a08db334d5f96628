/*
 * Static helpers that read app and device state: manifest meta-data as text, immersive full-screen
 * flags, a label for the active network, resource IDs looked up by name, decimal division, and a
 * large-screen test. getChannel reuses getResourceId; the other methods stand alone and hold no
 * state.
 */
package app.assets.secure;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class DeviceUtils {

    /**
     * Returns the meta-data entry as text through string concatenation. It returns empty text when
     * the key is absent or any exception is raised, such as a missing meta-data bundle.
     */
    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.get(key) != null) {
                value = value + appInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setFullScreenImmersive(Activity activity) {
        // Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Yields empty text for a null context or when no network is connected or connecting.
     * Otherwise a type-name match on the decoded constant wins before the subtype is looked at,
     * and any other connection is labelled by its mobile subtype.
     */
    public static String getNetworkType(Context context) {
        String networkType = "";
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(CipherStringsKt.decodeString(new byte[]{}, 192))).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                int subType = networkInfo.getSubtype();
                String typeName = networkInfo.getTypeName();
                if (typeName.toLowerCase().equals(CipherStringsKt.decodeString(new byte[]{}, 183))) {
                    return XorStringDecoder.decodeString(new byte[]{}, 26);
                }
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 201);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 9);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 249);
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 68);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 0);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 212);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 137);
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    // IDEN and every unlisted subtype share this label. Although default sits
                    // mid-switch, the later cases still match by value, so LTE, for example,
                    // reaches its own branch.
                    default:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 132);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 253);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 94);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 221);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 20);
                        break;
                }
            }
        }
        return networkType;
    }

    /**
     * Looks the name up in this app's own resources. It returns 0 for a null context or an unknown
     * package, and getIdentifier itself gives 0 when no such resource exists.
     */
    public static int getResourceId(Context context, String name, String defType) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static double divide2(double dividend, double divisor, int scale) {
        // Each BigDecimal is built from Double.toString, so the shortest decimal form is divided
        // rather than the exact binary value. For example, divide2(1, 8, 2) gives 0.125, rounded
        // half up to 0.13. A zero divisor throws ArithmeticException, and NaN or infinite input
        // fails while parsing.
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Returns the resource id for a fixed decoded name and type, or 0 when the context is null or
     * no such resource exists.
     */
    public static int getChannel(Context context) {
        if (context != null) {
            return getResourceId(context, XorStringDecoder.decodeString(new byte[]{}, 102), CipherStringsKt.decodeString(new byte[]{}, 36));
        }
        return 0;
    }

    public static boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout, so both the large and extra-large buckets
        // count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
