/*
 * Checks what VivoAntiFraud.getDeviceId returns before and after an identifier is saved through
 * DeviceIdManager2. The SDK is initialized and the static cached id cleared, so the first read
 * builds a packed value; unpack removes one packing layer, and two layers must be removed to reach
 * JSON text with "battery" and "ids" keys. After saveIdentifier, both getDeviceId and getPPID
 * return the saved identifier.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.report.ContextHolder$1;
import com.vivo.mobilead.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class VivoAntiFraudTest {

    /**
     * One layer is Base64 without line wraps around gzip data; the result is read in full and
     * decoded as UTF-8.
     */
    private static String unpack(String encoded) throws Exception {
        byte[] zipped = Base64.decode(encoded, Base64.NO_WRAP);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // Started with the SDK; before the server issued an id, the device id is the packed device fingerprint,
    // and once an id is kept, that id.
    @Test
    public void theDeviceIdIsTheFingerprintUntilAnIdIsKept() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app-1");
        // cachedId is static, so it is cleared to keep an id left by another test from being
        // returned.
        ContextHolder$1.cachedId = null;
        String fingerprint = unpack(unpack(VivoAntiFraud.getDeviceId()));
        assertTrue(fingerprint, fingerprint.contains("\"battery\"") && fingerprint.contains("\"ids\""));
        DeviceIdManager2.getInstance().saveIdentifier("server-id-1");
        assertEquals("server-id-1", VivoAntiFraud.getDeviceId());
        assertEquals("server-id-1", DeviceIdManager2.getInstance().getPPID());
    }
}
