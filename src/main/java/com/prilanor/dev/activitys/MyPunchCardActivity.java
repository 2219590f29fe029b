/*
 * Shows the signed-in user's punch-in plan list, with pull-to-refresh and page-by-page loading.
 * inUI builds the list and the refresh header, then fetches page 1. Each request sends a JSON body
 * with the sign code, app key, token and page number, AES-encrypted into the encode_mcaesdata
 * parameter. The fields page and pageNum are shared by the first-page fetch and the load-more
 * listener. Every successful reply overwrites both, and load-more asks for page + 1 until page
 * reaches pageNum. Tapping an item's start button opens either a customer-service screen or a web
 * page, depending on whether the item has a link.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.GetPunchClassPlanListBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.AllPlanAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.CustomGifHeader;

import java.util.HashMap;
import java.util.Map;

public class MyPunchCardActivity extends BaseActivity {

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.xrefreshview)
    XRefreshView xRefreshView;
    AllPlanAdapter allPlanAdapter;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.title_toolIcon)
    ImageView titleToolIcon;
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;

    /**
     * Current page, starting at 1. It is reset to 1 on pull-down and replaced by the page number
     * that each successful reply reports.
     */
    int page = 1;
    /**
     * Total page count from the last successful reply (pagesum). Load-more stops once page reaches
     * it.
     */
    private int pageNum = 1;
    /**
     * Empty-state view, inflated once in inUI and handed to the adapter when the first page comes
     * back empty.
     */
    View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_recyclerview);
        // Injection must run before inUI, which uses the annotated fields.
        ViewUtils.inject(this);
        inUI();
    }

    private void inUI() {
        titleTitleText.setText("我的打卡");
        noData =  LayoutInflater.from(this).inflate(R.layout.empty_no_data, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        allPlanAdapter = new AllPlanAdapter(this);
        recyclerview.setAdapter(allPlanAdapter);
        // Only taps on the tvStart child do anything. The tapped row is read from the adapter's
        // current data by position.
        allPlanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int postion) {
                GetPunchClassPlanListBean.DataBean.ListBean item = (GetPunchClassPlanListBean.DataBean.ListBean) adapter.getData().get(postion);
                switch (view.getId()) {
                    case R.id.tvStart:
                        // A signed-out user is sent to LoginActivity instead of the plan.
                        if (User.isLogin(MyPunchCardActivity.this)) {
                            // An item without a link opens AddKefuActivity with its kefuid under
                            // "id". An item with a link opens PunchWebViewActivity with its
                            // product name as "title" and its link as "url".
                            if(item.getLink().isEmpty())
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("id",item.getKefuid());
                                PassagewayHandler.jumpActivity(MyPunchCardActivity.this,AddKefuActivity.class,bundle);
                            }
                            else
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("title",item.getProductname());
                                bundle.putString("url",item.getLink());
                                PassagewayHandler.jumpActivity(MyPunchCardActivity.this,PunchWebViewActivity.class,bundle);
                            }


                        }else {
                            PassagewayHandler.jumpActivity(MyPunchCardActivity.this, LoginActivity.class);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Turns off nested scrolling for the list, so its scrolls are not dispatched to the
        // enclosing refresh view.
        recyclerview.setNestedScrollingEnabled(false);
        CustomGifHeader header = new CustomGifHeader(this);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setCustomHeaderView(header);
        // Pull-up loading is off in the refresh view; paging is done by the adapter's load-more
        // listener instead. That is why onLoadMore below only stops its indicator.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // 下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getPunchClassPlanList();
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // 上拉加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("onLoadMore:", "run");
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
        // Fetches page 1 once the list and the refresh view are set up.
        getPunchClassPlanList();
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Requests the current page and replaces the list with its rows. On success it also turns on
     * page-by-page loading when the server reports more than one page.
     */
    private void getPunchClassPlanList() {
        String appkey = "AES_KEY_16_BYTES";
        String vi = "0123456789ABCDEF";
        Map<String, String> params = new HashMap<>();
        String raw = null;
        try {
            // The page number is sent as a JSON string, for example
            // {"signcode":"…","key":"…","token":"…","page":"1"}.
            raw = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" +
                    User.getAppKey(this) + "\",\"token\":\"" + User.getToken(this) +"\",\"page\":\"" + page + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text is AES-encrypted with the two strings above as key and IV. Only the result
        // is sent, under encode_mcaesdata.
        String content = AesEncryptionUtil.encrypt(raw, appkey, vi);
        params.put("encode_mcaesdata",content);
        RetrofitClient.request(this,
                RetrofitClient.createApi().getPunchClassOrderList(params),
                new IResponseListener<GetPunchClassPlanListBean>() {
                    @Override
                    public void onSuccess(GetPunchClassPlanListBean bean) {
                        // Code "10000" marks success. Any other code shows the server's message
                        // and leaves the list and counters unchanged.
                        if ("10000".equals(bean.getCode())) {
                            // Both counters come from the reply, so page becomes whatever page the
                            // server says it returned.
                            pageNum = bean.getData().getPagesum();
                            page = bean.getData().getPage();
                            // Both branches replace the data. An empty list also installs noData
                            // as the adapter's empty view.
                            if (bean.getData().getList().size() > 0) {
                                allPlanAdapter.setNewData(bean.getData().getList());
                            }
                            else
                            {
                                allPlanAdapter.setNewData(bean.getData().getList());
                                allPlanAdapter.setEmptyView(noData);
                            }

                            // Example: a reply with pagesum 3 installs the load-more listener,
                            // which then fetches pages 2 and 3. With pagesum 1, no listener is
                            // installed here.
                            if (pageNum > 1)
                                loadMore();
                        } else {
                            ToastUtil.show(MyPunchCardActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(OkHttpException e) {
                        // A network failure only shows a toast; the current list and page stay as
                        // they were.
                        ToastUtil.showCenterShort(MyPunchCardActivity.this, e.getEmsg());
                    }
                });
    }
    /**
     * Installs the adapter's load-more listener on recyclerview. Each request reuses the same
     * encrypted-body format as getPunchClassPlanList.
     */
    private void loadMore() {
        allPlanAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example with pageNum 3: requests for pages 2 and 3 succeed, then the next
                // request finds page 3 >= 3, so loading ends and the footer is removed.
                if (page >= pageNum) {
                    allPlanAdapter.loadMoreEnd();
                    allPlanAdapter.removeAllFooterView();
                    //loadMoreEnd将关闭上啦加载更多功能
                    //loadMoreComplete这关闭进度条,其他不变
                } else {
                    // page is raised before the request so the body asks for the next page. Both
                    // failure paths lower it again, so a retry asks for the same page.
                    page++;
                    Log.e("page:", "" + page);
                    String appkey = "AES_KEY_16_BYTES";
                    String vi = "0123456789ABCDEF";

                    Map<String, String> params = new HashMap<>();
                    String raw = null;
                    try {
                        raw = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" +
                                User.getAppKey(MyPunchCardActivity.this) + "\",\"token\":\"" + User.getToken(MyPunchCardActivity.this) +"\",\"page\":\"" + page + "\"}";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String content = AesEncryptionUtil.encrypt(raw, appkey, vi);
                    params.put("encode_mcaesdata", content);
                    RetrofitClient.request(MyPunchCardActivity.this,
                            RetrofitClient.createApi().getPunchClassOrderList(params),
                            new IResponseListener<GetPunchClassPlanListBean>() {
                                @Override
                                public void onSuccess(GetPunchClassPlanListBean bean) {
                                    if(bean.getCode().equals("10000")){
                                        pageNum = bean.getData().getPagesum();
                                        page = bean.getData().getPage();
                                        // Appends rows rather than replacing them, then clears the
                                        // loading state so the next scroll to the end can request
                                        // again.
                                        allPlanAdapter.addData(bean.getData().getList());
                                        allPlanAdapter.loadMoreComplete();
                                        //当数据全部加载完后要关闭loadMore时在调用 adapter.loadMoreEnd()
                                    } else {
                                        // Undoes the increment when the server rejects the page,
                                        // then marks the load as failed.
                                        page--;
                                        ToastUtil.show(MyPunchCardActivity.this, bean.getMsg());
                                        allPlanAdapter.loadMoreFail();
                                    }
                                }

                                @Override
                                public void onFail(OkHttpException e) {
                                    // Undoes the increment on a network failure, so a retry asks
                                    // for the same page.
                                    page--;
                                    allPlanAdapter.loadMoreFail();
                                    ToastUtil.showCenterShort(MyPunchCardActivity.this, e.getEmsg());
                                }
                            });

                }
            }
        }, recyclerview);
    }
}
