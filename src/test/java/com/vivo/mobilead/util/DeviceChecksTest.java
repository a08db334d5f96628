/*
 * Checks ThreadUtils2's threading: a submitted callable runs on a thread other than the test's
 * main thread; runOnMain called from a worker only runs once the main looper is idled; and two
 * delayed work items posted with the same 10 ms delay both run.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.util.thread.ThreadUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    @Test
    public void workRunsOffTheMainThreadAndResultsComeBackOnIt() throws Exception {
        Thread main = Thread.currentThread();
        // get() blocks until the callable has returned, so the thread it gives back is the worker.
        Thread worker = ThreadUtils2.submitCallable(Thread::currentThread).get();
        assertNotEquals(main, worker);
        List<Thread> ranOn = new ArrayList<>();
        ThreadUtils2.submitCallable(() -> {
            ThreadUtils2.runOnMain(() -> ranOn.add(Thread.currentThread()));
            return null;
        }).get();
        // The worker has already finished, yet nothing ran: runOnMain only queued the task on the
        // main looper.
        assertEquals(0, ranOn.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper ran the queued task on the test's own thread.
        assertEquals(main, ranOn.get(0));
    }

    @Test
    public void delayedWorkFromTwoCallersBothRuns() throws Exception {
        CountDownLatch ran = new CountDownLatch(2);
        ThreadUtils2.postWorkDelayed(() -> ran.countDown(), 10);
        ThreadUtils2.postWorkDelayed(() -> ran.countDown(), 10);
        // Moves the main looper clock past the 10 ms delay; the latch then waits up to 5 seconds,
        // since the work may finish on another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
