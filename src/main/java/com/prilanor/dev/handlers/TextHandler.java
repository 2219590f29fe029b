package com.prilanor.dev.handlers;

import android.widget.TextView;

/** Text with the surrounding blanks removed; null gives "". */
public class TextHandler {

    public static String getText(TextView view) {
        return getText(view.getText() == null ? null : view.getText().toString());
    }

    public static String getText(String text) {
        return text == null ? "" : text.trim();
    }
}
