/*
 * Shows a paged list of words with a total count, reloading from page 1 whenever a
 * WrodCollectEvent arrives. getData(page) fetches one page through the overridable list(). Page 1
 * replaces the rows, sets the empty view and re-arms load-more; later pages append. Subclasses
 * change the title, adapter and endpoint through title(), createAdapter() and list(), as
 * WordWrongActivity does. EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordLookBean;
import com.prilanor.dev.Bean.WordBean.WrodCollectEvent;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordStudyOverAdapter;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 生词本：收藏的单词，分页；点单词看详情，取消收藏后从列表移除
 */
public class WordVocabActivity extends BaseActivity {
    /**
     * Built by createAdapter() in onCreate; protected so subclasses can supply an adapter with
     * extra row behaviour.
     */
    protected WordStudyOverAdapter adapter;
    private TextView tvInfo;
    private RecyclerView recyclerView;
    /**
     * The last page requested. It is rolled back by one when a later page fails, so the next
     * load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        // Needed so setCollectEvent receives collect changes; it must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.title_titleText)).setText(title());
        findViewById(R.id.title_backIcon).setOnClickListener(this);
        tvInfo = findViewById(R.id.tv_info);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // A click on cl_views opens the detail screen. Any other child view the adapter registers
        // for clicks plays the word's audio instead.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            WordLookBean.DataBean.ListBean word = adapter.getItem(position);
            if (view.getId() == R.id.cl_views) {
                Bundle bundle = new Bundle();
                // The row bean itself is passed under LOOK_DATA_BEAN, so the detail screen shows
                // it without a fresh request.
                bundle.putSerializable("LOOK_DATA_BEAN", word);
                PassagewayHandler.jumpActivity(this, WrodAnalysisActivity.class, bundle);
            } else {
                WrodAnalysisActivity.playAudio(this, word.wordaudio);
            }
        });
        getData(1);
    }

    protected String title() {
        return "生词本";
    }

    protected WordStudyOverAdapter createAdapter() {
        return new WordStudyOverAdapter(this);
    }

    protected Observable<WordLookBean> list(Map<String, String> map) {
        return WordApiService.api().getReciteWordsCollectList(map);
    }

    /**
     * Example: page 2 fails, so this.page goes back to 1 and loadMoreFail is called; the next
     * scroll to the end requests page 2 again.
     */
    protected void getData(int page) {
        this.page = page;
        BaseRequestBean bean = new BaseRequestBean();
        bean.page = page + "";
        RetrofitClient.request(this, list(WordApiService.params(this, bean)), new IResponseListener<WordLookBean>() {
            @Override
            public void onSuccess(WordLookBean data) {
                // A bad code or missing data on page 1 leaves the current rows and load-more state
                // untouched.
                if (!"10000".equals(data.getCode()) || data.data == null) {
                    if (page > 1) {
                        WordVocabActivity.this.page = page - 1;
                        adapter.loadMoreFail();
                    }
                    return;
                }
                tvInfo.setText("共 " + data.data.count + " 词");
                // Page 1 replaces all rows, which is how event-driven reloads drop words that are
                // no longer in the list.
                if (page == 1) {
                    adapter.setNewData(data.data.list);
                    adapter.setEmptyView(LayoutInflater.from(WordVocabActivity.this).inflate(R.layout.empty_no_data, null));
                } else {
                    adapter.addData(data.data.list);
                }
                // Example: with pagesum 3, pages 1 and 2 call loadMoreComplete and page 3 calls
                // loadMoreEnd, which stops further loading.
                if (page >= data.data.pagesum) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                if (page > 1) {
                    WordVocabActivity.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }
        });
        // The listener is re-set on every page-1 load, including reloads. It reads this.page, so
        // it always requests the page after the last one asked for.
        if (page == 1) {
            adapter.setOnLoadMoreListener(() -> getData(this.page + 1), recyclerView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCollectEvent(WrodCollectEvent event) {
        getData(1);
    }

    @Override
    public void onClick(View v) {
        onFinishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
