/*
 * Fills a LinearLayout with styled JustifiedTextViews. addTextLines rewrites and splits the text
 * on decoded separators and passes each piece to addTextView. addTextView creates a view with
 * createTextView's fixed style. Containers that are not LinearLayouts receive nothing.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevex.JustifiedTextView;

import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ViewHelper {
    public static int dpToPx(Context context,float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. Example: 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static void addTextLines(String text, View container) {
        if (container == null) {
            return;
        }
        // A substring replacement runs before the separator check, so the split in the next step
        // sees the rewritten text.
        if (!TextUtils.isEmpty(text) && text.contains(CipherStringsKt.decodeString(new byte[]{}, 104))) {
            text = text.replace(CipherStringsKt.decodeString(new byte[]{}, 207), XorStringDecoder.decodeString(new byte[]{}, 216));
        }
        // Empty text, or text with no separator, becomes a single view. Empty text still adds one
        // empty view.
        if (TextUtils.isEmpty(text) || !text.contains(CipherStringsKt.decodeString(new byte[]{}, 164))) {

            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 59), CipherStringsKt.decodeString(new byte[]{}, 109));
            addTextView(text, container);
            return;
        }
        // split treats its argument as a regular expression and drops trailing empty pieces.
        String[] lines = text.split(CipherStringsKt.decodeString(new byte[]{}, 72));
        // A text made only of separators splits into no pieces. It is then added whole as one view
        // rather than adding nothing.
        if (lines == null || lines.length <= 0) {
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 210 ) , XorStringDecoder.decodeString(new byte[]{}, 13));
            addTextView(text, container);
            return;
        }
        for (int i = 0; i < lines.length; i++) {
            addTextView(lines[i], container);
        }
    }

    public static JustifiedTextView createTextView(Context context) {
        JustifiedTextView textView = new JustifiedTextView(context);
        // Adds 10dp, converted to pixels, of extra spacing between lines, with a line-height
        // multiplier of 1.0.
        textView.setLineSpacing(ViewHelper.dpToPx(context,10F), 1.0f);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the top margin is 4px regardless of screen density.
        layoutParams.setMargins(0, 4, 0, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public static void addTextView(String text, View container) {
        // Any other container type is ignored silently, and no view is created.
        if (container instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) container;
            TextView textView = createTextView(layout.getContext());
            textView.setText(text);
            layout.addView(textView);
        }
    }

}
