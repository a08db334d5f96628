/*
 * Shows a blocking error dialog when the page is created, taking its message from the page
 * parameters. ErrorDialog swaps in the DEFAULT layout style and fills in a title, the message (or
 * a fallback when the message is empty) and a right button whose click kills the current process.
 * The dialog's back handler is empty, and the page's onBackPressed returns true without calling
 * super. Back therefore closes neither the dialog nor the page, and the right button is the way
 * out.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ErrorPage extends BasePage {

    public static class ErrorDialog extends CommonDialog {
        public String message;

        public ErrorDialog(Context context, String message) {
            super(context);
            this.message = message;
            setupViews();
        }

        /**
         * Runs inside the CommonDialog constructor, before message is assigned, which is why
         * setupViews is called afterwards from the ErrorDialog constructor.
         */
        @Override
        public void initLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogLayout defaultDialogLayout = new DialogLayout(this.context, DialogLayout.DialogStyle.DEFAULT);
            setContentView(defaultDialogLayout, defaultDialogLayout.getDefaultLayoutParams());
            this.layout = defaultDialogLayout;
        }

        @Override
        public void onBackPressed() {
        }

        public void setupViews() {
            setTitleText(XorStringDecoder.decodeString(new byte[0], 81));
            // A null or empty message is replaced with a fixed fallback text before it is shown.
            if (TextUtils.isEmpty(this.message)) {
                this.message = XorStringDecoder.decodeString(new byte[0], 218);
            }
            setContentText(this.message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Pads the left side by 16dp converted to pixels through the display metrics, e.g.
                // 32 px at density 2.0.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(CipherStringsKt.decodeString(new byte[0], 208)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helpers.killCurrentProcess();
                }
            });
        }
    }

    public ErrorPage(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(CipherStringsKt.decodeString(new byte[0], 11), CipherStringsKt.decodeString(new byte[0], 46));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The parameter value is passed straight in; a missing key yields null, which setupViews
        // replaces with the fallback.
        new ErrorDialog(mActivity, mParams.get(CipherStringsKt.decodeString(new byte[0], 71))).show();
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(XorStringDecoder.decodeString(new byte[0], 111), CipherStringsKt.decodeString(new byte[0], 96));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getPageType() {
        return 1;
    }
}
