/*
 * Builds a modal dialog from a layout whose one wired button stores a true boolean in preferences,
 * reports an event through idobug and then dismisses the dialog. Because the back key and touches
 * outside the dialog cannot close it, that button is the only dismiss path this class sets up.
 */
package app.bridge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.eventreport.idobug;
import com.dw.jjbb.vivo.R;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.PrefsHelper;

public class ExitDialog extends Dialog
{
    public ExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The view is set inside the constructor, so it is ready before the caller shows the
        // dialog.
        setupView();
    }

    public void setupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.y8z, null);
        view.findViewById(R.id.vlv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.putBoolean(CipherStringsKt.decodeString(new byte[]{}, 29), XorStringDecoder.decodeString(new byte[]{}, 183), true);
                idobug.reportEventWithDeviceInfo(CipherStringsKt.decodeString(new byte[]{}, 124));
                dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }
}
