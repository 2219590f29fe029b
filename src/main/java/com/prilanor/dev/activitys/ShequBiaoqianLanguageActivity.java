/*
 * Shows the subject entries from the serialized bean passed as "data" in a three-column grid that
 * does not scroll, and marks the entry whose id matches the "id" extra as selected. Tapping an
 * entry returns it to the caller with result code 200, together with its id. The close icon and
 * the back key both report result code 2000 with no data. Whenever "data" holds a list, the caller
 * must also pass "id", because each entry is compared against it.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.Bean.CheckindexsubjectsetBean;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.ShequChooseBiaoqianLanguageAdapter;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.tools.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ShequBiaoqianLanguageActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    LoadDialog loadDialog;
    ShequChooseBiaoqianLanguageAdapter shequChooseLanguageAdapter;
    @ViewInject(R.id.ivDiss)
    ImageView ivDiss;
    CheckindexsubjectsetBean subjectBean;
    String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequ_language);
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {
        // This value is compared against every entry's id through id.equals, so it must be
        // non-null whenever the bean carries a list.
        id = getIntent().getStringExtra("id");
        subjectBean = (CheckindexsubjectsetBean) getIntent().getSerializableExtra("data");
        loadDialog = new LoadDialog(this, R.style.DialogTheme);

        MyGridLayoutManager linearLayoutManager = new MyGridLayoutManager(this, 3);
        linearLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        shequChooseLanguageAdapter = new ShequChooseBiaoqianLanguageAdapter(this);
        recyclerView.setAdapter(shequChooseLanguageAdapter);
        List<CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean> list = new ArrayList<>();
        // If the bean or its data is absent, the loop is skipped and the grid receives an empty
        // list.
        if (subjectBean != null && subjectBean.getData() != null) {
            for (CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean data :
                    subjectBean.getData().getSubjectdata().getList()) {
                // Only entries whose id equals the extra get "1" and true, and every other entry
                // is reset to "0" and false. Any selection flags that arrived in the serialized
                // bean are therefore overwritten before display.
                if (id.equals(data.getId())) {
                    data.setIsselected("1");
                    data.setSelect(true);
                } else {
                    data.setIsselected("0");
                    data.setSelect(false);
                }
                data.setId(data.getId());
                data.setName(data.getName());
                list.add(data);
            }
        }
        // The adapter gets the whole list only after every flag has been set, so the first draw
        // already shows the right selection.
        shequChooseLanguageAdapter.setNewData(list);
        shequChooseLanguageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean data = (CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                bundle.putString("id", data.getId());
                intent.putExtras(bundle);
                // Code 200 tells the caller that a choice was made. The entry is sent as "data"
                // and its id as "id" in the same bundle.
                setResult(200, intent);
                finish();
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    // The result is set only on ACTION_DOWN. The event then goes on to the default
                    // handling, which closes the screen, so the caller sees 2000 for a back press.
                    setResult(2000);
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick(R.id.ivDiss)
    public void onViewClicked(View view) {
        // Uses the same code as the back key, so the caller treats closing by icon and by back the
        // same way.
        setResult(2000);
        finish();
    }
}
