package app.assets.secure;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.math.BigDecimal;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class DeviceUtils {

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
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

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
                    case 3:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 201);
                        break;
                    case 5:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 9);
                        break;
                    case 6:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 249);
                        break;
                    case 7:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 68);
                        break;
                    case 8:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 0);
                        break;
                    case 9:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 212);
                        break;
                    case 10:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 137);
                        break;
                    case 11:
                    default:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 132);
                        break;
                    case 12:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 253);
                        break;
                    case 13:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 94);
                        break;
                    case 14:
                        networkType = CipherStringsKt.decodeString(new byte[]{}, 221);
                        break;
                    case 15:
                        networkType = XorStringDecoder.decodeString(new byte[]{}, 20);
                        break;
                }
            }
        }
        return networkType;
    }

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
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, 4).doubleValue();
    }

    public static int getChannel(Context context) {
        if (context != null) {
            return getResourceId(context, XorStringDecoder.decodeString(new byte[]{}, 102), CipherStringsKt.decodeString(new byte[]{}, 36));
        }
        return 0;
    }

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }
}
