/*
 * Lists every sensor the device reports, one string per sensor, joining its numeric type and
 * vendor name with a decoded separator. It reads the shared context from ContextHolder, so the
 * list is empty while that context is null; an exception returns the entries built so far.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SensorInfoCollector {

    @SuppressWarnings("all")
    public static List<String> listSensors() {
        List<String> info = new ArrayList<>();
        try {
            Context ctx = ContextHolder.context;
            if (ctx == null) return info;
            SensorManager sensorManager = (SensorManager) ctx.getSystemService(app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 118));
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensorList) {
                info.add(sensor.getType() + app.crypto.strings.CipherStringsKt.decodeString(new byte[] {}, 178) + sensor.getVendor());
            }
        } catch (Exception ignored) {
        }
        return info;
    }
}
