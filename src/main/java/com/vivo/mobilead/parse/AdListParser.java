/*
 * Turns an ad-request JSON response into a list of AdModel objects when the result code is 1, and
 * otherwise throws a RequestException derived from that code and the server's description. The
 * type code and sub type given to the constructor matter only for one failure code, which also
 * switches off the exit float controller. A null response, or a success response without the
 * array, ends in the fixed error 402121.
 */
package com.vivo.mobilead.parse;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.i.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：数组类型对象处理, 广告拉取相关
 */
public class AdListParser extends ObjectParser {
    private int adTypeCode;
    private int subType;

    public AdListParser(int adTypeCode, int subType) {
        this.adTypeCode = adTypeCode;
        this.subType = subType;
    }

    @Override
    public Object parseResponse(JSONObject data) throws RequestException, JSONException {
        if (data != null) {
            int result = JsonParserUtil.getInt(CipherStringsKt.decodeString(new byte[]{}, 63), data);
            String desc = JsonParserUtil.getString(CipherStringsKt.decodeString(new byte[]{}, 95), data);
            LogUtil.debug(XorStringDecoder.decodeString(new byte[]{}, 165), XorStringDecoder.decodeString(new byte[]{}, 24) + result
                    + XorStringDecoder.decodeString(new byte[]{}, 152) + desc);
            if (result == 1) {
                JSONArray dataArray = JsonParserUtil.getJSONArray(XorStringDecoder.decodeString(new byte[]{}, 63), data);
                List<AdModel> adModelList = new ArrayList<>();
                // A missing array falls through to the 402121 error below instead of returning an
                // empty list, while a present but empty array returns an empty list.
                if (dataArray != null) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Any element that is not a JSON object makes getJSONObject throw
                        // JSONException, which aborts the whole parse.
                        AdModel adModel = new AdModel(dataArray.getJSONObject(i));
                        adModelList.add(adModel);
                    }
                    return adModelList;
                }
            } else {
                // Only this result code together with type code 5 and sub type 43 disables the
                // controller, and the exception is still thrown afterwards.
                if (result == 20240401 && adTypeCode == 5 && subType == 43) {
                    ExitFloatController.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorMessages.decodeIntFourth(result),
                        ErrorMessages.getMessageOrDefault(result, desc));
            }
        }
        // 数据为空或缺少广告数组
        throw new RequestException(402121,
                XorStringDecoder.decodeString(new byte[]{}, 109));
    }
}
