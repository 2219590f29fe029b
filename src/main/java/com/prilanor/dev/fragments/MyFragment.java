/*
 * Builds the personal page: a header with avatar, name, id, balance, gold and a check-in label, a
 * set of menu entries that open other screens, and a pull-to-refresh wrapper around them.
 * onCreateView injects the views and calls initActivity, which wires the clicks to onClick,
 * configures the refresh view, asks for the support text and fills the header; onResume fills the
 * header again whenever the page comes back. For a logged-in user, initUserLayout starts four
 * independent requests whose callbacks write into the views and into SpUtil, and getJsonData
 * renders user data from either a fresh response or the cached copy. Each request body is a JSON
 * string, encrypted with AesEncryptionUtil and sent as the single form field encode_mcaesdata.
 */
package com.prilanor.dev.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.AsssortBean;
import com.prilanor.dev.Bean.BasePhoneExtend;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.GetMyInfoBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.CollectionPaperActivity;
import com.prilanor.dev.activitys.GetTeachActivity;
import com.prilanor.dev.activitys.MessToSeeActivity;
import com.prilanor.dev.activitys.MyFanKuiActivity;
import com.prilanor.dev.activitys.MyFileGridActivity;
import com.prilanor.dev.activitys.MyGiftActivity;
import com.prilanor.dev.activitys.MyInviteActivity;
import com.prilanor.dev.activitys.MyPunchCardActivity;
import com.prilanor.dev.activitys.PaperForErrorBankActivity;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.activitys.SetingActivity;
import com.prilanor.dev.activitys.TaskCenterActivity;
import com.prilanor.dev.activitys.UserCenterActivity;
import com.prilanor.dev.activitys.ZhangDanXiangQIngActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.ChooseLangDialog;
import com.prilanor.dev.dialog.DialogAppScore;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppStoreUtils;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.AppsLocalConfig;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.TimeUtils;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.CustomGifHeader;
import com.prilanor.dev.vo.FanKuiHuiFuNumVo;
import com.prilanor.dev.vo.MyInvitationBean;
import com.prilanor.dev.vo.USerInfcVo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener, so onClick dispatches on the view id; the fields marked with
 * ViewInject stay null until ViewUtils.inject runs in onCreateView.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.ivUser)
    private ImageView ivUser;
    @ViewInject(R.id.tvName)
    private TextView tvName;
    @ViewInject(R.id.tvId)
    private TextView tvId;
    @ViewInject(R.id.tvMessageNum)
    private TextView tvMessageNum;
    @ViewInject(R.id.tvMoneyNum)
    private TextView tvMoneyNum;
    @ViewInject(R.id.tvRed)
    private TextView tvRed;
    @ViewInject(R.id.tvQiandao)
    private TextView tvQiandao;
    @ViewInject(R.id.tvYueNum)
    private TextView tvYueNum;
    @ViewInject(R.id.llMoney)
    private LinearLayout llMoney;
    @ViewInject(R.id.rlZszj)
    private RelativeLayout rlZszj;
    @ViewInject(R.id.llYue)
    private LinearLayout llYue;
    @ViewInject(R.id.rlStudy)
    private RelativeLayout rlStudy;
    @ViewInject(R.id.rlMyWord)
    private RelativeLayout rlMyWord;
    @ViewInject(R.id.rlMyPunch)
    private RelativeLayout rlMyPunch;
    @ViewInject(R.id.rlMyError)
    private RelativeLayout rlMyError;
    @ViewInject(R.id.rlMyCollect)
    private RelativeLayout rlMyCollect;
    @ViewInject(R.id.rlReturn)
    private RelativeLayout rlReturn;
    @ViewInject(R.id.rlMessage)
    private RelativeLayout rlMessage;
    @ViewInject(R.id.rlSet)
    private RelativeLayout rlSet;
    @ViewInject(R.id.rlGif)
    private RelativeLayout rlGif;
    @ViewInject(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @ViewInject(R.id.tvTip)
    private TextView tvTip;
    @ViewInject(R.id.rl_score)
    private RelativeLayout rl_score;
    /**
     * Feedback flag passed as the string extra "code" to MyFanKuiActivity; it starts at -1, and
     * getnum sets it to 1 when the feedback count string is not "0". Nothing in this class sets it
     * back, so once it is 1 it stays 1 for the life of this fragment instance.
     */
    private int code=-1;
    @ViewInject(R.id.tv_random_sentence)
    TextView tv_random_sentence;
    @ViewInject(R.id.iv_invite)
    ImageView   iv_invite;
    /**
     * Last invitation response that came with code "10000" and a data part; while it is null, a
     * tap on iv_invite by a logged-in user does nothing.
     */
    private MyInvitationBean invitationBean;

    LoadDialog mDialog;
    LogoutTiShiDialog mDialogOut;
    AppsHttpRequest mrequest;

    /**
     * Order matters here: ViewUtils.inject has to run before initActivity, because initActivity
     * calls methods on the injected views and would hit null fields otherwise. Inflating with
     * attachToRoot false leaves attaching the view to the fragment machinery.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Makes the status bar transparent (alpha 0) over this fragment so the header draws behind
        // it, and the next call switches the status bar icons to the dark style for a light
        // background.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, null);
        StatusBarUtil.setLightMode(getActivity());
        ViewUtils.inject(this, view);
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        mDialogOut = new LogoutTiShiDialog(getActivity(), R.style.DialogTheme);
        mrequest = new AppsHttpRequest(getActivity());
        initActivity();
        return view;
    }

    /**
     * Runs after onCreateView on the first display as well, so the header is filled from both
     * places then; on later returns, login or profile changes made in other screens appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUserLayout();
    }

    /**
     * Registers this fragment as listener on every clickable entry handled in onClick, sets up the
     * refresh view, then starts the support text request and the first header fill.
     */
    private void initActivity() {
        ivUser.setOnClickListener(this);
        tvQiandao.setOnClickListener(this);
        llYue.setOnClickListener(this);
        llMoney.setOnClickListener(this);
        rlStudy.setOnClickListener(this);
        rlMyWord.setOnClickListener(this);
        rlMyPunch.setOnClickListener(this);
        rlMyError.setOnClickListener(this);
        rlMyCollect.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        rlReturn.setOnClickListener(this);
        rlSet.setOnClickListener(this);
        rlGif.setOnClickListener(this);
        rlZszj.setOnClickListener(this);
        rl_score.setOnClickListener(this);
        iv_invite.setOnClickListener(this);
        CustomGifHeader header = new CustomGifHeader(getActivity());
        xRefreshView.setPullRefreshEnable(true);//滑动下拉刷新打开
        xRefreshView.setCustomHeaderView(header);//设置头部视图
        xRefreshView.setAutoLoadMore(false);//对于添加上拉加载更多的操作是否自动启动
        xRefreshView.setPinnedTime(1000);//刷新完成后头部停留的时间
        xRefreshView.setMoveForHorizontal(true);//可以上下左右移动
        xRefreshView.setPullLoadEnable(false);//关闭上拉加载
        // The refresh does not wait for the network: it waits a fixed 2000 ms, reissues
        // initUserLayout and closes the header, while the responses land on their own whenever
        // they arrive.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                //业务操作几秒后停止刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed runnable can fire after the fragment has been detached, when
                        // getActivity returns null; isAdded skips the reload then, but stopRefresh
                        // still runs so the header always closes.
                        if (isAdded()) {
                            initUserLayout();
                        }
                        xRefreshView.stopRefresh();
                    }
                }, 2000);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Pull-up loading is switched off just above, so this only matters if a load-more
                // state is started some other way; it closes it after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
        // The support text request carries only the signcode, so it is sent for guests and
        // logged-in users alike.
        GetPhone();
        initUserLayout();
    }

    /**
     * Logged-in users get four asynchronous requests whose callbacks fill the header, the badges,
     * the invite banner and the random sentence in whatever order they return. Guests get fixed
     * placeholders instead: the bundled avatar, a guest name, a prompt to log in, 0.00 balance and
     * gold, and the plain check-in label. The guest branch does not touch the badges or the
     * banner, so they keep whatever state they had.
     */
    private void initUserLayout() {
        if (User.isLogin(getActivity())) {
            getUserinfo();
            getnum();
            getInvitation();
            getMyInfo();
        } else {
            Glide.with(getActivity()).load(R.drawable.title).into(ivUser);
            tvName.setText("游客模式");
            tvId.setText("请点击登录");
            tvYueNum.setText("0.00");
            tvMoneyNum.setText("0.00");
            tvQiandao.setText("签到");
        }
    }

    /**
     * Most entries check User.isLogin first and send guests to LoginActivity; the feedback,
     * settings, language and rlZszj entries open without any login check. The avatar and gift
     * entries pass an extra number to PassagewayHandler.jumpActivity, the other login jumps do
     * not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 点击头像
             * */
            case R.id.ivUser:
                if (User.isLogin(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), UserCenterActivity.class, 12012);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class, 12002);
                }
                break;
            /**
             * 点击邀请
             * */
            case R.id.iv_invite:
                if (User.isLogin(getActivity())) {
                    // Reads getDetails from the stored bean at tap time, so the invite screen gets
                    // the text from the most recent successful getInvitation response.
                    if (invitationBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data_detail", invitationBean.getData().getDetails());
                        PassagewayHandler.jumpActivity(getActivity(), MyInviteActivity.class, bundle);
                    }
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            /**
             * 点击金币
             * */
            case R.id.llMoney:
                if (User.isLogin(getActivity())) {
                    Toast.makeText(getActivity(), "金币可用于兑换产品部分福利~", Toast.LENGTH_SHORT).show();
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            /**
             * 点击余额
             * */
            case R.id.llYue:
                if (User.isLogin(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), ZhangDanXiangQIngActivity.class);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            /**
             * 我的礼物
             * */
            case R.id.rlGif:
                if (User.isLogin(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), MyGiftActivity.class);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class, 12002);
                }
                break;
            /**
             * 点击消息
             * */
            case R.id.rlMessage:
                if (User.isLogin(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), MessToSeeActivity.class);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            /**
             * 我的收藏
             * */
            case R.id.rlMyCollect:
                if (User.isLogin(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), CollectionPaperActivity.class);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            /**
             * 我的错题
             * */
            case R.id.rlMyError:
                if (User.isLogin(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), PaperForErrorBankActivity.class);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            /**
             * 我的打卡
             * */
            case R.id.rlMyPunch:
                if (User.isLogin(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), MyPunchCardActivity.class);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            /**
             * 我的单词
             * */
            case R.id.rlMyWord:
                if (User.isLogin(getActivity())) {
                    // Opened with startActivityForResult and request code 2000 directly rather
                    // than through PassagewayHandler, so any result comes back to this fragment.
                    // The same language id from SpUtil is passed under both "lantype" and "tid".
                    Bundle bundle = new Bundle();
                    bundle.putString("lantype", SpUtil.getLanguageId());
                    bundle.putString("tid", SpUtil.getLanguageId());
                    bundle.putString("lantype", SpUtil.getLanguageId());
                    Intent intent = new Intent(getActivity(), MyFileGridActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2000);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            /**
             * 我的反馈
             * */
            case R.id.rlReturn:
                // Sends the code field as text, so the feedback screen receives "-1" until getnum
                // has seen a nonzero feedback count and "1" afterwards.
                Bundle bundle = new Bundle();
                bundle.putString("code", String.valueOf(code));
                PassagewayHandler.jumpActivity(getActivity(), MyFanKuiActivity.class, bundle);
                break;
            /**
             * 设置
             * */
            case R.id.rlSet:
                PassagewayHandler.jumpActivity(getActivity(), SetingActivity.class);
                break;
            /**
             * 选择语种
             * */
            case R.id.rlStudy:
                // The dialog hands back three values: result becomes the language id in SpUtil,
                // result1 goes to the server only when logged in, and result joined with result2
                // by a comma is stored in the local config in both cases. Touching outside does
                // not close it; only sure or quexiao dismiss it.
                final ChooseLangDialog mdialog = new ChooseLangDialog(getActivity(), R.style.DialogTheme);
                mdialog.show();
                mdialog.setCanceledOnTouchOutside(false);
                mdialog.setAPPChoosePayWayListener(new ChooseLangDialog.APPChoosePayWayListener() {
                    @Override
                    public void sure(String result1, String result2, String result, boolean isfirst) {
                        mdialog.dismiss();
                        SpUtil.setLanguageId(result);
                        if (User.isLogin(getActivity())) {
                            // result1 is placed unquoted into the request JSON by sendDataToSave,
                            // so it has to be a valid JSON value on its own, such as an array or
                            // object string.
                            sendDataToSave(result1);
                            AppsLocalConfig.saveConfig(getActivity(), "TIKUYUZHONGCODE", "TIKUYUZHONGCODE", result + "," + result2, 5, true);
                        }else {
                            AppsLocalConfig.saveConfig(getActivity(), "TIKUYUZHONGCODE", "TIKUYUZHONGCODE", result + "," + result2, 5, true);
                        }
                        // The success toast appears right away, before sendDataToSave gets a
                        // reply, so a failed server save shows this toast and then its own failure
                        // message.
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        // Posts the plain string "loginSuccess" on the default EventBus, so
                        // subscribers that take String events receive it after the language
                        // choice.
                        EventBus.getDefault().post("loginSuccess");
                    }

                    @Override
                    public void quexiao() {
                        mdialog.dismiss();
                    }
                });
                break;
            case R.id.rlZszj:
                PassagewayHandler.jumpActivity(getActivity(), GetTeachActivity.class);
                break;
            /**
             * 給app評分
             * */
            case R.id.rl_score:
                if(User.isLogin(getActivity())) {
                    // Stores the current date as the moment the score dialog was shown, before the
                    // dialog opens.
                    SpUtil.setAppScoreTimeDialog(TimeUtils.date2String(TimeUtils.getNowTimeDate()));
                    final DialogAppScore dialogApp = new DialogAppScore(getActivity(), "");
                    dialogApp.setStyle(R.style.ActionSheetDialogStyle);
                    dialogApp.setCanceledOnTouchOutside(false);
                    dialogApp.setShoreListener(new DialogAppScore.setShoreListener() {
                        @Override
                        public void setShoreActivity(String score) {
                            //评分后跳去应用商店
                            if("1".equals(score ) ) {
                                AppStoreUtils.openAppScore();
                            } else {
                                //不喜欢的话跳去意见反馈页面
                                Bundle bundle = new Bundle();
                                bundle.putString("code", String.valueOf(code));
                                PassagewayHandler.jumpActivity(getActivity(), MyFanKuiActivity.class, bundle);

                            }
                        }
                        @Override
                        public void setShoreDismiss() {
                            dialogApp.dismiss();
                        }
                    });
                    dialogApp.show();
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            /**
             * 点击签到
             * */
            case R.id.tvQiandao:
                if (User.isLogin(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), TaskCenterActivity.class);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
        }
    }
    /**
     * Builds the body with Gson from a BaseRequestBean holding signcode, key and token, instead of
     * by string concatenation. If building throws, requestDatajson stays null and that null is
     * still handed to the encryption call.
     */
    private void getInvitation()
    {
        Map<String, String> map = new HashMap<>();

        BaseRequestBean RequestBean    = new BaseRequestBean();
        String          requestDatajson = null;
        try
        {

            RequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            RequestBean.key = User.getAppKey(getActivity());
            RequestBean.token = User.getToken(getActivity());
            Gson gson = new Gson();
            requestDatajson = gson.toJson(RequestBean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(requestDatajson, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClient.request(getContext(), RetrofitClient.createApi().getInvitationToRegisterContent(map), new IResponseListener<MyInvitationBean>() {
            @Override
            public void onSuccess(MyInvitationBean data) {
                // Only code "10000" changes the banner: with a data part it is shown and its image
                // loaded with icon_defult_baner as placeholder, without one it is hidden. Other
                // codes and failures leave iv_invite and invitationBean as they were.
                if (data.getCode().equals("10000")) {
                    if (data.getData() != null)
                    {
                        invitationBean = data;
                        iv_invite.setVisibility(View.VISIBLE);
                        GlideUtil.showRectCrop(data.getData().getImage(), iv_invite, R.mipmap.icon_defult_baner);
                    } else {
                        iv_invite.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });

    }

    /**
     * 获取用户信息
     */
    private void getUserinfo() {
        // On success the whole response is turned back into JSON, cached with SpUtil.setMy and
        // rendered through getJsonData. On failure an error toast appears and the cached copy, if
        // there is one, is rendered instead, so the header keeps showing the last known data.
        LogUtil.e("======================userinfo");
        Map<String, String> map = new HashMap<>();
        String requestDatajson = null;
        try {
            // Builds the JSON by hand, e.g. signcode S, key K and token T give
            // {"signcode":"S","key":"K","token":"T"}; the values go in without escaping.
            requestDatajson = "{" + "\"signcode\"" + ":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\"" + ":" + "\"" + User.getAppKey(getActivity()) + "\"," + "\"token\"" + ":"
                    + "\"" + User.getToken(getActivity()) + "\"" + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(requestDatajson, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getUserInfoset(map), new IResponseListener<USerInfcVo>() {
            @Override
            public void onSuccess(USerInfcVo data) {
                String datastr = new Gson().toJson(data);
                SpUtil.setMy(datastr);
                getJsonData(datastr);
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
                // Renders the cache only when SpUtil.getMy returns a non-empty string.
                if (!"".equals(SpUtil.getMy()) && !SpUtil.getMy().isEmpty()) {
                    getJsonData(SpUtil.getMy());
                }
            }
        });
    }
    /**
     * Uses the response only for the random sentence line; the Gson round trip turns the response
     * into a new GetMyInfoBean copy before it is read.
     */
    private void getMyInfo()
    {
        Map<String, String> map = new HashMap<>();

        BaseRequestBean RequestBean    = new BaseRequestBean();
        String          requestDatajson = null;
        try
        {

            RequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            RequestBean.key = User.getAppKey(getActivity());
            RequestBean.token = User.getToken(getActivity());
            Gson gson = new Gson();
            requestDatajson = gson.toJson(RequestBean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(requestDatajson, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClient.request(getContext(), RetrofitClient.createApi().getMyInfo(map), new IResponseListener<GetMyInfoBean>() {
            @Override
            public void onSuccess(GetMyInfoBean data) {
                String datastr = new Gson().toJson(data);
                GetMyInfoBean bean = new Gson().fromJson(datastr,GetMyInfoBean.class);
                // Skips the update when the sentence view or the data part is null, leaving the
                // previous sentence in place.
                if(tv_random_sentence != null && bean.getData() != null)
                {
                    tv_random_sentence.setText( bean.getData().getRandom_sentence() );
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                // On failure, besides the toast and the log line, the cached user data is rendered
                // the same way getUserinfo does it.
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
                LogUtil.e(e.getEmsg()+ "===============");
                if (!"".equals(SpUtil.getMy()) && !SpUtil.getMy().isEmpty()) {
                    getJsonData(SpUtil.getMy());
                }
            }
        });
    }

    /**
     * 用户信息渲染
     *
     * @param str
     */
    private void getJsonData(String str) {
        // Parses the string as GetMyInfoBean and renders only when its code is "10000". Any
        // exception, such as a null data part or a null signtype, is caught and printed; views
        // already set before the failing step keep their new values.
        try {
            GetMyInfoBean bean = new Gson().fromJson(str, GetMyInfoBean.class);
            if (bean.getCode().equals("10000")) {
                GlideUtil.showHead(bean.getData().getPortrait(), ivUser, R.drawable.title);
                // Each render overwrites the VIP flag: viplook 1 stores true, any other number
                // stores false.
                if (bean.getData().getViplook() == 1) {
                    SpUtil.setTikuVip(true);
                } else {
                    SpUtil.setTikuVip(false);
                }

                tvName.setText(bean.getData().getName());
                // Prefixes the id with a student number label, e.g. id 1024 shows that label
                // followed by 1024.
                tvId.setText("学号：" + bean.getData().getId());
                tvYueNum.setText(bean.getData().getMoney());
                tvMoneyNum.setText(bean.getData().getGold());
                // Saves portrait and name through User as well, so they are written locally on
                // every render, including renders from the cache.
                User.savePortrait(getActivity(), bean.getData().getPortrait());
                User.saveName(getActivity(), bean.getData().getName());
                // The check-in label changes only for a logged-in user; signtype "1" shows the
                // already-signed text and anything else the plain check-in text.
                if (User.isLogin(getActivity())) {
                    if (bean.getData().getSigntype().equals("1")) {
                        tvQiandao.setText("已签到");
                    } else {
                        tvQiandao.setText("签到");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen language payload to the server together with signcode, key and token.
     */
    private void sendDataToSave(String result) {
        Map<String, String> map = new HashMap<>();
        String requestDatajson = null;
        try {
            // The conten value is appended without quotes, so result [1,2] gives
            // ...,"conten":[1,2]} while a plain word would be inserted bare.
            requestDatajson = "{" + "\"signcode\"" + ":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\"" + ":" + "\"" + User.getAppKey(getActivity()) + "\"," + "\"token\"" + ":"
                    + "\"" + User.getToken(getActivity()) + "\"," + "\"conten\"" + ":" + result + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(requestDatajson, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(),RetrofitClientUrlNew.createApi().SaveData(map),
                new IResponseListener<AsssortBean>() {

            @Override
            public void onSuccess(AsssortBean data) {
                // Code "10000" is silent; 10016, 10017, 10018 and 10019 open a LogoutTiShiDialog
                // that ignores outside touches, and every other code shows a save-failed toast.
                if (!data.getCode().equals("10000")) {
                    if (data.getCode().equals("10016") || data.getCode().equals("10017") || data.getCode().equals("10018") ||
                            data.getCode().equals("10019")) {
                        LogoutTiShiDialog dialog = new LogoutTiShiDialog(getActivity());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        });
    }

    /**
     * Fills the message badge and the feedback red dot, and sets code for the feedback screen.
     */
    private void getnum() {
        Map<String, String> map = new HashMap<>();
        String requestDatajson = null;
        try {
            requestDatajson = "{" + "\"signcode\"" + ":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\"" + ":" + "\"" + User.getAppKey(getActivity()) + "\"," + "\"token\"" + ":"
                    + "\"" + User.getToken(getActivity()) + "\"" + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(requestDatajson, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClient.request(getContext(), RetrofitClient.createApi().getnum(map), new IResponseListener<FanKuiHuiFuNumVo>() {
            @Override
            public void onSuccess(FanKuiHuiFuNumVo data) {
                if (data.getCode().equals("10000")) {
                    // Worked case: newsnum "3" and feebacknum "0" show the badge with 3, hide the
                    // red dot and leave code unchanged; feebacknum "2" would show the dot and set
                    // code to 1.
                    int newsnum = Integer.parseInt(data.getData().getNewsnum());
                    int feebacknum = Integer.parseInt(data.getData().getFeebacknum());
                    if (newsnum > 0) {
                        tvMessageNum.setText(String.valueOf(newsnum));
                        tvMessageNum.setVisibility(View.VISIBLE);
                    } else {
                        tvMessageNum.setVisibility(View.GONE);
                    }
                    if (feebacknum > 0) {
                        tvRed.setVisibility(View.VISIBLE);
                    } else {
                        tvRed.setVisibility(View.GONE);
                    }
                    if (!data.getData().getFeebacknum().equals("0")) {
                        code=1;
                    }
                } else {
                    // Any code other than "10000" hides both badges; 10016 to 10019 also open a
                    // LogoutTiShiDialog that ignores outside touches, built here with DialogTheme,
                    // unlike the one in sendDataToSave. A network failure only shows a toast and
                    // leaves the badges as they were.
                    tvMessageNum.setVisibility(View.GONE);
                    tvRed.setVisibility(View.GONE);
                    if (data.getCode().equals("10016") || data.getCode().equals("10017") || data.getCode().equals("10018") ||
                            data.getCode().equals("10019")) {
                        LogoutTiShiDialog dialog = new LogoutTiShiDialog(getActivity(), R.style.DialogTheme);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        });
    }
    /**
     * Body holds only the signcode, so this works without a login; on code "10000" the synopsis
     * fills tvTip, and other codes or failures leave tvTip unchanged.
     */
    private void GetPhone() {
        Map<String, String> map = new HashMap<>();
        String requestDatajson = null;
        try {
            requestDatajson = "{" + "\"signcode\"" + ":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\""  + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(requestDatajson, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(),RetrofitClientUrlNew.createApi().GetKeFuPhone(map),
                new IResponseListener<BasePhoneExtend>() {

            @Override
            public void onSuccess(BasePhoneExtend data) {
                if (data.getCode().equals("10000")) {
                    tvTip.setText(data.getData().getSynopsis());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }
}
