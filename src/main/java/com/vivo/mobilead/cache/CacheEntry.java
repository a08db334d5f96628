/*
 * Holds one cached ad record: the key, scene, creation time, priority, error code and database row
 * id come from the constructors, and the rest (source, token, type, status, title, package,
 * exposure model and so on) are filled in afterwards through setters. The short constructor is for
 * entries that are not stored yet, and the long one rebuilds an entry from saved values including
 * its row id. parseChannel derives and remembers a channel code cut out of the key, and the static
 * fillTemplate substitutes parameters into a URL.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReportManager;
import com.vivo.mobilead.model.exposure.ExposureSource;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;
import java.util.Set;

import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class CacheEntry {
    private String contentKey;// 缓存id
    private String tag;// 广告的标识
    private int priority;// 优先级
    private String scene;// 情景
    private long createTime;// 创建时间
    private int errorCode;// 错误码
    private String source;// 广告来源
    private int position;// 广告的位置
    private String token;
    private String channel;// 属于哪个渠道

    /**
     * 类型
     */
    private int type;
    /**
     * 状态
     */
    private int status = 0;
    /**
     * 是否有效
     */
    private boolean valid = true;

    /**
     * 数据库中的行 id（未存入时为 -1）
     */
    private long rowId;
    private ExposureSource adModel;
    private String title;
    private String packageName;
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Every value is taken as given, including rowId, so an entry read back from the database
     * keeps its stored id and timestamp.
     */
    public CacheEntry(String contentKey, String scene, long createTime, int priority, int errorCode, long rowId) {
        this.contentKey = contentKey;
        this.scene = scene;
        this.createTime = createTime;
        this.priority = priority;
        this.errorCode = errorCode;
        this.rowId = rowId;
    }

    /**
     * A new entry is stamped with the current time, priority 1 and error code 0, and its row id of
     * -1 marks it as not yet written.
     */
    public CacheEntry(String contentKey, String scene) {
        this.contentKey = contentKey;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.priority = 1;
        this.errorCode = 0;
        this.rowId = -1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 解析字符串Id获取channel内容
     */
    public String parseChannel() {
        // The channel is written only when the key is non-empty and contains the marker; otherwise
        // the earlier value, null at first, is returned unchanged.
        if (!TextUtils.isEmpty(contentKey)) {
            if (contentKey.contains(CipherStringsKt.decode(new byte[]{}, 220))) {
                // The channel begins six characters after the position returned by indexOf and is
                // at most three characters long.
                int start = contentKey.indexOf(CipherStringsKt.decode(new byte[]{}, 233)) + 6;
                int end = start + 3;
                // With a 20-character key and the marker at index 10, start is 16 and end is 19,
                // which is beyond the last index (19 > 19 is false here, so substring(16, 19) is
                // used); with an 18-character key end 19 exceeds 17, so the shorter tail
                // substring(16) is taken instead.
                if (end > contentKey.length() - 1) {
                    channel = contentKey.substring(start);
                } else {
                    channel = contentKey.substring(start, end);
                }
                LogUtil.debug(XorStringDecoder.decode(new byte[]{}, 45),
                        CipherStringsKt.decode(new byte[]{}, 116) + channel);
            }
        }
        return channel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public ExposureSource getAdModel() {
        return adModel;
    }

    public String getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getRowId() {
        return rowId;
    }

    public String getMessage() {
        // Never returns null: a missing or empty message comes back as an empty string.
        return TextUtils.isEmpty(message) ? "" : message;
    }

    public String getContentKey() {
        return contentKey;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        // Reads the message field directly, so it can print null where getMessage would give an
        // empty string; channel shows only what the last parseChannel call stored, and tag,
        // position, packageName, adModel and valid are not included.
        return XorStringDecoder.decode(new byte[]{}, 126) + rowId
                + XorStringDecoder.decode(new byte[]{}, 162) + contentKey
                + XorStringDecoder.decode(new byte[]{}, 126) + createTime
                + CipherStringsKt.decode(new byte[]{}, 180) + priority
                + CipherStringsKt.decode(new byte[]{}, 80) + errorCode
                + CipherStringsKt.decode(new byte[]{}, 108) + scene
                + CipherStringsKt.decode(new byte[]{}, 44) + source
                + CipherStringsKt.decode(new byte[]{}, 84) + title
                + XorStringDecoder.decode(new byte[]{}, 195) + token
                + XorStringDecoder.decode(new byte[]{}, 68) + type
                + XorStringDecoder.decode(new byte[]{}, 228) + status
                + CipherStringsKt.decode(new byte[]{}, 78) + channel
                + CipherStringsKt.decode(new byte[]{}, 191) + message
                + XorStringDecoder.decode(new byte[]{}, 87);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取状态state
     *
     * @return state
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获取广告type
     *
     * @return type
     */
    public int getType() {
        return type;
    }

    public void setAdModel(ExposureSource adModel) {
        this.adModel = adModel;
    }

    /**
     * 设置状态state
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 设置type
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getScene() {
        return scene;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public static String fillTemplate(String url, Map<String, String> mapUrl) {
        // With no map the URL is returned untouched.
        if (mapUrl == null) {
            return url;
        }
        Set<String> keySet = mapUrl.keySet();
        for (String next : keySet) {
            String value = mapUrl.get(next);
            // Entries whose value is null or empty are skipped, so their placeholders stay in the
            // URL.
            if (!TextUtils.isEmpty(value)) {
                // Each replacement runs on the result of the previous one, in the map's key
                // iteration order.
                url = ErrorReportManager.replaceParam(url, next, value);
            }
        }
        LogHelper.logWithStack(XorStringDecoder.decode(new byte[]{}, 156),
                CipherStringsKt.decode(new byte[]{}, 33) + url);
        return url;
    }
    public void setErrorCode(int errorCode){
        this.errorCode = errorCode;
    }
}
