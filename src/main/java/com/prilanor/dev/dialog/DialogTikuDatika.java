/*
 * Answer-sheet dialog that first tallies the status of every question in the grouped list, then
 * hands the same list to a ReportDatikaAdapter for the grid of numbers. Taps on a number are
 * relayed from the adapter to the listener unchanged. The submit button, shown only for pushType
 * 1, closes the dialog and calls setOnClickListenerPush. setNum forwards the current-question mark
 * to the adapter after creation.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.dev.Bean.DatikaBean;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.ReportDatikaAdapter;

import java.util.List;

/**
 * 答题卡：已做、答对、答错的数目和按题型分组的题号，点题号跳到该题；pushType 为 1 时可交卷
 */
public class DialogTikuDatika extends BaseDialog {
    ReportDatikaAdapter adapter;
    setOnClickListener setOnClickListener;

    public interface setOnClickListener {
        void setOnClickListener(String tid, int bigIndex, int smallIndex, int num);

        /**
         * Default no-op, so callers that never show submit only need the jump method.
         */
        default void setOnClickListenerPush() {
        }
    }

    public void setOnClickListener(setOnClickListener setOnClickListener) {
        this.setOnClickListener = setOnClickListener;
    }

    public DialogTikuDatika(Context context, List<DatikaBean> list, int pushType) {
        super(context);
        setContentView(R.layout.dialog_tiku_datika);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int done = 0, right = 0, wrong = 0;
        for (DatikaBean bean : list) {
            for (DatikaBean.DatikaStatusBean status : bean.getList()) {
                // Every type except 4 counts as done, type 1 as right and type 2 as wrong. For
                // example, types 1, 2, 3 and 4 give done 3, right 1, wrong 1.
                if (status.getType() != 4) {
                    done++;
                }
                if (status.getType() == 1) {
                    right++;
                } else if (status.getType() == 2) {
                    wrong++;
                }
            }
        }
        ((TextView) findViewById(R.id.tvCount)).setText("已做" + done + "题  答对" + right + "题  答错" + wrong + "题");
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReportDatikaAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        // The dialog stays open after a jump, so the caller decides whether to close it.
        adapter.setOnClickGetTid((tid, bigIndex, smallIndex, num) -> {
            if (setOnClickListener != null) {
                setOnClickListener.setOnClickListener(tid, bigIndex, smallIndex, num);
            }
        });
        TextView tvPush = findViewById(R.id.tvPush);
        tvPush.setVisibility(pushType == 1 ? View.VISIBLE : View.GONE);
        tvPush.setOnClickListener(v -> {
            dismiss();
            if (setOnClickListener != null) {
                setOnClickListener.setOnClickListenerPush();
            }
        });
    }

    /**
     * 标出当前题号（从 0 起）
     */
    public void setNum(int num) {
        adapter.setNum(num);
    }
}
