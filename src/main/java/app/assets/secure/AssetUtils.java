/*
 * Checks for and reads files bundled in the app's assets through the Context's AssetManager.
 * readAsset first calls assetExists, which lists one asset directory and looks for an exact name
 * match, and only then opens the file and decodes its bytes to a String. Missing files and
 * IOExceptions give false or an empty string instead of throwing.
 */
package app.assets.secure;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.lib.common.singleton.SingletonBase;
import app.crypto.strings.XorStringDecoder;

/**
 * 工程内的assets资源读取工具类
 */
public class AssetUtils extends SingletonBase {

    public static boolean assetExists(String fileName, Context context) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        AssetManager assets = context.getAssets();
        try {
            String path = "";
            // The name is split into a directory prefix and a last segment only when the separator
            // found lies after index 0; otherwise the asset root, listed with the empty path, is
            // searched.
            if (fileName.lastIndexOf(XorStringDecoder.decodeString(new byte[]{}, 14)) > 0) {
                path = fileName.substring(0, fileName.lastIndexOf(XorStringDecoder.decodeString(new byte[]{}, 132)));
                fileName = fileName.substring(fileName.lastIndexOf(XorStringDecoder.decodeString(new byte[]{}, 29)) + 1, fileName.length());
            }
            String[] names = assets.list(path);
            if (names != null) {
                for (String fileItem : names) {
                    if (fileItem.equals(fileName)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取工程中assets内的资源文件，返回字符串
     *
     * @param assetsPath 文件相对路径
     * @param context    上下文
     * @return 文件内容字符串
     */
    public static String readAsset(String assetsPath, Context context) {
        if (assetExists(assetsPath, context)) {
            try {
                InputStream open = context.getAssets().open(assetsPath);
                // The buffer is sized from available() and filled with a single read call.
                int length = open.available();
                byte[] byteBuff = new byte[length];
                open.read(byteBuff);
                open.close();
                // From KitKat on, UTF-8 comes from StandardCharsets; older versions look the
                // charset up by a name from XorStringDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return new String(byteBuff, StandardCharsets.UTF_8);
                } else {
                    return new String(byteBuff, Charset.forName(XorStringDecoder.decodeString(new byte[]{}, 251)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
