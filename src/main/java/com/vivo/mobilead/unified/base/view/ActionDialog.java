package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dw.jjbb.vivo.R;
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
        int[] labels = {R.string.ad_reward_close, R.string.ad_reward_continue, R.string.ad_reward_action};
        for (int i = 0; i < ids.length; i++) {
            Button button = new Button(context);
            button.setText(labels[i]);
            bindAction(button, ids[i]);
            content.addView(button);
        }
        setContentView(content);
    }
}
