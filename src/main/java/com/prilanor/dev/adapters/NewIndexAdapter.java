/*
 * Lists PDF page numbers and colours the selected one. The hosting screen calls setSelectItem as
 * the page changes, which stores the position and redraws the list.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilanor.dev.R;

import java.util.List;

/**
 * PDF 页码：每项是从 0 开始的页序号，显示为从 1 开始的页码，选中页高亮
 */
public class NewIndexAdapter extends BaseAdapter {
    private Context context;
    private List<String> itemList;
    /**
     * A position in the list, not a stored page value; the first item is highlighted until
     * setSelectItem is called.
     */
    private int selectItem = 0;

    public NewIndexAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // Makes getView run again, so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pdf_index, null);
        }
        TextView index = (TextView) convertView.findViewById(R.id.index);
        // Entries are numeric strings: "0" displays as 1 and "4" as 5. A non-numeric entry throws
        // NumberFormatException.
        index.setText(String.valueOf(Integer.parseInt(itemList.get(position)) + 1));
        // Both colours are set on every bind, so a recycled row loses an earlier highlight.
        index.setTextColor(context.getResources().getColor(position == selectItem ? R.color.xuanzhongitemone : R.color.black_88));
        return convertView;
    }
}
