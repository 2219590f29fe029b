/*
 * Shows a paged list of invitation prize entries. Page 1 is fetched on lazy creation and again on
 * a posted "onrefreshTaskList" string. When the server reports more than one page, the adapter's
 * load-more listener is installed and fetches later pages one at a time. page and pageNum are
 * shared between the first load and load-more, and tasklist mirrors the adapter rows so a tap on
 * the tv_more child can post that row's bean on the default EventBus.
 */
package com.prilanor.dev.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.MyInviteSunbathingAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.views.CustomGifHeader;
import com.prilanor.dev.vo.InvitaSunbathingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInviteSunbathingFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private CustomGifHeader header;
    private LinearLayoutManager layoutManager;
    private String id;
    private List<InvitaSunbathingBean.DataBean.ListBean> tasklist = new ArrayList<>();  //结果集合
    private MyInviteSunbathingAdapter adapter;
    /**
     * Last page loaded, paired with pageNum, the total page count from getPagesum; both start at 1
     * and are overwritten by the first response.
     */
    private int page = 1;
    private int pageNum = 1;


    public MyInviteSunbathingFragment(String id) {
    }

    public MyInviteSunbathingFragment() {
    }

    public static MyInviteSunbathingFragment newInstance(String id, boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        MyInviteSunbathingFragment fragment = new MyInviteSunbathingFragment(id);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOnfinish(String type) {
        if ("onrefreshTaskList".equals(type)) {
            getInvitationlist();
        }

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_word_book);
        EventBus.getDefault().register(this);
        showUi();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showUi() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        adapter = new MyInviteSunbathingAdapter(getContext());
        recyclerview.setAdapter(adapter);
        // Only taps on tv_more act; position is resolved against tasklist, which is why load-more
        // appends to it as well as to the adapter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_more:
                        // Posts the row bean itself, so subscribers of that bean type receive it,
                        // not this fragment's String subscriber.
                        EventBus.getDefault().post(tasklist.get(position));
                        break;
                }
            }
        });

        getInvitationlist();
    }

    private void setRefresh() {
        header = new CustomGifHeader(getContext());
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Unlike loadMore, this request sets no page field; the page actually returned is read back
     * from the response.
     */
    private void getInvitationlist() {
        Map<String, String> stringStringMap = null;
        stringStringMap = new HashMap<>();
        BaseRequestBean baseRequestBean = null;
        baseRequestBean = new BaseRequestBean();
        String json = null;
        try {
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(getActivity());
            baseRequestBean.token = User.getToken(getActivity());
            Gson gson = new Gson();
            json = gson.toJson(baseRequestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encrypt = AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");

        stringStringMap.put("encode_mcaesdata", encrypt);
        RetrofitClient.request(getContext(), RetrofitClient.createApi().getInvitationToRegisterPrizeList(stringStringMap), new IResponseListener<InvitaSunbathingBean>() {
            @Override
            public void onSuccess(InvitaSunbathingBean responseObj) {
                if (responseObj.getCode().equals("10000")) {
                    if (responseObj.getData() != null) {
                        List<InvitaSunbathingBean.DataBean.ListBean> list = responseObj.getData().getList();
                        setDataView(list);
                        // page and pageNum come from the server. For example, page 1 with pagesum
                        // 3 installs load-more, scrolling then fetches pages 2 and 3, and the next
                        // trigger ends loading.
                        page = responseObj.getData().getPage();
                        pageNum = responseObj.getData().getPagesum();
                        // With pagesum 1 no load-more listener is installed here, so scrolling to
                        // the end requests nothing.
                        if (pageNum > 1) {
                            loadMore();
                        }
                    }
                }
            }

            @Override
            public void onFail(OkHttpException reasonObj) {
            }
        });
    }

    private void loadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 3 and pageNum 3 call loadMoreEnd and remove the footers without
                // any request.
                if (page >= pageNum) {
                    adapter.loadMoreEnd();
                    adapter.removeAllFooterView();
                } else {
                    // Incremented before the request so that it asks for the next page; both
                    // failure paths decrement it again so a retry asks for the same page. For
                    // example, page 2 requests 3 and drops back to 2 on failure.
                    page++;
                    Map<String, String> stringStringMap = null;
                    String json = null;
                    stringStringMap = new HashMap<>();
                    BaseRequestBean baseRequestBean = null;
                    baseRequestBean = new BaseRequestBean();
                    try {
                        baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
                        baseRequestBean.key = User.getAppKey(getActivity());
                        baseRequestBean.token = User.getToken(getActivity());
                        baseRequestBean.page = page + "";
                        Gson gson = new Gson();

                        json = gson.toJson(baseRequestBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String encrypt = AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");

                    stringStringMap.put("encode_mcaesdata", encrypt);
                    RetrofitClient.request(getContext(), RetrofitClient.createApi().getInvitationToRegisterPrizeList(stringStringMap), new IResponseListener<InvitaSunbathingBean>() {
                        @Override
                        public void onSuccess(InvitaSunbathingBean model) {
                            if (model.getCode().equals("10000") && model.getData() != null) {
                                adapter.addData(model.getData().getList());
                                // keep the click lookup list in step with the adapter's rows
                                tasklist.addAll(model.getData().getList());
                                // Page numbers are taken from the response rather than from the
                                // local increment.
                                pageNum = model.getData().getPagesum();
                                page = model.getData().getPage();
                                adapter.loadMoreComplete();
                            } else {
                                page--;
                                adapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onFail(OkHttpException reasonObj) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    });
                }
            }
        }, recyclerview);
    }

    /**
     * Unlike the prize list, this toggles no placeholder layout; an empty or null list only
     * installs the adapter's empty view.
     */
    private void setDataView(List<InvitaSunbathingBean.DataBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            tasklist.clear();
            tasklist.addAll(list);
            adapter.setNewData(list);
        } else {
            adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_task, null));
        }
    }
}
