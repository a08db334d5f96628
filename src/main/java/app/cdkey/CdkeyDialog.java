/*
 * A dialog that lets the user type a CD key and hands it to a CdkeyCallback. onCreate builds the
 * view from R.layout.kis, sizes the window to 90% of the screen width and lets an outside touch
 * cancel it. The submit image checks the text and then calls the callback, and the close image
 * dismisses the dialog. The callback is read at click time, so setCallback only needs to run
 * before the user submits.
 */
package app.cdkey;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dw.jjbb.vivo.R;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class CdkeyDialog extends Dialog implements View.OnClickListener {
    public ImageView closeButton;
    public EditText cdkeyInput;
    public ImageView submitButton;
    public LayoutInflater inflater;
    /**
     * Null until setCallback is called, and then a submit with text does nothing.
     */
    public CdkeyCallback callback;

    public CdkeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置dialog的宽度
     *
     * @param widthRatio   dialog宽度占屏幕宽度的比例
     */
    public void setWidthRatio(float widthRatio) {
        // Height wraps the content and the width is cut to an int: a screen 1080 pixels wide with
        // ratio 0.9 gives 972 pixels.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        double screenWidth = displayMetrics.widthPixels;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogParams.width = (int) (screenWidth * widthRatio);
        dialogWindow.setAttributes(dialogParams);
    }

    public void initView() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(CipherStringsKt.decodeString(new byte[]{}, 208));
        // Inflated with no parent, so the root's own layout params are not applied, and the window
        // size comes from setWidthRatio.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.kis, null);
        closeButton = rootView.findViewById(R.id.p30);
        cdkeyInput = rootView.findViewById(R.id.clc);
        submitButton = rootView.findViewById(R.id.r1y);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(rootView);
        // With a transparent window background, only what the layout draws is seen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Every click, close included, fades the tapped view in from fully transparent over 300
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300);
        animator.start();
        if (v.getId() == R.id.r1y) {
            String cdkey = cdkeyInput.getText().toString();
            // Empty text shows a short toast and stops. Text of only spaces is not empty here and
            // is passed on.
            if (TextUtils.isEmpty(cdkey)) {
                Toast.makeText(getContext(), XorStringDecoder.decodeString(new byte[]{}, 20), Toast.LENGTH_SHORT).show();
                return;
            }
            if (callback != null) {
                callback.startUseCDKey(cdkey);
            }
        } else {
            if (v.getId() == R.id.p30) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void setCallback(CdkeyCallback callback) {
        this.callback = callback;
    }

    public interface CdkeyCallback {
        void startUseCDKey(String cdkey);
    }
}
