package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebPageView;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's container activity: shows the web page that {@code JumpUtils.jumpToClientActivity} asks for,
 * with the parameters it was given (the page reads its address and mode from them), and hands it the
 * activity's lifecycle.
 */
public class PageHostActivity extends Activity {
    public static final String EXTRA_PARAMS = "params";

    private BasePage page;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        Object extra = getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (extra instanceof Map) {
            params.putAll((Map<String, String>) extra);
        }
        page = new WebPageView(this, params);
        page.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
