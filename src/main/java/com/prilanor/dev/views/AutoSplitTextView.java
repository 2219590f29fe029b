package com.prilanor.dev.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按控件宽度逐字换行的 TextView，中英文混排时每行都排满，不会因单词整体换行而留出大段空白
 */
public class AutoSplitTextView extends TextView {
    private boolean splitting;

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
        if (splitting || width <= 0) {
            return;
        }
        String raw = getText().toString();
        String split = autoSplit(raw, getPaint(), width);
        if (!split.equals(raw)) {
            splitting = true;
            setText(split);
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
                char ch = line.charAt(j);
                float w = paint.measureText(String.valueOf(ch));
                if (lineWidth + w > width && lineWidth > 0) {
                    sb.append('\n');
                    lineWidth = 0;
                }
                sb.append(ch);
                lineWidth += w;
            }
        }
        return sb.toString();
    }
}
