/*
 * Shows a consent screen that lists agreements and asks the user to accept or decline them. It
 * uses the hosting activity plus a second confirmation dialog. onCreate fills the screen from
 * PromoManager and RemoteConfig settings, tags the three buttons so onClick can dispatch on the
 * tag, and builds clickable agreement text with createSpannableString. A decline either records
 * disagreement at once or first opens the confirmation dialog, depending on the status code from
 * getAgreementFlag, and the main view stays hidden until that dialog is answered. Accepting
 * reports agreement to ConsentManager, may schedule an age dialog 1.5 s later on the top activity,
 * and finishes.
 */
package com.app.protocol;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dw.jjbb.vivo.R;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.MainHandler;
import app.assets.secure.LogHelper;
import app.assets.secure.DeviceUtils;
import app.toast.DensityUtil2;
import app.promo.notice.PromoManager;
import app.net.auth.RemoteConfig;
import app.analytics.EventLogger;
import app.analytics.SdkManager;
import app.consent.ConsentManager;
import app.consent.widget.CenteredDialog;

public class WbProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Main content view. It is hidden while the confirmation dialog is showing and made visible
     * again when that dialog is dismissed without a final choice.
     */
    private View rootView = null;
    /**
     * Age tip level read from PromoManager in onCreate. It picks the badge image and is passed
     * back when the badge is tapped, to look up the badge's page.
     */
    public int ageTipLevel = 0;
    /**
     * Index from the launching intent (default 0). It is handed to every agreement link so
     * RemoteConfig opens the documents for that entry.
     */
    public int companyIndex = 0;
    private Button closeBtn, negativeBtn, positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Confirmation dialog. It is assigned before it is shown, so its button listeners can read it
     * when clicked.
     */
    private Dialog cancelDialog;
    private final String TAG = CipherStringsKt.decodeString(new byte[]{}, 187);

    /**
     * Builds the confirmation dialog. The positive parameter is not read. The positive button
     * label comes from cancel and the negative button label from content. The body is always the
     * type 1 agreement text, not a passed string. A null listener leaves its button without a
     * handler.
     */
    private Dialog createMyDialog(final Context context, String positive, final String cancel, String content, final View.OnClickListener yes, final View.OnClickListener no, final View.OnClickListener close) {
        Dialog dialog = new CenteredDialog(context, 330.0F, -2.0F, R.layout.plr, R.style.u9t);
        dialog.setContentView(R.layout.plr);
        TextView tv_content = dialog.findViewById(R.id.ojm);
        Button btn_positive = dialog.findViewById(R.id.btn_positive);
        Button btn_negative = dialog.findViewById(R.id.btn_negative);

        ImageView iv_close = dialog.findViewById(R.id.yrd);
        // The link movement method is required for the clickable spans to receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        btn_positive.setText(cancel);
        btn_negative.setText(content);

        if (yes != null) {
            btn_positive.setOnClickListener(yes);
        }
        if (no != null) {
            btn_negative.setOnClickListener(no);
        }
        if (close != null) {
            iv_close.setOnClickListener(close);
        }
        return dialog;
    }

    /**
     * Builds the agreement text with coloured, clickable link ranges at fixed character offsets,
     * so the offsets must match the chosen string resource. Type 0 (main screen) with no extra
     * agreement id links [7,13) and [14,20). Type 1 (dialog) links [2,6) and [7,11). With an extra
     * agreement id, a third link is added at [21,29) for type 0 or [12,18) for type 1. A range
     * past the text length makes setSpan throw.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String extraAgreementId = PromoManager.getInstance().getExtraAgreementId();
        // The extra agreement id selects the text variant and also decides whether a third link
        // exists.
        String contentStr = TextUtils.isEmpty(extraAgreementId) ? getResources().getString(R.string.nf5) : getResources().getString(R.string.qb7);
        int start1 = 7, start2 = 14, start3 = 21, link3Length = 8, linkLength = 6;
        if (type == 1) {
            contentStr = TextUtils.isEmpty(extraAgreementId) ? getResources().getString(R.string.v27) : getResources().getString(R.string.y0s);
            start1 = 2;
            start2 = 7;
            start3 = 12;
            link3Length = 6;
            linkLength = 4;
        }
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        spannableStr.append(contentStr);
        // The colour spans use exclusive-inclusive flags, so text inserted right after a range
        // would take its colour. The text is not edited after this point.
        if (TextUtils.isEmpty(extraAgreementId)) {
            spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 216))), start1, start1 + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 219))), start2, start2 + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 167))), start1, start1 + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 192))), start2, start2 + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 124))), start3, start3 + link3Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Opens the user agreement and logs the tap. The privacy policy and extra agreement spans
        // below follow the same pattern.
        ClickableSpan span0 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventLogger.logEvent(XorStringDecoder.decodeString(new byte[]{}, 203));
                RemoteConfig.shared().openUserAgreement(WbProtocolDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link colour and underline, and both are then
                // overridden here.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 0)));
                ds.setUnderlineText(false);
            }
        };
        spannableStr.setSpan(span0, start1, start1 + linkLength, 0);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RemoteConfig.shared().openPrivacyPolicy(WbProtocolDialogActivity.this, companyIndex);
                EventLogger.logEvent(CipherStringsKt.decodeString(new byte[]{}, 89));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 20)));
                ds.setUnderlineText(false);
            }
        };
        spannableStr.setSpan(span1, start2, start2 + linkLength, 0);

        // The third link exists only when there is an extra agreement id, matching the three
        // colour spans set above.
        if (!TextUtils.isEmpty(extraAgreementId)) {
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    RemoteConfig.shared().openAgreement(WbProtocolDialogActivity.this, companyIndex);
                    EventLogger.logEvent(XorStringDecoder.decodeString(new byte[]{}, 207));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 115)));
                    ds.setUnderlineText(false);
                }
            };
            spannableStr.setSpan(span2, start3, start3 + link3Length, 0);
        }
        return spannableStr;
    }

    /**
     * Returns true only when the configured value, lower-cased with the default locale, equals the
     * expected flag. A null or empty value returns false, so no age dialog is scheduled.
     */
    private boolean enableEighteenAgeLimit() {
        String paramValue = PromoManager.getInstance().getConfigValue(CipherStringsKt.decodeString(new byte[]{}, 254));
        if (!TextUtils.isEmpty(paramValue)) {
            return paramValue.toLowerCase().equals(CipherStringsKt.decodeString(new byte[]{}, 2));
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fixed orientation is not applied on Android 8.0/8.1 when targeting API 28+
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 78), CipherStringsKt.decodeString(new byte[]{}, 202));
        } else {
            // Orientation is requested before super.onCreate and setContentView.
            setRequestedOrientation(PromoManager.getInstance().getOrientation());
        }
        // Attached before super.onCreate, ahead of any layout work.
        PromoManager.getInstance().attachActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.okd);
        // Makes the activity window full width, content height and centred, so it appears as a
        // dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView protocolDesc0 = findViewById(R.id.v0a);
        TextView protocolDesc1 = findViewById(R.id.gp);
        TextView protocolDesc2 = findViewById(R.id.dip);
        // All three descriptions start hidden. Each is shown when any protocol type contains its
        // marker, so one type can reveal several descriptions.
        protocolDesc0.setVisibility(View.GONE);
        protocolDesc1.setVisibility(View.GONE);
        protocolDesc2.setVisibility(View.GONE);
        String[] protocolTypes = PromoManager.getInstance().getProtocolTypes();
        if (protocolTypes != null && protocolTypes.length > 0) {
            // Each pass reads the types from PromoManager again, and both the bound and the
            // element come from those calls rather than from the local array.
            for (int i = 0; i < PromoManager.getInstance().getProtocolTypes().length; i++) {
                String protocolType = PromoManager.getInstance().getProtocolTypes()[i];
                if (protocolType.contains(XorStringDecoder.decodeString(new byte[]{}, 214))) {
                    protocolDesc1.setVisibility(View.VISIBLE);
                    protocolDesc1.setText(getResources().getString(R.string.mq7) + getResources().getString(R.string.kj6));
                }
                if (protocolType.contains(XorStringDecoder.decodeString(new byte[]{}, 107))) {
                    protocolDesc0.setVisibility(View.VISIBLE);
                    protocolDesc0.setText(getResources().getString(R.string.a1d) + getResources().getString(R.string.tj2));
                }
                if (protocolType.contains(CipherStringsKt.decodeString(new byte[]{}, 165))) {
                    protocolDesc2.setVisibility(View.VISIBLE);
                    protocolDesc2.setText(getResources().getString(R.string.kw8) + getResources().getString(R.string.mk));
                }
            }
        } else {
            // With no configured types, only the default description is shown.
            protocolDesc1.setVisibility(View.VISIBLE);
            protocolDesc1.setText(getResources().getString(R.string.mq7) + getResources().getString(R.string.kj6));
        }
        // Read before the agreement text is built, so link taps use the passed index.
        companyIndex = getIntent().getIntExtra(XorStringDecoder.decodeString(new byte[]{}, 4), 0);
        final TextView protocolTitle = findViewById(R.id.ngn);
        protocolTitle.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTitle.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.lgf);
        // The tags drive onClick: 1 is close, 2 is accept and 3 is decline. The age badge gets no
        // tag and is handled by its id.
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.eax);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.cgm);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.qs9);
        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 165), XorStringDecoder.decodeString(new byte[]{}, 162) + PromoManager.getInstance().getAgeTipLevel());
        ageTipLevel = PromoManager.getInstance().getAgeTipLevel();
        // Levels 1 to 3 each show a badge image. Any other value, including 0, hides the badge.
        switch (ageTipLevel) {
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.yod));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.qbj));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.rqn));
                break;
        }
        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The decline button shows for status 4, 5 and 6. Since getAgreementFlag maps -1 to 6, an
        // unset status also shows it.
        int companyStatusCode = getAgreementFlag();
        switch (companyStatusCode) {
            case 4:
            case 5:
            case 6:
                negativeBtn.setVisibility(View.VISIBLE);
                break;
            default:
                negativeBtn.setVisibility(View.GONE);
                break;
        }
        // Immersive mode is applied after the content is in place.
        DeviceUtils.setFullScreenImmersive(this);
        EventLogger.logEvent(XorStringDecoder.decodeString(new byte[]{}, 75));
    }

    /**
     * Returns the status code from RemoteConfig with -1 replaced by 6. For example, -1 returns 6
     * while 2 returns 2.
     */
    private int getAgreementFlag() {
        int flagCode = RemoteConfig.shared().getStatusCode();
        return flagCode == -1 ? 6 : flagCode;
    }

    /**
     * Asks again before a decline takes effect. The main view is made invisible while the dialog
     * is up, and neither the back key nor outside touches dismiss it.
     */
    private void showCancelDialog(final int companyStatusCode) {
        EventLogger.logEvent(XorStringDecoder.decodeString(new byte[]{}, 83));
        String positive = getString(R.string.exi), cancel = getString(R.string.evo);

        // "" fills the unread positive parameter, so the exi string labels the positive button and
        // the evo string labels the negative one.
        cancelDialog = createMyDialog(this, "", positive, cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent(XorStringDecoder.decodeString(new byte[]{}, 78));
                // Same path as the main accept button: dismiss, record agreement, notify the
                // listener, maybe schedule the age dialog, then finish.
                cancelDialog.cancel();
                ConsentManager.getInstance(WbProtocolDialogActivity.this).agree();
                if (ConsentManager.getInstance(WbProtocolDialogActivity.this).listener != null) {
                    ConsentManager.getInstance(WbProtocolDialogActivity.this).listener.onAgree();
                }
                if (enableEighteenAgeLimit()) {
                    // The age dialog uses the top activity at run time because this activity has
                    // finished by then. A null top activity skips the dialog.
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAgeDialog(SdkManager.getSharedInstance().getTopActivity());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(CipherStringsKt.decodeString(new byte[]{}, 126));
                // For status 3 or 6 this second refusal is final. Otherwise the dialog closes and
                // the main screen returns.
                if (companyStatusCode == 3 || companyStatusCode == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(CipherStringsKt.decodeString(new byte[]{}, 231));
                // The close icon never declines. It only returns to the main screen.
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for the accept button, which does not need a status.
        int companyStatusCode = -1;
        // Among untagged views, only the age badge does anything: it opens its page when
        // PromoManager returns a non-empty URL.
        if (v.getTag() == null) {
            if (v.getId() == R.id.qs9) {
                String url = PromoManager.getInstance().getAgeTipUrl(this, ageTipLevel);
                if (!TextUtils.isEmpty(url)) {
                    PromoManager.getInstance().showDialog(this, url);
                }
            }
            return;
        }
        // The cast unboxes the Integer tag set in onCreate.
        switch ((int) v.getTag()) {
            case 1:
                EventLogger.logEvent(XorStringDecoder.decodeString(new byte[]{}, 75));
                companyStatusCode = getAgreementFlag();
                // Close with status 2, 3, 5 or 6 asks for confirmation, while any other status,
                // such as 4, declines at once. For example, status -1 becomes 6, so the dialog
                // opens and declining there is final.
                if (companyStatusCode != 2 && companyStatusCode != 3 && companyStatusCode != 5 && companyStatusCode != 6) {
                    closeDialog();
                } else {
                    showCancelDialog(companyStatusCode);
                }
                break;
            case 2:
                EventLogger.logEvent(CipherStringsKt.decodeString(new byte[]{}, 16));
                ConsentManager.getInstance(this).agree();
                if (ConsentManager.getInstance(this).listener != null) {
                    ConsentManager.getInstance(this).listener.onAgree();
                }
                if (enableEighteenAgeLimit()) {
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAgeDialog(SdkManager.getSharedInstance().getTopActivity());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }
                finish();
                break;
            case 3:
                EventLogger.logEvent(XorStringDecoder.decodeString(new byte[]{}, 140));
                companyStatusCode = getAgreementFlag();
                // Decline asks for confirmation only for status 5 or 6, while 4 declines at once.
                // With 5, refusing in the dialog returns to the main screen.
                if (companyStatusCode != 5 && companyStatusCode != 6) {
                    closeDialog();
                } else {
                    showCancelDialog(companyStatusCode);
                }
                break;
        }
    }

    /**
     * Records disagreement, notifies the listener if one is set, and finishes.
     */
    private void closeDialog() {
        ConsentManager.getInstance(this).disagree();
        if (ConsentManager.getInstance(this).listener != null) {
            ConsentManager.getInstance(this).listener.onDisagree();
        }
        finish();
    }

    private Dialog mLimitDialog;

    /**
     * Delay in milliseconds between accepting and showing the age dialog.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;

    /**
     * Shows a 300 dp wide, content-height notice on the given context. Its confirm button closes
     * it, but the back key and outside touches do not.
     */
    private void showAgeDialog(final Context context) {
        if (context == null) return;
        mLimitDialog = new Dialog(context, R.style.f8i);
        View contentView = LayoutInflater.from(context).inflate(R.layout.tnb, null);
        TextView confirm = contentView.findViewById(R.id.pvz);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(contentView);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil2.dpToPx(context, 300.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mLimitDialog.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events are never consumed here
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the back key does not close this screen. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
