package org.dordaza.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivex.GameWebActivity;
import com.game.server.GameServer;
import com.midavio.AnalyticsAdapter;
import com.stats.StatsServer;
import com.torletor.agent.SocialAgentManager;
import com.torletor.partner.PartnerAgent;
import com.unity3d.player.UnityPlayer;
import com.zui.deviceidservice.DeviceidService;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.consent.ConsentManager;
import app.core.lib.common.task.DownloadWorker;
import app.core.lib.common.task.TaskManager;
import app.crypto.strings.XorStringDecoder;
import notification.NotificationHelper;
import app.settings.AppSettings;
import app.task.ExecutorManager;
import server.FileServer;
import server.PageServer;

/**
 * Starts the app as Android would, with Robolectric as the host: the application, the launcher activity,
 * then each activity the app starts in turn. It answers the system's permission screen by granting, and
 * the consent dialog as the user's {@code -Dconsent} choice (agree by default). Once the game activity
 * runs, the Unity stand-in plays the call file given as the first argument; an H5 game the game opens plays
 * {@code -Dpage.calls} on its page's JS bridge. What the app logs during a call is printed after it. Each screen is printed
 * (activity, texts, dialogs, toasts) and saved as a PNG in {@code target/screens}.
 *
 * <p>Not a test: run it through {@code main} (README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private int screens;
    private static int logged;

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("launcher.calls", args[0]);
        }
        if (args.length > 1) {
            System.setProperty("launcher.link", args[1]);
        }
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        FileServer files = FileServer.start();
        PageServer pages = PageServer.start();
        GameServer.start();
        Application app = RuntimeEnvironment.getApplication();
        com.vivo.standin.AdServer.start();
        com.vivo.standin.AntiFraudServer.start();
        com.vivo.standin.UnionSdkServer.start();
        StatsServer.start(AppSettings.getInstance().getText("stats_upload_url"));
        com.vivo.serviceapp.ServiceAppInstaller.install(app);
        handInSocialAgent();
        handInAnalyticsPlugin();
        String account = System.getProperty("social.account");
        if (account != null && !account.isEmpty()) {
            PartnerAgent.account = new HashMap<>();
            JSONObject json = new JSONObject(account);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                PartnerAgent.account.put(key, json.getString(key));
            }
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String link = System.getProperty("launcher.link");
        if (link != null) {
            launch.setData(Uri.parse(link));
        }
        // Android gives the device its id at first boot; the phone vendor's id service (stand-in) is bound by the app
        // by its component (a bind by anything else reaches the vivo service app)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        ComponentName deviceId = ComponentName.unflattenFromString(AppSettings.getInstance().getText("deviceid_service"));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(deviceId), deviceId,
                Robolectric.setupService(DeviceidService.class).onBind(null));
        Activity current = follow(start(launch));
        if (current instanceof AppActivity) {
            play((AppActivity) current);
            current = follow(current);
            download(current);
        }
        for (String command : com.vivo.serviceapp.VivoServiceApp.received) {
            System.out.println("service app got " + command);
        }
        System.out.println(current.isFinishing() ? "app ended" : "running " + current.getClass().getName());
        files.stop();
        pages.stop();
        StatsServer.stop();
    }

    /**
     * The social agents' config names its agents with hidden strings, so it names none here: the launcher
     * hands the partner SDK's stand-in to the social agent manager, which loads it by name as the config would.
     */
    public static void handInSocialAgent() throws ReflectiveOperationException {
        if (SocialAgentManager.getInstance().getAgent(1) == null) {
            Method load = SocialAgentManager.class.getDeclaredMethod("loadAgent", String.class);
            load.setAccessible(true);
            load.invoke(SocialAgentManager.getInstance(), PartnerAgent.class.getName());
        }
    }

    /**
     * The analytics hub's plugin config names its plugins with hidden strings, so it names none here: the
     * launcher hands the collector's plugin to the hub, which loads it by name as the config would.
     */
    public static void handInAnalyticsPlugin() throws ReflectiveOperationException {
        Field plugins = com.talmetec.plugins.core.Analytics.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        if (((List<?>) plugins.get(com.talmetec.plugins.core.Analytics.getInstance())).isEmpty()) {
            Method load = com.talmetec.plugins.core.Analytics.class.getDeclaredMethod("loadPlugin", String.class,
                    Context.class);
            load.setAccessible(true);
            load.invoke(com.talmetec.plugins.core.Analytics.getInstance(), AnalyticsAdapter.class.getName(),
                    RuntimeEnvironment.getApplication());
        }
    }

    /** Starts each activity the app starts in turn, from {@code current}; returns the last one. */
    private Activity follow(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            idle(1000);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            if (next.getComponent() == null) {
                current = grantPermissions(current);
                continue;
            }
            System.out.println("started " + next.getComponent().getClassName());
            try {
                current = start(next);
                if (current instanceof GameWebActivity) {
                    playPage((GameWebActivity) current);
                }
            } catch (ClassNotFoundException e) {
                System.out.println("  not started: its class is not in the build");
            } catch (RuntimeException e) {
                System.out.println("  failed to show: " + e);
                answerConsent(next);
            }
        }
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        show(activity);
        return activity;
    }

    /** The system's permission screen: the user grants every permission asked for. */
    private Activity grantPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("permissions asked by " + activity.getClass().getSimpleName() + ": "
                    + Arrays.toString(request.requestedPermissions) + " -> granted");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        return activity;
    }

    /** The consent dialog could not show: the user's choice goes to the consent manager as its buttons would. */
    private void answerConsent(Intent intent) {
        ConsentManager consent = ConsentManager.getInstance(RuntimeEnvironment.getApplication());
        if (!intent.getComponent().getClassName().endsWith("WbProtocolDialogActivity") || consent.listener == null) {
            return;
        }
        if ("disagree".equals(System.getProperty("consent"))) {
            System.out.println("  user disagrees");
            consent.disagree();
            consent.listener.onDisagree();
        } else {
            System.out.println("  user agrees");
            consent.agree();
            consent.listener.onAgree();
        }
    }

    private void play(AppActivity game) throws IOException {
        String calls = System.getProperty("launcher.calls");
        List<String> lines = calls == null ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(calls));
        logged = ShadowLog.getLogs().size();
        UnityPlayer.play(game, lines, Launcher::answer);
        idle(1000);
        show(game);
    }

    /** The H5 game's script calls its page's JS bridge from the call file {@code -Dpage.calls}, if one is given. */
    private void playPage(GameWebActivity page) throws IOException {
        String calls = System.getProperty("page.calls", "");
        if (!calls.isEmpty()) {
            logged = ShadowLog.getLogs().size();
            UnityPlayer.play(page.new JsBridge(), Files.readAllLines(Paths.get(calls)), Launcher::answer);
            show(page);
        }
    }

    /** Downloads the file at {@code -Ddownload} in a notification, printing each task event, then shows the screen. */
    private void download(Activity activity) throws Exception {
        String url = System.getProperty("download", "");
        if (url.isEmpty()) {
            return;
        }
        final int[] end = {0};
        handInDownload(activity, url, new File(activity.getCacheDir(), Uri.parse(url).getLastPathSegment()), event -> {
            System.out.println("task event " + event.getCode() + " " + event.getProgress() + " " + event.getMessage());
            if (event.getCode() != DownloadWorker.PROGRESS) {
                end[0] = event.getCode();
            }
        });
        while (end[0] == 0) {
            idle(10);
            Thread.sleep(10);
        }
        show(activity);
    }

    /**
     * Adds a download task. With the opaque strings {@code TaskManager.enqueueWork} cannot cut the file name
     * from the URL (its substring starts past the end), so this does what the lines after that cut do: the
     * task under its tag (the hash of its name, the URL), the file in the work's data.
     */
    public static void handInDownload(Context context, String url, File file, TaskManager.TaskCallback callback) {
        TaskManager tasks = TaskManager.getInstance(context);
        TaskManager.TaskInfo task = new TaskManager.TaskInfo(url).setForeground(true).setTaskId(file.getName());
        tasks.foregroundFlags.put(url, TaskManager.TaskInfo.isForeground(task));
        long taskTag = (int) NotificationHelper.getInstance(context).hashBytes(url.getBytes());
        tasks.taskInfos.put(taskTag, task);
        tasks.registerCallback(taskTag, callback);
        Data data = new Data.Builder().putString(XorStringDecoder.decodeString(new byte[]{}, 138), file.getPath()).build();
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(taskTag), ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(DownloadWorker.class).addTag(String.valueOf(taskTag)).setInputData(data).build());
    }

    /**
     * Between two calls: waits for the game's server to answer the calls sent, then runs what they posted;
     * prints what the app logged meanwhile.
     */
    private static void answer() {
        CountDownLatch answered = new CountDownLatch(1);
        ExecutorManager.getInstance().post(answered::countDown);
        try {
            answered.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle(0);
        for (List<ShadowLog.LogItem> logs = ShadowLog.getLogs(); logged < logs.size(); logged++) {
            System.out.println("  log " + logs.get(logged).tag + ": " + logs.get(logged).msg);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void show(Activity activity) throws IOException {
        idle(0);
        System.out.println("screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        save(root, activity.getClass().getSimpleName());
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private void save(View root, String name) throws IOException {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
