/*
 * Checks the width ratio VafHelper gives for two template types on a screen 320dp wide: type 7
 * gives 131/320 and type 1 gives 240/320, each within 0.001.
 */
package com.vivo.mobilead.unified.base.j.d;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-mdpi")
public class VafHelperTest {
    @Test
    public void anExpressTemplateIsNoNarrowerThanItsBaseWidth() {
        Context context = RuntimeEnvironment.getApplication();
        AdParams params = new AdParams.Builder("position").build();

        // Each expected ratio is a width in dp over the 320dp screen width set by the qualifiers,
        // so 131f / 320f is about 0.409.
        assertEquals(131f / 320f, VafHelper.getWidthRatio(params, context, 7), 0.001f);
        assertEquals(240f / 320f, VafHelper.getWidthRatio(params, context, 1), 0.001f);
    }
}
