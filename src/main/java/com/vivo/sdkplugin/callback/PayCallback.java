/*
 * Turns the parameters of an incoming command into a VivoPayInfo and hands it to
 * ErrorReporter.dispatchPayInfo. doExec calls buildPayInfo, which reads every field through
 * getParam from the Callback base, using keys produced at run time by the two decoders. The pay
 * info is built only when a check parameter equals an expected value; otherwise null is
 * dispatched.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PayCallback extends Callback {
    public PayCallback() {
        // The constant 50203 goes to the Callback constructor, the same way ResultCallback2 passes
        // 50202.
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean isBind) {
        // Neither context nor isBind is used, and a null result from buildPayInfo still reaches
        // dispatchPayInfo.
        VivoPayInfo payInfo = buildPayInfo();
        ErrorReporter.getInstance().dispatchPayInfo(payInfo);
    }

    private VivoPayInfo buildPayInfo() {
        VivoPayInfo payInfo = null;
        String checkValue = getParam(CipherStringsKt.decode(new byte[]{}, 212));
        LOG.d(CipherStringsKt.decode(new byte[]{}, 214), CipherStringsKt.decode(new byte[]{}, 173) + checkValue);
        // TextUtils.equals compares without throwing on a null checkValue, so a missing check
        // parameter leads to returning null rather than to an exception.
        if (TextUtils.equals(checkValue, CipherStringsKt.decode(new byte[]{}, 197))) {
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
            builder.setAppId(getParam(CipherStringsKt.decode(new byte[]{}, 140)));
            builder.setCpOrderNo(getParam(CipherStringsKt.decode(new byte[]{}, 64)));
            builder.setProductName(getParam(CipherStringsKt.decode(new byte[]{}, 3)));
            builder.setProductDesc(getParam(CipherStringsKt.decode(new byte[]{}, 155)));
            builder.setOrderAmount(getParam(CipherStringsKt.decode(new byte[]{}, 165)));
            builder.setVivoSignature(getParam(CipherStringsKt.decode(new byte[]{}, 103)));
            builder.setExtUid(getParam(CipherStringsKt.decode(new byte[]{}, 219)));
            builder.setNotifyUrl(getParam(XorStringDecoder.decode(new byte[]{}, 158)));
            builder.setExpireTime(getParam(XorStringDecoder.decode(new byte[]{}, 162)));
            // This extension entry has a fixed key and a fixed value, and it is added before the
            // entry taken from the request.
            builder.appendExtParams(CipherStringsKt.decode(new byte[]{}, 134), CipherStringsKt.decode(new byte[]{}, 91));

            String extParams = getParam(XorStringDecoder.decode(new byte[]{}, 227));
            // The request's extension value is appended under its own key even when getParam
            // returned null or an empty string.
            builder.appendExtParams(XorStringDecoder.decode(new byte[]{}, 117), extParams);
            builder.setExtInfo(getParam(XorStringDecoder.decode(new byte[]{}, 177)));
            payInfo = builder.build();
        }
        return payInfo;
    }
}
