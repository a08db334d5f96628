package com.sztz.agh.xxy.wqe;

import android.os.SystemClock;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;

/**
 * An SNTP client (over commons-net): asks a time server for the time and keeps it against the elapsed-time clock.
 */
public class SntpClient {
    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    /** Asks {@code host} for the time, waiting at most {@code timeout} ms; false when it does not answer. */
    public boolean requestTime(String host, int timeout) {
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(Duration.ofMillis(timeout));
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(host));
            info.computeDetails();
            clockOffset = info.getOffset() == null ? 0 : info.getOffset();
            ntpTimeReference = SystemClock.elapsedRealtime();
            ntpTime = System.currentTimeMillis() + clockOffset;
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            client.close();
        }
    }

    /** The server's time (ms since 1970) at {@link #getNtpTimeReference()}. */
    public long getNtpTime() {
        return ntpTime;
    }

    /** The elapsed-time clock when the server's time was taken. */
    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    /** How far the server's clock is ahead of this device's, in ms. */
    public long getClockOffset() {
        return clockOffset;
    }
}
