/*
 * init logs a message and then sets up the AssetInstaller singleton with the given context.
 * openGame starts GameWebActivity and passes the CD key as an intent extra.
 */
package app.cdkey.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;
import com.elrivex.GameWebActivity;

import app.archive.AssetInstaller;
import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import registry.events.CdkeyService;

@ServiceImpl
public class CdkeyServiceImpl implements CdkeyService {

    public CdkeyServiceImpl() {
        CipherStringsKt.decodeString(new byte[]{}, 164);
    }

    @Override
    public void init(Context context) {
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 119), XorStringDecoder.decodeString(new byte[]{}, 91));
        AssetInstaller.getInstance().init(context);
    }

    @Override
    public void openGame(Context context, String cdkey) {
        // Only an Activity context starts the screen. Any other context just logs a warning with
        // the key appended.
        if (context instanceof Activity) {
            Intent intent = new Intent();
            intent.setClass(context, GameWebActivity.class);
            intent.putExtra(CipherStringsKt.decodeString(new byte[]{}, 147), cdkey);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            String msg = XorStringDecoder.decodeString(new byte[]{}, 50) + cdkey;
            LogHelper.logWarn(XorStringDecoder.decodeString(new byte[]{}, 97), msg);
        }
    }
}
