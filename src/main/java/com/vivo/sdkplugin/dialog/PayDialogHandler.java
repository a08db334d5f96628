/*
 * Drives a payment-verification page. onCreate reads a type parameter and shows either a help
 * dialog or a confirm dialog; any other value finishes the page with failure code 107. Each dialog
 * reports its button and back events through reportEvent and ends verification on AuthManager with
 * onVerifyOk or with onVerifyFailed and a code. A cancel listener set in onCreate finishes the
 * page whenever the shown dialog is cancelled, which keeps the dialog and the page closing
 * together. onResume re-arms the help dialog's one-shot button and can end the page with code 102.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PayDialogHandler extends BasePage {
    /**
     * Holds the dialog built in onCreate, or null when the type was unknown; onResume uses it to
     * reset the click guard.
     */
    private CommonDialog dialog;

    public static class PayConfirmDialog extends CommonDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            // The base handler cancels the dialog, and the listener from onCreate then finishes
            // the page. The back press is reported, and verification fails with 106, the same code
            // as the left button.
            super.onBackPressed();
            PayDialogHandler.reportEvent(getContext(), CipherStringsKt.decodeString(new byte[0], 100), CipherStringsKt.decodeString(new byte[0], 11));
            AuthManager.getInstance().onVerifyFailed(106);
        }

        public void setupViews() {
            setTitleText(CipherStringsKt.decodeString(new byte[0], 44));
            setContentText(CipherStringsKt.decodeString(new byte[0], 55));
            setRightButtonText(CipherStringsKt.decodeString(new byte[0], 135)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogHandler.reportEvent(PayConfirmDialog.this.getContext(), XorStringDecoder.decodeString(new byte[0], 162), CipherStringsKt.decodeString(new byte[0], 235));
                    // Uses dismiss rather than cancel so the cancel listener does not finish the
                    // page while the payment request is pending; the callbacks below cancel once
                    // an outcome is known.
                    PayConfirmDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The request carries AuthManager's current params, and this app's package
                    // name is passed as the last argument.
                    payRequest.setParams(AuthManager.getInstance().getParams());
                    ErrorReporter.getInstance().sendCommandWithPayCallback(payRequest, new PayInfoCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // Without pay info the payment cannot start, so verification fails
                            // with 105 and cancelling the dialog finishes the page.
                            if (vivoPayInfo == null) {
                                AuthManager.getInstance().onVerifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            // Assumes the dialog was built with an Activity, as onCreate does with
                            // mActivity.
                            Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(XorStringDecoder.decodeString(new byte[0], 241), XorStringDecoder.decodeString(new byte[0], 156));
                            ActivityInfoRegistry.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                    // Result 0 counts as success; any other value is passed on
                                    // unchanged as the failure code. In both cases cancel then
                                    // finishes the page.
                                    if (i == 0) {
                                        AuthManager.getInstance().onVerifyOk();
                                    } else {
                                        AuthManager.getInstance().onVerifyFailed(i);
                                    }
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(XorStringDecoder.decodeString(new byte[0], 38)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogHandler.reportEvent(PayConfirmDialog.this.getContext(), CipherStringsKt.decodeString(new byte[0], 220), CipherStringsKt.decodeString(new byte[0], 206));
                    // Cancelling first triggers the page finish before the failure is reported to
                    // AuthManager.
                    PayConfirmDialog.this.cancel();
                    AuthManager.getInstance().onVerifyFailed(106);
                }
            });
            LOG.d(XorStringDecoder.decodeString(new byte[0], 209), XorStringDecoder.decodeString(new byte[0], 22));
        }
    }

    public static class PayHelpDialog extends CommonDialog {
        public PayHelpDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            // Back behaves like the left button: the dialog is cancelled, which closes the page,
            // and verification fails with 101.
            super.onBackPressed();
            PayDialogHandler.reportEvent(getContext(), XorStringDecoder.decodeString(new byte[0], 119), CipherStringsKt.decodeString(new byte[0], 4));
            AuthManager.getInstance().onVerifyFailed(101);
        }

        public void setupViews() {
            setTitleText(XorStringDecoder.decodeString(new byte[0], 234));
            setContentText(CipherStringsKt.decodeString(new byte[0], 125));
            setRightButtonText(XorStringDecoder.decodeString(new byte[0], 13)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the browser only once until the flag is reset
                    if (!PayHelpDialog.this.clicked) {
                        PayHelpDialog.this.clicked = true;
                        PayDialogHandler.reportEvent(PayHelpDialog.this.getContext(), CipherStringsKt.decodeString(new byte[0], 35), CipherStringsKt.decodeString(new byte[0], 73));
                        Helpers.openByBrowser((Activity) PayHelpDialog.this.getHostContext(), XorStringDecoder.decodeString(new byte[0], 201));
                    }
                }
            });
            setLeftButtonText(XorStringDecoder.decodeString(new byte[0], 168)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogHandler.reportEvent(PayHelpDialog.this.getContext(), XorStringDecoder.decodeString(new byte[0], 110), XorStringDecoder.decodeString(new byte[0], 74));
                    // Reports the failure before cancelling, the reverse of the confirm dialog's
                    // left button; both paths end with the page finished.
                    AuthManager.getInstance().onVerifyFailed(101);
                    PayHelpDialog.this.cancel();
                }
            });
            LOG.d(XorStringDecoder.decodeString(new byte[0], 116), CipherStringsKt.decodeString(new byte[0], 245));
        }
    }

    public PayDialogHandler(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Wraps the single detail value in a one-element array for PayReporter.
     */
    public static void reportEvent(Context context, String str, String str2) {
        PayReporter.reportEvent(context, str, new String[]{str2});
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(XorStringDecoder.decodeString(new byte[0], 206), CipherStringsKt.decodeString(new byte[0], 239));
        if (this.dialog != null) {
            // Clears the guard each time the page resumes, so after returning from the browser the
            // help button can open it again.
            this.dialog.resetClicked();
        }
        // When this parameter matches, the page finishes and verification fails with 102, even if
        // a dialog is showing.
        if (TextUtils.equals(mParams.get(CipherStringsKt.decodeString(new byte[0], 252)), XorStringDecoder.decodeString(new byte[0], 116))) {
            finish();
            AuthManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String str = mParams.get(CipherStringsKt.decodeString(new byte[0], 222));
        LOG.d(CipherStringsKt.decodeString(new byte[0], 65), CipherStringsKt.decodeString(new byte[0], 32) + str);
        // String.valueOf turns a missing parameter into the text "null", so the hashCode call
        // below cannot throw and an absent value reaches the default branch.
        str = String.valueOf(str);
        // 65535 is a sentinel that matches no case of the second switch, so any value that fails
        // both hash-and-equals checks ends in default.
        char c = 65535;
        // The hash code only narrows the candidates, and equals still confirms the match, since
        // different strings can share a hash.
        switch (str.hashCode()) {
            case 49:
                if (str.equals(XorStringDecoder.decodeString(new byte[0], 57))) {
                    c = 0;
                    break;
                }
                break;
            case 50:
                if (str.equals(XorStringDecoder.decodeString(new byte[0], 82))) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                PayReporter.reportEvent(mActivity, XorStringDecoder.decodeString(new byte[0], 136), new String[0]);
                this.dialog = new PayHelpDialog(mActivity);
                break;
            case 1:
                PayReporter.reportEvent(mActivity, XorStringDecoder.decodeString(new byte[0], 39), new String[0]);
                this.dialog = new PayConfirmDialog(mActivity);
                break;
            default:
                // An unknown type shows no dialog; dialog stays null, so the block below is
                // skipped.
                finish();
                AuthManager.getInstance().onVerifyFailed(107);
                break;
        }
        if (this.dialog != null) {
            // The listener is set before show, so a cancel from back, from a button or from a
            // payment callback finishes the page.
            this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PayDialogHandler.this.finish();
                }
            });
            this.dialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(XorStringDecoder.decodeString(new byte[0], 88), XorStringDecoder.decodeString(new byte[0], 142));
        return super.onBackPressed();
    }

    @Override
    public int getPageType() {
        return 1;
    }
}
