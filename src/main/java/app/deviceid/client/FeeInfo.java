package app.deviceid.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.assets.secure.LogHelper;
import app.deviceid.aidl.IDeviceIdService;
import app.settings.AppSettings;

/**
 * The device-id client: it reads the device's id from the vendor's id provider ({@link ProviderClient}) or,
 * where the phone has none, from the vendor's id service, which it binds once (setting {@code deviceid_service}).
 */
public class FeeInfo {
    /** The provider's query type of the device's own id. */
    static final int TYPE_DEVICE_ID = 0;

    private static FeeInfo instance;
    private static volatile boolean enabled;

    private final ProviderClient provider;
    private volatile IDeviceIdService service;
    private String deviceId;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = IDeviceIdService.Stub.asInterface(binder);
            if (service == null) {
                return;
            }
            try {
                enabled = service.isSupported();
            } catch (RemoteException e) {
                LogHelper.logDebug(FeeInfo.class.getSimpleName(), "isSupported: " + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private FeeInfo(Context context) {
        provider = new ProviderClient(context);
    }

    /** The client, binding the vendor's id service the first time; null when the phone has no such service. */
    public static synchronized FeeInfo getEnabledInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            FeeInfo client = new FeeInfo(app);
            ComponentName component = ComponentName.unflattenFromString(
                    AppSettings.getInstance().getText("deviceid_service"));
            if (component == null || !app.bindService(new Intent().setComponent(component),
                    client.connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            instance = client;
        }
        return instance;
    }

    /** Whether the vendor's id service says the phone has a device id. */
    public static boolean isEnabled() {
        return enabled;
    }

    /** The device's id, from the provider, else from the id service; null while neither has it. */
    public synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = provider.queryValue(TYPE_DEVICE_ID, null);
        }
        if (deviceId == null && service != null) {
            try {
                deviceId = service.getDeviceId();
            } catch (RemoteException e) {
                LogHelper.logDebug(FeeInfo.class.getSimpleName(), "getDeviceId: " + e);
            }
        }
        return deviceId;
    }

    /** Told by a {@link DeviceIdObserver} that the provider's value of {@code type} changed: reads it again. */
    public synchronized void onValueChanged(int type, String key) {
        if (type == TYPE_DEVICE_ID) {
            deviceId = provider.queryValue(type, key);
        }
    }
}
