/*
 * Lets the user pick a study language from a three-column grid and then confirm the choice.
 * Tapping an item records its id and tells the adapter which position is selected. The confirm
 * button ignores fast repeat clicks, shows a prompt while nothing is picked, and otherwise passes
 * the id to the caller's callback and closes. The callback must be set with setSetLanguageId
 * before confirming.
 */
package com.prilanor.dev.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilanor.dev.Bean.CheckindexsubjectsetBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.LanguageTypeAdapter;
import com.prilanor.dev.util.RecyclerViewUtil;
import com.prilanor.dev.util.StringUtils;
import com.prilanor.dev.util.ToastUtil;

import java.util.List;

/**
 * 选择学习语种
 */

public class DialogLanguage extends BaseDialog{
    Context context;
    TextView tvTips;
    RecyclerView recyclerview;
    TextView tv_chooice;
    List<CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean> LanguageBeanList;
    LanguageTypeAdapter languageTypeAdapter;
    /**
     * Null until an item is tapped; after that it holds the id of the most recently tapped item.
     */
    String languageId;
    String tipString;

    public interface setLanguageId {
        void setLanguageIdCallback(String languageId);
    }
    setLanguageId setLanguageId;

    public void setSetLanguageId(DialogLanguage.setLanguageId setLanguageId) {
        this.setLanguageId = setLanguageId;
    }

    public DialogLanguage(Context context, List<CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean> languageBeanList, String tip) {
        super(context);
        this.context = context;
        this.LanguageBeanList = languageBeanList;
        this.tipString = tip;
        initUI();
    }

    View view;

    private void initUI() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        view = getLayoutInflater().inflate(R.layout.dialog_language, null, false);
        recyclerview = view.findViewById(R.id.rl_recyclerview);
        tv_chooice = view.findViewById(R.id.tv_chooice);
        tvTips = view.findViewById(R.id.tvTips);
        RecyclerViewUtil.grid(context, 3, recyclerview);
        languageTypeAdapter = new LanguageTypeAdapter(context);
        // The adapter and the item-click handler share the same list instance, so a click position
        // indexes the same item the grid shows.
        languageTypeAdapter.setNewData(LanguageBeanList);
        recyclerview.setAdapter(languageTypeAdapter);
        languageTypeAdapter.notifyDataSetChanged();
        languageTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                languageId = LanguageBeanList.get(position).getId();
                // getPostion gives the adapter the chosen position, and the full refresh redraws
                // both the old and the new selection.
                languageTypeAdapter.getPostion(position);
                languageTypeAdapter.notifyDataSetChanged();
            }

        });
        tvTips.setText(tipString);
        tv_chooice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick reports a rapid repeat, the click is dropped silently.
                if (!ToastUtil.isFastClick()) {
                    // A null or empty id means no item was tapped yet: a toast asks the user to
                    // choose a language and the dialog stays open.
                    if (StringUtils.isEmpty(languageId)){
                        ToastUtil.show(context,"请选择你学习的语种");
                    }else {
                        setLanguageId.setLanguageIdCallback(languageId);
                        dismiss();
                    }
                }
            }
        });
        this.addContentView(view, params);

    }

}
