/*
 * Binds a download ad to two FloatAdCards, one under Robolectric's default build and one after the
 * reported manufacturer is changed. It checks the title text view stays gone on the first card and
 * shows the material's title on the second. A DOWN and UP pair on the first card must then reach
 * its download listener once, with the touch point and the CLICK source.
 */
package com.vivo.mobilead.unified.base.view.floatcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatAdCardTest {
    /**
     * An ad with one material whose download flag is true and whose title is the text the second
     * card must show.
     */
    private AdModel downloadAd() throws Exception {
        return new AdModel(new JSONObject().put("id", "f1").put("materials", new JSONArray()
                .put(new JSONObject().put("title", "Get the game").put("download", true))));
    }

    @Test
    public void theCardShowsTheDownloadTitleOnlyOnAVivoPhoneAndATapReachesItsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatAdCard card = new FloatAdCard(activity);
        activity.setContentView(card);
        card.bindAd(downloadAd(), activity);
        TextView title = findText(card);
        // Under the default build the title stays GONE even though the material carries one.
        assertEquals(View.GONE, title.getVisibility());

        // Changes the manufacturer that Build reports for the rest of this test, so a new card is
        // created and bound after the change rather than reusing the first one.
        ShadowBuild.setManufacturer("vivo");
        FloatAdCard vivoCard = new FloatAdCard(activity);
        vivoCard.bindAd(downloadAd(), activity);
        assertEquals("Get the game", findText(vivoCard).getText().toString());
        assertEquals(View.VISIBLE, findText(vivoCard).getVisibility());

        List<ClickInfo> clicks = new ArrayList<>();
        // The listener goes on the first card, which is the activity's content, so the touches
        // below reach an attached view.
        card.setDownloadListener((v, info) -> clicks.add(info));
        long now = SystemClock.uptimeMillis();
        // No offsetLocation here, so raw and local positions are both (12, 34) and rawX and y can
        // be checked against the same point.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12, 34, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertEquals(12, clicks.get(0).rawX);
        assertEquals(34, clicks.get(0).y);
        assertEquals(ClickSource.CLICK, clicks.get(0).clickSource);
    }

    /**
     * Finds the title by position: the card's second child is a ViewGroup whose first child is the
     * title, so reordering the card's children breaks this lookup.
     */
    private static TextView findText(FloatAdCard card) {
        return (TextView) ((android.view.ViewGroup) card.getChildAt(1)).getChildAt(0);
    }
}
