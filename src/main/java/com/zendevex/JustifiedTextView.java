/*
 * A TextView subclass that draws its own text character by character, stretching wrapped lines so
 * they fill the content width. onDraw clears the shared fields, reads line boundaries from the
 * TextView's Layout and, for each line, picks one of three renderers: drawJustifiedLine spreads
 * the leftover width evenly over the gaps between characters, drawSpaced advances each glyph by
 * the spacing held in extraSpacing after computeGap trims it, and drawSegment draws a
 * two-character lead and passes the rest to one of the other two. Fields such as baselineY,
 * lineIndex, lineWidth and extraSpacing are shared between onDraw and the helpers, so the helpers
 * rely on being called from onDraw after reset. Once the second-to-last line is reached, the last
 * two lines are drawn together and the loop stops.
 */
package com.zendevex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;

public class JustifiedTextView extends TextView {

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * baselineY is the current line's baseline in padding-translated coordinates. viewWidth is the
     * measured width minus the horizontal padding, and onDraw recomputes it on every frame.
     */
    private int baselineY, viewWidth;
    /**
     * Carries spacing from one drawn line to the next: onDraw stores the gap that
     * drawJustifiedLine returns, and drawSpaced starts from that value, so non-justified lines
     * keep a similar letter spacing.
     */
    private float extraSpacing = 0.0f;
    private int lineCount;
    /**
     * Character offsets taken from the Layout; end offsets are exclusive and include a line's
     * trailing newline if it has one.
     */
    private int lineStart, lineEnd, nextLineStart, nextLineEnd;
    private float lineWidth;
    private String lineText, nextLineText;
    private int lineHeight;
    /**
     * lineIndex is advanced only by the loop in onDraw; nextLineIndex is set there to lineIndex +
     * 1 on each pass.
     */
    private int lineIndex = 0, nextLineIndex = 0;

    /**
     * Draws the line one character at a time from startX and adds the same extra gap after each
     * character, so a line measured at lineWidth ends near viewWidth. It returns that gap so the
     * caller can reuse it. The gap is computed against the full viewWidth even when startX is not
     * zero.
     */
    private float drawJustifiedLine(Canvas canvas, String line, float lineWidth, int baseline, float startX) {
        // For a line longer than three characters that starts with two spaces, a decoded string is
        // drawn first. x then advances by the measured width of a second decoded string, and the
        // first three characters of the line are dropped.
        if (startsWithIndent(line)) {
            canvas.drawText(
                    XorStringDecoder.decodeString(new byte[]{}, 25),
                    startX,
                    baseline,
                    getPaint());
            startX = startX + StaticLayout.getDesiredWidth(
                    XorStringDecoder.decodeString(new byte[]{}, 173),
                    getPaint()
            );
            line = line.substring(3); // Skip the three-character indent prefix
        }

        float availableWidth = viewWidth; // Total width available
        // Counted before the ideographic-space lead is split off, so those two characters still
        // add to the gap count even though they are drawn without extra gap.
        int numGaps = line.length() - 1; // Number of gaps between characters
        int startIndex = 0;

        // Check for ideographic spaces at the start
        if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
            String sublineText = line.substring(0, 2);
            float sublineWidth = StaticLayout.getDesiredWidth(sublineText, getPaint());
            canvas.drawText(sublineText, startX, baseline, getPaint());
            startX += sublineWidth;
            startIndex = 2; // Start drawing from the third character
        }

        // Calculate the space between each character
        float extraGap = numGaps > 0 ? (availableWidth - lineWidth) / numGaps : 0;

        // Each character is measured and drawn as its own string, so x advances by single-glyph
        // widths rather than by the width of the whole run.
        for (int i = startIndex; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, startX, baseline, getPaint());
            startX += charWidth + extraGap;
        }
        return extraGap;
    }

    /**
     * Estimates where the text would end if drawn from x = lineWidth (drawSpaced passes its start
     * x here) with the current spacing. Once that estimate reaches viewWidth, the spacing is cut
     * by a third, at most once per call.
     */
    private float computeGap(String text, float lineWidth, float extraSpacing) {
        // Nothing to measure for empty text
        if (text == null || TextUtils.isEmpty(text)) return extraSpacing;
        // The last character's width is measured on its own and added again after the loop.
        // Example: cx 0, ten 20px characters and spacing 3 give 230 + 20 = 250, which is at least
        // a viewWidth of 240, so the spacing drops to 2.
        float widthOfLastChar = StaticLayout.getDesiredWidth(text.substring(text.length() - 1), getPaint());
        float  totalWidth = lineWidth;
        for (int i = 0; i < text.length(); i++) {
            float charWidth = StaticLayout.getDesiredWidth(String.valueOf(text.charAt(i)), getPaint());
            totalWidth += charWidth + extraSpacing;
        }
        totalWidth += widthOfLastChar;
        // Shrink the spacing when the line would overflow the view
        if (totalWidth >= viewWidth) {
            extraSpacing = extraSpacing - extraSpacing / 3;
        }
        return extraSpacing;
    }

    /**
     * Runs at the start of every onDraw so positions and text from the previous frame do not leak
     * into the next. viewWidth and lineCount are left alone because onDraw assigns both before
     * use.
     */
    private void reset() {
        baselineY = 0;
        extraSpacing = 0.0f;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lineWidth = 0;
        lineText = "";
        nextLineText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextLineIndex = 0;
    }

    /**
     * Used for numbered-list lines. Anything shorter than two characters draws nothing. The
     * two-character lead, such as "1.", is drawn at x 0, and the rest starts at the sum of the two
     * characters' individual widths.
     */
    private void drawSegment(Canvas canvas, String rawLine, float baselineY) {
        if (rawLine == null || rawLine.isEmpty() || rawLine.length() < 2)
            return;
        String rawLineIndentText = rawLine.substring(0, 2);
        String textAfterIndent = rawLine.substring(2);
        canvas.drawText(rawLineIndentText, 0.0f, baselineY, getPaint());
        float firstIndentCharWidth = StaticLayout.getDesiredWidth(
                rawLineIndentText.substring(0, 1),
                getPaint()
        );
        float secondIndentCharWidth = StaticLayout.getDesiredWidth(
                rawLineIndentText.substring(1, 2),
                getPaint()
        );
        float cx = firstIndentCharWidth + secondIndentCharWidth;
        // The rest is justified unless it ends with a newline or the current lineIndex is the last
        // line. The justified call passes the lineWidth of the whole line, lead included, and the
        // baselineY field, which equals the parameter at both call sites.
        if (endsWithoutNewline(textAfterIndent) &&
                lineIndex != lineCount - 1) {
            extraSpacing = drawJustifiedLine(canvas, textAfterIndent,
                    lineWidth, this.baselineY, cx);
        } else {
            drawSpaced(canvas, textAfterIndent, cx);
        }
    }

    /**
     * True only for strings longer than three characters whose first two characters are ASCII
     * spaces.
     */
    private boolean startsWithIndent(String rawLine) {
        if (rawLine.length() > 3 &&
                rawLine.charAt(0) == ' ' &&
                rawLine.charAt(1) == ' ') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * drawSpaced draws at the baselineY field, not at a passed value, and writes the possibly
     * reduced spacing back to extraSpacing, so later lines inherit it.
     */
    private void drawSpaced(
            Canvas canvas,
            String rawLine,
            float cx
    ) {
        // A negative gap left by an overfull justified line is clamped so that plain lines are
        // never squeezed.
        if (extraSpacing < 0.0f) {extraSpacing = 0.0f;}
        extraSpacing = computeGap(rawLine, cx, extraSpacing);
        for (int i = 0; i < rawLine.length(); i++) {
            String c = String.valueOf(rawLine.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, cx, baselineY, getPaint());
            cx += charWidth + extraSpacing;
        }
    }

    /**
     * Matches only a single digit followed by a period with at least one more character after it:
     * "1. a" is true, while "10. a" and "1." are false.
     */
    private boolean isNumberedItem(
            String line
    ) {
        if (line == null) {return false;}
        if (!line.isEmpty() && line.length() > 2 &&
                Character.isDigit(line.charAt(0)) && line.charAt(1) == '.') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A line ending in '\n' ends a paragraph, so callers draw it with plain spacing instead of
     * stretching it. Empty or null text returns false and is likewise drawn with drawSpaced.
     */
    private boolean endsWithoutNewline(String text) {
        // Check if the text is null or empty
        if (text == null || text.length() == 0) {
            return false;
        }
        // Check if the last character is '\n'
        return text.charAt(text.length() - 1) != '\n';
    }

    /**
     * super.onDraw is never called, so this method fully replaces the TextView's own text drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        reset();
        // Get the TextPaint object used by the TextView
        TextPaint paint = getPaint();
        // The color and drawable state are copied onto the paint so that state-dependent text
        // colors, such as pressed or disabled, still apply.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // Set the width of the view for justification
        viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Get the text to be displayed
        String text = getText().toString();
        // The first baseline is placed at the text size, which approximates the first line's
        // baseline from the font size rather than from the Layout.
        baselineY += getTextSize();
        LogHelper.logWithStack(
                XorStringDecoder.decodeString(new byte[]{}, 252),
                XorStringDecoder.decodeString(new byte[]{}, 203) + (text != null ? "" + text.length() : XorStringDecoder.decodeString(new byte[]{}, 239))
        );
        // Retrieve the layout for line breaks
        Layout layout = getLayout();
        // The early return comes before the canvas translate, so no unmatched translation is left
        // behind.
        if (layout == null) {
            return; // Return if layout is null
        }
        // Shifts the origin to the content area so that x 0 is the left padding edge; it is undone
        // at the end of the method.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Calculate line height
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Example: ascent -30.2 and descent 7.9 give 38.1, rounded up to 39. With a multiplier of
        // 1.2 and add 0, that becomes 46.8, truncated to 46.
        lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        // Get the number of lines in the layout
        lineCount = layout.getLineCount();
        String lineCountText = XorStringDecoder.decodeString(new byte[]{}, 195) + lineCount;
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 124), lineCountText);
        // Start drawing lines on the canvas
        if (lineCount == 1) {
            canvas.drawText(
                    text,
                    0.0f,
                    baselineY,
                    getPaint()
            );
        } else if (lineCount > 1) {
            // The numbered-item check on the second-to-last line only applies when there are
            // exactly two lines, that is, when it is also the first line.
            boolean isTwoLines = lineCount == 2 ? true : false;
            // The loop ends through the break in the first branch: for any lineCount of 2 or more,
            // lineIndex eventually reaches lineCount - 2.
            while ( lineIndex < lineCount ) {
                nextLineIndex = lineIndex + 1;
                if ((nextLineIndex  == lineCount - 1)) {
                    LogHelper.logWithStack(
                            XorStringDecoder.decodeString(new byte[]{}, 43),
                            XorStringDecoder.decodeString(new byte[]{}, 230)
                    );
                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd = layout.getLineEnd(nextLineIndex);
                    String line_end_log = XorStringDecoder.decodeString(new byte[]{}, 223) + lineStart + XorStringDecoder.decodeString(new byte[]{}, 176) + lineEnd;
                    LogHelper.logWithStack(
                            XorStringDecoder.decodeString(new byte[]{}, 210),
                            line_end_log
                    );
                    String next_line_end_log = XorStringDecoder.decodeString(new byte[]{}, 2) + nextLineStart +
                            XorStringDecoder.decodeString(new byte[]{}, 229)+ nextLineEnd
                            + XorStringDecoder.decodeString(new byte[]{}, 100)
                            + (nextLineEnd - nextLineStart);
                    LogHelper.logWithStack(
                            XorStringDecoder.decodeString(new byte[]{}, 221),
                            next_line_end_log
                    );
                    String actualLineText;
                    String actualNextLineText;
                    // Example: lines "abcdef" [0,6) and "gh" [6,8) become lineText "abcde",
                    // measured without its last character, and nextLineText "fgh".
                    if ( ((nextLineEnd - nextLineStart) < 3) ) {
                        // Very short last line: move the previous line's final character onto it
                        LogHelper.logWithStack(
                                XorStringDecoder.decodeString(new byte[]{}, 40),
                                XorStringDecoder.decodeString(new byte[]{}, 121)
                        );
                        lineWidth = StaticLayout.getDesiredWidth(text,
                                lineStart, lineEnd - 1, getPaint());
                        lineText = text.substring(lineStart, lineEnd - 1);
                        nextLineText = text.substring(nextLineStart - 1, nextLineEnd);
                        actualNextLineText = nextLineText;
                        actualLineText = lineText;
                        String actualNextLineRawText = XorStringDecoder.decodeString(new byte[]{}, 113) + actualNextLineText
                                +
                                XorStringDecoder.decodeString(new byte[]{}, 159) + lineText
                                + XorStringDecoder.decodeString(new byte[]{}, 213) +
                                lineWidth;
                        LogHelper.logWithStack(
                                XorStringDecoder.decodeString(new byte[]{}, 2),
                                actualNextLineRawText
                        );
                    } else {
                        LogHelper.logWithStack(
                                XorStringDecoder.decodeString(new byte[]{}, 232),
                                XorStringDecoder.decodeString(new byte[]{}, 93)
                        );
                        lineWidth = StaticLayout.getDesiredWidth(text,
                                lineStart,
                                lineEnd, getPaint());

                        lineText = text.substring(lineStart, lineEnd);
                        nextLineText = text.substring(nextLineStart, nextLineEnd);
                        actualLineText = lineText;
                        actualNextLineText = nextLineText;
                        String actualNextLineRawText_2 = XorStringDecoder.decodeString(new byte[]{}, 20)
                                + actualNextLineText +
                                XorStringDecoder.decodeString(new byte[]{}, 156) + lineText
                                + XorStringDecoder.decodeString(new byte[]{}, 103) +
                                lineWidth;
                        LogHelper.logWithStack(
                                XorStringDecoder.decodeString(new byte[]{}, 63),
                                actualNextLineRawText_2
                        );
                    }
                    // The second-to-last line is never the last, so unlike the regular branch this
                    // one needs no last-line check before justifying.
                    if (isTwoLines && (isNumberedItem(actualLineText))) {
                        LogHelper.logWithStack(
                                XorStringDecoder.decodeString(new byte[]{}, 100),
                                XorStringDecoder.decodeString(new byte[]{}, 190)
                        );
                        String rawLineNumberedItemText = XorStringDecoder.decodeString(new byte[]{}, 107) + actualLineText
                                + XorStringDecoder.decodeString(new byte[]{},
                                122) + lineWidth + XorStringDecoder.decodeString(new byte[]{}, 214)
                                + baselineY;
                        LogHelper.logWithStack(
                                XorStringDecoder.decodeString(new byte[]{}, 55),
                                rawLineNumberedItemText
                        );
                        drawSegment(
                                canvas,
                                actualLineText,
                                baselineY
                        );
                    } else if (endsWithoutNewline(actualLineText)) {
                        extraSpacing = drawJustifiedLine(canvas,
                                actualLineText,
                                lineWidth,
                                baselineY,
                                0.0f);
                    } else {
                        drawSpaced(canvas, actualLineText, 0.0f);
                    }
                    // The final line is always drawn with drawSpaced, never justified, starting
                    // from the spacing left by the line above it.
                    baselineY += lineHeight;
                    drawSpaced(
                            canvas,
                            actualNextLineText,
                            0.0f
                    );
                    break;
                } else {
                    // Regular path for every line before the second-to-last one.
                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    lineWidth = StaticLayout.getDesiredWidth(
                            text, lineStart,
                            lineEnd, getPaint());
                    String line_log = XorStringDecoder.decodeString(new byte[]{}, 201)
                            + (lineEnd - lineStart) +
                            XorStringDecoder.decodeString(new byte[]{}, 187) + lineStart
                            + XorStringDecoder.decodeString(new byte[]{}, 206) + lineEnd;
                    LogHelper.logWithStack(
                            XorStringDecoder.decodeString(new byte[]{}, 115),
                            line_log
                    );
                    lineText = text.substring(lineStart, lineEnd);
                    if (lineIndex == 0 && isNumberedItem(lineText)) {
                        LogHelper.logWithStack(
                                XorStringDecoder.decodeString(new byte[]{}, 67),
                                XorStringDecoder.decodeString(new byte[]{}, 56)
                        );
                        String rawLineNumberedItemText_2 = XorStringDecoder.decodeString(new byte[]{}, 87) + lineText
                                + XorStringDecoder.decodeString(new byte[]{}, 39) + lineWidth + XorStringDecoder.decodeString(new byte[]{}, 193)
                                + baselineY;
                        LogHelper.logWithStack(
                                XorStringDecoder.decodeString(new byte[]{}, 26),
                                rawLineNumberedItemText_2
                        );
                        drawSegment(
                                canvas,
                                lineText,
                                baselineY
                        );
                    } else if ((endsWithoutNewline(lineText)) &&
                            lineIndex != lineCount - 1) {
                        extraSpacing = drawJustifiedLine(canvas,
                                lineText,
                                lineWidth, baselineY, 0.0f);
                    } else {
                        drawSpaced(
                                canvas,
                                lineText,
                                0.0f
                        );
                    }
                    // Lines advance by the fixed lineHeight computed above rather than by the
                    // Layout's own line positions.
                    baselineY += lineHeight;
                    lineIndex++;
                }
            }
        }
        // Restores the canvas translation so the caller's canvas state is unchanged after drawing.
        canvas.translate(-getPaddingLeft(), -getPaddingTop());
    }

    /**
     * Only delegates to TextView, so line breaking still comes from the standard layout that
     * onDraw reads.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
