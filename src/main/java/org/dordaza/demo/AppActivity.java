/*
 * A Unity game activity that reads the launching package name from the "fromPackage" extra and
 * logs it, both when first created and whenever a new intent is delivered.
 */
package org.dordaza.demo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mivonor.UnityGameActivity;

public class AppActivity extends UnityGameActivity {

    public String tag = "AppActivity";

    @Override
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * 记录启动来源包名
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String from = intent.getStringExtra("fromPackage");
        Log.d(tag, "parseIntent   from = " + from);
        // A missing or empty extra stops here; when the extra is absent, the log line above prints
        // "null".
        if (TextUtils.isEmpty(from)) {
            return;
        } else if (from.equals("com.vivo.game")) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }
}
