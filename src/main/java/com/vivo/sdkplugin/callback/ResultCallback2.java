/*
 * Reads a result message and a result code from the command's parameters and reports the code
 * through ErrorReporter.dispatchResult, but only when doExec is called with isBind true.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ResultCallback2 extends Callback {
    public ResultCallback2() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean isBind) {
        if (isBind) {
            // 103 is the code reported if an Error, rather than an Exception, escapes the try
            // block.
            int resultCode = 103;
            try {
                String resultMsg = getParam(XorStringDecoder.decode(new byte[]{}, 59));
                String resultCodeStr = getParam(XorStringDecoder.decode(new byte[]{}, 146));
                LOG.d(CipherStringsKt.decode(new byte[]{}, 120), XorStringDecoder.decode(new byte[]{}, 125) + resultMsg
                        + XorStringDecoder.decode(new byte[]{}, 45) + resultCodeStr);
                // A missing or non-numeric code makes Integer.valueOf throw: "12" reports 12,
                // while "abc" or null reports 104.
                resultCode = Integer.valueOf(resultCodeStr);
            } catch (Exception e) {
                resultCode = 104;
                LOG.e(CipherStringsKt.decode(new byte[]{}, 154), XorStringDecoder.decode(new byte[]{}, 61) + e);
            } finally {
                // reported exactly once, also when an error escapes
                ErrorReporter.getInstance().dispatchResult(resultCode);
            }
        }
    }
}
