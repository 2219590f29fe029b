/*
 * Shows the comment list for one question inside a LinearLayout. initQuestion stores the question
 * and callback, then init wires the RecyclerView to a BackqbnotesAdapter, fetches the first page
 * and installs the click handlers. Every server call here builds a JSON string holding signcode,
 * app key and token, AES-encrypts it with the class key and IV, and posts it as the single field
 * encode_mcaesdata; a response code of "10000" is handled as success. The fields type and page are
 * shared by the hot/new tabs, the EventBus "backqbnotes" action, the first-page load and the
 * load-more listener. A banner ad is loaded into express_container before each first-page fetch
 * unless SpUtil flags block it, and item clicks open reply, collect and delete flows that patch
 * the adapter in place.
 */
package com.prilanor.dev.views.paper.v2.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prilanor.dev.Bean.BackqbnotesBean;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.NumEvent;
import com.prilanor.dev.Bean.SavebankcommentBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.BackqbnotesAdapter;
import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.dialog.DialogBiji;
import com.prilanor.dev.dialog.DislikeDialog;
import com.prilanor.dev.dialog.HuiFuDialog;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.CommonUtils;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.PhoneInfoUtils;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.util.ttutil.TTAdManagerHolder;
import com.prilanor.dev.views.MyRecyclerView;
import com.prilanor.dev.views.RecycleViewDivider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaperCommentsView extends LinearLayout {

    // AES key and IV for the encrypted request payload
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "0123456789ABCDEF";

    private LayoutInflater inflater;
    private View view;

    private Context context;

    private Question question;

    private QuestionCommentAdapter.CallbackForComment callbackForComment;

    /**
     * Static, so the last loaded banner ad is shared by every instance of this view;
     * onClickShowBanner renders whichever ad is stored here.
     */
    public static TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;

    /**
     * Set when an ad arrives so the render success and failure logs can show elapsed milliseconds
     * since loading.
     */
    private long startTime = 0;

    FrameLayout mExpressContainer;
    ImageView ivEmpty;
    TextView tvHoot;
    TextView tvBiji;
    TextView tvNew;
    MyRecyclerView recyclerview;
    /**
     * Set to 1 by the tvNew click and the "backqbnotes" event, and back to 0 by tvHoot; sent as
     * the type value of every list request.
     */
    int type = 0;//默认热门
    BackqbnotesAdapter backqbnotesAdapter;
    /**
     * Page last confirmed by the server. The tabs and the event reset it to 1, and loadMore
     * increments it before requesting and steps it back on failure.
     */
    private int page = 1;
    /**
     * Total page count from the last list response; loadMore stops requesting once page reaches
     * it.
     */
    private int pageNum = 1;
    /**
     * Draft reply text kept across HuiFuDialog openings: the rlview listener stores typed text,
     * the cancel listener clears it, and init resets it to empty.
     */
    private String content = "";
    /**
     * Held as a field so delqbnotering's success callback can dismiss the dialog that started the
     * delete.
     */
    DialogBiji dialogBiji;
    /**
     * Flipped on the first download-progress callback of a download-type ad and not reset anywhere
     * here.
     */
    private boolean mHasShowDownloadActive = false;

    private boolean isfirst = false;

    /**
     * Broadcast receiver that forwards every received intent to the listener's sure(). onReceive
     * calls the listener directly, so setAPPChoosePayWayListener must run before any broadcast
     * arrives.
     */
    public static class myupdatarece extends BroadcastReceiver {
        private APPChoosePayWayListener mAPPChoosePayWayListener;

        public void setAPPChoosePayWayListener(APPChoosePayWayListener APPChoosePayWayListener) {
            mAPPChoosePayWayListener = APPChoosePayWayListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            mAPPChoosePayWayListener.sure();
        }
    }

    myupdatarece updateReceiver;

    /**
     * Each constructor ends in initView, so the layout is inflated and EventBus registration
     * happens however the view is created.
     */
    public PaperCommentsView(Context context) {
        super(context);
        initView(context);
    }

    public PaperCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaperCommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates layout_tiku_comments with no parent, looks up the child views on that detached
     * tree, then adds it as this layout's child. EventBus registration happens here rather than
     * only on attach, so the updata subscriber can receive events as soon as the view exists.
     */
    private void initView(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_tiku_comments, null);
        ivEmpty = view.findViewById(R.id.ivEmpty);
        tvHoot = view.findViewById(R.id.tvHoot);
        tvBiji = view.findViewById(R.id.tvBiji);
        tvNew = view.findViewById(R.id.tvNew);
        mExpressContainer = (FrameLayout) view.findViewById(R.id.express_container);
        recyclerview = view.findViewById(R.id.recyclerview);
        EventBus.getDefault().register(this);
        addView(view);
    }

    /**
     * Re-registers after a detach and reattach cycle. The isRegistered check is needed because
     * initView already registered, and EventBus throws if the same subscriber registers twice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so a detached view stops receiving events and is no longer held by the EventBus
     * default instance.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Must be called before any list request: backqbnotes reads question.getId(), and init creates
     * the ad loader and the adapter that the other methods use.
     */
    public void initQuestion(Question question, QuestionCommentAdapter.CallbackForComment callbackForComment) {
        this.question = question;
        this.callbackForComment = callbackForComment;
        init();
        initViewData();
    }

    /**
     * Runs on the main thread. Only the "backqbnotes" string acts: it switches to the newest
     * ordering, restarts at page 1 and reloads the first page; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updata(String action) {
        if ("backqbnotes".equals(action)) {
            type = 1;
            page = 1;
            backqbnotes(6);
        }
    }

    /**
     * Builds the adapter and list, requests the first page, then installs item-child handlers for
     * the reply, collect and detail buttons and the two tab clicks.
     */
    private void init() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

        content = "";
        backqbnotesAdapter = new BackqbnotesAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.smoothScrollToPosition(0);
        recyclerview.setHasFixedSize(true);
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.white_smoke)));
        recyclerview.setAdapter(backqbnotesAdapter);
        backqbnotesAdapter.notifyDataSetChanged();
        LogUtil.e("dddddddddddd", "initinit");
        // The first load uses whatever type and page hold at this point, which are 0 and 1 on a
        // freshly created view.
        backqbnotes(2);
        backqbnotesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item and its position are captured here because the dialog and
                // network callbacks below run later and use both.
                final BackqbnotesBean.DataBean.ComBean comBean = (BackqbnotesBean.DataBean.ComBean) adapter.getItem(position);
                HuiFuDialog huiFuDialog;
                switch (view.getId()) {
                    case R.id.tvComment:

                        /**
                         * 回复
                         */

                        huiFuDialog = new HuiFuDialog(context, content);
                        huiFuDialog.setStyle(R.style.ActionSheetDialogStyle);
                        huiFuDialog.setCanceledOnTouchOutside(false);
                        huiFuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        huiFuDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        huiFuDialog.showDialog(1);
                        huiFuDialog.setListener(new CallbackForString() {
                            @Override
                            public void callback(String content) {
                                // Empty reply text is rejected with a toast and no request is
                                // sent. The content parameter here is the dialog's text and
                                // shadows the draft field.
                                if (content.equals("")) {
                                    MessageHandler.showToast(context, "写点什么！");
                                    return;
                                } else {
                                    getSaveBankComment(comBean.getTid(), content, comBean.getFid(), position);
                                }
                            }
                        });
                        // On cancel with non-empty text the stored draft is discarded, so the next
                        // HuiFuDialog is constructed with an empty draft.
                        huiFuDialog.setCancelListener(new CallbackForString() {
                            @Override
                            public void callback(String content) {
                                if (content != null && !"".equals(content)) {
                                    PaperCommentsView.this.content = "";
                                }
                            }
                        });
                        // Keeps the text reported by the dialog as the draft passed to the next
                        // HuiFuDialog constructor; empty reports are ignored so they do not wipe a
                        // saved draft.
                        huiFuDialog.setRlviewListener(new CallbackForString() {
                            @Override
                            public void callback(String content) {
                                if (content != null && !"".equals(content)) {
                                    PaperCommentsView.this.content = content;
                                }
                            }
                        });
                        break;
                    case R.id.tvCollect:

                        // Sends the item's current collect flag; the success handler then flips it
                        // locally.
                        bankcommentcollect(comBean.getId(), comBean.getIscollect(), position);
                        break;
                    case R.id.tvDetial:
                        // A new DialogBiji per click replaces the field, so the delete callback
                        // dismisses the most recently opened one.
                        dialogBiji = new DialogBiji(context);
                        dialogBiji.setStyle(R.style.ActionSheetDialogStyle);
                        dialogBiji.setShoreListener(new DialogBiji.setShoreListener() {
                            @Override
                            public void setShoreActivity() {
                                delqbnotering(comBean.getId(), position);
                            }
                        });
                        dialogBiji.show();
                        break;
                    default:
                        break;
                }
            }
        });

        setOnClicked();


    }

    /**
     * Clears the container first so an old banner disappears even if this load fails. Requests one
     * banner of the given size in dp; on arrival the first ad goes into the static mTTAd, gets its
     * listeners, and is rendered. The view only enters the container in onRenderSuccess.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        mExpressContainer.removeAllViews();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtil.e("load error : " + code + ",  " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the container empty, since it was cleared before the
                // load.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30 * 1000 gives 30000 ms between carousel slides.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                onClickShowBanner();
            }
        });
    }

    /**
     * Public so callers can re-render the shared ad; it does nothing until an ad has loaded.
     */
    public void onClickShowBanner() {
        if (mTTAd != null) {
            mTTAd.render();//调用render开始渲染广告
        }
    }

    /**
     * Wires render results to the container, sets up the dislike flow, and only for interaction
     * type 4 also attaches a download listener.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                // The container was just emptied, so only the newly rendered banner is shown.
                mExpressContainer.addView(view);
            }
        });
        // false selects the SDK's default dislike popup; the custom DislikeDialog branch runs only
        // when true is passed.
        bindDislike(ad, false);
        // 4: download-type ad
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback changes the flag; later callbacks find it
                // already true.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Both branches end the same way when the user dislikes the ad: the banner is removed and
     * SpUtil's enforce flag is set, which backqbnotes checks to skip later ad loads. The default
     * branch casts context to Activity, so that path needs the view to be created with an Activity
     * context.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo info = ad.getDislikeInfo();
            // With no filter words the custom dialog is not attached at all and the ad keeps no
            // dislike handling from this method.
            if (info == null || info.getFilterWords() == null || info.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, info);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                    SpUtil.setIsenforce(true);
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mExpressContainer.removeAllViews();
                SpUtil.setIsenforce(true);

            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void initViewData() {


    }

    /**
     * Posts a reply to comment fid on question tid. On success it builds a SubListBean from the
     * server's data, appends it to the clicked item's sub_list, increases sub_count by one and
     * redraws only that row.
     */
    private void getSaveBankComment(final String tid, String content, String fid, final int position) {

        // The device id and handset info obtained here fill the device and phonetype fields of the
        // request.
        new PhoneInfoUtils(getContext());
        String str_result = PhoneInfoUtils.getIMEI(getContext());
        String phone = CommonUtils.getHandSetInfo(getContext());

        String secSign = null;
        Map<String, String> params = new HashMap<String, String>();
        String Str = null;
        try {


            BaseRequestBean rb = new BaseRequestBean();
            rb.signcode = ISpanishApplication.mSignCode.signcode();
            rb.key = User.getAppKey(context);
            rb.token = User.getToken(context);
            rb.tid = tid;
            rb.device = str_result;
            rb.phonetype = phone;
            rb.conten = content;
            // Concatenating onto an empty string makes the field a String; a null fid becomes the
            // text "null".
            rb.fid = "" + fid;
            String json = new Gson().toJson(rb);

            Str = json;

        } catch (Exception e) {
            e.printStackTrace();

        }
        LogUtil.e("参数");
        // The item is fetched now by position and re-located later by indexOf, because the list
        // may be reloaded or shifted while the request is in flight.
        final BackqbnotesBean.DataBean.ComBean item = backqbnotesAdapter.getItem(position);
        secSign = AesEncryptionUtil.encrypt(Str, AES_KEY, AES_IV);
        params.put("encode_mcaesdata", secSign);
        RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().getSaveBankComment(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean response) {

                // The response is serialised and parsed again with Gson to read it as
                // SavebankcommentBean, which carries the new reply's fields.
                String json = new Gson().toJson(response);

                SavebankcommentBean savebankcommentBean = new Gson().fromJson(json, SavebankcommentBean.class);
                if ("10000".equals(savebankcommentBean.getCode())) {
                    Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                    BackqbnotesBean.DataBean.ComBean.SubListBean subListBean = new BackqbnotesBean.DataBean.ComBean.SubListBean();
                    subListBean.setId(savebankcommentBean.getData().getId());
                    subListBean.setFid(savebankcommentBean.getData().getFid());
                    subListBean.setUid(savebankcommentBean.getData().getUid());
                    subListBean.setName(savebankcommentBean.getData().getName());
                    subListBean.setConten(savebankcommentBean.getData().getConten());

                    // indexOf compares with equals; -1 means the item is no longer in the adapter
                    // data, for example after a tab switch replaced it, so the reply is not
                    // inserted anywhere.
                    int pos = backqbnotesAdapter.getData().indexOf(item);
                    if (pos < 0) {
                        return;
                    }
                    item.setSub_count(item.getSub_count() + 1);

                    item.getSub_list().add(subListBean);

                    backqbnotesAdapter.notifyItemChanged(pos);


                } else {
                    ToastUtil.show(context, savebankcommentBean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException reason) {
                ToastUtil.showCenterShort(context, reason.getEmsg());
            }
        });
    }

    /**
     * Deletes the note with the given id. On success it closes the detail dialog and removes the
     * row at the position captured when that dialog was opened, not by looking up the id.
     */
    private void delqbnotering(String id, final int position) {
        String secSign = null;
        Map<String, String> params = new HashMap<String, String>();
        String Str = null;
        try {

            // Hand-built JSON with four string fields; the id is placed between quotes as given.
            Str = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\",\"id\":\"" + id + "\"}";

        } catch (Exception e) {
            e.printStackTrace();

        }

        secSign = AesEncryptionUtil.encrypt(Str, AES_KEY, AES_IV);
        params.put("encode_mcaesdata", secSign);
        RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().delqbnotering(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean response) {

                if (response.getCode().equals("10000")) {
                    dialogBiji.dismiss();

                    backqbnotesAdapter.remove(position);
                    backqbnotesAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.show(context, response.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException reason) {
                ToastUtil.showCenterShort(context, reason.getEmsg());
            }
        });
    }

    /**
     * Toggles the collect state of comment pid. iscollect is the state before the request: on
     * success 1 becomes 0 and every entry equal to the user's portrait is dropped from
     * collectlist, while 0 becomes 1 and the portrait is inserted at the front. Then that row is
     * redrawn.
     */
    private void bankcommentcollect(String pid, final int iscollect, final int position) {
        String secSign = null;
        Map<String, String> params = new HashMap<String, String>();
        String Str = null;
        try {

            Str = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\",\"iscollect\":\"" + iscollect + "\",\"pid\":\"" + pid + "\"}";

        } catch (Exception e) {
            e.printStackTrace();

        }

        secSign = AesEncryptionUtil.encrypt(Str, AES_KEY, AES_IV);
        params.put("encode_mcaesdata", secSign);
        RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().bankcommentcollect(params), new IResponseListener<BaseSupBean>() {


            @Override
            public void onSuccess(BaseSupBean response) {
                if (response.getCode().equals("10000")) {
                    if (1 == iscollect) {
                        backqbnotesAdapter.getItem(position).setIscollect(0);
                        // An explicit Iterator lets matching entries be removed during the walk;
                        // removing inside a for-each loop would throw
                        // ConcurrentModificationException.
                        Iterator it = backqbnotesAdapter.getItem(position).getCollectlist().iterator();
                        while (it.hasNext()) {
                            String x = (String) it.next();
                            if (x.equals(User.getPortrait(context))) {
                                it.remove();
                            }
                        }
                    } else {
                        backqbnotesAdapter.getItem(position).setIscollect(1);
                        // Index 0 puts the current user's portrait first in the collector list.
                        backqbnotesAdapter.getItem(position).getCollectlist().add(0, User.getPortrait(context));
                    }
                    backqbnotesAdapter.notifyItemChanged(position);
                } else {
                    ToastUtil.showShort(context, response.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException reason) {
                ToastUtil.showCenterShort(context, reason.getEmsg());
            }
        });
    }

    /**
     * Loads the current page for the current type of the question and replaces the adapter's data.
     * A banner is requested first unless the user dismissed an ad earlier or SpUtil.isTikuVip() is
     * true. On success it stores the server's page count and current page, posts the total comment
     * count, updates the question, toggles the empty image, and attaches the load-more listener.
     */
    private void backqbnotes(int type) {
        LogUtil.e(SpUtil.isIsenforce()+"==================111");
        if (!SpUtil.isIsenforce() && !SpUtil.isTikuVip()){
            loadExpressAd("953859106", 360, 50);
        }
        String secSign = null;
        Map<String, String> params = new HashMap<String, String>();
        String Str = null;
        try {

            // this.type and page are the fields shared with the tabs, the event handler and
            // loadMore.
            Str = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\",\"type\":\"" + this.type + "\",\"page\":\"" + page + "\",\"tid\":\"" + question.getId() + "\"}";

        } catch (Exception e) {
            e.printStackTrace();

        }
        LogUtil.e("ddddd", "99999999999999" + "参数");
        secSign = AesEncryptionUtil.encrypt(Str, AES_KEY, AES_IV);
        params.put("encode_mcaesdata", secSign);

        RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().backqbnotes(params), new IResponseListener<BackqbnotesBean>() {
            @Override
            public void onSuccess(BackqbnotesBean response) {
                if ("10000".equals(response.getCode())) {
                    pageNum = response.getData().getComlistpagenum();
                    page = response.getData().getCurrentpage();
                    LogUtil.e("ddddd", "99999999999999" + response.getData().getComlistcount()+isfirst);
                    // Posted as sticky so a subscriber registered later still receives the latest
                    // count for this question id.
                    EventBus.getDefault().postSticky(new NumEvent("1",response.getData().getComlistcount(), true, question.getId()));
                    question.setConmmentnum(response.getData().getComlistcount());
                    // A page with zero comments shows ivEmpty and hides the list; otherwise the
                    // reverse.
                    if (response.getData().getCom().size() > 0) {
                        ivEmpty.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        ivEmpty.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                    backqbnotesAdapter.setNewData(response.getData().getCom());
                    // The listener is set again after each full reload; it reads page and pageNum
                    // from the fields just updated above.
                    loadMore();
                } else {
                    ToastUtil.show(context, response.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException reason) {
                ToastUtil.showCenterShort(context, reason.getEmsg());
            }
        });


    }

    /**
     * Registers the adapter's load-more listener on recyclerview. Each trigger either ends paging
     * or requests the next page and appends it, keeping page and pageNum in step with the server.
     */
    private void loadMore() {
        backqbnotesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {


            @Override
            public void onLoadMoreRequested() {
                // Example: after a response with currentpage 3 and comlistpagenum 3, paging ends
                // here; with 2 and 3, page becomes 3 and page 3 is requested.
                if (page >= pageNum) {
                    backqbnotesAdapter.loadMoreEnd();
                    backqbnotesAdapter.removeAllFooterView();
                } else {
                    page++;
                    String secSign = null;
                    Map<String, String> params = new HashMap<String, String>();
                    String Str = null;
                    try {

                        Str = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\",\"type\":\"" + type + "\",\"page\":\"" + page + "\",\"tid\":\"" + question.getId() + "\"}";

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    secSign = AesEncryptionUtil.encrypt(Str, AES_KEY, AES_IV);
                    params.put("encode_mcaesdata", secSign);

                    RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().backqbnotes(params), new IResponseListener<BackqbnotesBean>() {
                        @Override
                        public void onSuccess(BackqbnotesBean response) {
                            if (response.getCode().equals("10000")) {
                                pageNum = response.getData().getComlistpagenum();
                                // The server's currentpage overrides the local increment, so both
                                // stay in agreement with what was actually returned.
                                page = response.getData().getCurrentpage();
                                // Appends rather than replaces, so earlier pages stay in the list.
                                backqbnotesAdapter.addData(response.getData().getCom());
                                backqbnotesAdapter.loadMoreComplete();
                                backqbnotesAdapter.removeAllFooterView();
                            } else {
                                ToastUtil.show(context, response.getMsg());
                            }
                        }

                        @Override
                        public void onFail(OkHttpException reason) {
                            // Undoes the increment so the next load-more attempt asks for the same
                            // page again.
                            page--;
                            backqbnotesAdapter.loadMoreFail();
                        }
                    });
                }
            }
        }, recyclerview);

    }


    /**
     * Each tab resets to page 1, reloads with its type (0 for hot, 1 for new) and highlights its
     * own label.
     */
    private void setOnClicked() {

        tvHoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                page = 1;
                LogUtil.e("dddddddddddd", "tvHoottvHoot");
                backqbnotes(4);
                setColor(tvHoot);
            }
        });
        tvNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                page = 1;
                LogUtil.e("dddddddddddd", "tvNewtvNew");
                backqbnotes(5);
                setColor(tvNew);
            }
        });
    }

    /**
     * Greys both tab labels and then colours the given one, so exactly one of the two looks
     * selected.
     */
    private void setColor(TextView view) {
        tvHoot.setTextColor(getResources().getColor(R.color.colors_858585));
        tvNew.setTextColor(getResources().getColor(R.color.colors_858585));
        view.setTextColor(getResources().getColor(R.color.xuanzhongitemone));

    }

    /**
     * Callback used by myupdatarece; only sure() is invoked in this view, once for each received
     * broadcast.
     */
    public interface APPChoosePayWayListener {

        void sure();

        void quexiao();

    }

}
