/*
 * Renders one Permission as two stacked text lines: a 15dp title above an 11dp description, padded
 * 20dp on the left and 10dp on top. createView builds the views and keeps them in fields.
 * showItem, which ItemView.setItem runs, fills those fields, so createView has to run before the
 * first setItem.
 */
package com.vivo.ad.b;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.NetworkUtil;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PermissionItemView extends ItemView<Permission> {

    private TextView titleView;
    private TextView descView;
    private LinearLayout layout;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // With no context there is nothing to build, and the caller gets null instead of a view.
        if (context == null) {
            return null;
        }

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Color.parseColor(CipherStringsKt.decode(new byte[]{}, 180)));

        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        descView.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 154)));

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView);
        layout.addView(descView);
        // The padding is given in dp, turned into pixels for this screen, and then applied.
        int _20dp = NetworkUtil.dp2px(context, 20.0F);
        int _10dp = NetworkUtil.dp2px(context, 10.0F);
        NetworkUtil.dp2px(context, 38.33F);
        NetworkUtil.dp2px(context, 23.0F);
        layout.setPadding(_20dp, _10dp, 0, 0);
        return layout;
    }

    @Override
    public void showItem() {
        Permission permission = getItem();
        // setItem(null) still calls showItem, and returning here leaves the previous item's texts
        // on screen.
        if (permission == null) {
            return;
        }

        titleView.setText(permission.getTitle());
        // The description always gets the same fixed suffix appended after the permission's own
        // text.
        descView.setText(permission.getDescribe() + CipherStringsKt.decode(new byte[]{}, 71));
    }
}
