package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.dialog.ErrorPage;
import com.vivo.sdkplugin.dialog.PayDialogHandler;
import com.vivo.unionsdk.cookie.WebPageView;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's container activity: shows the page {@code JumpUtils.jumpToClientActivity} asks for (a web
 * page for a web address, else the pay dialog or the error page by page type) and hands it the lifecycle.
 */
public class PageHostActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_PAGE_TYPE = "pageType";
    public static final int PAGE_PAY_DIALOG = 1;
    public static final int PAGE_ERROR = 2;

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
        String url = getIntent().getStringExtra(EXTRA_URL);
        int pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, 0);
        if (pageType == PAGE_PAY_DIALOG) {
            page = new PayDialogHandler(this, params);
        } else if (pageType == PAGE_ERROR) {
            page = new ErrorPage(this, params);
        } else if (URLUtil.isNetworkUrl(url)) {
            page = new WebPageView(this, params);
        } else {
            finish();
            return;
        }
        page.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
