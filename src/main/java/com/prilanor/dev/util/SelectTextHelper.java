/*
 * Adds long-press word selection to a TextView. A touch listener records where the finger went
 * down without consuming the event. The long-click listener then highlights the word at that spot,
 * or all the text, by setting a span-carrying copy of the text, reports the selection and shows a
 * popup of builder items above the touch point. The builder itself is kept as the configuration,
 * so items added to it later also appear.
 */
package com.prilanor.dev.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Long-press selection on a TextView: the word under the finger (or the whole text) is
 * highlighted and a popup above it offers the added items. Cursor handles and the magnifier are
 * not drawn, so their settings are accepted and not used.
 */
public class SelectTextHelper {

    public interface OnSelectListener {
        void onClick(View v);

        void onLongClick(View v);

        void onTextSelected(CharSequence content);

        void onDismiss();

        void onClickUrl(String url);

        void onDismissCustomPop();

        void onSelectAllShowCustomPop();

        void onScrolling();

        void onReset();
    }

    public interface OnItemClickListener {
        void onClick();
    }

    /**
     * One popup entry: a drawable resource drawn above the title, and the action run on tap.
     */
    private static class Item {
        int icon;
        String title;
        OnItemClickListener listener;
    }

    public static class Builder {
        private final TextView textView;
        private int selectedColor = 0x663399FF;
        private boolean selectAll;
        private final List<Item> items = new ArrayList<>();

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setCursorHandleColor(int color) {
            return this;
        }

        public Builder setCursorHandleSizeInDp(float size) {
            return this;
        }

        public Builder setMagnifierShow(boolean show) {
            return this;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setSelectAll(boolean all) {
            selectAll = all;
            return this;
        }

        public Builder addItem(int icon, String title, OnItemClickListener listener) {
            Item item = new Item();
            item.icon = icon;
            item.title = title;
            item.listener = listener;
            items.add(item);
            return this;
        }

        public SelectTextHelper build() {
            return new SelectTextHelper(this);
        }
    }

    private final TextView textView;
    private final Builder config;
    private OnSelectListener listener;
    private PopupWindow popup;
    private BackgroundColorSpan span;
    /**
     * Last ACTION_DOWN position in view coordinates, used both to find the word and to place the
     * popup.
     */
    private float touchX, touchY;

    private SelectTextHelper(Builder builder) {
        config = builder;
        textView = builder.textView;
        textView.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = e.getX();
                touchY = e.getY();
            }
            // Returning false leaves the touch to the TextView, so its long click still fires.
            return false;
        });
        textView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClick(v);
            }
            select();
            return true;
        });
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public boolean isPopShowing() {
        return popup != null && popup.isShowing();
    }

    /** Clears the highlight and closes the popup. */
    public void reset() {
        if (span != null && textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(span);
        }
        span = null;
        if (isPopShowing()) {
            popup.dismiss();
        }
        if (listener != null) {
            // onReset runs even when nothing was selected, including the reset that every new
            // selection does first.
            listener.onReset();
        }
    }

    private void select() {
        CharSequence text = textView.getText();
        // Empty text selects nothing and shows no popup.
        if (text.length() == 0) {
            return;
        }
        int start = 0, end = text.length();
        if (!config.selectAll) {
            // getOffsetForPosition can give -1 or the text length. Clamping keeps the offset on a
            // character, so a touch past the end of "hola amigo" (10 chars) becomes 9.
            int offset = Math.min(Math.max(textView.getOffsetForPosition(touchX, touchY), 0), text.length() - 1);
            BreakIterator words = BreakIterator.getWordInstance();
            words.setText(text.toString());
            // following gives the first boundary after the offset, and previous steps back to the
            // one before it. For "hola amigo" and offset 6 the range is 5..10, "amigo".
            end = words.following(offset);
            start = words.previous();
        }
        // Clears the previous highlight and closes any open popup before the new one is built.
        reset();
        // The span goes on a fresh copy of the text, which is set back as SPANNABLE so that reset
        // can remove it later.
        Spannable spannable = new SpannableString(text);
        span = new BackgroundColorSpan(config.selectedColor);
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
        if (listener != null) {
            listener.onTextSelected(text.subSequence(start, end));
        }
        showPopup();
    }

    private void showPopup() {
        LinearLayout bar = new LinearLayout(textView.getContext());
        bar.setBackgroundColor(0xE6333333);
        int pad = UIUtil.dp2px(textView.getContext(), 8);
        for (Item item : config.items) {
            TextView view = new TextView(textView.getContext());
            view.setText(item.title);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setPadding(pad, pad, pad, pad);
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            // Tapping an item runs its listener but leaves the popup open and the highlight in
            // place.
            view.setOnClickListener(v -> item.listener.onClick());
            bar.addView(view);
        }
        popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // An outside touch dismisses the popup, which calls onDismiss. The highlight stays until
        // reset.
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        // The popup is placed at the touch x and 64 dp above the finger, kept at or below the
        // window top. A view at y 300 px touched at y 40, with 64 dp = 192 px, gives max(0, 148) =
        // 148.
        popup.showAtLocation(textView, Gravity.TOP | Gravity.START, location[0] + (int) touchX,
                Math.max(0, location[1] + (int) touchY - UIUtil.dp2px(textView.getContext(), 64)));
    }
}
