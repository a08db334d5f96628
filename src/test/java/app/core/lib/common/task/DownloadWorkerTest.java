/*
 * Drives real downloads from a local FileServer through Launcher.handInDownload and checks the
 * TaskEvents the worker reports, the file it writes and the notifications it posts. Before each
 * test, start resets the TaskManager and NotificationHelper singletons and starts a fresh server,
 * so no state or EventBus subscriber carries over; stop shuts the server. Events land in the
 * events list, which awaitEvent polls while pumping the Robolectric main looper, so that anything
 * the worker posts to the main thread gets delivered while the download itself runs elsewhere.
 */
package app.core.lib.common.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import org.dordaza.demo.Launcher;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import notification.NotificationHelper;
import server.FileServer;

/**
 * Downloads as TaskManager runs them, handed in as the launcher does (with the opaque strings
 * {@code enqueueWork} cannot cut a file name from the URL).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every TaskEvent the download's callback hands in, in arrival order; tests read
     * events by index from the end of it.
     */
    private final List<TaskEvent> events = new ArrayList<>();
    private FileServer server;
    private File file;

    @Before
    public void start() throws IOException {
        // The old TaskManager is unregistered from the default EventBus before the field is
        // cleared; otherwise the previous test's instance would go on receiving events next to the
        // new one.
        if (TaskManager.instance != null) {
            EventBus.getDefault().unregister(TaskManager.instance);
            TaskManager.instance = null;
        }
        NotificationHelper.instance = null;
        server = FileServer.start();
        // The target file in the cache dir, which the tests check for existence and content
        // afterwards.
        file = new File(app.getCacheDir(), "game.apk");
    }

    @After
    public void stop() {
        server.stop();
    }

    private void download(String url) {
        Launcher.handInDownload(app, url, file, events::add);
    }

    /** Runs the main thread until an event with {@code code} has come. */
    private TaskEvent awaitEvent(int code) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep each, so it waits about five seconds plus
        // looper time before failing with the number of events seen.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (TaskEvent event : events) {
                if (event.getCode() == code) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no event " + code + " in " + events.size());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aDownloadFinishesIntoItsFileWithTheServersBytesAndShowsItsNotification() throws Exception {
        String url = "http://127.0.0.1:8702/update/game.apk?size=100000";
        download(url);

        assertEquals(file.getPath(), awaitEvent(DownloadWorker.FINISHED).getMessage());
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The event just before the last one must report a progress of 100.
        assertEquals(100, events.get(events.size() - 2).getProgress());
        Notification shown = notifications().get(0);
        assertEquals("game.apk", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("game.apk", shown.extras.getString(Notification.EXTRA_TEXT));
        // NotificationHelper maps the URL back to the finished file.
        assertEquals(file, NotificationHelper.getInstance(app).getFile(url));
    }

    @Test
    public void theCancelOfItsNotificationStopsADownload() throws Exception {
        // A 4000000-byte body, against 100000 in the first test, keeps the download running long
        // enough to cancel it partway through.
        String url = "http://127.0.0.1:8702/update/game.apk?size=4000000&pause=20";
        download(url);
        awaitEvent(DownloadWorker.PROGRESS);
        Notification progress = notifications().get(0);
        assertEquals("Cancel", progress.actions[0].title.toString());

        // Sending the action's PendingIntent does what a tap on Cancel does; idling the looper
        // then lets its handler run.
        progress.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(notifications().isEmpty());
        // The worker removes the partial file on its own thread, so this waits up to 300 × 10 ms
        // for the file to vanish.
        for (int i = 0; i < 300 && file.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse("the download stopped and dropped its part", file.exists());
        shadowOf(Looper.getMainLooper()).idle(); // what it posted before it stopped
        assertTrue(TaskManager.getInstance(app).taskInfos.isEmpty());
    }

    @Test
    public void aFailedDownloadReportsItsFailure() throws Exception {
        download("http://127.0.0.1:8702/no-such-file");

        // A 404 from the server becomes the FAILED message as the IOException's text, and it
        // leaves no file and no notification behind.
        assertEquals("java.io.IOException: 404 Not Found", awaitEvent(DownloadWorker.FAILED).getMessage());
        assertFalse(file.exists());
        assertTrue(notifications().isEmpty());
    }
}
