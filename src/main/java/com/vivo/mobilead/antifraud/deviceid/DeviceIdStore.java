package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.device.BatteryInfo;
import com.vivo.mobilead.antifraud.device.FieldReader;
import com.vivo.mobilead.antifraud.device.SensorInfoCollector;
import com.vivo.mobilead.antifraud.device.UidResolver;
import com.vivo.mobilead.antifraud.util.PayloadEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device ids and fingerprint that a device id request carries: the ids kept in the anti-fraud part's
 * places, the app's uid, battery, sensors and build fields, as JSON; flag 1 gzip+Base64-encodes it, flag 2
 * marks the server's retry configuration as in force.
 */
public final class DeviceIdStore {

    private static final DeviceIdStore INSTANCE = new DeviceIdStore();

    public static DeviceIdStore getInstance() {
        return INSTANCE;
    }

    public String buildIds(int flags) {
        try {
            UidCallback ids = new UidCallback();
            DeviceIdManager2.getInstance().fillInfo(ids);
            UidResolver.reportUid(ids);
            JSONObject json = new JSONObject()
                    .put("ids", ids.toJson())
                    .put("battery", new JSONObject(BatteryInfo.getBatteryInfo()))
                    .put("sensors", new JSONArray(SensorInfoCollector.listSensors()))
                    .put("fields", new JSONObject(FieldReader.getStaticFieldValues(false)))
                    .put("valid", (flags & 2) != 0);
            String text = json.toString();
            return (flags & 1) != 0 ? PayloadEncoder.encode(text.getBytes("UTF-8")) : text;
        } catch (Exception e) {
            return "";
        }
    }

    /** The id kept from an earlier run, if any place still holds one. */
    public String getStoredId() {
        return DeviceIdManager2.getInstance().getFirstAvailableId();
    }
}
