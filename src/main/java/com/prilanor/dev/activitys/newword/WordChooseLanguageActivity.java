/*
 * A two-level picker, with a horizontal list of languages on top and a vertical list of word books
 * below. Loading the languages selects the first one, which fetches its books. Tapping a language
 * recolours the tabs and fetches that language's books. Tapping a book row, or any child view in
 * it, asks the server to make it the current study book. Once the server accepts, the screen posts
 * the "onFinish" string on EventBus, which WordMyBookActivity listens for, and closes.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordBookBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordBookAdapter;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.BaseMessExtend;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择词书：先选语种，再点一本词书开始学习（同时加入我的词书）
 */
public class WordChooseLanguageActivity extends BaseActivity {
    private BaseQuickAdapter<WordBookBean.DataBean, BaseViewHolder> languageAdapter;
    private WordBookAdapter bookAdapter;
    /**
     * Id of the selected language. convert compares each tab's id with it to colour that tab, and
     * it starts empty, so no tab is highlighted before the first load.
     */
    private String languagetype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        ((TextView) findViewById(R.id.title_titleText)).setText("选择词书");
        ((TextView) findViewById(R.id.tv_info)).setText("选择语种和要学习的词书");
        findViewById(R.id.title_backIcon).setOnClickListener(this);
        RecyclerView rvTabs = findViewById(R.id.rv_tabs);
        rvTabs.setVisibility(View.VISIBLE);
        rvTabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        languageAdapter = new BaseQuickAdapter<WordBookBean.DataBean, BaseViewHolder>(R.layout.item_word_com_top) {
            @Override
            protected void convert(BaseViewHolder helper, WordBookBean.DataBean item) {
                helper.setText(R.id.tv_letter, item.name).setTextColor(R.id.tv_letter,
                        getResources().getColor(item.id.equals(languagetype) ? R.color.lanseziti : R.color.black));
            }
        };
        languageAdapter.setOnItemClickListener((a, view, position) -> getBooks(languageAdapter.getItem(position).id));
        rvTabs.setAdapter(languageAdapter);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bookAdapter = new WordBookAdapter(this);
        recyclerView.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener((a, view, position) -> choose(bookAdapter.getItem(position).id));
        // Child clicks go through the same choose call as row clicks, so a button inside a book
        // row picks that book too.
        bookAdapter.setOnItemChildClickListener((a, view, position) -> choose(bookAdapter.getItem(position).id));
        RetrofitClient.request(this, WordApiService.api().getReciteWordsLanguage(WordApiService.params(this, new BaseRequestBean())), new IResponseListener<WordBookBean>() {
            @Override
            public void onSuccess(WordBookBean data) {
                // Tabs are filled and the first language auto-selected only when the reply has
                // code "10000" and at least one entry; otherwise the screen stays empty, and
                // onFail does nothing.
                if ("10000".equals(data.code) && data.data != null && data.data.size() > 0) {
                    languageAdapter.setNewData(data.data);
                    getBooks(data.data.get(0).id);
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    private void getBooks(String type) {
        // languagetype is set and the tabs redrawn before the request goes out, so the highlight
        // moves at once, whatever the book reply turns out to be.
        languagetype = type;
        languageAdapter.notifyDataSetChanged();
        BaseRequestBean bean = new BaseRequestBean();
        bean.type = type;
        RetrofitClient.request(this, WordApiService.api().getReciteWordsBookList(WordApiService.params(this, bean)), new IResponseListener<WordBookBean>() {
            @Override
            public void onSuccess(WordBookBean data) {
                // A non-null reply, even an empty one, replaces the previous language's books in
                // the list.
                if ("10000".equals(data.code) && data.data != null) {
                    bookAdapter.setNewData(data.data);
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    private void choose(String bookId) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.book_id = bookId;
        RetrofitClient.request(this, WordApiService.api().setReciteWordsMyStudyBook(WordApiService.params(this, bean)), new IResponseListener<BaseMessExtend>() {
            @Override
            public void onSuccess(BaseMessExtend data) {
                // The server message is shown for every reply; the event is posted and the screen
                // closed only when the code is "10000".
                ToastUtil.showCenterShort(WordChooseLanguageActivity.this, data.getMsg());
                if ("10000".equals(data.getCode())) {
                    EventBus.getDefault().post("onFinish");
                    onFinishActivity();
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        onFinishActivity();
    }
}
