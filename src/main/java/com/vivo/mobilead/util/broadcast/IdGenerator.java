/*
 * Creates random ids from UUIDs and assigns them to ad models whose ad info calls for a new id.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;

import java.util.List;
import java.util.UUID;

import app.crypto.strings.XorStringDecoder;

public class IdGenerator {

    public static String generateId() {
        // String.replace removes every occurrence of the decoded string from the UUID text, not
        // just the first.
        return UUID.randomUUID().toString().replace(XorStringDecoder.decodeString(new byte[]{23}, 58), "");
    }

    /**
     * 按广告信息与素材在需要时为广告生成新的id
     */
    public static void ensureId(AdModel adModel) {
        if (adModel == null || adModel.getAdInfo() == null) {
            return;
        }
        AdInfo adInfo = adModel.getAdInfo();
        int clickType = adInfo.getClickType();
        int jumpType = adInfo.getJumpType();
        //clickType或jumpType不为0时生成新id
        if (clickType != 0 || jumpType != 0) {
            adModel.setId(generateId());
        }

        // This runs after the click/jump check, so it acts only when the model still has no id. It
        // then gives an id when the first material's length is above 10. For example, a length of
        // 11 gets an id and a length of 10 does not.
        if (TextUtils.isEmpty(adModel.getId())) {
            List<AdMaterial> materials = adModel.getAdInfo().getMaterials();
            if (materials != null && materials.size() > 0) {
                AdMaterial material = materials.get(0);
                if (material != null && material.getLength() > 10) {
                    adModel.setId(generateId());
                }
            }
        }
    }
}
