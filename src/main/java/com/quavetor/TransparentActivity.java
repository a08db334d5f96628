/*
 * Shows an activity whose window is shrunk to a single pixel pinned at the top-left corner, logs
 * its lifecycle steps and closes itself half a second after it is created. The window is set up in
 * onCreate before anything is logged, and the delayed finish posted through MainHandler is the
 * only thing that ends the activity.
 */
package com.quavetor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.MainHandler;
import app.assets.secure.LogHelper;

public class TransparentActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        // A width and height of 1 with zero offsets under TOP|LEFT gravity put the window at the
        // screen's origin, covering one pixel.
        params.width = 1;
        // 通过上面的设置来配置窗口的位置和大小
        window.setAttributes(params);

        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 120),
                CipherStringsKt.decodeString(new byte[]{}, 112));
        // The anonymous runnable keeps this activity referenced until it runs 500 ms later and
        // then finishes it, whatever lifecycle state the activity has reached by then.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500L);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 210),
                CipherStringsKt.decodeString(new byte[]{}, 44));

    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 226),
                XorStringDecoder.decodeString(new byte[]{}, 75));

    }
}
