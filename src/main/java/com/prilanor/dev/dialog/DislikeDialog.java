/*
 * Lists the filter words from a DislikeInfo by name. Tapping a row hands that FilterWord to the
 * listener and closes the dialog. If the info has no words, the list is empty.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.prilanor.dev.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告"不感兴趣"的理由列表：点一条回调并关闭
 */
public class DislikeDialog extends BaseDialog {
    private OnDislikeItemClick onDislikeItemClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public DislikeDialog(Context context, DislikeInfo info) {
        super(context);
        setContentView(R.layout.dialog_dislike);
        // Kept final so the click lambda can capture it. The same list backs both the names and
        // the row lookup.
        final List<FilterWord> words = info.getFilterWords();
        List<String> names = new ArrayList<>();
        // names is built in the same order as words, so a row position indexes both lists.
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = findViewById(R.id.lv_words);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // The listener runs before dismiss here. Without a listener the tap only closes the
        // dialog.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onDislikeItemClick != null) {
                onDislikeItemClick.onItemClick(words.get(position));
            }
            dismiss();
        });
    }
}
