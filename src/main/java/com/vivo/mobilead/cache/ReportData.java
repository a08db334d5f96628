/*
 * Collects a package name, version name, extra info and description, and turns them into a
 * JSONObject for reporting. The extra info and description default to empty strings, while the
 * package and version names stay null until set.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public class ReportData {

    private String pkgName;   //包名
    private String versionName;  //版本号
    private String extraInfo = "";   //额外信息
    private String description = "";   //描述



    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Each field goes under its own key. With org.json, putting a null value removes that key, so
     * an unset package or version name is left out. Any exception while filling is logged, and the
     * method returns null rather than a partly filled object, so callers must check for null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 103), pkgName);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 182), versionName);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 33), extraInfo);
            jsonObject.put(CipherStringsKt.decode(new byte[]{}, 51), description);
        } catch (Exception e) {
            LogUtil.error(XorStringDecoder.decode(new byte[]{}, 156),
                    CipherStringsKt.decode(new byte[]{}, 113) + e);
            return null;
        }

        return jsonObject;
    }

}
