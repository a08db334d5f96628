/*
 * Checks LogHelper's output as captured by Robolectric's ShadowLog: the level and tag of a debug
 * line, the tag whitelist that still prints when LogManager logging is off, and the splitting of
 * long messages. LogManager is a shared instance that one test switches off, so restore turns
 * logging back on after every test.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import app.assets.secure.LogHelper;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {

    @After
    public void restore() {
        LogManager.getInstance().setEnabled(true);
    }

    @Test
    public void logDebugWritesTheMessageUnderItsTag() {
        LogHelper.logDebug("pay", "order 7 paid");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("pay");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("order 7 paid", logs.get(0).msg);
    }

    @Test
    public void disabledLoggingKeepsOnlyTheWhitelistedTags() {
        LogManager.getInstance().setEnabled(false);
        // logAll takes the list of tags that still print while logging is disabled.
        LogHelper.logAll(Collections.singletonList("kept"));

        LogHelper.logDebug("dropped", "a");
        LogHelper.logDebug("kept", "b");

        assertTrue(ShadowLog.getLogsForTag("dropped").isEmpty());
        assertEquals("b", ShadowLog.getLogsForTag("kept").get(0).msg);
    }

    @Test
    public void longMessagesAreSplitIntoChunks() {
        StringBuilder text = new StringBuilder();
        // 7000 characters cycling a to z; the asserts expect two chunks, the first 3000 long, so
        // the second holds the other 4000, and joined they give back the text.
        for (int i = 0; i < 7000; i++) {
            text.append((char) ('a' + i % 26));
        }

        LogHelper.logInfo("long", text.toString());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("long");
        assertEquals(2, logs.size());
        assertEquals(3000, logs.get(0).msg.length());
        assertEquals(text.toString(), logs.get(0).msg + logs.get(1).msg);
    }
}
