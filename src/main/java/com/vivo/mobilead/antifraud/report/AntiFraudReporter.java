/*
 * Turns a Throwable into a JSON report string. A ReportData is filled with the OS release, model,
 * project and version from the global option, device IDs from DeviceIdManager2, and a capped stack
 * trace. PayloadEncoder serializes and encodes it, and the result is embedded in a JSON envelope
 * with a few fixed fields. One shared instance is created lazily by the holder class on first
 * getInstance call.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.util.PayloadEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public final class AntiFraudReporter {
    /**
     * Captured once, when the shared instance is built; if VivoAntiFraud.option is assigned or
     * replaced afterwards, this reporter keeps the old value, which may be null.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    public static final class InstanceHolder {
        /**
         * JVM class initialization creates this instance exactly once, on the holder's first use,
         * without explicit locking.
         */
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter((byte) 0);

        private InstanceHolder() {
        }

        public static AntiFraudReporter getInstance() {
            return INSTANCE;
        }
    }

    public static AntiFraudReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    private AntiFraudReporter() {
    }

    /**
     * Public constructor taking a dummy byte that delegates to the private one; the holder uses
     * it.
     */
    public AntiFraudReporter(byte b) {
        this();
    }

    /**
     * Fills the same identity fields as reportException, but with different type values and no
     * stack trace.
     */
    private ReportData buildDeviceInfo() {
        ReportData reportData = new ReportData();
        reportData.setErrType(XorStringDecoder.decodeString(new byte[0], 67));
        reportData.setInfoDiff(CipherStringsKt.decodeString(new byte[0], 161));
        reportData.setDataId(XorStringDecoder.decodeString(new byte[0], 231));
        reportData.setOsApiLevel(Build.VERSION.RELEASE);
        reportData.setBrand(Build.MODEL);
        VivoAntiFraud.VivoOption option = this.vivoOption;
        if (option != null) {
            reportData.setProjectId(option.getProjectId());
            reportData.setVerName(this.vivoOption.getVerName());
        }
        reportData.setPPID(DeviceIdManager2.getInstance().getPPID());
        reportData.setOaid(DeviceIdManager2.getInstance().getOaid());
        reportData.setDuid(DeviceIdManager2.getInstance().getDuid());
        return reportData;
    }

    /**
     * Any failure while building or encoding, including from the device-ID manager, is caught. The
     * exception's toString() is returned in place of JSON, so callers get either a JSON object
     * string or an error description.
     */
    public final String reportException(Throwable throwable) {
        String result;
        try {
            ReportData reportData = new ReportData();
            reportData.setErrType(CipherStringsKt.decodeString(new byte[0], 114));
            reportData.setInfoDiff(CipherStringsKt.decodeString(new byte[0], 114));
            reportData.setDataId(CipherStringsKt.decodeString(new byte[0], 183));
            reportData.setOsApiLevel(Build.VERSION.RELEASE);
            reportData.setBrand(Build.MODEL);
            VivoAntiFraud.VivoOption option = this.vivoOption;
            if (option != null) {
                reportData.setProjectId(option.getProjectId());
                reportData.setVerName(this.vivoOption.getVerName());
            }
            reportData.setPPID(DeviceIdManager2.getInstance().getPPID());
            reportData.setOaid(DeviceIdManager2.getInstance().getOaid());
            reportData.setDuid(DeviceIdManager2.getInstance().getDuid());
            reportData.setErrStack(stackTraceToString(throwable));
            // Serializes the report, takes its bytes in the platform default charset, and encodes
            // them into the string stored as the envelope's payload field.
            String payload = PayloadEncoder.encode(PayloadEncoder.serialize(reportData).toString().getBytes());
            JSONObject json = new JSONObject();
            json.put(XorStringDecoder.decodeString(new byte[0], 201), reportData.getId());
            json.put(CipherStringsKt.decodeString(new byte[0], 240), XorStringDecoder.decodeString(new byte[0], 180));
            // The version entry is added only when an option was captured; the other envelope
            // entries are always present.
            if (this.vivoOption != null) {
                json.put(XorStringDecoder.decodeString(new byte[0], 41), this.vivoOption.getVerName());
            }
            json.put(CipherStringsKt.decodeString(new byte[0], 204), 1);
            json.put(XorStringDecoder.decodeString(new byte[0], 122), payload);
            json.put(CipherStringsKt.decodeString(new byte[0], 99), "");
            json.put(CipherStringsKt.decodeString(new byte[0], 82), "");
            return json.toString();
        } catch (Throwable e) {
            result = e.toString();
        }
        return result;
    }

    // Collects the stack traces of the whole cause chain, capped at 4096 characters.
    private static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            do {
                throwable.printStackTrace(printWriter);
                throwable = throwable.getCause();
            } while (throwable != null);
            printWriter.close();
            String trace = stringWriter.toString();
            // Truncation keeps the start: a 5000-character trace returns its first 4096
            // characters, while a 300-character trace is returned whole.
            return trace.length() > 4096 ? trace.substring(0, 4096) : trace;
        } catch (Exception e) {
            return "";
        }
    }
}
