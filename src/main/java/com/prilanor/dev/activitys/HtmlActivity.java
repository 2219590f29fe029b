/*
 * Shows a gift pack's detail page and lets the user claim or decline the pack. On creation the
 * views are injected, the web view is configured and the pack is fetched by the id passed in the
 * intent. A successful reply fills in the title, the HTML details and the claim count, and starts
 * a countdown whose end marks the pack as expired through the shared timeOut field. Claiming or
 * declining sends a request with status "1" or "0"; the reply either opens the claimed-pack screen
 * or closes this one. Each request sends one AES-encrypted JSON string as the single form field
 * encode_mcaesdata.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.GoGiftpacksApplyBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogNotbigGif;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.VestrewWebView;
import com.prilanor.dev.vo.BaseMessExtend;

import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the decline dialog's listener, so the dialog calls setonFinishActivity on this
 * activity.
 */
public class HtmlActivity extends BaseActivity implements DialogNotbigGif.setShoreListener {


    @ViewInject(R.id.vestrewWebView)
    VestrewWebView   vestrewWebView;
    @ViewInject(R.id.tvTime)
    TextView         tvTime;
    @ViewInject(R.id.tvNum)
    TextView         tvNum;
    @ViewInject(R.id.rlTime)
    RelativeLayout   rlTime;
    @ViewInject(R.id.rlBottom)
    RelativeLayout   rlBottom;
    @ViewInject(R.id.title_backIcon)
    ImageView        titleBackIcon;
    @ViewInject(R.id.title_titleText)
    TextView         titleTitleText;
    @ViewInject(R.id.title_toolButton)
    TextView         titleToolButton;
    @ViewInject(R.id.title_toolIcon)
    ImageView        titleToolIcon;
    /**
     * Taken from the launching intent and embedded in both the fetch and the claim/decline
     * request.
     */
    String           giftpackid;
    /**
     * Filled only by a successful fetch and sent only by setGiftpacksApply; until the fetch
     * succeeds it is null, which string concatenation writes as the text null.
     */
    String           customerid;
    String           applystatus;
    String           title;
    /**
     * Stays null unless a fetch succeeds with code "10000", which is why onDestroy checks it.
     */
    CountDownTimer   timer;
    /**
     * 0 before the countdown and while it ticks, 1 once it has finished; the claim button reads it
     * to refuse expired packs.
     */
    int              timeOut = 0;
    @ViewInject(R.id.tvlxzjlq)
    TextView         tvlxzjlq;
    @ViewInject(R.id.tvfqfl)
    TextView         tvfqfl;
    /**
     * Holds the last fetch reply; a successful claim later reads the customer account and images
     * from it.
     */
    GoGiftpacksApplyBean goGiftpacksApplyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        // Must run after setContentView so the annotated fields can find their views, and before
        // initUI, which uses them.
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {
        titleTitleText.setText("领取福利");
        // Read before goGiftpacksApply because the request embeds it.
        giftpackid = getIntent().getStringExtra("giftpackid");
        vestrewWebView.getSettings().setJavaScriptEnabled(true);
        vestrewWebView.getSettings().setSupportZoom(false);
        vestrewWebView.getSettings().supportMultipleWindows();
        vestrewWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        vestrewWebView.getSettings().setAllowFileAccess(true);
        vestrewWebView.getSettings().setNeedInitialFocus(true);
        vestrewWebView.getSettings().setLoadsImagesAutomatically(true);
        vestrewWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        vestrewWebView.getSettings().setGeolocationEnabled(true);
        vestrewWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm
                .NARROW_COLUMNS);
        vestrewWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        vestrewWebView.setWebChromeClient(new WebChromeClient());
        vestrewWebView.setFocusable(false);
        // Click listeners are set right after the request is sent, so the buttons respond before
        // the reply fills the page.
        goGiftpacksApply();
        onViewClicked();
    }

    /**
     * Fetches the pack details, then fills the title, web view, countdown, claim count and bottom
     * button state from the reply.
     */
    private void goGiftpacksApply() {
        Map<String, String> mHashMaps = new HashMap<String, String>();
        String objectJson = "";
        try {
            objectJson = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                    "\"token\":\"" + User.getToken(this) + "\"," +
                    "\"key\":\"" + User.getAppKey(this) + "\"," +
                    "\"giftpackid\":\"" + giftpackid + "\"}";
            // Uses the same key and IV strings as setGiftpacksApply, so both requests are
            // encrypted the same way.
            String encode_mcaesdata = AesEncryptionUtil.encrypt(objectJson, "REPLACE_AES_KEY!", "0123456789ABCDEF");
            mHashMaps.put("encode_mcaesdata", encode_mcaesdata);
            RetrofitClient.request(this, RetrofitClient.createApi().goGiftpacksApply(mHashMaps), new
                    IResponseListener<GoGiftpacksApplyBean>() {
                        @Override
                        public void onSuccess(GoGiftpacksApplyBean gogoGiftpacksApplyBean) {
                            goGiftpacksApplyBean = gogoGiftpacksApplyBean;
                            // Only code "10000" fills the page; any other code just shows the
                            // server's message.
                            if (goGiftpacksApplyBean.getCode().equals("10000")) {
                                title = goGiftpacksApplyBean.getData().getName();
                                titleTitleText.setText(title);
                                vestrewWebView.loadData("http://www.site.example",
                                        goGiftpacksApplyBean.getData()
                                                .getDetails());
                                customerid = goGiftpacksApplyBean.getData().getCustomerid();
                                // receivetime is treated as seconds and multiplied into
                                // milliseconds, ticking once per second; for example "90" gives
                                // 90000 ms and about 90 updates of tvTime.
                                timer = new CountDownTimer(Integer.parseInt(goGiftpacksApplyBean.getData().getReceivetime()) *
                                        1000, 1000L) {
                                    @Override
                                    public void onTick(long l) {
                                        timeOut = 0;
                                        tvTime.setText("剩余时间：" + formatTime(l));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Sets the flag the claim button checks, then swaps the
                                        // bottom image to the same one used for an already claimed
                                        // pack.
                                        timeOut = 1;
                                        tvTime.setText("已过期");
                                        rlBottom.setBackgroundResource(R.mipmap.icon_big_gif_no);
                                    }
                                }.start();
                                tvNum.setText("已有" + goGiftpacksApplyBean.getData().getDrawcount() +
                                        "人领取");
                                applystatus = goGiftpacksApplyBean.getData().getApplystatus();
                                // For status "3" the timer is cancelled right after it starts, and
                                // the text shows the pack as already claimed, so the countdown
                                // never shows.
                                if (goGiftpacksApplyBean.getData().getApplystatus().equals("3")) {
                                    timer.cancel();
                                    tvTime.setText("已领取过该礼包");
                                    rlBottom.setBackgroundResource(R.mipmap.icon_big_gif_no);
                                } else {
                                    tvTime.setText("领取大礼包");
                                    rlBottom.setBackgroundResource(R.mipmap.icon_big_gif_botton);
                                }
                            } else {
                                ToastUtil.showShort(HtmlActivity.this, goGiftpacksApplyBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(OkHttpException e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user's decision for this pack; "1" claims it and "0" declines it, along with the
     * pack id and the customerid from the fetch.
     */
    private void setGiftpacksApply(final String applystatus) {
        Map<String, String> mHashMaps = new HashMap<String, String>();
        String objectJson = "";
        try {
            objectJson = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                    "\"token\":\"" + User.getToken(this) + "\"," +
                    "\"key\":\"" + User.getAppKey(this) + "\"," +
                    "\"applystatus\":\"" + applystatus + "\"," +
                    "\"giftpackid\":\"" + giftpackid + "\"," +
                    "\"customerid\":\"" + customerid + "\"}";
            String encode_mcaesdata = AesEncryptionUtil.encrypt(objectJson, "REPLACE_AES_KEY!", "0123456789ABCDEF");
            mHashMaps.put("encode_mcaesdata", encode_mcaesdata);

            RetrofitClient.request(this, RetrofitClient.createApi().setGiftpacksApply(mHashMaps), new
                    IResponseListener<BaseMessExtend>() {
                        @Override
                        public void onSuccess(BaseMessExtend baseMessExtend) {
                            if ("10000".equals(baseMessExtend.getCode())) {
                                // Compares the final parameter rather than the field of the same
                                // name, so the callback sees the value this call was made with.
                                if ("1".equals(applystatus)) {
                                    Intent intent = new Intent(HtmlActivity.this, GetBigGifActivity.class);
                                    // Relies on goGiftpacksApplyBean having been set by an earlier
                                    // successful fetch.
                                    intent.putExtra("wxId", goGiftpacksApplyBean.getData().getCustomeraccount());
                                    intent.putExtra("imageUrl", goGiftpacksApplyBean.getData().getCustomerimages());
                                    intent.putExtra("title", title);
                                    intent.putExtra("status", 1);
                                    startActivity(intent);
                                } else {
                                    // Any status other than "1", such as the "0" sent on decline,
                                    // closes the screen once the server accepts it.
                                    finish();
                                }
                            } else {
                                ToastUtil.show(HtmlActivity.this, baseMessExtend.getMsg());
                            }
                        }

                        @Override
                        public void onFail(OkHttpException e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提取时分秒
    public String change(int time) {
        // Splits a count of seconds into hours, minutes and seconds joined by colons without zero
        // padding; for example 3725 gives temp 125, h 1, d 2, s 5, so "1:2:5".
        int h = 0;
        int d = 0;
        int s = 0;
        int temp = time % 3600;
        // The comparison is strict, so exactly 3600 takes the else branch: d is 60 and s is 0,
        // giving "0:60:0".
        if (time > 3600) {
            h = time / 3600;
            if (temp != 0) {
                if (temp > 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = time / 60;
            if (time % 60 != 0) {
                s = time % 60;
            }
        }
        return h + ":" + d + ":" + s;
    }


    /**
     * Overrides an inherited method; converts remaining milliseconds to padded hh:mm:ss. For
     * example, 3725000 gives diff 3725, hours 1, minutes 2 and seconds 5, so "01:02:05".
     */
    @Override
    public String formatTime(long millisUntilFinished) {
        long diff = millisUntilFinished / 1000;
        int hours = (int) (diff / 3600);
        int minutes = (int) ((diff % 3600) / 60);
        // Seconds are taken straight from diff modulo 60, so the hours part does not affect them.
        int seconds = (int) ((diff) % 60);
        // Minutes are always padded to two digits, once, before the branches below.
        String minutesText = minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);

        // Hours are padded only below 10, so 100 hours or more prints all its digits.
        if (hours < 10) {
            if (seconds < 10) {
                return "0" + String.valueOf(hours) + ":" + minutesText + ":0" + String
                        .valueOf
                                (seconds);
            } else {
                return "0" + String.valueOf(hours) + ":" + minutesText + ":" + String
                        .valueOf
                                (seconds);
            }
        } else {
            if (seconds < 10) {
                return String.valueOf(hours) + ":" + minutesText + ":0" + String
                        .valueOf
                                (seconds);
            } else {
                return String.valueOf(hours) + ":" + minutesText + ":" + String
                        .valueOf
                                (seconds);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to tvTime after the activity is gone; timer
        // is null if no fetch succeeded.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Registers the back, decline and claim handlers; initUI calls it once after the views are
     * injected.
     */
    public void onViewClicked() {
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvfqfl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, with this activity as its listener, so
                // confirming it reaches setonFinishActivity.
                DialogNotbigGif dialogNotbigGif = new DialogNotbigGif(HtmlActivity.this);
                dialogNotbigGif.setStyle(R.style.ActionSheetDialogStyle);
                dialogNotbigGif.setShoreListener(HtmlActivity.this);
                dialogNotbigGif.show();
            }
        });
        tvlxzjlq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks claims only after the countdown has finished; otherwise it sends status
                // "1".
                if (timeOut == 1) {
                    //已过期
                    ToastUtil.show(HtmlActivity.this, "已过期");
                } else {
                    setGiftpacksApply("1");
                }
            }
        });
    }

    /**
     * Called back by DialogNotbigGif when the user confirms not taking the pack; it sends status
     * "0", whose success closes this screen.
     */
    @Override
    public void setonFinishActivity() {
        //不领取
        setGiftpacksApply("0");
    }
}
