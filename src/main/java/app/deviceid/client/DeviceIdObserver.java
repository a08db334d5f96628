package app.deviceid.client;

import android.database.ContentObserver;
import android.util.Log;

import app.crypto.strings.CipherStringsKt;

public class DeviceIdObserver extends ContentObserver {
    public int type;
    public String key;

    public FeeInfo listener;

    public DeviceIdObserver(FeeInfo listener, int type, String key) {
        super(null);
        this.listener = listener;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.sendMessage(type, key);
        } else {
            Log.e(CipherStringsKt.decodeString(new byte[]{}, 126),
                    CipherStringsKt.decodeString(new byte[]{}, 214));
        }
    }
}
