/*
 * Shows one of three paged feedback lists in a RecyclerView inside a pull-to-refresh XRefreshView,
 * chosen by the integer "type" intent extra: 3 and 4 open question-bank lists, 5 opens a word
 * list. initUI picks the adapter and click handling for that type and calls the matching
 * first-page fetch. Every fetch builds a JSON string from sign code, app key, token and page,
 * encrypts it with AesEncryptionUtil and sends it as the single "encode_mcaesdata" parameter
 * through RetrofitClientUrlNew. A reply with code "10000" replaces the list and stores the
 * server's page counts in the shared fields page and pagenum. It then attaches a load-more
 * listener that fetches later pages the same way and appends them, while pull-to-refresh resets
 * page to 1 and reruns the first-page fetch.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.GetqbfeedbacknewsInfoBean;
import com.prilanor.dev.Bean.GetqbnotenewsInfoBean;
import com.prilanor.dev.Bean.GetwordbacknewsInfoBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.newword.WrodAnalysisActivity;
import com.prilanor.dev.adapters.TikuBackAdapter;
import com.prilanor.dev.adapters.TikuBijiBackAdapter;
import com.prilanor.dev.adapters.WordBackAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.views.CustomGifHeader;
import com.prilanor.dev.views.RecycleViewDivider;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen that holds one adapter, chosen by type, plus the paging state that the first-page fetch,
 * the load-more listeners and the refresh handler all read and write.
 */
public class WordBackListActivity extends BaseActivity {
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.title_toolIcon)
    ImageView titleToolIcon;
    /**
     * Only the adapter that matches type is created in initUI; the other two stay null for the
     * life of the screen.
     */
    WordBackAdapter wordBackAdapter;
    TikuBijiBackAdapter tikuBijiBackAdapter;
    TikuBackAdapter tikuBackAdapter;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Page to request next or last loaded. It starts at 1, is overwritten by the server's current
     * page, is incremented before a load-more request and decremented again if that request fails.
     */
    int page = 1;
    /**
     * Total page count reported by the server. It is compared with page to decide whether
     * load-more should end.
     */
    int pagenum = 1;
    @ViewInject(R.id.xrefreshview)
    XRefreshView xRefreshView;

    private AppsHttpRequest mrequest;
    private LoadDialog mDialog;
    /**
     * Copied from the intent in initUI; both the setup switch and the refresh handler branch on
     * it.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_recyclerview);
        ViewUtils.inject(this);
        initUI();
        onViewClicked();
    }

    private void initUI() {
        // An intent without "type" yields 0, which matches no case: no adapter is set and no
        // request is sent, but the refresh view is still configured below.
        type = getIntent().getIntExtra("type", 0);
        mDialog = new LoadDialog(this, R.style.DialogTheme);
        mrequest = new AppsHttpRequest(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // Each case sets the title, installs its adapter, a divider and click handling, and then
        // fires the first-page request for that list.
        switch (type) {
            case 3:
                titleTitleText.setText("题库反馈");
                tikuBijiBackAdapter = new TikuBijiBackAdapter();
                recyclerview.setAdapter(tikuBijiBackAdapter);
                recyclerview.addItemDecoration(new RecycleViewDivider(
                        this, LinearLayoutManager.HORIZONTAL, 20, getResources().getColor(R.color.white_smoke)));
                tikuBijiBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The cast holds because this adapter is only filled from
                        // GetqbnotenewsInfoBean lists, by getqbnotenewsinfo and loadMoreBiji.
                        GetqbnotenewsInfoBean.DataBean.ListBean listBean = (GetqbnotenewsInfoBean.DataBean.ListBean) adapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.llTiku:
                                // Opens PaperActivity for the tapped item: the item's qbid goes
                                // into the extra "kid" and its tid into the extra "qbid", together
                                // with fixed values for the other extras.
                                Intent intents = new Intent(WordBackListActivity.this, PaperActivity.class);
                                intents.putExtra("viewPostion", 0);
                                intents.putExtra("isdo", "1");//做题或解析
                                intents.putExtra("kid", listBean.getQbid());//课程ID
                                intents.putExtra("goldneed", "10000");
                                intents.putExtra("qbid", listBean.getTid());//试卷ID
                                intents.putExtra("type", 6);
                                startActivity(intents);
                                break;
                        }
                    }
                });
                getqbnotenewsinfo();
                break;

            case 4:
                titleTitleText.setText("题库反馈");
                tikuBackAdapter = new TikuBackAdapter();
                recyclerview.setAdapter(tikuBackAdapter);
                recyclerview.addItemDecoration(new RecycleViewDivider(
                        this, LinearLayoutManager.HORIZONTAL, 20, getResources().getColor(R.color.white_smoke)));
                tikuBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.llTiku:
                                // Same launch as in case 3, but the item is read as a
                                // GetqbfeedbacknewsInfoBean entry, matching what
                                // getqbfeedbacknewsinfo and loadMoreTiku put into this adapter.
                                GetqbfeedbacknewsInfoBean.DataBean.ListBean listBean = (GetqbfeedbacknewsInfoBean.DataBean.ListBean) adapter.getItem(position);
                                Intent intent = new Intent(WordBackListActivity.this, PaperActivity.class);
                                intent.putExtra("viewPostion", 0);
                                intent.putExtra("isdo", "1");//做题或解析
                                intent.putExtra("kid", listBean.getQbid());//课程ID
                                intent.putExtra("goldneed", "10000");
                                intent.putExtra("qbid", listBean.getTid());//试卷ID
                                intent.putExtra("type", 6);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                getqbfeedbacknewsinfo();
                break;

            case 5:
                titleTitleText.setText("单词反馈");
                wordBackAdapter = new WordBackAdapter();
                recyclerview.setAdapter(wordBackAdapter);
                recyclerview.addItemDecoration(new RecycleViewDivider(
                        this, LinearLayoutManager.HORIZONTAL, 20, getResources().getColor(R.color.white_smoke)));
                // For the word list the empty view is installed before any data arrives, so a
                // first page with no items shows the no-data layout.
                wordBackAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_no_data, null));
                wordBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Whole-row clicks open the word analysis screen for the item's wordsubid.
                        GetwordbacknewsInfoBean.DataBean.ListBean listBean = (GetwordbacknewsInfoBean.DataBean.ListBean) adapter.getItem(position);
                        getWordDetaile(listBean.getWordsubid());
                    }
                });
                getwordbacknewsinfo();
                break;
        }
        // Runs for every type, after the adapter is in place, so pull-to-refresh is wired even
        // when type matched no case.
        MyPtrClassicFrameLayout();

    }

    /**
     * Packs the id under "WORD_ID" in a Bundle and hands the navigation to
     * PassagewayHandler.jumpActivity with WrodAnalysisActivity as the target.
     */
    private void getWordDetaile(String word_id) {
        Bundle bundle = new Bundle();
        bundle.putString("WORD_ID", word_id);
        PassagewayHandler.jumpActivity(this, WrodAnalysisActivity.class, bundle);
    }

    /**
     * Configures the XRefreshView: a CustomGifHeader, pull-down refresh on, and pull-up loading
     * off, so later pages come only from the adapters' load-more listeners.
     */
    private void MyPtrClassicFrameLayout() {
        final CustomGifHeader customGifHeader = new CustomGifHeader(this);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setCustomHeaderView(customGifHeader);
        //设置是否自动加载更多
        xRefreshView.setAutoLoadMore(false);
        //设置静默加载时间
        xRefreshView.setPinnedTime(1000);
        //设置支持横向滑动
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The refresh work is posted 2000 ms later on a Handler created here on the UI
                // thread. It then resets page to 1 so the first-page fetch asks for page 1 again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page = 1;
                        switch (type) {
                            case 3:
                                getqbnotenewsinfo();
                                break;
                            case 4:
                                getqbfeedbacknewsinfo();
                                break;
                            case 5:
                                getwordbacknewsinfo();
                                break;
                        }
                        // stopRefresh is called right after the request is started, so the header
                        // closes without waiting for the network reply.
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                // This callback fetches nothing; it only ends the load-more state 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
    }


    /**
     * Fetches the first page of the word list (type 5), or the page held in page at call time,
     * which refresh sets to 1.
     */
    private void getwordbacknewsinfo() {
        Map<String, String> params = new HashMap<>();
        String value = null;
        try {
            // The JSON text is built by string concatenation. Page is sent as a quoted string, for
            // example "page":"1".
            value = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                    "\"key\":\"" + User.getAppKey(this) + "\"," +
                    "\"token\":\"" + User.getToken(this) + "\"," +
                    "\"page\":\"" + page + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The plain JSON is encrypted with the key and IV literals shown, and the result is the
        // only request parameter.
        String encode_mcaesdata = AesEncryptionUtil.encrypt(value, "AES_KEY_16_CHARS", "0123456789ABCDEF");
        params.put("encode_mcaesdata", encode_mcaesdata);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getwordbacknewsinfo(params), new IResponseListener<GetwordbacknewsInfoBean>() {
            @Override
            public void onSuccess(GetwordbacknewsInfoBean response) {
                // Only code "10000" updates the list; any other code or a failed request leaves
                // the current items untouched without a message.
                if (response.getCode().equals("10000")) {
                    // Server values replace the local ones. For example, pagenum 3 and currentpage
                    // 1 mean two more pages can be loaded.
                    pagenum = response.getData().getPagenum();//总页数
                    page = response.getData().getCurrentpage();//当前页
                    // setNewData replaces all items, so a refresh discards appended pages instead
                    // of duplicating them.
                    wordBackAdapter.setNewData(response.getData().getList());
                    // The load-more listener is attached only after a successful first page, and
                    // again after each successful refresh.
                    loadMoreWord();
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
            }
        });
    }

    private void loadMoreWord() {
        wordBackAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Worked case with pagenum 3: page 1 requests page 2, the reply sets page to 2,
                // the next request asks for page 3, and then page 3 >= 3 ends paging and removes
                // the footer views.
                if (page >= pagenum) {
                    wordBackAdapter.loadMoreEnd();
                    wordBackAdapter.removeAllFooterView();
                } else {
                    // page is raised before the request so the JSON carries the next page number;
                    // onFail lowers it again.
                    page++;
                    Map<String, String> params = new HashMap<>();
                    String value = null;
                    try {
                        value = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                                "\"key\":\"" + User.getAppKey(WordBackListActivity.this) + "\"," + "\"token\":\"" + User.getToken(WordBackListActivity.this) + "\"," +
                                "\"page\":\"" + page + "\"}";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new AppsHttpRequest(WordBackListActivity.this);
                    String encode_mcaesdata = AesEncryptionUtil.encrypt(value, "AES_KEY_16_CHARS", "0123456789ABCDEF");
                    params.put("encode_mcaesdata", encode_mcaesdata);
                    RetrofitClientUrlNew.request(WordBackListActivity.this, RetrofitClientUrlNew.createApi().getwordbacknewsinfo(params), new IResponseListener<GetwordbacknewsInfoBean>() {
                        @Override
                        public void onSuccess(GetwordbacknewsInfoBean data) {
                            if (data.getCode().equals("10000")) {
                                // New items are appended after the current ones, then the counts
                                // are taken from the server. loadMoreComplete lets the adapter ask
                                // for the next page when the end of the list is reached again.
                                wordBackAdapter.addData(data.getData().getList());
                                pagenum = data.getData().getPagenum();//总页数
                                page = data.getData().getCurrentpage();//当前页
                                wordBackAdapter.loadMoreComplete();

                            } else {
                                // A non-"10000" code only shows the server's message.
                                Toast.makeText(WordBackListActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(OkHttpException responsebody) {
                            // Rolling page back means the next load-more attempt asks for the same
                            // page again, for example page 2 after a failed page-2 request.
                            page--;
                            wordBackAdapter.loadMoreFail();
                        }
                    });
                }

            }
        }, recyclerview);

    }

    /**
     * First-page fetch for type 3, with the same JSON and encryption as the word list. It is sent
     * to getqbnotenewsinfo, and the request call takes an extra true argument.
     */
    private void getqbnotenewsinfo() {
        Map<String, String> params = new HashMap<>();
        String value = null;
        try {
            value = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                    "\"key\":\"" + User.getAppKey(this) + "\"," +
                    "\"token\":\"" + User.getToken(this) + "\"," +
                    "\"page\":\"" + page + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encode_mcaesdata = AesEncryptionUtil.encrypt(value, "AES_KEY_16_CHARS", "0123456789ABCDEF");
        params.put("encode_mcaesdata", encode_mcaesdata);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getqbnotenewsinfo(params), new IResponseListener<GetqbnotenewsInfoBean>() {
            @Override
            public void onSuccess(GetqbnotenewsInfoBean response) {
                // On success the note list is replaced and its load-more listener attached; any
                // other code shows the server message as a Toast.
                if (response.getCode().equals("10000")) {
                    pagenum = response.getData().getPagenum();//总页数
                    page = response.getData().getCurrentpage();//当前页
                    tikuBijiBackAdapter.setNewData(response.getData().getList());
                    loadMoreBiji();
                } else {
                    Toast.makeText(WordBackListActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
            }
        }, true);
    }

    /**
     * First-page fetch for type 4, with the same JSON and encryption as the other lists, sent to
     * getqbfeedbacknewsinfo.
     */
    private void getqbfeedbacknewsinfo() {
        Map<String, String> params = new HashMap<>();
        String value = null;
        try {
            value = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                    "\"key\":\"" + User.getAppKey(this) + "\"," +
                    "\"token\":\"" + User.getToken(this) + "\"," +
                    "\"page\":\"" + page + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encode_mcaesdata = AesEncryptionUtil.encrypt(value, "AES_KEY_16_CHARS", "0123456789ABCDEF");
        params.put("encode_mcaesdata", encode_mcaesdata);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getqbfeedbacknewsinfo(params), new IResponseListener<GetqbfeedbacknewsInfoBean>() {
            @Override
            public void onSuccess(GetqbfeedbacknewsInfoBean response) {
                if (response.getCode().equals("10000")) {
                    pagenum = response.getData().getPagenum();//总页数
                    page = response.getData().getCurrentpage();//当前页
                    // Both branches replace the data; only an empty first page also installs the
                    // no-data empty view on this adapter.
                    if (response.getData().getList().size() > 0) {
                        tikuBackAdapter.setNewData(response.getData().getList());
                    } else {
                        tikuBackAdapter.setNewData(response.getData().getList());
                        tikuBackAdapter.setEmptyView(LayoutInflater.from(WordBackListActivity.this).inflate(R.layout.empty_no_data, null));
                    }
                    // Attached after any successful first page, including an empty one, where
                    // load-more will end as soon as it is requested if pagenum is not above page.
                    loadMoreTiku();
                } else {
                    Toast.makeText(WordBackListActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(OkHttpException failuer) {
            }
        });
    }

    /**
     * 笔记加载更多
     */
    private void loadMoreBiji() {
        // Same paging rule as loadMoreWord: end when page has reached pagenum, otherwise request
        // page + 1 from getqbnotenewsinfo and append the result to tikuBijiBackAdapter.
        tikuBijiBackAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (page >= pagenum) {
                    tikuBijiBackAdapter.loadMoreEnd();
                    tikuBijiBackAdapter.removeAllFooterView();
                } else {
                    page++;
                    Map<String, String> params = new HashMap<>();
                    String value = null;
                    try {
                        value = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                                "\"key\":\"" + User.getAppKey(WordBackListActivity.this) + "\"," + "\"token\":\"" + User.getToken(WordBackListActivity.this) + "\"," +
                                "\"page\":\"" + page + "\"}";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String encode_mcaesdata = AesEncryptionUtil.encrypt(value, "AES_KEY_16_CHARS", "0123456789ABCDEF");
                    params.put("encode_mcaesdata", encode_mcaesdata);
                    RetrofitClientUrlNew.request(WordBackListActivity.this, RetrofitClientUrlNew.createApi().getqbnotenewsinfo(params), new IResponseListener<GetqbnotenewsInfoBean>() {
                        @Override
                        public void onSuccess(GetqbnotenewsInfoBean data) {
                            if (data.getCode().equals("10000")) {
                                // Appended items come from the same note endpoint as the first
                                // page, so the adapter's cast in the click handler still holds.
                                tikuBijiBackAdapter.addData(data.getData().getList());
                                pagenum = data.getData().getPagenum();//总页数
                                page = data.getData().getCurrentpage();//当前页
                                tikuBijiBackAdapter.loadMoreComplete();
                            } else {
                                Toast.makeText(WordBackListActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(OkHttpException responsebody) {
                            // Restores page so that a retry re-requests the page that failed, and
                            // loadMoreFail shows the adapter's failure state.
                            page--;
                            tikuBijiBackAdapter.loadMoreFail();
                        }
                    });
                }
            }
        }, recyclerview);

    }

    /**
     * Same paging rule for type 4: when page is below pagenum, request the next page from
     * getqbfeedbacknewsinfo and append it to tikuBackAdapter.
     */
    private void loadMoreTiku() {
        tikuBackAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (page >= pagenum) {
                    tikuBackAdapter.loadMoreEnd();
                    tikuBackAdapter.removeAllFooterView();
                } else {
                    page++;
                    Map<String, String> params = new HashMap<>();
                    String value = null;
                    try {
                        value = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                                "\"key\":\"" + User.getAppKey(WordBackListActivity.this) + "\"," + "\"token\":\"" + User.getToken(WordBackListActivity.this) + "\"," +
                                "\"page\":\"" + page + "\"}";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String encode_mcaesdata = AesEncryptionUtil.encrypt(value, "AES_KEY_16_CHARS", "0123456789ABCDEF");
                    params.put("encode_mcaesdata", encode_mcaesdata);
                    RetrofitClientUrlNew.request(WordBackListActivity.this, RetrofitClientUrlNew.createApi().getqbfeedbacknewsinfo(params), new IResponseListener<GetqbfeedbacknewsInfoBean>() {
                        @Override
                        public void onSuccess(GetqbfeedbacknewsInfoBean data) {
                            if (data.getCode().equals("10000")) {
                                // The list is appended before the server's counts overwrite page
                                // and pagenum, and loadMoreComplete re-arms the next request.
                                tikuBackAdapter.addData(data.getData().getList());
                                pagenum = data.getData().getPagenum();//总页数
                                page = data.getData().getCurrentpage();//当前页
                                tikuBackAdapter.loadMoreComplete();
                            } else {
                                Toast.makeText(WordBackListActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(OkHttpException responsebody) {
                            // Undoing the increment keeps page equal to the last page that did
                            // load, so the next attempt asks for the same page again.
                            page--;
                            tikuBackAdapter.loadMoreFail();
                        }
                    });
                }
            }
        }, recyclerview);

    }

    /**
     * Called from onCreate after initUI. It only wires the title's back icon to finish the screen;
     * the other title views are injected but given no handlers here.
     */
    public void onViewClicked() {

        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
