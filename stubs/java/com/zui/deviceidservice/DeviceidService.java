package com.zui.deviceidservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the phone vendor's device-id service (another app on the phone), which the app's device-id
 * client ({@code app.deviceid.client.FeeInfo}) binds. Its binder speaks the service's interface: code 1
 * answers the device's id, made from the device's Android id, and code 3 whether the device has one.
 */
public class DeviceidService extends Service {
    static final String DESCRIPTOR = "org.repackage.com.zui.deviceidservice.IDeviceidInterface";

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString(androidId == null ? null
                            : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString());
                } else {
                    reply.writeInt(androidId == null ? 0 : 1);
                }
                return true;
            }
        };
    }
}
