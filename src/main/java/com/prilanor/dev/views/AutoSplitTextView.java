/*
 * Breaks text character by character to fit the view's inner width, so mixed Chinese and English
 * lines fill up instead of wrapping whole words. After each layout, rawText keeps the caller's
 * text and autoSplit computes a broken plain string. applyBreaks then inserts those breaks into
 * the original text, so its spans are kept. splitText remembers the text this view set, so a later
 * pass can tell it from new caller text.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按控件宽度逐字换行的 TextView，中英文混排时每行都排满，不会因单词整体换行而留出大段空白
 */
public class AutoSplitTextView extends TextView {
    private boolean splitting;
    private CharSequence rawText;
    private CharSequence splitText;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // splitting stops the layout that setText triggers from splitting again. A zero width
        // before the first real layout would put a break after every character.
        if (splitting || width <= 0) {
            return;
        }
        CharSequence current = getText();
        // This is an identity check, so only the exact object this view set counts as already
        // split.
        if (current != splitText) {
            rawText = current;
        }
        String raw = rawText.toString();
        String split = autoSplit(raw, getPaint(), width);
        if (!split.equals(current.toString())) {
            splitting = true;
            setText(applyBreaks(rawText, split));
            splitText = getText();
            splitting = false;
        }
    }

    private static String autoSplit(String text, Paint paint, float width) {
        StringBuilder sb = new StringBuilder();
        String[] lines = text.replace("\r", "").split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            String line = lines[i];
            if (paint.measureText(line) <= width) {
                sb.append(line);
                continue;
            }
            float lineWidth = 0;
            for (int j = 0; j < line.length(); j++) {
                // Takes a whole code point so surrogate pairs are never cut; the j += step then
                // skips the second half.
                String ch = line.substring(j, line.offsetByCodePoints(j, 1));
                float w = paint.measureText(ch);
                // lineWidth > 0 keeps at least one character on each line, even one wider than the
                // view.
                if (lineWidth + w > width && lineWidth > 0) {
                    sb.append('\n');
                    lineWidth = 0;
                }
                sb.append(ch);
                lineWidth += w;
                j += ch.length() - 1;
            }
        }
        return sb.toString();
    }

    private static CharSequence applyBreaks(CharSequence raw, String split) {
        SpannableStringBuilder sb = new SpannableStringBuilder(raw);
        int i = 0;
        for (int j = 0; j < split.length(); j++) {
            while (i < sb.length() && sb.charAt(i) == '\r') {
                sb.delete(i, i + 1);
            }
            // A mismatch means autoSplit added a break here. For raw "abcd" and split "ab\ncd", at
            // j=2 the '\n' differs from 'c', so a break is inserted before 'c'.
            if (i >= sb.length() || sb.charAt(i) != split.charAt(j)) {
                sb.insert(i, "\n");
            }
            i++;
        }
        // Drops whatever is left past the end of split, such as a trailing \r.
        sb.delete(i, sb.length());
        return sb;
    }
}
