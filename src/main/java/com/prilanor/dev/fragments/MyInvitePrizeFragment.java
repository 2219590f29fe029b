/*
 * Shows the signed-in user's invitation prizes in a RecyclerView and sends a tap on a prize either
 * to the VIP payment screen or to a dialog that opens or installs another app. On lazy view
 * creation it inflates the layout, registers on the default EventBus and builds the list, and
 * building the list starts the first fetch. A posted "onrefreshTaskList" string runs the same
 * fetch again. Each fetch turns the sign code, app key and token into JSON, AES-encrypts it into
 * the single form field encode_mcaesdata, and on code "10000" passes the returned list to
 * setDataView. tasklist mirrors the adapter rows so that click positions can be looked up in it.
 */
package com.prilanor.dev.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;
import com.prilanor.dev.adapters.MyInvitePrizeAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.GotoAppDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppStoreUtils;
import com.prilanor.dev.util.InstallUtil;
import com.prilanor.dev.views.CustomGifHeader;
import com.prilanor.dev.vo.InvitaMyPrizeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInvitePrizeFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private CustomGifHeader header;
    private LinearLayoutManager layoutManager;
    private String id;
    /**
     * Copy of the rows last given to the adapter; the click listener indexes it by adapter
     * position, so it must be refilled whenever the adapter's data is replaced.
     */
    private List<InvitaMyPrizeBean.DataBean.ListBean> tasklist = new ArrayList<>();  //结果集合
    private MyInvitePrizeAdapter adapter;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    public MyInvitePrizeFragment(String id) {
    }

    public MyInvitePrizeFragment() {
    }

    /**
     * Only the lazy-load flag goes into the arguments Bundle, under the key
     * intent_boolean_lazyLoad.
     */
    public static MyInvitePrizeFragment newInstance(String id, boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        MyInvitePrizeFragment fragment = new MyInvitePrizeFragment(id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread for every String posted on the default bus, because the parameter
     * type is String; only the exact value "onrefreshTaskList" reloads, and any other string is
     * ignored.
     */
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
        // Registered here and unregistered in onDestroy, so refresh events are handled only
        // between lazy view creation and destruction.
        EventBus.getDefault().register(this);
        showUi();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The adapter must be created and attached before getInvitationlist runs, because the response
     * callback writes into it.
     */
    private void showUi() {
        tv_empty.setText("暂无奖励");
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        adapter = new MyInvitePrizeAdapter(getContext());
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Prize type 1 opens VIP payment with prize_id passed as "type"; type 2 and any
                // other value both show the dialog and differ only in which course section the
                // text names. For example, type 3 takes the last branch.
                if (tasklist.get(position).getPrize_type() == 1) {
                    bundle.putString("type", tasklist.get(position).getPrize_id());
                    bundle.putString("jumptype", "0");
                    bundle.putString("showstatus", "0");
                    PassagewayHandler.jumpActivity(getActivity(), VIPPayMeneyActivity.class, bundle);


                } else if (tasklist.get(position).getPrize_type() == 2) {

                    showDialog("请下载【示例学院APP】，点击底部【我的】，然后选择【打卡课】点击进入，即可查看奖励的课程");

                } else {
                    showDialog("请下载【示例学院APP】，点击底部【我的】，然后选择【录播课】点击进入，即可查看奖励的课程");
                }
            }
        });
        getInvitationlist();
    }

    /**
     * The dialog's confirm callback checks whether the fixed target package is installed; if it is
     * not, it opens the app store, and if it is, it launches that app.
     */
    private void showDialog(String str) {
        GotoAppDialog gotoAppDialog = new GotoAppDialog(getContext(), str, "立即查看");
        gotoAppDialog.setStyle(R.style.ActionSheetDialogStyle);
        gotoAppDialog.setCanceledOnTouchOutside(true);
        gotoAppDialog.setCommunityContentRepost(new GotoAppDialog.setCommunityContentRepost() {
            @Override
            public void setOnCommunityContentRepost(String data) {
                if (!InstallUtil.hasApp(getContext(), "com.cn.ispanish")) {
                    AppStoreUtils.openAppScore();
                } else {
                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.cn.ispanish");
                    // Copies only the component from the package's launch intent into a fresh
                    // MAIN/LAUNCHER intent; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.setComponent(intent.getComponent());
                    startActivity(mainIntent);
                }
            }
        });
        gotoAppDialog.show();
    }

    private void setRefresh() {
        header = new CustomGifHeader(getContext());
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    private void getInvitationlist() {
        Map<String, String> stringStringMap = null;
        stringStringMap = new HashMap<>();
        BaseRequestBean baseRequestBean = null;
        baseRequestBean = new BaseRequestBean();
        String json = null;
        try {
            // If any of these calls throws, the trace is only printed, and json stays null and is
            // still passed on to encryption.
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(getActivity());
            baseRequestBean.token = User.getToken(getActivity());
            Gson gson = new Gson();
            json = gson.toJson(baseRequestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Encrypts with the same fixed key and IV strings that every request in these fragments
        // uses.
        String encrypt = AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");

        stringStringMap.put("encode_mcaesdata", encrypt);
        RetrofitClient.request(getContext(), RetrofitClient.createApi().getInvitationToRegisterMyPrize(stringStringMap), new IResponseListener<InvitaMyPrizeBean>() {
            @Override
            public void onSuccess(InvitaMyPrizeBean responseObj) {
                // Only code "10000" counts as success; any other code, or onFail, leaves the
                // current list and views unchanged.
                if (responseObj.getCode().equals("10000")) {
                    if (responseObj.getData() != null) {
                        List<InvitaMyPrizeBean.DataBean.ListBean> list = responseObj.getData().getList();
                        setDataView(list);

                    } else {
                        // Null data installs the adapter's empty view but leaves rlView as it is;
                        // an empty list is handled in setDataView instead.
                        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_task, null));
                    }
                }
            }

            @Override
            public void onFail(OkHttpException reasonObj) {
            }
        });
    }

    /**
     * A non-empty list hides rlView and replaces both tasklist and the adapter data; a null or
     * empty list shows rlView and installs the empty view. For example, 3 rows give rlView GONE
     * and a tasklist of size 3.
     */
    private void setDataView(List<InvitaMyPrizeBean.DataBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            rlView.setVisibility(View.GONE);
            tasklist.clear();
            tasklist.addAll(list);
            adapter.setNewData(list);
        } else {
            rlView.setVisibility(View.VISIBLE);
            adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_task, null));
        }
    }
}
