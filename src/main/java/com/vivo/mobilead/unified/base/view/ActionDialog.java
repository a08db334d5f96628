package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.dialog.AdDialogBase;

/**
 * The reward video's retention dialog, shown when the viewer leaves before the reward: close (501), continue
 * watching (502), or the ad's first button (503).
 */
public class ActionDialog extends AdDialogBase<AdModel> {
    public ActionDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int[] ids = {501, 502, 503};
        for (int id : ids) {
            Button button = new Button(context);
            bindAction(button, id);
            content.addView(button);
        }
        setContentView(content);
    }
}
