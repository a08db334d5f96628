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

    public static String getMetaData(Context context, String str) {
        String metaDataApplication = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.get(str) != null) {
                metaDataApplication = metaDataApplication + appInfo.metaData.get(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaDataApplication;
    }

    public static void setFullScreenImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static String getNetworkType(Context context) {
        String str = "";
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
                        str = CipherStringsKt.decodeString(new byte[]{}, 201);
                        break;
                    case 5:
                        str = XorStringDecoder.decodeString(new byte[]{}, 9);
                        break;
                    case 6:
                        str = XorStringDecoder.decodeString(new byte[]{}, 249);
                        break;
                    case 7:
                        str = XorStringDecoder.decodeString(new byte[]{}, 68);
                        break;
                    case 8:
                        str = XorStringDecoder.decodeString(new byte[]{}, 0);
                        break;
                    case 9:
                        str = CipherStringsKt.decodeString(new byte[]{}, 212);
                        break;
                    case 10:
                        str = XorStringDecoder.decodeString(new byte[]{}, 137);
                        break;
                    case 11:
                    default:
                        str = XorStringDecoder.decodeString(new byte[]{}, 132);
                        break;
                    case 12:
                        str = CipherStringsKt.decodeString(new byte[]{}, 253);
                        break;
                    case 13:
                        str = CipherStringsKt.decodeString(new byte[]{}, 94);
                        break;
                    case 14:
                        str = CipherStringsKt.decodeString(new byte[]{}, 221);
                        break;
                    case 15:
                        str = XorStringDecoder.decodeString(new byte[]{}, 20);
                        break;
                }
            }
        }
        return str;
    }

    public static int getResourceId(Context context, String str, String str2) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(str, str2, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static double divide2(double d, double d2, int i) {
        return new BigDecimal(Double.toString(d)).divide(new BigDecimal(Double.toString(d2)), i, 4).doubleValue();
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
