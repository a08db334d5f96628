/*
 * Replays twelve configuration queries on a set-up game activity and checks the answers read from
 * the app's settings and assets. The first eleven are compared exactly, and an unknown switch or a
 * missing asset answers with an empty string. The twelfth returns the whole settings.properties
 * text, so only one known line in it is checked.
 */
package app.cdkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {
    @Test
    public void theGameReadsItsSwitchesAndConfigFromTheAppsSettingsAndAssets() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        List<String> answers = UnityPlayer.play(game, Arrays.asList(
                "getConfigValue s:game_activity", "getConfigVigameValue s:level_count",
                "getCustomSwitch s:daily_gift", "getCustomSwitch s:unknown",
                "getAuditSwitch", "isMoreGameBtn", "isSupportExit",
                "getButtonType i:1", "getButtonType i:9", "getGiftCtrlFlagUse i:1",
                "getAssetsFileData s:missing.json", "getAssetsFileData s:settings.properties"));

        // getButtonType gives 2 for 1 and 0 for 9, and getGiftCtrlFlagUse gives 1 for 1.
        assertEquals(Arrays.asList(
                "getConfigValue s:game_activity -> org.dordaza.demo.AppActivity",
                "getConfigVigameValue s:level_count -> 60",
                "getCustomSwitch s:daily_gift -> on",
                "getCustomSwitch s:unknown -> ",
                "getAuditSwitch -> false", "isMoreGameBtn -> true", "isSupportExit -> true",
                "getButtonType i:1 -> 2", "getButtonType i:9 -> 0", "getGiftCtrlFlagUse i:1 -> 1",
                "getAssetsFileData s:missing.json -> "), answers.subList(0, 11));
        assertTrue(answers.get(11).contains("game_activity=org.dordaza.demo.AppActivity"));
        controller.pause().stop().destroy();
    }
}
