/*
 * Drives an expandable list of question-bank categories. Each group is a top-level category, and
 * its children are its subcategories, both of the same nested ListBean type. Group rows show a
 * name and an arrow that follows the bean's status flag, and child rows open PaperGridActivity. On
 * a child tap the child bean is serialised with Gson, turned into a JSON object by JsonHandle and
 * wrapped in a PaperTitle. That PaperTitle is passed with the parent and child ids in a Bundle.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilanor.dev.Bean.NewbacklanguageBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperGridActivity;
import com.prilanor.dev.box.question.PaperTitle;
import com.prilanor.dev.fragments.TikuFragment;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.PassagewayHandler;

import java.util.List;

/**
 * 题库首页的分类：一级分类可展开，点二级分类打开它的试卷列表
 */
public class NewOldPaperAdapter extends BaseExpandableListAdapter {
    Context context;
    List<NewbacklanguageBean.DataBean.LanguageBean.ListBean> list;

    public NewOldPaperAdapter(Context context, List<NewbacklanguageBean.DataBean.LanguageBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // The list must be non-null, and getChildrenCount also needs every group's nested list to
        // be non-null.
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only together with the group
        // id. hasStableIds returning false tells the list not to rely on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tiku_group, parent, false);
        }
        NewbacklanguageBean.DataBean.LanguageBean.ListBean group = list.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(group.getName());
        ImageView arrow = convertView.findViewById(R.id.ivArrow);
        // A group with no children hides its arrow, since there is nothing to expand.
        arrow.setVisibility(group.getList().size() > 0 ? View.VISIBLE : View.GONE);
        // The arrow follows the bean's status flag, not the isExpanded argument. Whatever toggles
        // expansion must also update status and refresh for the arrow to flip.
        arrow.setImageResource(group.isStatus() ? R.mipmap.icon_up : R.mipmap.icon_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tiku_child, parent, false);
        }
        final NewbacklanguageBean.DataBean.LanguageBean.ListBean group = list.get(groupPosition);
        final NewbacklanguageBean.DataBean.LanguageBean.ListBean child = group.getList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(child.getName());
        // The listener is set on every bind, so a recycled row always opens the category it
        // currently shows.
        convertView.setOnClickListener(v -> {
            Bundle b = new Bundle();
            // The PaperTitle is built from the child's full JSON form, so fields the row does not
            // display still reach the next screen.
            b.putSerializable(TikuFragment.TYPE_OBJ_KEY, new PaperTitle(JsonHandle.getJSON(new Gson().toJson(child))));
            // ptype carries the parent category id and ctype the subcategory id.
            b.putString("ptype", group.getId());
            b.putString("ctype", child.getId());
            PassagewayHandler.jumpActivity(context, PaperGridActivity.class, b);
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive taps.
        return true;
    }
}
