/*
 * Reads a single integer from the JSON text held as the source of the shared remote configuration.
 * It falls back to 0 when the configuration is missing, its source is empty, or the text does not
 * parse.
 */
package ad.nativead.util;

import android.text.TextUtils;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;
import app.analytics.SdkManager;
import app.promo.notice.RemoteConfig;

import org.json.JSONObject;

public class CachedConfigReader {

    /**
     * 从远程配置的源字符串中读取一个整数配置值。
     *
     * @return 读取到的值；没有配置或解析失败时返回 0
     */
    public static int readCachedValue() {
        // Zero is both the default and the failure result, so callers cannot tell a configured 0
        // from a missing value.
        int cachedValue = 0;

        // 获取远程配置中的账户数据
        RemoteConfig remoteConfig = SdkManager.getSharedInstance().getRemoteConfig();

        // 如果远程配置为 null，则直接返回缓存值 0
        if (remoteConfig != null) {
            // 获取远程配置中的源字符串
            String source = remoteConfig.getSource();
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 247), XorStringDecoder.decodeString(new byte[]{}, 241) + source);

            // 如果源字符串不为空，则尝试解析其中的键值对
            if (!TextUtils.isEmpty(source)) {
                try {
                    // 将源字符串解析为 JSONObject
                    JSONObject jsonObj = new JSONObject(source);
                    // 读取其中的整数值
                    cachedValue = jsonObj.optInt(CipherStringsKt.decodeString(new byte[]{}, 61));
                    LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 86), CipherStringsKt.decodeString(new byte[]{}, 57) + cachedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return cachedValue;
    }

}
