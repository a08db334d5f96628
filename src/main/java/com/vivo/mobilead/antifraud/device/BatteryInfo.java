/*
 * Reads five integer extras from the latest sticky broadcast that matches an action name decoded
 * at run time, and returns them in a map under keys that are also decoded at run time. A missing
 * context, a null intent or any exception returns the map as filled so far, so callers get an
 * empty or partial map instead of an exception.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * 获取设备电池信息
 */
public final class BatteryInfo {

    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> info = new HashMap<>();
        try {
            if (ContextHolder.context == null) {
                return info;
            }

            // With a null receiver, registerReceiver registers nothing and returns the last sticky
            // broadcast that matches the filter, or null if there is none.
            Intent intent = ContextHolder.context.registerReceiver(null, new IntentFilter(XorStringDecoder.decode(new byte[]{}, 134)));
            if (intent == null) {
                return info;
            }

            int batteryStatus = intent.getIntExtra(CipherStringsKt.decodeString(new byte[]{}, 202), 0);
            int plugged = intent.getIntExtra(CipherStringsKt.decodeString(new byte[]{}, 117), 0);
            // An absent extra falls back to 100 for this value and to 0 for the other four, so a
            // missing extra here reads as 100 while a missing extra on the next line reads as 0.
            int level = intent.getIntExtra(XorStringDecoder.decode(new byte[]{}, 191), 100);
            int scale = intent.getIntExtra(XorStringDecoder.decode(new byte[]{}, 188), 0);
            int temper = intent.getIntExtra(CipherStringsKt.decodeString(new byte[]{}, 168), 0);
            try {
                // Every value has already been read, so a failure in this block drops only the
                // later puts and keeps the earlier ones.
                info.put(XorStringDecoder.decode(new byte[]{}, 176), batteryStatus);
                info.put(XorStringDecoder.decode(new byte[]{}, 140), plugged);
                info.put(XorStringDecoder.decode(new byte[]{}, 48), level);
                info.put(XorStringDecoder.decode(new byte[]{}, 149), scale);
                info.put(XorStringDecoder.decode(new byte[]{}, 223), temper);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return info;
    }

}
