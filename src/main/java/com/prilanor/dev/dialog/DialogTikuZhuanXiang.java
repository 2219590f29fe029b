/*
 * Builds a one-section answer sheet from an unpaged question list and reports taps on its cells.
 * The constructor turns each top-level Question into a DatikaStatusBean, wraps them all in one
 * DatikaBean titled with the first question's chtype, and gives that to a ReportDatikaAdapter. The
 * adapter's tap callback is forwarded to the caller's listener with the question id and its list
 * index. The count and submit views of the shared layout are hidden.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.dev.Bean.DatikaBean;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.ReportDatikaAdapter;
import com.prilanor.dev.box.question.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 专项练习（不分页）的答题卡：已加载的各题，点题号跳到该题
 */
public class DialogTikuZhuanXiang extends BaseDialog {
    /**
     * Read when a cell is tapped, not when the dialog is built, so it can be set after
     * construction; while it is null, taps do nothing.
     */
    setOnClickListener setOnClickListener;

    public interface setOnClickListener {
        void setOnClickListener(String id, int position);
    }

    public void setOnClickListener(setOnClickListener setOnClickListener) {
        this.setOnClickListener = setOnClickListener;
    }

    public DialogTikuZhuanXiang(Context context, List<Question> questionList, int current) {
        super(context);
        setContentView(R.layout.dialog_tiku_datika);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tvCount).setVisibility(View.GONE);
        findViewById(R.id.tvPush).setVisibility(View.GONE);
        // One bean per top-level question, in list order; num and bigIndex both hold the list
        // index. For example, three questions give num and bigIndex 0, 1 and 2.
        List<DatikaBean.DatikaStatusBean> list = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            DatikaBean.DatikaStatusBean bean = new DatikaBean.DatikaStatusBean();
            bean.setTid(questionList.get(i).getId());
            bean.setNum(i);
            bean.setBigIndex(i);
            // Type 4 by default. It becomes 5 if any sub-question reports isDoing(), so a question
            // whose second child is in progress ends up as 5.
            bean.setType(4);
            for (Question child : questionList.get(i).getQuestionList()) {
                if (child.isDoing()) {
                    bean.setType(5);
                }
            }
            list.add(bean);
        }
        DatikaBean datikaBean = new DatikaBean();
        // An empty list gets an empty title, so get(0) is never called on it.
        datikaBean.setTitle(questionList.isEmpty() ? "" : questionList.get(0).getChtype());
        datikaBean.setList(list);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ReportDatikaAdapter adapter = new ReportDatikaAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(Collections.singletonList(datikaBean));
        // current is passed on so the adapter can mark the current question.
        adapter.setNum(current);
        // Only tid and bigIndex are forwarded. bigIndex is the position in questionList, and
        // smallIndex and num are dropped.
        adapter.setOnClickGetTid((tid, bigIndex, smallIndex, num) -> {
            if (setOnClickListener != null) {
                setOnClickListener.setOnClickListener(tid, bigIndex);
            }
        });
    }
}
