package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.util.thread.ThreadUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    @Test
    public void workRunsOffTheMainThreadAndResultsComeBackOnIt() throws Exception {
        Thread main = Thread.currentThread();
        Thread worker = ThreadUtils2.submitCallable(Thread::currentThread).get();
        assertNotEquals(main, worker);
        List<Thread> ranOn = new ArrayList<>();
        ThreadUtils2.submitCallable(() -> {
            ThreadUtils2.runOnMain(() -> ranOn.add(Thread.currentThread()));
            return null;
        }).get();
        assertEquals(0, ranOn.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, ranOn.get(0));
    }
}
