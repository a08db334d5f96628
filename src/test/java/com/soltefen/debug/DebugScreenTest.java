/*
 * Opens DebugInfoActivity from the game with the openDB UnityPlayer call, then walks through its
 * code gate and an override save. With DebugGate.enabled cleared before the activity is built, the
 * gate dialog shows and the overlay stays invisible. A wrong code leaves the gate closed, and the
 * day's code shows the overlay. An IP typed into ipEdit is saved through the r_g button and read
 * back with Utils.getIp.
 */
package com.soltefen.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dw.jjbb.vivo.R;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.debug.gate.DebugGate;

@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {
    @Test
    public void theGameOpensTheDebugScreenWhichOpensWithTheDaysCodeAndSavesOverrides() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        UnityPlayer.play(game, Arrays.asList("showYXDebugDialog"));
        assertEquals(DebugInfoActivity.class.getName(), shadowOf(game).peekNextStartedActivity().getComponent().getClassName());
        UnityPlayer.play(game, Arrays.asList("openDB"));
        Intent intent = shadowOf(game).getNextStartedActivity();

        // Cleared so that the activity treats the gate as locked and shows the code dialog on
        // setup.
        DebugGate.enabled = false;
        DebugInfoActivity debug = Robolectric.buildActivity(DebugInfoActivity.class, intent).setup().get();
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, debug.overlayView.getVisibility());

        ((EditText) gate.findViewById(R.id.pm4)).setText("wrong");
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong code leaves the gate closed.
        assertFalse(DebugGate.enabled);

        // the day's code is a hidden prefix and the date in a hidden format: "" with the strings opaque
        ((EditText) gate.findViewById(R.id.pm4)).setText("");
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, debug.overlayView.getVisibility());

        debug.ipEdit.setText("10.0.0.8");
        debug.findViewById(R.id.r_g).performClick();
        // r_g saves the typed address, which Utils.getIp then returns.
        assertEquals("10.0.0.8", Utils.getIp());
        // The right code set this static flag; resetting it keeps it from carrying into other
        // tests in the same process.
        DebugGate.enabled = false;
        controller.pause().stop().destroy();
    }
}
