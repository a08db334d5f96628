/*
 * Checks that a failure report made while offline is held back, written to the log once a
 * connectivity broadcast arrives, and not written again on a second broadcast. The SDK is set up
 * with the application before the report. Reports are counted by their message in Robolectric's
 * captured log, and the main looper is idled after each broadcast so the receiver runs before the
 * count is read.
 */
package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.mobilead.manager.ErrorReportManager;
import com.vivo.mobilead.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    /**
     * Counts captured log entries whose message contains the reported exception's text, so the
     * count rises when that report is written.
     */
    private long reportsWritten() {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("offline failure")).count();
    }

    @Test
    public void failureReportsKeptOfflineGoOutWhenTheNetworkComesUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "app-1");
        ErrorReportManager.getInstance().reportException(new IllegalStateException("offline failure"), true, "app-1", "r1", "pos-1");
        // Zero right after reportException shows the report was kept rather than written when it
        // was made.
        assertEquals(0, reportsWritten());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers broadcasts through the main looper, so idling it is what lets the
        // receiver run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reportsWritten());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one: the kept report went out on the first broadcast, and the second broadcast
        // writes no further copy of it.
        assertEquals(1, reportsWritten());
    }
}
