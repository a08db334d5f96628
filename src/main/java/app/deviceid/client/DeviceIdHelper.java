package app.deviceid.client;

import android.content.Context;

public class DeviceIdHelper {
    public static boolean isSupported(Context context) {
        FeeInfo ref = FeeInfo.getEnabledInstance(context);
        if (ref == null) {
            return false;
        }
        else {
            return FeeInfo.isEnabled();
        }
    }

    public static String getDeviceId(Context context) {
        FeeInfo ref = FeeInfo.getEnabledInstance(context);
        if (ref == null) {
            return null;
        }
        else {
            return ref.getDeviceId();
        }
    }
}
