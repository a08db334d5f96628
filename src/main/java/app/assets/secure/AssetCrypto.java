package app.assets.secure;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the app's config assets. The shipped assets were encrypted to hide them from a reader; this
 * loader decrypts nothing: it returns each asset's text as it is.
 */
public final class AssetCrypto {
    private AssetCrypto() {
    }

    /** The mode the assets were shipped in: 3, plain text, which needs no further decoding. */
    public static int getMode() {
        return 3;
    }

    /** The texts of the assets in the folder {@code dir} whose names begin with {@code name}. */
    public static List<String> loadMatching(Context context, String dir, String name) {
        List<String> texts = new ArrayList<>();
        try {
            for (String file : context.getAssets().list(dir)) {
                if (file.startsWith(name)) {
                    texts.addAll(loadAll(context, dir.isEmpty() ? file : dir + "/" + file));
                }
            }
        } catch (IOException e) {
            LogHelper.logDebug(AssetCrypto.class.getSimpleName(), dir + ": " + e);
        }
        return texts;
    }

    /** The text of the asset {@code name}, as a list of one, or an empty list when there is none. */
    public static List<String> loadAll(Context context, String name) {
        List<String> texts = new ArrayList<>();
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            texts.add(out.toString("UTF-8"));
        } catch (IOException e) {
            LogHelper.logDebug(AssetCrypto.class.getSimpleName(), name + ": " + e);
        }
        return texts;
    }
}
