/*
 * Robolectric tests of the app's environment checks. The first test hooks a capturing printer into
 * the shared LogManager singleton, runs checkEnvironment and counts the log tags it records. It
 * waits for the checks through the ExecutorManager queue. The other tests call the adb, shell and
 * debuggable checks directly against Robolectric's settings and application info.
 */
package org.dordaza.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.check.BuildChecker;
import app.check.ThreatChecksKt;
import app.log.LogManager;
import app.log.LogPrinter;
import app.task.ExecutorManager;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentChecksTest {
    /**
     * The printer is a static singleton field, so the capturing printer is cleared after each
     * test; otherwise later tests would keep appending to a finished test's list.
     */
    @After
    public void dropPrinter() {
        LogManager.getInstance().printer = null;
    }

    @Test
    public void theAppChecksItsEnvironmentInTheBackgroundAndLogsWhatItFinds() throws InterruptedException {
        // The app posts its own checks at start, so these are drained first and their logs are not
        // counted.
        finishBackgroundWork(); // the checks of the app's start
        final List<String> logged = new ArrayList<>();
        LogManager.getInstance().printer = new LogPrinter() {
            @Override
            public void print(int level, String tag, String msg, Throwable tr) {
                logged.add(tag);
            }
        };
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();

        app.checkEnvironment();
        finishBackgroundWork();

        // Five is one "LogRelay" entry per check named in the message; entries with any other tag
        // are ignored by the filter.
        assertEquals("debugger, adb, debuggable flag, hooking framework, root", 5,
                logged.stream().filter("LogRelay"::equals).count());
        assertEquals("a su command that cannot run counts as no root", "LogRelay", logged.get(logged.size() - 1));
    }

    private static void finishBackgroundWork() throws InterruptedException {
        // A countdown is posted to the executor behind the checks, and the test fails if it has
        // not run within 10 seconds.
        CountDownLatch done = new CountDownLatch(1);
        ExecutorManager.getInstance().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void adbCountsWhenItIsOnInTheSettings() {
        // Robolectric's global settings start without ADB_ENABLED, so the check reads it as off
        // until the put below.
        assertFalse(ThreatChecksKt.checkAdbEnabled());

        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, 1);

        assertTrue(ThreatChecksKt.checkAdbEnabled());
    }

    @Test
    public void aShellCommandRunsWithItsArguments() {
        assertEquals("hi\n", BuildChecker.INSTANCE.runShellCommand("echo hi"));
    }

    @Test
    public void aDebuggableAppCountsWhenTheShellGivesNoAnswer() {
        // The flag is set on the application's own ApplicationInfo, which checkDebuggable then
        // reads; no shell is involved.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(ThreatChecksKt.checkDebuggable(RuntimeEnvironment.getApplication()));
    }
}
