package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * One of the SDK's own screens (a web page, a dialog), shown by {@link PageHostActivity}, which hands it
 * the activity's lifecycle.
 */
public abstract class BasePage {
    protected final Activity mActivity;
    protected final Map<String, String> mParams;
    protected final String mPackageName;

    protected BasePage(Activity activity, Map<String, String> params) {
        mActivity = activity;
        mParams = params;
        mPackageName = activity.getPackageName();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** True when the page used the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public int getPageType() {
        return 0;
    }

    public Window getWindow() {
        return mActivity.getWindow();
    }

    public void finish() {
        mActivity.finish();
    }
}
