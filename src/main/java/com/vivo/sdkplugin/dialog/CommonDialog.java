/*
 * Shows a dialog whose window is transparent around a DialogLayout, with setters for its title,
 * content and two buttons. The constructor runs initLayout, which subclasses override to choose a
 * layout style, and then bindViews copies the views out of the installed layout, so that order
 * must hold. Subclasses call the setters only after super returns. The public clicked flag is a
 * one-shot guard that subclasses set and resetClicked clears.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.crypto.strings.CipherStringsKt;

public class CommonDialog extends Dialog {
    public Context context;
    public boolean clicked = false;
    public DialogLayout layout;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView contentView;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
        // Outside touches cannot cancel the dialog, so it closes through the back or button
        // handlers that subclasses define.
        setCanceledOnTouchOutside(false);
        initLayout();
        bindViews();
        clearDecorBackground();
    }

    private void bindViews() {
        if (this.layout != null) {
            this.titleView = this.layout.getTitleTextView();
            this.contentView = this.layout.getContentView();
            this.leftButton = this.layout.getLeftButton();
            this.rightButton = this.layout.getRightButton();
        }
    }

    private void clearDecorBackground() {
        try {
            // If the id names no view, findViewById returns null; the exception that follows is
            // swallowed and the background stays unchanged.
            findViewById(getContext().getResources().getIdentifier(CipherStringsKt.decodeString(new byte[0], 128), null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception unused) {
        }
    }

    public View getContentView() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    /**
     * Runs from the constructor before any subclass field is assigned, so an override must not
     * read subclass state.
     */
    public void initLayout() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout dialogLayout = new DialogLayout(this.context);
        setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
        this.layout = dialogLayout;
    }

    public void resetClicked() {
        this.clicked = false;
    }

    public void setContentText(String str) {
        if (this.contentView != null) {
            this.contentView.setText(Html.fromHtml(str));
        }
    }

    public TextView setLeftButtonText(String str) {
        // There is no null check here, unlike the title and content setters, so the layout must
        // supply this button.
        this.leftButton.setText(str);
        return this.leftButton;
    }

    public TextView setRightButtonText(String str) {
        this.rightButton.setText(str);
        return this.rightButton;
    }

    public void setTitleText(String str) {
        if (this.titleView != null) {
            this.titleView.setText(Html.fromHtml(str));
        }
    }
}
