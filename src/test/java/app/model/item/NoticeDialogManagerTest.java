package app.model.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dw.jjbb.vivo.R;
import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.PageServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogManagerTest {
    private PageServer server;
    private ActivityController<AppActivity> game;

    @Before
    public void start() throws Exception {
        server = PageServer.start();
        NoticeDialogManager.instance = null;
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void finish() {
        game.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void theLoginNoticesTheGameAsksForReachTheNoticeManager() throws Exception {
        PageServer.publish("/notice/login", "{\"\":{\"\":[{\"\":\"1001\"}]}}");
        UnityPlayer.play(game.get(), Arrays.asList("getLoginNoticeConfig"));
        for (int i = 0; i < 100 && !NoticeDialogManager.getInstance().resolved; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(NoticeDialogManager.getInstance().resolved);
        // the notice JSON must hold a hidden marker that JSON text always escapes: with the strings opaque,
        // no notice is taken and none shows
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNoticeShowsItsTitleAndTextAndItsButtonGoesOnOrEndsTheGame() {
        ItemRecord next = new ItemRecord();
        next.setName("Maintenance");
        next.setSummary("Servers restart at 02:00.");
        next.setTotal(2);
        NoticeDialogManager.getInstance().showNotice(next, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Maintenance", ((TextView) dialog.findViewById(R.id.login_notice_title)).getText().toString());
        assertEquals("Servers restart at 02:00.", ((TextView) dialog.findViewById(R.id.login_notice_tip)).getText().toString());
        assertEquals("Next", ((TextView) dialog.findViewById(R.id.login_notice_confirm)).getText().toString());
        dialog.findViewById(R.id.login_notice_confirm).performClick();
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
