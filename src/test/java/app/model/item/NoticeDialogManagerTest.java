/*
 * Shows login notices through the NoticeDialogManager singleton over a live AppActivity and reads
 * the dialog's views by id. Before each test the singleton is cleared and a fresh activity is set
 * up, and the activity is torn down afterwards. A record whose total is 2 gets a Next button whose
 * click closes the dialog, while a record whose total is 1 gets an Exit game button.
 */
package app.model.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dw.jjbb.vivo.R;

import org.dordaza.demo.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogManagerTest {
    private ActivityController<AppActivity> game;

    @Before
    public void start() {
        // Cleared so that getInstance builds a new manager for this test instead of reusing one
        // from an earlier test.
        NoticeDialogManager.instance = null;
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void finish() {
        game.pause().stop().destroy();
    }

    @Test
    public void aNoticeShowsItsTitleAndTextAndItsButtonGoesOnOrEndsTheGame() {
        ItemRecord next = new ItemRecord();
        next.setName("Maintenance");
        next.setSummary("Servers restart at 02:00.");
        next.setTotal(2);
        // The second argument is passed empty in both calls.
        NoticeDialogManager.getInstance().showNotice(next, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Maintenance", ((TextView) dialog.findViewById(R.id.login_notice_title)).getText().toString());
        assertEquals("Servers restart at 02:00.", ((TextView) dialog.findViewById(R.id.login_notice_tip)).getText().toString());
        assertEquals("Next", ((TextView) dialog.findViewById(R.id.login_notice_confirm)).getText().toString());
        dialog.findViewById(R.id.login_notice_confirm).performClick();
        // After Next, with no further notice to show, the dialog is no longer showing.
        assertTrue("no further notice", !dialog.isShowing());

        ItemRecord last = new ItemRecord();
        last.setName("Closed");
        last.setSummary("The game has closed.");
        last.setTotal(1);
        NoticeDialogManager.getInstance().showNotice(last, "");
        assertEquals("Exit game", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.login_notice_confirm))
                .getText().toString());
    }
}
