package app.deviceid.client;

import android.database.ContentObserver;
import android.util.Log;

import app.crypto.strings.CipherStringsKt;

public class DeviceIdObserver extends ContentObserver {
    public int type;
    public String key;

    public FeeInfo client;

    public DeviceIdObserver(FeeInfo client, int type, String key) {
        super(null);
        this.client = client;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (client != null) {
            client.onValueChanged(type, key);
        } else {
            Log.e(CipherStringsKt.decodeString(new byte[]{}, 126),
                    CipherStringsKt.decodeString(new byte[]{}, 214));
        }
    }
}
