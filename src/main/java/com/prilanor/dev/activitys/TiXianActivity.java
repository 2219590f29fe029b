/*
 * Shows the user's bonus balance and withdrawal history and lets them withdraw it to WeChat. On
 * create and on every resume, downloadTitleData sends an AES-encrypted JSON request and fills the
 * list and the withdrawable and total amounts from the reply, which is kept in mTiXianVo. Both
 * click handlers read that shared reply and do nothing until it has arrived. A withdrawal runs as
 * a chain: the amount check opens BangDingDialog, its confirm starts WeChat authorization, a
 * WXUserInfo event arriving on EventBus triggers sendmess, and a success reply closes the dialog
 * and reloads the data.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.TiXianAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.BangDingDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.dialog.TiXianGuiZeDialog;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.CircleImageView;
import com.prilanor.dev.vo.BaseMessExtend;
import com.prilanor.dev.vo.TiXianListVo;
import com.prilanor.dev.wxapi.WXUserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TiXianActivity extends BaseActivity {
    @ViewInject(R.id.name)
    private TextView mName;
    @ViewInject(R.id.mylogo)
    private CircleImageView mMyLogo;
    @ViewInject(R.id.zongjine)
    private TextView mZong;
    @ViewInject(R.id.ketixianjine)
    private TextView mKeTixian;
    @ViewInject(R.id.tixian)
    private TextView mTiXian;
    @ViewInject(R.id.tixianguizedialog)
    private LinearLayout mTixianGuiZe;
    @ViewInject(R.id.mingxilistview)
    private ListView mDataListView;
    @ViewInject(R.id.title_titleText)
    public TextView titleText;
    @ViewInject(R.id.nodata)
    private LinearLayout mNoData;
    private AppsHttpRequest mrequest;
    /**
     * Latest reply from downloadTitleData. It is null until the first response arrives, and both
     * click handlers return early while it or its data is null.
     */
    TiXianListVo mTiXianVo;
    TiXianAdapter mAdapter;
    /**
     * Binding dialog opened by the withdraw button. sendmess dismisses it again on success, so it
     * has to exist before a login event arrives.
     */
    BangDingDialog mDialog;

    /**
     * WeChat SDK handle set in initWXAPI, which onCreate calls before any click can reach
     * wechatLogin.
     */
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myjiangjin_layout);
        ViewUtils.inject(this);
        mrequest = new AppsHttpRequest(this);

        initActivity();
        initWXAPI();
        //头像
        Glide.with(this).load(User.getPortrait(TiXianActivity.this)).into(mMyLogo);
        mName.setText(User.getName(this));
        downloadTitleData();
        mTixianGuiZe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTiXianVo==null||mTiXianVo.getData()==null){
                    return;
                }
                TiXianGuiZeDialog mDialog=new TiXianGuiZeDialog(TiXianActivity.this);
                mDialog.show();
                mDialog.initdata(mTiXianVo.getData().getDraw_desc());
            }
        });
        //提现按钮
        mTiXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTiXianVo==null||mTiXianVo.getData()==null){
                    return;
                }
                //判断当前提现的额度是不是大于提现的条件
                if(mTiXianVo.getData().getNot_draw_money()!=null&&!mTiXianVo.getData().getNot_draw_money().isEmpty()){


                    // The pending amount must be strictly above draw_limit. With not_draw_money
                    // "12.5" and draw_limit "10" the dialog opens, while "10" against "10" shows
                    // the not-reached toast. A null or empty pending amount was already caught by
                    // the check above and gives the no-amount toast.
                    if(Double.valueOf(Double.parseDouble(mTiXianVo.getData().getNot_draw_money()))>Double.parseDouble(mTiXianVo.getData().getDraw_limit()))
                    {
                        //符合提现要求
                        mDialog=new BangDingDialog(TiXianActivity.this);
                        mDialog.show();
                        //微信登录
                        mDialog.setAPPChoosePayWayListener(new BangDingDialog.APPChoosePayWayListener() {
                            @Override
                            public void sure() {
                                // Starts authorization and then closes the dialog. The result
                                // comes back later through onWeChatLoginEvent, not here.
                                wechatLogin();
                                mDialog.dismiss();
                            }
                            @Override
                            public void quexiao() {
                            }
                        });

                    }else {
                        Toast.makeText(TiXianActivity.this,"您的提现金额未达到提现标准",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(TiXianActivity.this,"没有待提现金额",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Registration lasts until onDestroy, so login events are delivered while the activity
        // exists, including while it is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    //微信登录事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginEvent(WXUserInfo refreshMessageEvent) {
               // Delivered on the main thread, so the toast and the request can start directly. A
               // null payload shows the login-failed toast; otherwise the openid and nickname go
               // to sendmess.
               userInfo=refreshMessageEvent;

                if (userInfo == null) {
                    ToastUtil.show(this,"登录失败");
                } else {
                    //发送消息
                    sendmess(userInfo.getOpenid(),userInfo.getNickname());
                }
    }

    WXUserInfo userInfo;

    /**
     * Requests WeChat authorization with the snsapi_userinfo scope and a fixed state string.
     * Without the client installed it only shows a toast and sends nothing.
     */
    private void wechatLogin() {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(this,"您的设备未安装微信客户端");
        }else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_login_aixiyu";
            api.sendReq(req);
        }
    }

    /**
     * Creates the SDK handle for the app id and registers that id, which wechatLogin needs before
     * it can send a request.
     */
    private void initWXAPI() {
        String WECHAT_APPID="WECHAT_APP_ID_PLACEHOLDER";
        api = WXAPIFactory.createWXAPI(this,WECHAT_APPID ,false);
        api.registerApp(WECHAT_APPID);
    }

    /**
     * Builds the request JSON by string concatenation from the sign code, the "PUSH" method, the
     * stored app key and the token. It encrypts that JSON with AES under the fixed key and IV
     * strings and sends it as the single form field encode_mcaesdata.
     */
    private void downloadTitleData() throws NullPointerException {
        Map<String, String> map = new HashMap<>();
        String mUrl=null;
        //加密的接口数据
        try {
            mUrl="{"
                    +"\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"" + "," +
                    "\"Method\":\""+"PUSH"+"\""+","+
                    "\"key\":"+"\""+User.getAppKey(this)+"\"" +","+
                    "\"token\":"+"\""+User.getToken(this)+"\""+
                    "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mUrlKey= AesEncryptionUtil.encrypt(mUrl, "AES_KEY_16_CHARS","0123456789ABCDEF");
        map.put("encode_mcaesdata", mUrlKey);
        // The reply is handled only in onSuccess. onFail is empty, so a failed request leaves the
        // screen as it was.
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getTixian(map), new IResponseListener<TiXianListVo>() {
            @Override
            public void onSuccess(TiXianListVo bean) {
                if(bean!=null) {
                    mTiXianVo = bean;
                    // Only code "10000" fills the screen. A reply with any other code still
                    // replaces mTiXianVo, and the click handlers then read its data.
                    if (mTiXianVo.getCode().equals("10000")) {
                        // A null draw list shows the no-data view. An empty but non-null list
                        // still shows the list view, with no rows.
                        if(mTiXianVo.getData().getDraw_list()!=null){
                            mNoData.setVisibility(View.GONE);
                            mDataListView.setVisibility(View.VISIBLE);
                            List<TiXianListVo.DrawBean> DataVoList=mTiXianVo.getData().getDraw_list();
                            //设置当前的适配器
                            mAdapter=new TiXianAdapter(TiXianActivity.this,DataVoList);
                            mDataListView.setAdapter(mAdapter);
                        }else {
                            mNoData.setVisibility(View.VISIBLE);
                            mDataListView.setVisibility(View.GONE);
                        }

                        //可提现金额与总金额
                        DecimalFormat format = new DecimalFormat("######0.00");
                        String notDraw=mTiXianVo.getData().getNot_draw_money();
                        // A missing or empty pending amount shows as 0.00 instead of going to
                        // parseDouble. The total amount on the next lines has no such fallback.
                        Double sss=(notDraw!=null&&!notDraw.isEmpty())?Double.parseDouble(notDraw):0.0;
                        mKeTixian.setText(String.valueOf(format.format(sss)));
                        Double total=Double.parseDouble(mTiXianVo.getData().getSum_lucky_money());
                        mZong.setText(String.valueOf(format.format(total)));
                    } else if(bean.getCode().equals("10016")||bean.getCode().equals("10017")||bean.getCode().equals("10018")||bean.getCode().equals("10019")) {
                        LogoutTiShiDialog mDialog = new LogoutTiShiDialog(TiXianActivity.this, R.style.DialogTheme);
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                    }
                }
            }
            @Override
            public void onFail(OkHttpException failuer) {
            }
        });
    }

    @OnClick(R.id.title_backIcon) //返回
    public void onBack(View v) {
        finish();
    }

    private void initActivity() {
        titleText.setText("我的奖金");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume in addition to the call in onCreate, so amounts and history
        // refresh whenever the activity comes back to the foreground.
        downloadTitleData();
    }

    /**
     * Sends the WeChat openid and nickname in the same encrypted envelope as downloadTitleData,
     * but to getdrawcash and with an extra true argument to request.
     */
    private void sendmess(String openid, String name) {
        Map<String, String> map = new HashMap<>();
        String mUrl=null;
        //加密的接口数据
        try {
          mUrl="{"
                    +"\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"" + "," +
                    "\"Method\":\""+"PUSH"+"\""+","+
                    "\"openid\":"+"\""+openid+"\""+","+
                    "\"name\":"+JSONObject.quote(name)+","+
                    "\"key\":"+"\""+User.getAppKey(this)+"\"" +","+
                    "\"token\":"+"\""+User.getToken(this)+"\""+
                    "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mUrlKey= AesEncryptionUtil.encrypt(mUrl, "AES_KEY_16_CHARS","0123456789ABCDEF");
        map.put("encode_mcaesdata", mUrlKey);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getdrawcash(map), new IResponseListener<BaseMessExtend>() {
            @Override
            public void onSuccess(BaseMessExtend bean) {
                // On code "10000" it closes the binding dialog and reloads, so the new balance and
                // history appear. Other codes and failures are ignored.
                if(bean!=null&&bean.getCode().equals("10000")) {
                    mDialog.dismiss();
                    downloadTitleData();
                }
            }
            @Override
            public void onFail(OkHttpException failuer) {
            }
        },true);
    }



}
