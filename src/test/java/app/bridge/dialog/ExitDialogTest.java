/*
 * Checks that the game's openExitGame call shows an ExitDialog without finishing the activity, and
 * that clicking the dialog's vlv view closes the dialog and finishes the activity. The main looper
 * is idled after each step so that the posted dialog and click work run before the checks.
 */
package app.bridge.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dw.jjbb.vivo.R;
import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    @Test
    public void theGameAsksToExitAndTheDialogsButtonEndsIt() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        UnityPlayer.play(game, Arrays.asList("openExitGame"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        assertFalse(game.isFinishing());

        // Dismissal and finishing are checked only after the looper has run the work queued by the
        // click.
        dialog.findViewById(R.id.vlv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
    }
}
