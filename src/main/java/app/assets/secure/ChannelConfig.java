/*
 * Picks a channel value, stores it in the static suffix, and builds a request URL from an app
 * name, that suffix and a REST path. init must run first, because it stores the Context that the
 * asset and metadata readers dereference, and only then calls resolveChannel and buildUrl.
 * resolveChannel chooses between a code-style and a name-style value. It prefers the override or
 * local fields, then a pair read from an encrypted asset and cached in static fields.
 * fetchChannelPair finds that asset by a hex digest of the metadata-derived channel suffix,
 * decodes it to JSON and AES-decrypts two fields with a key digested from a third.
 */
package app.assets.secure;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 根据资源配置拼接接口地址
 */
public class ChannelConfig {
    /**
     * suffix holds the channel chosen by the last init call and is read by buildUrl. channelName
     * and channelCode cache the asset pair. overrideChannel and localChannel, when non-empty, win
     * over everything else in resolveChannel.
     */
    public static String suffix = CipherStringsKt.decode(new byte[] {}, 0x56), channelName = "", channelCode = "", localChannel = "",
            overrideChannel = "";
    /**
     * Set only after a non-null pair, so a missing or unreadable asset is looked up again on every
     * resolveChannel call.
     */
    public static boolean pairLoaded = false;
    /**
     * Must be set by init before readAsset, assetExists or getChannelSuffix run, since each calls
     * methods on it.
     */
    public static Context appContext;

    static {
        // 调用结果未使用
        XorStringDecoder.decode(new byte[] {}, 0x51);
        XorStringDecoder.decode(new byte[] {}, 0x97);
        XorStringDecoder.decode(new byte[] {}, 0xEB);
        CipherStringsKt.decode(new byte[] {}, 0xFF);
        CipherStringsKt.decode(new byte[] {}, 0x18);
    }

    public static String resolveChannel(boolean useChannelCode) {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // Code mode applies only when the caller asks for it and the default locale's country
        // differs from one fixed value.
        boolean preferCode = useChannelCode
                && !XorStringDecoder.decode(new byte[] {}, 0x78).equals(country);
        String resultChannel;

        // Each mode starts from its own fixed default, which is returned when no later source
        // supplies a non-empty value.
        if (preferCode) {
            resultChannel = CipherStringsKt.decode(new byte[] {}, 0x69);
        } else {
            resultChannel = XorStringDecoder.decode(new byte[] {}, 0xA0);
        }

        // Priority is the explicit field for the mode, then the cached asset pair, then the
        // default.
        if (!TextUtils.isEmpty(overrideChannel) && preferCode) {
            resultChannel = overrideChannel;
        } else if (!TextUtils.isEmpty(localChannel) && !preferCode) {
            resultChannel = localChannel;
        } else {
            // The asset is read and decrypted at most once per successful load; later calls reuse
            // channelName and channelCode.
            if (!pairLoaded) {
                Pair<String, String> channelData = fetchChannelPair();
                if (channelData != null) {
                    pairLoaded = true;
                    channelName = channelData.first;
                    channelCode = channelData.second;
                    LogHelper.log(XorStringDecoder.decode(new byte[] {}, 0x77),
                            XorStringDecoder.decode(new byte[] {}, 0xDA) + channelName
                            + XorStringDecoder.decode(new byte[] {}, 0xA0) + channelCode);
                }
            }

            // An empty decrypted value leaves the mode's default in place rather than returning an
            // empty string.
            if (!TextUtils.isEmpty(channelCode) && preferCode) {
                resultChannel = channelCode;
            } else if (!TextUtils.isEmpty(channelName) && !preferCode) {
                resultChannel = channelName;
            }
        }

        return resultChannel;
    }

    /**
     * 读取assets目录下文件内容并以String类型返回
     *fileName 文件名
     */
    public static String readAsset(String fileName) {
        try {
            InputStream is = appContext.getAssets().open(fileName);
            // The buffer is sized by available() and filled by a single read call; any exception,
            // including a missing asset, yields "".
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            String result = new String(buffer, XorStringDecoder.decode(new byte[] {}, 0xFA));
            is.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String init(Context context, boolean useChannelCode, String sdkName, String restfulPath) {
        // appContext is stored before resolveChannel, because fetchChannelPair reaches assets and
        // metadata through it. suffix is set before buildUrl reads it.
        appContext = context;
        suffix = resolveChannel(useChannelCode);
        return buildUrl(context, sdkName, restfulPath);
    }

    /**
     * @param sdkName     应用名
     * @param restfulPath rest风格api
     */
    public static String buildUrl(Context context, String sdkName, String restfulPath) {
        // An empty app name gives "" after logging, so callers must check for an empty URL.
        if (TextUtils.isEmpty(sdkName)) {
            LogHelper.log(CipherStringsKt.decode(new byte[] {}, 0xDD), CipherStringsKt.decode(new byte[] {}, 0xB1));
            return "";
        }

        // A non-empty path gets a fixed prefix unless it already starts with the checked marker;
        // null and empty paths are left alone here.
        if (!TextUtils.isEmpty(restfulPath) && !restfulPath.startsWith(CipherStringsKt.decode(new byte[] {}, 0x9A))) {
            restfulPath = CipherStringsKt.decode(new byte[] {}, 0xDA) + restfulPath;
        }

        if (!sdkName.endsWith(CipherStringsKt.decode(new byte[] {}, 0xBC))) {
            sdkName = sdkName + CipherStringsKt.decode(new byte[] {}, 0x94);
        }

        String url;

        // Null is turned into "" only after the prefix step, so a null path adds nothing to the
        // URL.
        if (restfulPath == null) {
            restfulPath = "";
        }
        // When suffix ends with the marker and a path is present, the path's first character is
        // dropped. For a 5-character path, substring(1) keeps the last 4.
        if(suffix.endsWith(XorStringDecoder.decode(new byte[] {}, 0xEB)) && !restfulPath.isEmpty()) {
            url = CipherStringsKt.decode(new byte[] {}, 0x4D) + sdkName + suffix + restfulPath.substring(1, restfulPath.length());
        } else {
            url = CipherStringsKt.decode(new byte[] {}, 0x8D) + sdkName + suffix + restfulPath;
        }

        LogHelper.log(CipherStringsKt.decode(new byte[] {}, 0x6E), CipherStringsKt.decode(new byte[] {}, 0xCA) + url);
        return url;
    }

    public static byte[] unmaskBytes(byte[] obfData, Integer keyInt) {
        // Works backwards and in place, so each byte is XORed with its predecessor's still-masked
        // value. Then the first byte takes the key's low byte. Example with key 112 and {5, 3}:
        // index 1 becomes 3^5=6, index 0 becomes 5^112=117, giving {117, 6}.
        for (int i = obfData.length - 1; i > 0; i--) {
            obfData[i] ^= obfData[i - 1];
        }
        obfData[0] ^= keyInt.byteValue();
        return obfData;
    }

    public static Pair<String, String> fetchChannelPair() {
        String suffix = getChannelSuffix();
        // The asset's file name is the hex digest of the channel suffix plus a fixed string, so
        // each suffix maps to its own asset.
        String digestHex = HexDigest.digestStringHex(suffix + XorStringDecoder.decode(new byte[] {}, 0xE6));
        LogHelper.log(XorStringDecoder.decode(new byte[] {}, 0x2F),
                XorStringDecoder.decode(new byte[] {}, 0x50) + getChannelSuffix());
        LogHelper.log(XorStringDecoder.decode(new byte[] {}, 0x60),
                XorStringDecoder.decode(new byte[] {}, 0x59) + digestHex);
        // Returns null in three cases: the asset is absent, its decoded text is empty, or JSON
        // parsing or decryption throws.
        if (!assetExists(digestHex)) {
            LogHelper.log(XorStringDecoder.decode(new byte[] {}, 0x13), CipherStringsKt.decode(new byte[] {}, 0xFE));
            return null;
        }
        LogHelper.log(XorStringDecoder.decode(new byte[] {}, 0xB7), XorStringDecoder.decode(new byte[] {}, 0x3A));
        String assetContent = readAsset(digestHex);
        String jsonStr = StringCodec.decode(assetContent);
        if (TextUtils.isEmpty(jsonStr)) {
            LogHelper.log(CipherStringsKt.decode(new byte[] {}, 0x95), XorStringDecoder.decode(new byte[] {}, 0x31));
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            String channelName = json.optString(XorStringDecoder.decode(new byte[] {}, 0x12), "");
            String channelCode = json.optString(XorStringDecoder.decode(new byte[] {}, 0xB2), "");
            String key = json.optString(XorStringDecoder.decode(new byte[] {}, 0xED), "");
            // The decryption key digests the asset's own key field together with the app's channel
            // suffix, so it depends on both.
            String deckey = HexDigest.digestStringHex(key + CipherStringsKt.decode(new byte[] {}, 0xD9) + getChannelSuffix());
            channelCode = AesCrypto.decryptBase64(channelCode, deckey);
            channelName = AesCrypto.decryptBase64(channelName, deckey);
            return new Pair<>(channelName, channelCode);
        } catch (Exception e) {
            LogHelper.log(XorStringDecoder.decode(new byte[] {}, 0xBF), CipherStringsKt.decode(new byte[] {}, 0x75));
            e.printStackTrace();
            return null;
        }
    }

    public static boolean assetExists(String name) {
        AssetManager am = appContext.getAssets();
        try {
            // Only the top level of assets is listed, and the match is exact after trimming the
            // name. Any exception, such as a null listing or name, ends in false.
            String[] assetsName = am.list("");
            for (int i = 0; i < assetsName.length; i++) {
                if (assetsName[i].equals(name.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return false;
    }

    public static String getChannelSuffix() {
        // Three sources are tried in order: metadata under a fixed key, metadata under a key
        // rebuilt by unmaskBytes plus a fixed string, and a fixed default.
        String suffix = DeviceUtils.getMetaData(appContext, CipherStringsKt.decode(new byte[] {}, 0x5E));
        if (TextUtils.isEmpty(suffix)) {
            byte[] obfData;
            String valStr;
            Integer keyInt;
            obfData = new byte[] {
            };
            keyInt = 112;
            valStr = new String(unmaskBytes(obfData, keyInt));
            suffix = DeviceUtils.getMetaData(appContext, valStr + XorStringDecoder.decode(new byte[] {}, 0xED));
        }
        if (TextUtils.isEmpty(suffix)) {
            suffix = CipherStringsKt.decode(new byte[] {}, 0xA3);
        }
        return suffix;
    }
}
