/*
 * Turns virtual-view template text into pixel values and sizes an express ad against the screen.
 * parseBounds splits a delimited four-part string into a Bounds and calls toPx for one unit
 * suffix. getWidthRatio clamps the ad width to the minimum width from getSizesForType. On null or
 * malformed input these helpers return a neutral value such as null, an empty string, 1.0f or the
 * truncated number.
 */
package com.vivo.mobilead.unified.base.j.d;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.Bounds;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.SystemUtil;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public final class VafHelper {
    public static Bounds parseBounds(VafContext vafContext, String boundsText) {
        if (boundsText == null) {
            return null;
        }
        String trimmed = boundsText.trim();
        // After this check, substring(1, length - 1) strips one character from each end, which are
        // the positions the delimiters occupy.
        if (!trimmed.startsWith(XorStringDecoder.decodeString(new byte[]{}, 141)) || !trimmed.endsWith(CipherStringsKt.decodeString(new byte[]{}, 105))) {
            VVLog.e(CipherStringsKt.decodeString(new byte[]{}, 197), XorStringDecoder.decodeString(new byte[]{}, 234));
            return null;
        }
        String[] split = trimmed.substring(1, trimmed.length() - 1).split(XorStringDecoder.decodeString(new byte[]{}, 134));
        // The parts are read as left, top, right and bottom, so any other count is logged with the
        // count found and rejected.
        if (split.length != 4) {
            StringBuilder sb = new StringBuilder();
            sb.append(CipherStringsKt.decodeString(new byte[]{}, 111));
            sb.append(split.length);
            VVLog.e(XorStringDecoder.decodeString(new byte[]{}, 12), sb.toString());
            return null;
        }
        float[] values = new float[split.length];
        int i = 0;
        // Each part is read by its last character: one suffix keeps the number as it is, a second
        // converts it with toPx, and a bare number goes through Utils.dp2px; a parse failure in
        // any part returns null for the whole bounds.
        while (true) {
            try {
                if (i < split.length) {
                    if (split[i].endsWith(CipherStringsKt.decodeString(new byte[]{}, 220))) {
                        values[i] = Float.parseFloat(split[i].substring(0, split[i].length() - 1));
                    } else if (split[i].endsWith(XorStringDecoder.decodeString(new byte[]{}, 24))) {
                        // toPx returns an int, so the value loses its fraction here before it is
                        // stored as a float.
                        values[i] = toPx(vafContext, Float.parseFloat(split[i].substring(0, split[i].length() - 1)));
                    } else {
                        values[i] = Utils.dp2px(Float.parseFloat(split[i]));
                    }
                    i++;
                } else {
                    break;
                }
            } catch (Exception e) {
                return null;
            }
        }
        Bounds bounds = new Bounds();
        bounds.setLeft(values[0]);
        bounds.setTop(values[1]);
        bounds.setRight(values[2]);
        bounds.setBottom(values[3]);
        return bounds;
    }

    /**
     * With no context or no ViewManager, the value is only truncated toward zero, so 12.7 gives
     * 12.
     */
    public static int toPx(VafContext vafContext, double value) {
        if (vafContext == null) {
            return (int) value;
        }
        ViewManager viewManager = vafContext.getViewManager();
        if (viewManager != null) {
            return viewManager.rp2px(value);
        }
        return (int) value;
    }

    public static String getActionParamValue(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        try {
            return JsonParserUtil.getString(XorStringDecoder.decodeString(new byte[]{}, 45), new JSONObject(actionParam));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Type 1 gives 240x173, type 2 gives 240x125, types 3 and 4 give 240x100 and type 7 gives
     * 131x292; types 5 and 6 and any other value get the 240x210 default.
     */
    public static int[] getSizesForType(int type) {
        int[] sizes = {240, 210};//默认尺寸
        if (type == 1) {
            return new int[]{240, 173};
        }
        if (type == 2) {
            return new int[]{240, 125};
        }
        if (type == 3 || type == 4) {
            return new int[]{240, 100};
        }
        if (type == 5 || type == 6) {
            return sizes;
        }
        return type == 7 ? new int[]{131, 292} : sizes;
    }

    public static float getWidthRatio(AdParams adParams, Context context, int type) {
        int[] sizesForType;
        if (adParams == null || context == null) {
            return 1.0f;
        }
        // Screen width is converted from px with px2dp; a result of 0 returns early, which also
        // keeps the final division from dividing by zero.
        int screenWidth = NetworkUtil.px2dp(context, SystemUtil.getScreenWidth(context));
        if (screenWidth == 0) {
            return 1.0f;
        }
        //默認
        int expressWidth=360;
        // A value of -1 means no express width was set, so 360 is kept.
        if(adParams != null && adParams.getNativeExpressWidth() != -1){
            expressWidth=adParams.getNativeExpressWidth();
        }


        sizesForType = getSizesForType(type);
        // With a screen of 392: width 360 and type 2 stays 360 and gives about 0.918; width 100
        // and type 1 is raised to 240 and gives about 0.612; width 500 is capped at 392 and gives
        // 1.0.
        if (expressWidth > screenWidth) {
            expressWidth = screenWidth;
        } else if (expressWidth < sizesForType[0]) {
            expressWidth = sizesForType[0];
        }
        return ((float) expressWidth) / ((float) screenWidth);

    }
}
