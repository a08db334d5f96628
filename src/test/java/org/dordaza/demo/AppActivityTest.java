/*
 * Drives the game's main activity under Robolectric as Unity would, through UnityPlayer.play. play
 * replays text calls such as "setKeyEnable b:false" and returns one line per call, with "-> value"
 * added for results. start clears the static UnityPlayer.sentMessages, which holds the messages
 * sent back to the game, then builds the activity as if it were launched from com.vivo.game.
 * finish tears the activity down unless a test has already destroyed it. The tests cover
 * launch-intent parsing, the missed-order buffers filled from EventBus, permissions, lifecycle,
 * back-key gating, a hidden debug corner, the in-app browser and a transparent activity that
 * closes itself.
 */
package org.dordaza.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.quavetor.TransparentActivity;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cdkey.CodedArgs;
import app.log.LogManager;
import app.log.LogPrinter;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void start() {
        // sentMessages is static, so leftovers from an earlier test would shift the indexes these
        // tests assert on.
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(AppActivity.class,
                new Intent().putExtra("fromPackage", "com.vivo.game")).setup();
        game = controller.get();
    }

    @After
    public void finish() {
        // theLifecycleFollowsTheActivity destroys the activity itself, so teardown is skipped in
        // that case.
        if (!game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private List<String> unity(String... calls) {
        // Hands play an idle step for the main looper, so work the activity posts can finish
        // during playback.
        return UnityPlayer.play(game, Arrays.asList(calls), () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void theLaunchSourceIsRead() {
        // The first AppActivity log comes from reading the fromPackage extra set in start;
        // newIntent reads the new extra and logs a second line.
        assertEquals("parseIntent   from = com.vivo.game", ShadowLog.getLogsForTag("AppActivity").get(0).msg);

        controller.newIntent(new Intent().putExtra("fromPackage", "com.example.push"));

        assertEquals("parseIntent   from = com.example.push", ShadowLog.getLogsForTag("AppActivity").get(1).msg);
    }

    @Test
    public void aPayResultFillsTheMissedOrderBufferThatTheGameReadsAndClears() {
        // Two pay results with code 11. The game is told of the first at once, and both are kept
        // in three lists: amounts, trade id plus amount, and trade id plus amount plus status.
        EventBus.getDefault().post(new CodedArgs(11, "", "600", "ok", "T1"));
        EventBus.getDefault().post(new CodedArgs(11, "", "300", "ok", "T2"));

        // Only the first message is checked, and its trade id is cut out, leaving the
        // parenthesised amount and status.
        assertEquals(".(600ok)", UnityPlayer.sentMessages.get(0).replace("T1", ""));
        // Each Clear call removes one entry from its own list only: 600 from the amounts, T1600
        // from the ids, T2300ok from the infos. That leaves [300], [T2300] and [T1600ok].
        assertEquals(Arrays.asList(
                "GetPayList -> [600, 300]",
                "GetLostTradeIdList -> [T1600, T2300]",
                "GetLostTradeInfoList -> [T1600ok, T2300ok]",
                "ClearPayList i:600",
                "ClearTradeIdList s:T1",
                "ClearTradeInfoList s:T2",
                "GetPayList -> [300]",
                "GetLostTradeIdList -> [T2300]",
                "GetLostTradeInfoList -> [T1600ok]"),
                unity("GetPayList", "GetLostTradeIdList", "GetLostTradeInfoList",
                        "ClearPayList i:600", "ClearTradeIdList s:T1", "ClearTradeInfoList s:T2",
                        "GetPayList", "GetLostTradeIdList", "GetLostTradeInfoList"));
    }

    @Test
    public void thePermissionTheGameAsksForIsRequestedAndItsAnswerReachesTheGame() {
        assertEquals(Arrays.asList("grantedPermission s:android.permission.CAMERA -> false",
                "requestPermissions s:android.permission.CAMERA"),
                unity("grantedPermission s:android.permission.CAMERA", "requestPermissions s:android.permission.CAMERA"));
        // Robolectric records the request; its request code is sent back below as the system's
        // answer.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));

        // the user left the system dialog: Android answers with no permissions
        game.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        // The empty answer still reaches the game as exactly one message.
        assertEquals(1, UnityPlayer.sentMessages.size());

        // Granting through the application shadow makes the next check answer true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(Arrays.asList("grantedPermission s:android.permission.CAMERA -> true"),
                unity("grantedPermission s:android.permission.CAMERA"));
    }

    @Test
    public void theLifecycleFollowsTheActivity() {
        // Each controller step moves the Lifecycle down one state, ending at DESTROYED, which
        // finish then leaves alone.
        assertEquals(Lifecycle.State.RESUMED, game.getLifecycle().getCurrentState());

        controller.pause();
        assertEquals(Lifecycle.State.STARTED, game.getLifecycle().getCurrentState());
        controller.stop();
        assertEquals(Lifecycle.State.CREATED, game.getLifecycle().getCurrentState());
        controller.destroy();
        assertEquals(Lifecycle.State.DESTROYED, game.getLifecycle().getCurrentState());
    }

    @Test
    public void keysReachTheGameOnlyWhileTheyAreEnabled() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Right after resume, keys are off: onKeyDown returns false, so the back press is not
        // consumed.
        assertFalse("keys come on 600 ms after resume", game.onKeyDown(back.getKeyCode(), back));

        // Advancing the looper clock 600 ms runs the delayed step that turns keys on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(game.onKeyDown(back.getKeyCode(), back));

        // The game can switch keys itself; the final setKeyEnable b:false leaves them off, so the
        // onKeyUp below returns false.
        assertEquals(Arrays.asList("setKeyEnable b:false", "getKeyEnable -> false", "setKeyEnable b:true",
                "getKeyEnable -> true", "setKeyEnable b:false"),
                unity("setKeyEnable b:false", "getKeyEnable", "setKeyEnable b:true", "getKeyEnable", "setKeyEnable b:false"));
        assertFalse(game.onKeyUp(back.getKeyCode(), back));

        // Pause and resume start the 600 ms delay again, which turns keys back on whatever the
        // game set last.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(game.onKeyUp(back.getKeyCode(), back));
    }

    @Test
    public void fiveQuickTapsOnTheHiddenCornerOpenTheDebugEntry() {
        List<String> logged = new ArrayList<>();
        // Captures every logged message; the printer is reset to null afterwards because
        // LogManager is a shared singleton.
        LogManager.getInstance().printer = new LogPrinter() {
            @Override
            public void print(int level, String tag, String msg, Throwable tr) {
                logged.add(msg);
            }
        };
        ViewGroup content = game.findViewById(android.R.id.content);
        // The hotspot is the last child added to the content view.
        View hotspot = content.getChildAt(content.getChildCount() - 1);
        assertTrue(hotspot instanceof FrameLayout);

        // No looper time passes between these clicks, so all five count as quick taps.
        for (int i = 0; i < 5; i++) {
            hotspot.performClick();
        }
        LogManager.getInstance().printer = null;

        // The last two log lines are a ClassNotFoundException for the debug class named in the
        // settings, then "0".
        assertEquals("5 taps, then the debug class named in the settings is looked up",
                "java.lang.ClassNotFoundException: ", logged.get(logged.size() - 2));
        assertEquals("0", logged.get(logged.size() - 1));
    }

    @Test
    public void theGameOpensTheAgreementsInTheInAppBrowser() {
        unity("openUserAgreement");
        // Drains the looper again so the browser start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent agreement = shadowOf(game).getNextStartedActivity();
        assertEquals("com.velberel.WebActivity", agreement.getComponent().getClassName());
        // The page URL travels under the empty-string extra key.
        assertEquals("http://127.0.0.1:8700/agreement", agreement.getStringExtra(""));

        unity("openPrivacyPolicy");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8700/privacy", shadowOf(game).getNextStartedActivity().getStringExtra(""));
    }

    @Test
    public void theTransparentActivityClosesItselfAfterHalfASecond() {
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // The transparent activity's window is 1 pixel wide.
        assertEquals(1, activity.getWindow().getAttributes().width);

        // 500 ms of looper time runs the activity's delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(activity.isFinishing());
    }
}
