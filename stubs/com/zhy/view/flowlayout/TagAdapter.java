// Stand-in for TagAdapter (com.zhy.view.flowlayout), written for this app: the tags a TagFlowLayout shows.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> selected = new HashSet<>();
    private Runnable onChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Positions shown as selected when the tags are (re)built. */
    public void setSelectedList(Set<Integer> set) {
        selected.clear();
        if (set != null) selected.addAll(set);
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return selected;
    }

    void setOnDataChanged(Runnable r) {
        onChanged = r;
    }

    public void notifyDataChanged() {
        if (onChanged != null) onChanged.run();
    }
}
