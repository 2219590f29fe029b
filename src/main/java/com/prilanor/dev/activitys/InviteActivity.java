/*
 * Shows the invite-friends reward screen. On creation it posts an AES-encrypted request carrying
 * the sign code, app key, the invite type from the intent and the token, then fills the award and
 * rule texts and caches the list, counts and share URL in fields. Those fields feed the detail
 * screen, the two share buttons and the rule dialog, so a click before the response arrives uses
 * their initial values. Alongside this, a socket.io connection relays each "pushmsg" payload to
 * the main thread through a Handler, which shows its message text. The socket is created when the
 * instance is built, connected at the end of initUI and torn down in onDestroy.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.MissioninviterBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dao.TopBean;
import com.prilanor.dev.dialog.DialogInviteRule;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.wxapi.WxShareUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 邀请好友，赚大钱
 */

public class InviteActivity extends BaseActivity {

    /**
     * Invite type read from the launching intent (0 when absent) and sent in the request; the
     * strings below are set only by a successful response and stay null until then.
     */
    int mtype;
    /**
     * Invite count, award total and share URL copied from the response; the first two go to the
     * detail screen as extras and murl is the link used by both share buttons.
     */
    String mcount;
    String maward;
    String murl;
    /**
     * Rule text handed to DialogInviteRule on each tap of tvInvite.
     */
    String rules;

    @ViewInject(R.id.title_backIcon)
    private ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    private TextView titleTitleText;
    @ViewInject(R.id.title_toolButton)
    private TextView titleToolButton;
    @ViewInject(R.id.rl_top)
    private RelativeLayout rlTop;
    @ViewInject(R.id.tv_money_num)
    private TextView tvMoneyNum;
    @ViewInject(R.id.ll_bottom)
    private LinearLayout llBottom;
    @ViewInject(R.id.tv_success)
    private TextView tv_success;
    @ViewInject(R.id.tv_text)
    private TextView tvText;
    @ViewInject(R.id.tv_invite)
    private TextView tvInvite;
    @ViewInject(R.id.layer_wx)
    private LinearLayout layerWx;
    @ViewInject(R.id.layer_friend)
    private LinearLayout layerFriend;

    /**
     * Invite list from the response, cast to Serializable and passed to the detail screen; it
     * starts empty, so a click before the response sends an empty list.
     */
    List<MissioninviterBean.DataBean.ListBean> listBeen = new ArrayList<>();
    private WxShareUtils wxShareUtils;

    @ViewInject(R.id.tv_handle)
    private TextView tvHandle;

    /**
     * Callback run on the main thread for each pushed message; its sure reads messFenxiao rather
     * than its string argument.
     */
    fenxiaoListener fenxiaoListener;

    DialogInviteRule dialogInviteRule;


    /**
     * Last pushed JSON payload, written by a worker thread just before it posts to the handler and
     * read when that message is handled, so the handler always shows whichever payload was stored
     * last.
     */
    private JSONObject messFenxiao = null;//定义用于更新UI的消息对象

    /**
     * Two-callback contract; only sure does work here, quexiao is left empty.
     */
    public interface fenxiaoListener {
        void sure(String data);

        void quexiao();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ViewUtils.inject(this);
        initUI();
    }

    /**
     * Order matters: onFenxiao must be assigned before socketConn registers it, or the socket
     * would be given a null listener; the network request is only started here and completes later
     * in its callback.
     */
    private void initUI() {
        wxShareUtils = WxShareUtils.getInstance(this);
        mtype = getIntent().getIntExtra("mtype", 0);

        missioninviter();

        fenxiaoListener = new fenxiaoListener() {
            @Override
            public void sure(String data) {
                // Parses the stored payload as TopBean and shows its msg; messFenxiao is assigned
                // before the message is sent, so it is set by the time this runs.
                TopBean topBean = new Gson().fromJson(messFenxiao.toString(), TopBean.class);
                tvHandle.setText(topBean.getMsg());
            }

            @Override
            public void quexiao() {

            }
        };

        /**
         * 处理信息，更新UI
         */
        Handler mHandFenxiao = new Handler() {
            @Override
            public void handleMessage(Message msg) {    //此方法在ui线程运行
                // Only messages with what 0, the value the socket listener sends, reach
                // fenxiaoListener.
                if (msg.what == 0) {
                    fenxiaoListener.sure(msg.toString());
                }
                super.handleMessage(msg);
            }
        };

        // Socket.io calls this off the main thread, so it only relays the payload and touches no
        // views.
        onFenxiao = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Expects the first event argument to be a JSONObject; any other type makes this
                // cast throw.
                final JSONObject jsonObject = (JSONObject) args[0];
                if (jsonObject != null && !"".equals(jsonObject)) {
                    Log.e("onFenxiao", jsonObject.toString());
                    // Each push starts a new thread that stores the payload, posts what 0, then
                    // sleeps 5000 ms before ending; the sleep holds only that thread, not the UI
                    // or later pushes.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Message msg = new Message();
                                msg.what = 0;
                                messFenxiao = jsonObject;
                                mHandFenxiao.sendMessage(msg);
                                sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            super.run();
                        }
                    }.start();

                }
            }
        };
        setOnClick();
        socketConn();
    }


    /**
     * Builds the JSON plaintext by concatenation, encrypts it with AesEncryptionUtil and sends it
     * as the single form field encode_mcaesdata; with mtype 2 the plaintext reads
     * {"signcode":"…","key":"…","mtype":"2","token":"…"}.
     */
    private void missioninviter() {
        //aes加密
        Map<String, String> map = new HashMap<>();
        String signcodeplaintext = null;
        // If building the string throws, signcodeplaintext stays null and that null is logged and
        // passed to encrypt.
        try {
            signcodeplaintext = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this) + "\",\"mtype\":\"" + mtype + "\",\"token\":\"" + User.getToken(this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("signcode", signcodeplaintext);
        String exchangeciphertext = AesEncryptionUtil.encrypt(signcodeplaintext, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        map.put("encode_mcaesdata", exchangeciphertext);

        RetrofitClient.request(InviteActivity.this, RetrofitClient.createApi().missioninviter(map), new IResponseListener<MissioninviterBean>() {
            @Override
            public void onSuccess(MissioninviterBean data) {
                // Code "10000" is success; any other code shows the server msg as a toast and
                // leaves every cached field unchanged.
                if (data.getCode().equals("10000")) {
                    tvMoneyNum.setText(data.getData().getAward());
                    tv_success.setText(data.getData().getInviterrules());
                    rules = data.getData().getRules();
                    listBeen = data.getData().getList();
                    mcount = data.getData().getMcount();
                    maward = data.getData().getMaward();
                    murl = data.getData().getMurl();
                } else {
                    Toast.makeText(InviteActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // Failures show nothing, and the cached fields keep their previous values.
            @Override
            public void onFail(OkHttpException failuer) {
            }
        });
    }

    private void setOnClick() {

        titleToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cached list and totals under the extra keys listdetail, inviteNums
                // and moneyNums, which InviteDetialActivity reads back.
                Intent intent = new Intent(InviteActivity.this, InviteDetialActivity.class);
                intent.putExtra("listdetail", (Serializable) listBeen);
                intent.putExtra("inviteNums", mcount);
                intent.putExtra("moneyNums", maward);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 微信按钮
         */
        layerWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share buttons build the same content with no picture and the
                // server-supplied murl; they differ only in calling shareFriends here and
                // shareTimeline below.
                WxShareUtils.ShareContent shareContent = new WxShareUtils.ShareContent();
                shareContent.setTitle("快！帮我助力点一下！咱俩都有奖励");
                shareContent.setContent("奖励不封顶，还有海量奖品免费拿~");
                shareContent.setUrl(murl);
                shareContent.setPictureBitmap(null);
                wxShareUtils.shareFriends(shareContent);
            }
        });

        /**
         * 朋友圈
         */
        layerFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WxShareUtils.ShareContent shareContent = new WxShareUtils.ShareContent();
                shareContent.setTitle("快！帮我助力点一下！咱俩都有奖励");
                shareContent.setContent("奖励不封顶，还有海量奖品免费拿~");
                shareContent.setUrl(murl);
                shareContent.setPictureBitmap(null);
                wxShareUtils.shareTimeline(shareContent);
            }
        });


        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap with the current rules string, which is null
                // before the request succeeds.
                dialogInviteRule = new DialogInviteRule(InviteActivity.this, rules);
                dialogInviteRule.setStyle(R.style.ActionSheetDialogStyle);
                dialogInviteRule.setCanceledOnTouchOutside(true);
                dialogInviteRule.show();
            }
        });
    }


    //socketio
    private Emitter.Listener onFenxiao;
    /**
     * Created in the instance initialiser below, so it exists before onCreate runs; connecting
     * waits until socketConn.
     */
    private Socket fenxiaoSocket;

    {
        // The address comes from the system property prilanor.push, defaulting to the stored push
        // URL; an empty result falls back to a fixed address. A malformed URI throws
        // RuntimeException while the activity is being constructed.
        try {
            String push = System.getProperty("prilanor.push", SpUtil.getPushUrl());
            fenxiaoSocket = IO.socket(push.isEmpty() ? "http://test.app.example:9120" : push);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }//指定socket地址

    }

    /**
     * Listeners are registered before connect so no early event is missed; the error and timeout
     * events share onConnectError.
     */
    private void socketConn() {
        fenxiaoSocket.on("connect_error", onConnectError);
        fenxiaoSocket.on("connect_timeout", onConnectError);
        fenxiaoSocket.on("pushmsg", onFenxiao);
        fenxiaoSocket.connect();//连接
    }


    /**
     * Switches to the main thread but runs an empty body there, so connection errors and timeouts
     * have no visible effect.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // off removes every listener before disconnect and close, so no later push reaches this
        // destroyed activity's handler.
        fenxiaoSocket.off();
        fenxiaoSocket.disconnect();
        fenxiaoSocket.close();


    }


    /**
     * Returns true only when getPackageInfo finds the named package; NameNotFoundException is
     * printed and the result stays false.
     */
    public boolean isWxInstall2() {
        final String MOBILE_QQ_PACKAGE_2 = "com.prilanor.dev";
        final PackageManager pm = ISpanishApplication.getInstance().getPackageManager();
        PackageInfo info;
        boolean flag = false;
        try {
            info = pm.getPackageInfo(MOBILE_QQ_PACKAGE_2, 256);
            if (info != null) {
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 打开指定包名的app
     *
     * @param packageName
     */
    private void openApp(String packageName) {
        // getLaunchIntentForPackage returns null for a package with no launcher activity, and
        // startActivity then throws.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }
}
