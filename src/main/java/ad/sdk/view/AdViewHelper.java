/*
 * Keeps static ad-layout state: two digests of accepted type names, and the ad width in dp. The
 * width defaults to 320 until a measured view replaces it, and the measured value is also written
 * to preferences.
 */
package ad.sdk.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.HexDigest;
import app.assets.secure.PrefsHelper;
import app.toast.DensityUtil2;
import ads.host.AdManager;

public class AdViewHelper {
    public static String typeFirst = "";

    public static String typeSecond = "";

    public static int adWidth = 320;

    /**
     * Matching is done on the hex digest of the type, so typeFirst and typeSecond must hold
     * digests, not raw names. A null or empty type is rejected before hashing.
     */
    public static boolean isSupportedType(String type){
        if (TextUtils.isEmpty(type)){
            return false;
        }
        String digest = HexDigest.digestHex(type);
        return typeFirst.equals(digest) || typeSecond.equals(digest);
    }

    public static void measureWidthOnLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first callback, so each call measures once;
                // without this, every relayout would overwrite adWidth and the stored value.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Converts pixels to dp using the current activity; for example, 960 px at density
                // 3 gives 320.
                adWidth = DensityUtil2.pxToDp(AdManager.getManager().getCurrentActivity(), view.getWidth());
                PrefsHelper.putInt(XorStringDecoder.decodeString(new byte[]{}, 217), CipherStringsKt.decodeString(new byte[]{}, 67), adWidth);
            }
        });
    }
}
