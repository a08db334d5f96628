/*
 * Shows a non-cancelable alert with OK and Cancel. Each button calls the listener that is set at
 * the moment of the click, and AlertDialog closes the dialog after either click.
 */
package app.hook.jump;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dw.jjbb.vivo.R;

import app.events.callback.ActionListener;

/**
 * Tells the player that the game needs a login: confirm logs in again, cancel leaves the game.
 */
public class LoginTipDialog {
    private final Context context;
    /**
     * May stay null or be replaced after show, because the clicks read it only when they happen.
     * With no listener a click just closes the dialog.
     */
    private ActionListener listener;

    public LoginTipDialog(Context context) {
        this.context = context;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Because the dialog is not cancelable, the back key and outside touches do nothing. The
        // player must press one of the two buttons, so one callback always runs when a listener is
        // set.
        new AlertDialog.Builder(context)
                .setMessage(R.string.login_tip)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
