/*
 * Single-choice list dialog. The caller passes a string array to setItem, which fills a ListView,
 * and tapping a row reports its index to a QingXiDUChooseListener and closes the dialog. The
 * constructor installs the layout and binds the views at once, so setItem can be called before
 * show. disMissDialog closes the dialog only when it is showing.
 */
package com.prilanor.dev.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilanor.dev.R;

import java.util.ArrayList;
import java.util.List;

public class QingXiDuDialog extends Dialog {
    private List<String> mListData;
    private ListView mListView;
    private TextView mSure,mQuxiao;

    private QingXiDUChooseListener mListener;
    private Context mContext;
    private String[] items;
    private String res;
    public QingXiDuDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.qingxidu_dialog);
        // Touching outside the window does not close it; the user has to pick a row or press the
        // button.
        setCanceledOnTouchOutside(false);
        mContext = context;
        mListData = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.qingxidu);
        mSure = (TextView) findViewById(R.id.queding);
        mQuxiao = (TextView) findViewById(R.id.queding);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QingXiDuDialog.super.dismiss();
            }
        });
        mQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setShengMing() {//声明
    }
    public void setmListener(QingXiDUChooseListener listener) {
        mListener = listener;
    }

    /**
     * Each call clears mListData, rebuilds it from data and sets a new adapter, so the list shows
     * only the latest array; an empty array leaves it empty.
     */
    public void setItem(String[] data) {
        items = data;
        mListData.clear();
        for (int i = 0; i < items.length; i++) {
            mListData.add(items[i]);
        }
        mListView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.adapter_qingxidu_item, mListData));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // mListener has no default, so setmListener must be called before a row is tapped.
                // Rows are added in array order, so for {"a","b"} tapping "b" calls ChooseData(1).
                mListener.ChooseData(position);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public void disMissDialog() {
        // The isShowing check makes this do nothing on a dialog that is already closed.
        if (isShowing()) {
            super.dismiss();
        }
    }

    public interface QingXiDUChooseListener {
        void ChooseData(int position);
    }
}
