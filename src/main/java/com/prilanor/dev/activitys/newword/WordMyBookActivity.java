/*
 * Lists the user's word books and lets them remove a book or switch the current one, while the add
 * button opens WordChooseLanguageActivity. Every successful change, here or on the choose screen,
 * posts the "onFinish" string on EventBus. This screen subscribes to that event and reloads its
 * list, so it also refreshes after a book is picked elsewhere. Registration happens in onCreate
 * and is undone in onDestroy.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordBookBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordBookAdapter;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.BaseMessExtend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

/**
 * 我的词书：切换正在学习的词书、移除词书，“添加词书”去选词书
 */
public class WordMyBookActivity extends BaseActivity {
    private WordBookAdapter adapter;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        // Registering before any request lets an "onFinish" posted by the choose screen, while
        // this one waits in the back stack, still trigger a reload.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.title_titleText)).setText("我的词书");
        TextView tvAdd = findViewById(R.id.title_toolButton);
        tvAdd.setText("添加词书");
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setOnClickListener(this);
        findViewById(R.id.title_backIcon).setOnClickListener(this);
        tvInfo = findViewById(R.id.tv_info);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WordBookAdapter(this);
        recyclerView.setAdapter(adapter);
        // The remove view sends a removal. Any other child view switches to that book unless it is
        // already current (current "1"), in which case nothing is sent.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            BaseRequestBean bean = new BaseRequestBean();
            bean.book_id = adapter.getItem(position).id;
            if (view.getId() == R.id.tv_book_remove) {
                change(WordApiService.api().removeReciteWordsMyBooks(WordApiService.params(this, bean)));
            } else if (!"1".equals(adapter.getItem(position).current)) {
                change(WordApiService.api().setReciteWordsMyStudyBook(WordApiService.params(this, bean)));
            }
        });
        getData();
    }

    private void getData() {
        RetrofitClient.request(this, WordApiService.api().getReciteWordsMyBooks(WordApiService.params(this, new BaseRequestBean())), new IResponseListener<WordBookBean>() {
            @Override
            public void onSuccess(WordBookBean data) {
                if ("10000".equals(data.code) && data.data != null) {
                    // The count is the size of the returned list, so three books show "共 3 本词书".
                    tvInfo.setText("共 " + data.data.size() + " 本词书");
                    adapter.setNewData(data.data);
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    /**
     * Runs either prepared request. The list is not edited locally; instead it is rebuilt by the
     * reload that the posted event triggers in onFinish.
     */
    private void change(Observable<BaseMessExtend> request) {
        RetrofitClient.request(this, request, new IResponseListener<BaseMessExtend>() {
            @Override
            public void onSuccess(BaseMessExtend data) {
                ToastUtil.showCenterShort(WordMyBookActivity.this, data.getMsg());
                if ("10000".equals(data.getCode())) {
                    EventBus.getDefault().post("onFinish");
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(String event) {
        // Every String event on the default bus reaches this method; only "onFinish" causes a
        // reload.
        if ("onFinish".equals(event)) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button and the back icon use this listener, so anything that is not the add
        // button closes the screen.
        if (v.getId() == R.id.title_toolButton) {
            PassagewayHandler.jumpActivity(this, WordChooseLanguageActivity.class);
        } else {
            onFinishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
