package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdReporter;

/**
 * The reward video's feedback dialog for its ad (page 1: feedback, 0: complaint); the video pauses while it shows.
 */
public class RewardDialog extends Dialog {
    private final AdModel ad;
    private final String sourceTag;
    private DialogCallback dialogCallback;

    public RewardDialog(Context context, AdModel ad, String sourceTag) {
        super(context);
        this.ad = ad;
        this.sourceTag = sourceTag;
        setContentView(new LinearLayout(context));
        setOnShowListener(d -> {
            if (dialogCallback != null) {
                dialogCallback.onShow();
            }
        });
        setOnDismissListener(d -> {
            if (dialogCallback != null) {
                dialogCallback.dismiss();
            }
        });
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void show(int page) {
        AdReporter.reportClick(ad, sourceTag + ":" + page);
        show();
    }

    /** Told when the dialog shows and when it goes. */
    public interface DialogCallback {
        void dismiss();

        void onShow();
    }
}
