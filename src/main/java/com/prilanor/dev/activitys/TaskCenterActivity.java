/*
 * Displays sign-in rewards and daily missions. On creation it makes one sign-in request through
 * RetrofitClient, sending an AES-encrypted JSON payload of signcode, app key and token. The reply
 * fills the horizontal reward list, the avatar pile, the counters and the mission list. The shop
 * icon sends the same kind of encrypted payload through the HttpUtilsBox client, receives a URL
 * and opens it in WithdrawRuleActivity. A switch stores the sign-in preference through
 * SystemHandle. Both replies count as successful only when code is "10000"; otherwise the server
 * message is shown in a toast.
 */
package com.prilanor.dev.activitys;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.viewlib.NumberRunningTextView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.TaskListAdapter;
import com.prilanor.dev.adapters.TaskMoneyAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dao.DataBean;
import com.prilanor.dev.dao.QdSigninBean;
import com.prilanor.dev.dao.TaskListBean;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.SystemHandle;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.views.CircleImageView;
import com.prilanor.dev.views.PileLayout;
import com.prilanor.dev.views.SwitchView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCenterActivity extends BaseActivity {
    @ViewInject(R.id.recycleview_money)
    private RecyclerView recycleviewMoney;

    @ViewInject(R.id.recycleview_list)
    private RecyclerView recycleviewList;

    @ViewInject(R.id.tv_wdjb)
    private TextView tvWdjb;

    @ViewInject(R.id.title_titleText)
    private TextView titleTitleText;

    @ViewInject(R.id.title_backIcon)
    private ImageView titleBackIcon;
    @ViewInject(R.id.pinview)
    private PileLayout pinview;
    @ViewInject(R.id.tv_text)
    private TextView tvText;
    @ViewInject(R.id.tv_add)
    private TextView tvAdd;
    @ViewInject(R.id.tv_num)
    private NumberRunningTextView tvNum;
    @ViewInject(R.id.tv_money)
    private NumberRunningTextView tvMoney;
    @ViewInject(R.id.iv_shop)
    private ImageView ivShop;

    TaskMoneyAdapter taskMoneyAdapter;
    TaskListAdapter taskListAdapter;
    @ViewInject(R.id.setting_cutButton)
    private SwitchView cutButton;

    private AlarmManager alarmManager;
    LoadDialog mDialog;

    List<TaskListBean> taskListBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        // An alpha of 0 leaves the status bar fully transparent over this layout.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // Injection must run after setContentView so the @ViewInject fields resolve against the
        // inflated layout, and initUI depends on those fields.
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {
        mDialog = new LoadDialog(this, R.style.DialogTheme);
        //初始化每日签到数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleviewMoney.setLayoutManager(linearLayoutManager);
        //初始化每日任务
        recycleviewList.setLayoutManager(new LinearLayoutManager(this));
        taskListAdapter = new TaskListAdapter(this);
        taskMoneyAdapter = new TaskMoneyAdapter(this);
        // The empty view appears while the mission list has no items, including before the sign-in
        // reply arrives and when the request fails.
        taskListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_task, null));
        recycleviewMoney.setAdapter(taskMoneyAdapter);
        recycleviewList.setAdapter(taskListAdapter);


        taskListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items here come from the missiondata list that qdsignin hands to
                // taskListAdapter. Only a tap on the tv_get child of a mission with mtype 1 does
                // anything; every other case is ignored.
                QdSigninBean.DataBean.MissiondataBean dataBean = (QdSigninBean.DataBean.MissiondataBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_get) {
                    if (1 == dataBean.getMtype()) {
                        Intent intent = new Intent(TaskCenterActivity.this, InviteActivity.class);
                        intent.putExtra("mtype", dataBean.getMtype());
                        startActivity(intent);
                    }
                }
            }
        });
        //请求数据
        qdsignin();
        // Each toggle is saved immediately. Below, the saved value is read back so the switch
        // opens in its stored state.
        cutButton.setOnSwitchStateChangeListener(new SwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                SystemHandle.saveIsOpenSigin(TaskCenterActivity.this, isOn);
            }
        });
        boolean isOpenSigin = SystemHandle.isOpenSigin(this);
        cutButton.setOn(isOpenSigin);
    }


    private void duibanologin() {
        String beanString = null;
        try {
            // The payload is assembled by string concatenation. If building it throws, the stack
            // trace is printed and beanString is still null when it is encrypted.
            beanString = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this) + "\",\"token\":\"" + User.getToken(this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The encrypted text is sent as the single body field encode_mcaesdata, the same field
        // that qdsignin uses.
        String encrypt = AesEncryptionUtil.encrypt(beanString, "AES_KEY_PLACEHO", "0123456789ABCDEF");

        // The base parameters come from HttpUtilsBox, and the encrypted field is added on top of
        // them.
        RequestParams requestParams = HttpUtilsBox.getRequestParams(this);
        requestParams.addBodyParameter("encode_mcaesdata", encrypt);
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.duibanologin(this), requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows only the generic message from MessageHandler, with no
                // retry.
                MessageHandler.showFailure(TaskCenterActivity.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                DataBean dataBean = new Gson().fromJson(result, DataBean.class);
                // On code "10000", data holds the page URL. It is passed as "url" together with a
                // fixed title for the page that opens.
                if (dataBean.getCode().equals("10000")) {
                    Intent intent = new Intent(TaskCenterActivity.this, WithdrawRuleActivity.class);
                    intent.putExtra("url", dataBean.getData());
                    intent.putExtra("title", "积分商城");
                    startActivity(intent);
                } else {
                    Toast.makeText(TaskCenterActivity.this, dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取签到
     */
    private void qdsignin() {
        // Builds the same encrypted signcode/key/token payload as duibanologin, but sends it as a
        // map through the Retrofit API instead of xutils parameters.
        Map<String, String> map = new HashMap<>();
        String beanString = null;
        try {
            beanString = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this) + "\",\"token\":\"" + User.getToken(this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encrypt = AesEncryptionUtil.encrypt(beanString, "AES_KEY_PLACEHO", "0123456789ABCDEF");
        map.put("encode_mcaesdata", encrypt);
        RetrofitClient.request(this, RetrofitClient.createApi().qdsignin(map), new IResponseListener<QdSigninBean>() {
            @Override
            public void onSuccess(QdSigninBean dataBean) {
                if ("10000".equals(dataBean.getCode())) {
                    // This check runs only on success, because the reply can arrive after the
                    // screen has closed and the views below must not be touched then.
                    if (isFinishing() || isDestroyed()) {//判断Activity是否销毁
                        return;
                    }
                    //签到
                    taskMoneyAdapter.setNewData(dataBean.getData().getGoldlist());
                    taskMoneyAdapter.notifyDataSetChanged();
                    taskMoneyAdapter.setSignindays(dataBean.getData().getSignindays());
                    if (dataBean.getData().getInfoallp().size() > 0) {
                        // The loop walks from the last URL to the first, so with [a, b, c] the
                        // avatars are added in the order c, b, a. Views are appended without
                        // clearing pinview, which is safe here only because qdsignin runs once,
                        // from initUI.
                        for (int i = dataBean.getData().getInfoallp().size() - 1; i >= 0; i--) {

                            // Inflating with pinview as parent but attach=false gives the avatar
                            // pinview's layout params; it is then added explicitly.
                            CircleImageView headerIcon = (CircleImageView) LayoutInflater.from(TaskCenterActivity.this).inflate(R.layout.item_praise, pinview, false);
                            Glide.with(TaskCenterActivity.this).load(dataBean.getData().getInfoallp().get(i)).into(headerIcon);
                            pinview.addView(headerIcon);
                        }
                    }
                    // Status "1" hides the bonus label. Any other value, including null, shows it
                    // as "+" followed by tgold, so a tgold of 10 reads "+10".
                    if ("1".equals(dataBean.getData().getSigninstatus())) {
                        tvAdd.setVisibility(View.GONE);
                    } else {
                        tvAdd.setVisibility(View.VISIBLE);
                        tvAdd.setText("+" + dataBean.getData().getTgold());
                    }
                    // The day count is embedded in the sign-in summary text, while infoallc and
                    // mygolds feed the two number views.
                    tvText.setText("已累计签到" + dataBean.getData().getSignindays() + "天");
                    tvNum.setContent(dataBean.getData().getInfoallc());
                    tvMoney.setContent(dataBean.getData().getMygolds());

                    // Supplying missiondata replaces the empty view whenever the list has items.
                    taskListAdapter.setNewData(dataBean.getData().getMissiondata());

                    taskListAdapter.notifyDataSetChanged();
                } else {
                    // Unlike the success branch, this toast does not check whether the activity is
                    // finishing.
                    Toast.makeText(TaskCenterActivity.this, dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures leave the screen as initUI set it up, with empty lists and the
            // switch state restored, and show no message.
            @Override
            public void onFail(OkHttpException e) {

            }
        });
    }


    @OnClick({R.id.title_backIcon, R.id.iv_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backIcon:
                finish();
                break;
            case R.id.iv_shop:
                // Only starts the request; the mall page opens only if the server answers with
                // code "10000".
                duibanologin();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
