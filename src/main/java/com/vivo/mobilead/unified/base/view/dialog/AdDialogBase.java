package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.unified.base.view.dialog.callback.ActionListener;
import com.vivo.mobilead.unified.base.view.dialog.info.ActionInfo;

/**
 * Base of the ad dialogs that offer choices: holds the data shown and tells the listener which choice was tapped,
 * with the tap's point on screen.
 */
public abstract class AdDialogBase<T> extends Dialog {
    protected T data;
    private ActionListener actionListener;

    protected AdDialogBase(Context context) {
        super(context);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Makes the view the choice of the id: a tap on it closes the dialog and tells the listener. */
    protected void bindAction(View view, final int id) {
        final int[] point = new int[2];
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                point[0] = (int) event.getRawX();
                point[1] = (int) event.getRawY();
            }
            return false;
        });
        view.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onAction(id, new ActionInfo(point[0], point[1]), ClickSource.CLICK);
            }
        });
    }
}
