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

public class c extends a_2<Permission> {

    private TextView e;
    private TextView f;
    private LinearLayout d;

    public c(Context context) {
        super(context);
    }

    @Override
    public View d() {
        if (c == null) {
            return null;
        }

        e = new TextView(c);
        e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        e.setTextColor(Color.parseColor(CipherStringsKt.decode(new byte[]{}, 180)));

        f = new TextView(c);
        f.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        f.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 154)));

        d = new LinearLayout(c);
        d.setOrientation(LinearLayout.VERTICAL);
        d.addView(e);
        d.addView(f);
        int _20dp = NetworkUtil.dp2px(c, 20.0F);
        int _10dp = NetworkUtil.dp2px(c, 10.0F);
        NetworkUtil.dp2px(c, 38.33F);
        NetworkUtil.dp2px(c, 23.0F);
        d.setPadding(_20dp, _10dp, 0, 0);
        return d;
    }

    @Override
    public void a() {
        Permission permission = c();
        if (permission == null) {
            return;
        }

        e.setText(permission.getTitle());
        f.setText(permission.getDescribe() + CipherStringsKt.decode(new byte[]{}, 71));
    }
}
