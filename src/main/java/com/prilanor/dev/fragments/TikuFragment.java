/*
 * Drives the question-bank home screen. It loads the bank list from the server, or from a cached
 * copy when the request fails, and shows it as a grid of entry icons and an expandable list of
 * paper groups. It also shows an ad banner, checks VIP expiry and shows pushed notices received
 * over a socket. onCreateView wires the listeners, connects the socket and calls
 * downloadTitleData, whose response reaches getJsonData; that method rebuilds both adapters,
 * stores langid, requests the banner and binds the socket handlers. Each request encrypts a JSON
 * payload holding signcode, key and token and sends it as the single form field encode_mcaesdata.
 * Click handlers read the langid, langmess and mDataList that responses leave behind, and
 * onDestroy undoes the EventBus registration and the socket from onCreate.
 */
package com.prilanor.dev.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.AsssortBean;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.CheckindexsubjectsetBean;
import com.prilanor.dev.Bean.GettibannnerBean;
import com.prilanor.dev.Bean.NewbacklanguageBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BiaoqianActivity;
import com.prilanor.dev.activitys.ClassificationQusetionGridV2Activity;
import com.prilanor.dev.activitys.CollectionPaperActivity;
import com.prilanor.dev.activitys.GetTeachActivity;
import com.prilanor.dev.activitys.MyFileGridActivity;
import com.prilanor.dev.activitys.MyInviteActivity;
import com.prilanor.dev.activitys.NewPackegActivity;
import com.prilanor.dev.activitys.PackegListActivity;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.PaperFirstActivity;
import com.prilanor.dev.activitys.PaperForErrorBankActivity;
import com.prilanor.dev.activitys.PaperGridActivity;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.activitys.PunchWebViewActivity;
import com.prilanor.dev.activitys.TikuBijiActivity;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;
import com.prilanor.dev.adapters.NewOldPaperAdapter;
import com.prilanor.dev.adapters.TikuTypeAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.PaperTitle;
import com.prilanor.dev.dialog.ChooseLangDialog;
import com.prilanor.dev.dialog.DialogTikuExpire;
import com.prilanor.dev.dialog.DialogTikuOVerdue;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.tools.MyGridLayoutManager;
import com.prilanor.dev.util.AppsLocalConfig;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.StringUtils;
import com.prilanor.dev.util.TimeUtils;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.CustomGifHeader;
import com.prilanor.dev.views.RoundRectLayout;
import com.prilanor.dev.vo.QuestionBankVipRenewalBeam;
import com.prilanor.dev.vo.TuiSongMessOneVo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Fragment for the question-bank tab. Network callbacks, socket threads and view clicks all meet
 * in the fields below, so most methods depend on which response arrived last rather than on call
 * order alone.
 */
public class TikuFragment extends BaseFragment {

    public static final String TYPE_KEY = "type";
    /**
     * Bundle key used to pass a serializable paper object: a PaperTitle built from a group to
     * PaperGridActivity, and ISpanishApplication.mTle to ClassificationQusetionGridV2Activity.
     */
    public static final String TYPE_OBJ_KEY = "type_obj";
    @ViewInject(R.id.mainPaper_myDataButton)
    LinearLayout llMyZiliao;
    @ViewInject(R.id.mainPaper_orderSprintButton)
    LinearLayout llStudy;
    @ViewInject(R.id.mainPaper_vipButton)
    LinearLayout llVip;
    @ViewInject(R.id.mainPaper_collectionButton)
    LinearLayout llCollection;
    @ViewInject(R.id.mainPaper_myEroorButton)
    LinearLayout llEroor;
    @ViewInject(R.id.choosename)
    TextView choosename;
    @ViewInject(R.id.chooselange)
    ImageView chooselange;
    @ViewInject(R.id.llLanguage)
    LinearLayout llLanguage;
    @ViewInject(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @ViewInject(R.id.tvBiji)
    ImageView tvBiji;
    @ViewInject(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @ViewInject(R.id.yuzhonglistview)
    ExpandableListView yuzhonglistview;
    @ViewInject(R.id.beidanqi)
    LinearLayout beidanci;
    @ViewInject(R.id.tongzhimess)
    TextView tongzhimess;
    @ViewInject(R.id.convenientBanner)
    ConvenientBanner convenientBanner;//广告BANNER
    @ViewInject(R.id.ll_banner)
    RoundRectLayout ll_banner;//广告BANNER布局
    /**
     * Holds the latest response of downloadData; replaced on every VIP check and read only inside
     * that callback.
     */
    private QuestionBankVipRenewalBeam vipRenewalBean;//题库到期
    /**
     * Both dialogs are created lazily on first need and then reused, so later checks show the same
     * instance instead of stacking new windows.
     */
    DialogTikuExpire dialogExpire;
    DialogTikuOVerdue dialogOverdue;
    /**
     * Empty until getJsonData or the language dialog sets it; onClickType blocks the
     * language-dependent entries while it is empty.
     */
    private String langid = "";
    /**
     * Raw JSON of the last bank-list response, passed unchanged as the "list" extra to
     * ClassificationQusetionGridV2Activity.
     */
    private String langmess;
    /**
     * Written on the worker thread started by onLogin and read on the main thread in
     * payWayListener.sure, which parses whatever object it holds at that moment.
     */
    private JSONObject mess = null;//服务器推送消息
    /**
     * Set to "1" by a systemmsg push and back to "0" by cancelsystemmsg. While it is "1", ordinary
     * pushes are neither stored into mess nor shown, so a system notice stays on screen until it
     * is cancelled.
     */
    private String mTuiSongMessStatus = "0";//0可以换成服务器推的消息，1不能换成服务器推的消息
    /**
     * Reuses the APPChoosePayWayListener callback shape as the main-thread sink for socket
     * notices; its string argument is not used by the shown implementation.
     */
    APPChoosePayWayListener payWayListener;
    /**
     * Created in the instance initializer below, connected in onCreateView and closed in
     * onDestroy.
     */
    private Socket mSocket;
    /**
     * 广告的对象
     */
    GettibannnerBean bannerBean;
    /**
     * Single listener bound to both the "initmsg" and "pushmsg" socket events inside getJsonData;
     * it must be built by setListener before any response reaches getJsonData.
     */
    private Emitter.Listener onLogin;
    NewbacklanguageBean newbacklanguageBean;
    NewOldPaperAdapter newOldPaperAdapter;
    /**
     * Replaced on each getJsonData call. The group expand and collapse listeners index it by the
     * adapter's group position, so it has to list the same groups in the same order as
     * newOldPaperAdapter.
     */
    private List<NewbacklanguageBean.DataBean.LanguageBean.ListBean> mDataList = new ArrayList<>();

    {
        // The socket URL comes from the system property "prilanor.socket" and otherwise from
        // SpUtil. An empty result falls back to the built-in address, and a malformed one throws
        // RuntimeException, so the fragment cannot be constructed with an unparsable URL.
        try {
            String url = System.getProperty("prilanor.socket", SpUtil.getSocketUrl());
            mSocket = IO.socket(url.isEmpty() ? "http://socket.example:3220" : url);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEvent(String) to receive "loginSuccess"; it is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the status bar returns to light mode whenever this
        // fragment becomes visible again.
        StatusBarUtil.setLightMode(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiku, container, false);
        // Injection comes first because every later step in this method reads the injected views.
        ViewUtils.inject(this, view);
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, null);
        // setListener must run before the first bank-list response reaches getJsonData, which
        // binds onLogin to the socket; otherwise a null listener would be registered. The request
        // below is asynchronous, so the response comes after this method returns.
        setListener();
        // 开始连接
        socketConn();
        downloadTitleData();// 读取题库列表
        setOnViewClicked();
        initUI();
        return view;
    }

    private void initUI() {
        CustomGifHeader header = new CustomGifHeader(getActivity());
        // Only pull-to-refresh is enabled; load-more is switched off, so the onLoadMore callback
        // below merely stops the animation.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setCustomHeaderView(header); // 定制header头
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false); // 禁用加载更多

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The Handler is bound to the main looper, so after a fixed 2000 ms the reload
                // starts and the refresh indicator stops at once, without waiting for the new
                // response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadTitleData();// 读取题库列表
                        xRefreshView.stopRefresh(); // 停止下拉刷新
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopLoadMore(); // 停止加载更多
                    }
                }, 2000);
            }
        });
    }

    /**
     * Builds the socket notice pipeline. onLogin runs on the socket's thread and starts a worker
     * that may store the payload in mess and sends what=0 to mHand. mHand runs on the main thread
     * and calls payWayListener.sure, which parses mess and updates tongzhimess.
     */
    private void setListener() {
        /**
         * 监听服务器端发送的消息
         */
        payWayListener = new APPChoosePayWayListener() {
            @Override
            public void sure(String money) {
                // The money argument is ignored; the decision comes from the type of the object in
                // mess. For example, a systemmsg with text A shows A and sets the lock to "1", a
                // later pushmsg B is skipped, cancelsystemmsg resets the lock to "0" without
                // touching the text, and a following C is shown.
                TuiSongMessOneVo lv = new Gson().fromJson(mess.toString(), TuiSongMessOneVo.class);
                if (lv.getType().equals("systemmsg")) {
                    mTuiSongMessStatus = "1";
                    tongzhimess.setText(lv.getMsg().getText());
                } else if (lv.getType().equals("cancelsystemmsg")) {
                    mTuiSongMessStatus = "0";
                } else {
                    if (mTuiSongMessStatus.equals("0")) {
                        tongzhimess.setText(lv.getMsg().getText());
                    }
                }
            }

            @Override
            public void quexiao() {
            }
        };
        // Created on the thread that calls setListener, the main thread during onCreateView, so
        // handleMessage runs where tongzhimess.setText is allowed. The msg.toString() argument
        // passed on is not read.
        Handler mHand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    payWayListener.sure(msg.toString());
                }
                super.handleMessage(msg);
            }
        };
        onLogin = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Only JSONObject payloads go further; any other first argument is dropped without
                // a message.
                if (!(args[0] instanceof JSONObject)) {
                    return;
                } else {
                    JSONObject data = (JSONObject) args[0];
                    if ("".equals(data) || data == null) {
                        return;
                    }
                    final JSONObject finalMyFinalData = data;//将获取的信息新建一个线程，让他一秒钟发一次面
                    new Thread() {//匿名thread线程
                        @Override
                        public void run() {
                            try {
                                Message msg = new Message();
                                msg.what = 0;
                                // Plain substring test on the serialized JSON. Because
                                // "cancelsystemmsg" contains "systemmsg", cancel payloads also
                                // pass this first test and are stored in mess, which is how sure()
                                // later sees the cancel type and unlocks.
                                if (finalMyFinalData.toString().indexOf("systemmsg") > 0) {
                                    mess = finalMyFinalData;
                                } else {
                                    if (finalMyFinalData.toString().indexOf("cancelsystemmsg") > 0) {
                                    } else {
                                        // Other pushes are stored only while unlocked. The message
                                        // below is sent in every case, so while locked sure()
                                        // re-reads the mess already held and shows the system
                                        // notice again.
                                        if (mTuiSongMessStatus.equals("0")) {
                                            mess = finalMyFinalData;
                                        }
                                    }
                                }
                                mHand.sendMessage(msg);
                                // The sleep comes after sendMessage, so it only keeps this worker
                                // alive for a second and does not delay the display.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            super.run();
                        }
                    }.start();
                }
            }
        };
    }

    /**
     * 切换语言请求
     *
     * @param mess
     */
    private void sendDataToSave(String mess, boolean showStatus) {
        // Only called when the user is logged in. The dialog's content is inserted unquoted as the
        // value of "conten", so it must itself be a valid JSON value or the server receives a
        // malformed payload.
        Map<String, String> map = new HashMap<>();
        try {
            mess = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity()) + "\"," + "\"conten\":" + mess + "}";
        } catch (Exception e) {
            e.printStackTrace();
            mess = null;
        }
        // Encrypted with the same key and IV literals as every other request in this class; the
        // ciphertext becomes the only form field.
        mess = AesEncryptionUtil.encrypt(mess, "AES_KEY_HERE_16B", "0123456789ABCDEF");
        map.put("encode_mcaesdata", mess);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().SaveData(map), new IResponseListener<AsssortBean>() {
            @Override
            public void onSuccess(AsssortBean response) {
                AsssortBean sign = response;
                // Code "10000" reloads the bank list for the new language. Only when the server
                // sets set_level_tag to 1 and the dialog asked for it through showStatus does it
                // also check whether the tag picker must open.
                if (sign.getCode().equals("10000")) {
                    downloadTitleData();// 读取题库列表
                    if (1 == sign.getData().getSet_level_tag()) {//是否需要弹出标签选择弹框
                        if (showStatus) {
                            checkindexsubjectset();
                        }
                    }
                } else if (sign.getCode().equals("10016") || sign.getCode().equals("10017") ||
                        sign.getCode().equals("10018") || sign.getCode().equals("10019")) {
                    LogoutTiShiDialog dialog = new LogoutTiShiDialog(getActivity(), R.style.DialogTheme);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();//弹出退出登录提示弹框
                    return;
                } else {
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        });
    }

    // 建立socket连接
    private void socketConn() {
        // Only connects. Event handlers are attached later in getJsonData, so events arriving
        // before the first bank-list response have no handler from this fragment.
        mSocket.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disconnecting and closing here ends the socket's listeners and threads together with the
        // fragment, so no handler touches a destroyed view.
        if (mSocket != null) {
            mSocket.disconnect();//关闭连接
            mSocket.close();
        }
    }

    // 接收eventBus传递的信息
    @Subscribe
    public void onEvent(String message) {
        // Any other string posted on the bus is ignored; after login the reload takes the
        // logged-in path, which also runs the VIP expiry check.
        if ("loginSuccess".equals(message)) {
            downloadTitleData();// 读取题库列表
        }
    }

    /**
     * Sizes the list to show all rows, for a list placed inside a scrolling parent. It measures
     * each adapter row at its natural size and adds the dividers between them; for example three
     * rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
     */
    public void setListViewHeight(ListView paramListView) {
        // For an ExpandableListView this is the flattened adapter of visible rows, so expanded
        // children are counted and the height changes whenever groups expand or collapse.
        ListAdapter localListAdapter = paramListView.getAdapter();
        if (localListAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < localListAdapter.getCount(); i++) {
            View listItem = localListAdapter.getView(i, null, paramListView);
            // measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its
            // unconstrained height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = paramListView.getLayoutParams();
        params.height = totalHeight + paramListView.getDividerHeight() * (localListAdapter.getCount() - 1);
        paramListView.setLayoutParams(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 triggers a reload; the result code and data are ignored.
        if (200 == requestCode) {
            try {
                downloadTitleData();// 读取题库列表
            } catch ( Exception exception ) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Guard for entries that need a bank language. It shows a toast and returns false while langid
     * is null or empty, and callers return early on false.
     */
    private boolean onClickType() {
        if (langid == null || langid.isEmpty()) {
            MessageHandler.showToast(getActivity(), "请先选择题库类型");
            return false;
        }
        return true;
    }

    /**
     * Parses a bank-list JSON string, either fresh from the server or cached. The whole body is
     * inside one try block, so a malformed cache entry or a missing nested field aborts without
     * any UI change beyond what already ran.
     */
    private void getJsonData(String mess) {
        try {
            langmess = mess;
            newbacklanguageBean = new Gson().fromJson(mess, NewbacklanguageBean.class);
            String status = newbacklanguageBean.getCode();
            if (status.equals("10000")) {
                String subjectid = newbacklanguageBean.getData().getLanguage().getSubjectid();
                //请求广告
                qbankAdvertisement(subjectid);
                int viplook = newbacklanguageBean.getData().getViplook();

                // The VIP flag is persisted from viplook: 1 stores true and any other value stores
                // false.
                if (viplook == 1) {
                    SpUtil.setTikuVip(true);
                } else {
                    SpUtil.setTikuVip(false);
                }

                // A new three-column, non-scrolling grid and a new adapter are installed on every
                // call, so icon order and content follow the server's indexicon list exactly.
                MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(getActivity(), 3);
                myGridLayoutManager.setScrollEnabled(false);
                recyclerViewType.setLayoutManager(myGridLayoutManager);
                final TikuTypeAdapter mTikuTypeAdapter = new TikuTypeAdapter(getActivity());
                recyclerViewType.setAdapter(mTikuTypeAdapter);
                mTikuTypeAdapter.setNewData(newbacklanguageBean.getData().getIndexicon());
                mTikuTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        NewbacklanguageBean.DataBean.IndexiconBean indexiconBean = (NewbacklanguageBean.DataBean.IndexiconBean) adapter.getItem(position);
                        // Routes by the icon's sort value, not by its position. Sorts 1, 3 and 4
                        // need a chosen language, sorts 2 and 5 need a login, and any other value
                        // does nothing.
                        switch (indexiconBean.getSort()) {
                            case 1://章节答题
                                if (!onClickType()) return;
                                Bundle b1 = new Bundle();
                                b1.putString("lantype", SpUtil.getLanguageId());
                                PassagewayHandler.jumpActivity(getActivity(), NewPackegActivity.class, b1);
                                break;
                            case 2://我的资料
                                if (User.isLoginAndShowMessage(getActivity())) {
                                    Bundle b2 = new Bundle();
                                    b2.putString("tid", langid);
                                    b2.putString("lantype", SpUtil.getLanguageId());
                                    Intent myintent = new Intent(getActivity(), MyFileGridActivity.class);
                                    myintent.putExtras(b2);
                                    startActivity(myintent);
                                }
                                break;
                            case 3://冲刺VIP
                                if (!onClickType()) return;
                                if (User.isLogin(getActivity())) {
                                    Bundle b3 = new Bundle();
                                    b3.putString("type", SpUtil.getLanguageId());
                                    b3.putString("jumptype", "0");
                                    b3.putString("showstatus", "0");
                                    PassagewayHandler.jumpActivity(getActivity(), VIPPayMeneyActivity.class, b3);
                                } else {
                                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                                }
                                break;
                            case 4://专项训练
                                if (!onClickType()) return;
                                Bundle b4 = new Bundle();
                                b4.putString("list", langmess);
                                b4.putString("lanid", SpUtil.getLanguageId());
                                b4.putString("jumptype", "0");
                                PassagewayHandler.jumpActivity(getActivity(), ClassificationQusetionGridV2Activity.class, b4);
                                break;
                            case 5://错题库
                                if (User.isLoginAndShowMessage(getActivity())) {
                                    PassagewayHandler.jumpActivity(getActivity(), PaperForErrorBankActivity.class);
                                }
                                break;
                        }
                    }
                });
                // The field and the adapter both read from getList(); the listeners below take
                // child counts from mDataList while the view shows the adapter, so both must come
                // from the same response.
                mDataList = newbacklanguageBean.getData().getLanguage().getList();
                newOldPaperAdapter = new NewOldPaperAdapter(getActivity(), newbacklanguageBean.getData().getLanguage().getList());
                yuzhonglistview.setGroupIndicator(null);
                yuzhonglistview.setAdapter(newOldPaperAdapter);
                // Height is recomputed right after the new adapter is set, so the list matches the
                // new group count.
                setListViewHeight(yuzhonglistview);
                // The server's language id becomes the fragment's langid and is persisted, so the
                // next unauthenticated request sends it as "lid".
                langid = newbacklanguageBean.getData().getLanguage().getId();
                choosename.setText(newbacklanguageBean.getData().getLanguage().getName());
                SpUtil.setLanguageId(langid);
            } else if (newbacklanguageBean.getCode().equals("10016") || newbacklanguageBean.getCode().equals("10017") ||
                    newbacklanguageBean.getCode().equals("10018") || newbacklanguageBean.getCode().equals("10019")) {
                LogoutTiShiDialog dialog = new LogoutTiShiDialog(getActivity(), R.style.DialogTheme);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            // The handlers are removed before being added because this method runs on every
            // reload; without the off calls, onLogin would be registered again each time and
            // notices would be handled more than once. This part runs for every response code, not
            // just 10000.
            if (mSocket != null) {
                mSocket.off("initmsg");
                mSocket.off("pushmsg");
                mSocket.on("initmsg", onLogin);//插入后台推送的消息
                mSocket.on("pushmsg", onLogin);//插入后台推送的消息
            }
            // Groups with children record their expanded state and resize the list. A childless
            // group instead opens PaperGridActivity: the group is serialized with Gson into a
            // PaperTitle, and its id is sent as both "ptype" and "ctype".
            yuzhonglistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    if (mDataList.get(groupPosition).getList().size() > 0) {
                        mDataList.get(groupPosition).setStatus(true);
                        setListViewHeight(yuzhonglistview);
                    } else {
                        Bundle b = new Bundle();
                        JSONObject json = JsonHandle.getJSON(new Gson().toJson(mDataList.get(groupPosition)));
                        PaperTitle mPaperTitle = new PaperTitle(json);
                        b.putSerializable(TYPE_OBJ_KEY, mPaperTitle);
                        b.putString("ptype", mDataList.get(groupPosition).getId());
                        b.putString("ctype", mDataList.get(groupPosition).getId());
                        PassagewayHandler.jumpActivity(getActivity(), PaperGridActivity.class, b);
                    }
                }
            });
            // Mirrors the expand handler. Collapsing resets the status flag, refreshes the adapter
            // and resizes; a childless group again opens PaperGridActivity.
            yuzhonglistview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    if (mDataList.get(groupPosition).getList().size() > 0) {
                        mDataList.get(groupPosition).setStatus(false);
                        newOldPaperAdapter.notifyDataSetChanged();
                        setListViewHeight(yuzhonglistview);
                    } else {
                        Bundle b = new Bundle();
                        JSONObject json = JsonHandle.getJSON(new Gson().toJson(mDataList.get(groupPosition)));
                        PaperTitle mPaperTitle = new PaperTitle(json);
                        b.putSerializable(TYPE_OBJ_KEY, mPaperTitle);
                        b.putString("ptype", mDataList.get(groupPosition).getId());
                        b.putString("ctype", mDataList.get(groupPosition).getId());
                        PassagewayHandler.jumpActivity(getActivity(), PaperGridActivity.class, b);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-in user first triggers the VIP expiry check and then sends the basic payload.
     * Otherwise the payload adds "lid" if a language id is stored, else "subjectid" if a subject
     * id is stored, else neither. For example, with no login, an empty language id and subject id
     * 7, the request carries subjectid 7.
     */
    public void downloadTitleData() {
        HashMap<String, String> map = new HashMap<>();
        try {
            String mss;
            if (User.isLogin(getActivity())) {
                downloadData(0);//请求VIP
                mss = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}";
            } else {
                mss = !SpUtil.getLanguageId().isEmpty() ?
                        ("{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"lid\":\"" + SpUtil.getLanguageId() + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}") :
                        (!SpUtil.getSubjectId().isEmpty() ? ("{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"subjectid\":\"" + SpUtil.getSubjectId() + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}") : ("{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}"));
            }
            mss = AesEncryptionUtil.encrypt(mss, "AES_KEY_HERE_16B", "0123456789ABCDEF");
            map.put("encode_mcaesdata", mss);
            //请求题库
            RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getBackLanguage(map), new IResponseListener<BaseSupBean>() {
                @Override
                public void onSuccess(BaseSupBean response) {
                    // The response is serialized back to JSON and cached before parsing, so a
                    // later failed request can replay the same data through getJsonData.
                    String mess = new Gson().toJson(response);
                    SpUtil.setTiku(mess);
                    getJsonData(mess);
                }

                @Override
                public void onFail(OkHttpException e) {
                    ToastUtil.showCenterShort(getActivity(), e.getEmsg());
                    // On network failure the error is shown and, if a cached list exists, it is
                    // parsed as if it had just arrived, so the screen still fills while offline.
                    if (!"".equals(SpUtil.geTiku()) && !SpUtil.geTiku().isEmpty()) {
                        getJsonData(SpUtil.geTiku());
                    }
                }
            });
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * 判断题库到期
     */
    private void downloadData(int showType) {
        // Checks the bank VIP status for the logged-in user. An end_time of 0 means nothing is
        // done. is_end equal to 1 shows the overdue dialog; otherwise a positive end_time, in
        // seconds and converted to milliseconds, is compared with the current date.
        Map<String, String> map = new HashMap<>();
        String mess = null;
        try {
            mess = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getContext()) + "\",\"token\":\"" + User.getToken(getContext()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        mess = AesEncryptionUtil.encrypt(mess, "AES_KEY_HERE_16B", "0123456789ABCDEF");
        map.put("encode_mcaesdata", mess);
        RetrofitClient.request(getContext(), RetrofitClient.createApi().getQuestionBankVipData(map), new IResponseListener<QuestionBankVipRenewalBeam>() {
            @Override
            public void onSuccess(QuestionBankVipRenewalBeam response) {
                vipRenewalBean = response;
                if (vipRenewalBean.getCode().equals("10000")) {
                    if (0L != vipRenewalBean.data.end_time) {//结束时间为0时不处理
                        if (vipRenewalBean.data.is_end == 1) {//1-vip已到期
                            setReadingOverdueDialog();
                        } else if (vipRenewalBean.data.end_time > 0) {
                            // The gap from now to the end date is compared against 5, the
                            // threshold the inline comment calls days. A gap of 3 with
                            // auto_renew_status 0 shows the renewal dialog; a gap of 6, or any gap
                            // with auto renewal on, shows nothing.
                            int longTime = TimeUtils.getGapCount(TimeUtils.getNowTimeDate(), TimeUtils.millis2Date(vipRenewalBean.data.end_time * 1000L));
                            if (longTime <= 5 && vipRenewalBean.data.auto_renew_status == 0) {//5天以内 且 非自动续费，触发续费弹框
                                setReadingExpireDialog();
                            }
                        }
                    }
                } else if (vipRenewalBean.getCode().equals("10018")) {
                    PassagewayHandler.jumpActivity(getContext(), LoginActivity.class);
                } else {
                    Toast.makeText(getContext(), "返回数据错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getContext(), e.getEmsg());
            }
        });
    }

    /**
     * 题库即将过期
     */
    private void setReadingExpireDialog() {
        // The persisted flag suppresses the dialog once the user has acted on it, because the
        // dialog's callback sets the flag. The dialog cannot be dismissed by tapping outside or by
        // back.
        boolean flag = SpUtil.isTiKuExpire();
        if (!flag) {
            if (dialogExpire == null) {
                dialogExpire = new DialogTikuExpire(getContext(), "language_id");//弹窗
                dialogExpire.setStyle(R.style.ActionSheetDialogStyle);
                dialogExpire.setCanceledOnTouchOutside(false);
                dialogExpire.setCancelable(false);
                dialogExpire.setShoreListener(new DialogTikuExpire.setShoreListener() {
                    @Override
                    public void setShoreActivity() {
                        SpUtil.setTiKuExpire(true);
                    }
                });
            }
            dialogExpire.show();
        }
    }

    /**
     * 题库过期
     */
    private void setReadingOverdueDialog() {
        // Same pattern for an expired bank: the callback persists the flag, so the dialog appears
        // only once, and then opens the VIP purchase screen without extras.
        boolean flag = SpUtil.isTiKuOVerdue();
        if (!flag) {
            if (dialogOverdue == null) {
                dialogOverdue = new DialogTikuOVerdue(getContext());//弹窗
                dialogOverdue.setStyle(R.style.ActionSheetDialogStyle);
                dialogOverdue.setCanceledOnTouchOutside(false);
                dialogOverdue.setCancelable(false);
                dialogOverdue.setShoreListener(new DialogTikuOVerdue.setShoreListener() {
                    @Override
                    public void setShoreActivity() {
                        SpUtil.setTiKuOVerdue(true);
                        PassagewayHandler.jumpActivity(getContext(), VIPPayMeneyActivity.class);
                    }
                });
            }
            dialogOverdue.show();
        }
    }

    /**
     * Attaches click handlers to the fixed header buttons. Several of them repeat the grid icon
     * actions from getJsonData with the same login and language checks.
     */
    public void setOnViewClicked() {
        tvBiji.setOnClickListener(new View.OnClickListener() {//笔记
            @Override
            public void onClick(View v) {
                if (User.isLoginAndShowMessage(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), TikuBijiActivity.class);
                }
            }
        });
        //选择语言
        llLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language picker stores the chosen id in langid and SpUtil before any
                // request. That order matters for the unauthenticated path, because
                // downloadTitleData reads the stored id to build "lid".
                ChooseLangDialog mdialog = new ChooseLangDialog(getActivity(), R.style.DialogTheme);
                mdialog.show();
                mdialog.setCanceledOnTouchOutside(false);
                mdialog.setAPPChoosePayWayListener(new ChooseLangDialog.APPChoosePayWayListener() {
                    @Override
                    public void sure(String content, String langname, String langValue, boolean showStatus) {
                        mdialog.dismiss();
                        // 保存语言Id
                        langid=langValue;
                        SpUtil.setLanguageId(langValue);
                        if (User.isLogin(getActivity())) {
                            // Logged-in users have the change saved on the server first, and the
                            // reload happens in that request's success callback. The label is
                            // updated at once in both branches, whatever the server later answers.
                            sendDataToSave(content, showStatus);//1.保存更改的信息
                            choosename.setText(langname);
                        } else {
                            downloadTitleData();// 读取题库列表
                            choosename.setText(langname);
                        }
                        // The choice is also kept locally as one "id,name" string.
                        AppsLocalConfig.saveConfig(getActivity(), "TIKUYUZHONGCODE", "TIKUYUZHONGCODE", langValue + "," + langname, 5, true);
                    }

                    @Override
                    public void quexiao() {
                        mdialog.dismiss();
                    }
                });
            }
        });

        // 章节答题
        llStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same action as grid sort 1: only needs a chosen language, with no login check.
                if (!onClickType()) return;
                Bundle b1 = new Bundle();
                b1.putString("lantype", SpUtil.getLanguageId());
                PassagewayHandler.jumpActivity(getActivity(), NewPackegActivity.class, b1);
            }
        });
        // 我的资料
        llMyZiliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header button and grid sort 2 both pass langid as "tid" together with the
                // stored language id.
                if (User.isLoginAndShowMessage(getActivity())) {
                    Bundle b = new Bundle();
                    b.putString("tid", langid);
                    b.putString("lantype", SpUtil.getLanguageId());
                    Intent myintent = new Intent(getActivity(), MyFileGridActivity.class);
                    myintent.putExtras(b);
                    startActivity(myintent);
                }
            }
        });


        //冲刺VIP
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chosen language is required first. Logged-out users are sent to the login
                // screen instead of the VIP purchase screen.
                if (!onClickType()) return;
                if (User.isLogin(getActivity())) {
                    Bundle b3 = new Bundle();
                    b3.putString("type", SpUtil.getLanguageId());
                    b3.putString("jumptype", "0");
                    b3.putString("showstatus", "0");
                    PassagewayHandler.jumpActivity(getActivity(), VIPPayMeneyActivity.class, b3);
                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
            }
        });
        //收藏
        llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.isLoginAndShowMessage(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), CollectionPaperActivity.class);
                }
            }
        });
        //错题库
        llEroor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.isLoginAndShowMessage(getActivity())) {
                    PassagewayHandler.jumpActivity(getActivity(), PaperForErrorBankActivity.class);
                }
            }
        });
        //备单词
        beidanci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike grid sort 4, this uses langid rather than the stored language id and also
                // passes the application's mTle object under TYPE_OBJ_KEY.
                if (!onClickType()) return;
                Bundle b4 = new Bundle();
                b4.putSerializable(TYPE_OBJ_KEY, ISpanishApplication.mTle);
                b4.putString("list", langmess);
                b4.putString("lanid", langid);
                b4.putString("jumptype", "0");
                PassagewayHandler.jumpActivity(getActivity(), ClassificationQusetionGridV2Activity.class, b4);
            }
        });
    }

    /*
     * 检查选择标签标签(查询是否需要弹出选择标签弹出框)
     * */
    public void checkindexsubjectset() {
        // Opens the tag picker only when the response code is "10000" and the user has both no
        // language level and no interest tags; any other result does nothing except a toast on
        // failure.
        Map<String, String> map = new HashMap<>();
        String mess = null;
        try {
            mess = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        mess = AesEncryptionUtil.encrypt(mess, "AES_KEY_HERE_16B", "0123456789ABCDEF");
        map.put("encode_mcaesdata", mess);
        RetrofitClient.request(getContext(), RetrofitClient.createApi().checkindexsubjectset(map), new IResponseListener<CheckindexsubjectsetBean>() {
            @Override
            public void onSuccess(CheckindexsubjectsetBean response) {
                CheckindexsubjectsetBean signbean = response;
                //如果level和interestList，都为空，则跳转标签弹框
                if ("10000".equals(signbean.getCode())
                        && StringUtils.isEmpty(signbean.getData().getSubjectdata().getLanguagelevel())
                        && signbean.getData().getSubjectdata().getInteresttag().size() <= 0) {
                    Bundle b = new Bundle();
                    b.putString("type", "0");
                    PassagewayHandler.jumpActivity(getActivity(), BiaoqianActivity.class, b);
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        });
    }

    /**
     * 题库广告
     */
    private void qbankAdvertisement(String subjecctId) {
        // Requests the banner for a subject with the device field fixed at 2. A "10000" response
        // with ads shows the container sized from the first ad; a response without ads or with
        // another code hides it; a network failure leaves the banner as it was.
        Map<String, String> map = new HashMap<>();
        String mess = null;
        try {
            mess = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"device\":\"" + 2 + "\",\"subjectid\":\"" + subjecctId + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        mess = AesEncryptionUtil.encrypt(mess, "AES_KEY_HERE_16B", "0123456789ABCDEF");
        map.put("encode_mcaesdata", mess);
        RetrofitClient.request(getContext(), RetrofitClient.createApi().qbankAdvertisement(map), new IResponseListener<GettibannnerBean>() {
            @Override
            public void onSuccess(GettibannnerBean bannerBean) {
                // The field is replaced before any use, and the click handlers read it at click
                // time, so a later response changes what an earlier-installed handler opens.
                TikuFragment.this.bannerBean = bannerBean;
                if ("10000".equals(TikuFragment.this.bannerBean.getCode())) {
                    if (TikuFragment.this.bannerBean.getData().size() > 0) {
                        if (ll_banner != null) {
                            ll_banner.setVisibility(View.VISIBLE);
                        }
                        if (convenientBanner != null) {
                            // Width and height come from the first ad only and are applied to
                            // every page.
                            int width = TikuFragment.this.bannerBean.getData().get(0).getAdfirstimgwidth();
                            int height = TikuFragment.this.bannerBean.getData().get(0).getAdfirstimgheight();
                            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            convenientBanner.setLayoutParams(layoutParams);
                            // With two or more ads the banner pages by hand, shows indicator dots
                            // and turns every 3000 ms. With one ad paging and dots are off, and
                            // turning is stopped again after setup.
                            if (TikuFragment.this.bannerBean.getData().size() > 1) {
                                convenientBanner.setManualPageable(true);
                                convenientBanner.setPages(new CBViewHolderCreator() {
                                                              @Override
                                                              public Object createHolder() {
                                                                  return new NetworkImageHolderView();
                                                              }
                                                          }
                                        , TikuFragment.this.bannerBean.getData()).setPointViewVisible(true).startTurning(3000).setPageIndicator(new int[]{R.mipmap.home_banner_scroll_disabled, R.mipmap.home_banner_scroll_selected}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Each click is reported to the server before navigating;
                                        // ad types not listed below are only reported.
                                        qbankAdvertisementClick(TikuFragment.this.bannerBean.getData().get(position).getId());
                                        switch (TikuFragment.this.bannerBean.getData().get(position).getType()) {
                                            // Type "10" opens the VIP purchase screen for the
                                            // current langid when logged in, otherwise the login
                                            // screen.
                                            case "10":
                                                if (User.isLogin(getActivity())) {
                                                    Bundle b3 = new Bundle();
                                                    b3.putString("type", langid);
                                                    b3.putString("jumptype", "0");
                                                    b3.putString("showstatus", "0");
                                                    PassagewayHandler.jumpActivity(getActivity(), VIPPayMeneyActivity.class, b3);
                                                } else {
                                                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                                                }
                                                break;
                                            case "11":
                                                Intent intent1 = new Intent(getActivity(), PackegListActivity.class);
                                                intent1.putExtra("did", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                intent1.putExtra("image", "");
                                                intent1.putExtra("package", "0");
                                                startActivity(intent1);
                                                break;
                                            // Type "20" stores the paper id in the application
                                            // before starting, and SpUtil.isFirstPage chooses
                                            // between PaperFirstActivity and PaperActivity.
                                            case "20":
                                                ISpanishApplication.shuatitimuid = TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid();
                                                Intent intent = null;
                                                if (SpUtil.isFirstPage() == true) {
                                                    intent = new Intent(getActivity(), PaperFirstActivity.class);
                                                } else {
                                                    intent = new Intent(getActivity(), PaperActivity.class);
                                                }
                                                intent.putExtra("kid", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                intent.putExtra("isdo", 0);
                                                intent.putExtra("tag", 1);
                                                startActivity(intent);
                                                break;
                                            case "32":
                                                Intent intent2 = new Intent(getActivity(), GetTeachActivity.class);
                                                startActivity(intent2);
                                                break;
                                            // Type "34" takes the URL from punchclassparam, while
                                            // type "36" below uses param.paramid as the URL; both
                                            // require login.
                                            case "34":
                                                Intent intent3;
                                                if (User.isLogin(getActivity())) {
                                                    intent3 = new Intent(getActivity(), PunchWebViewActivity.class);
                                                    intent3.putExtra("url", TikuFragment.this.bannerBean.getData().get(position).getPunchclassparam().getUrl());
                                                } else {
                                                    intent3 = new Intent(getActivity(), LoginActivity.class);
                                                }
                                                startActivity(intent3);
                                                break;
                                            case "36":

                                                Intent intent4;
                                                if (User.isLogin(getActivity())) {
                                                    intent4 = new Intent(getActivity(), PunchWebViewActivity.class);
                                                    intent4.putExtra("url", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                } else {
                                                    intent4 = new Intent(getActivity(), LoginActivity.class);
                                                }
                                                startActivity(intent4);
                                                break;
                                            case "37":
                                                // The same paramid is sent as both "type" and
                                                // "lantype".
                                                Intent intent5 = new Intent(getActivity(), NewPackegActivity.class);
                                                intent5.putExtra("type", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                intent5.putExtra("lantype", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                startActivity(intent5);
                                                break;
                                            case "38":

                                                // When the package checked by isWxInstall2 is
                                                // present its launcher is opened; otherwise a web
                                                // page for it is opened through ACTION_VIEW.
                                                if (isWxInstall2()) {
                                                    openApp("com.prilanor.dev");
                                                } else {
                                                    Intent intent7 = new Intent();
                                                    intent7.setAction(Intent.ACTION_VIEW);
                                                    Uri contentUrl = Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.prilanor.dev&ADTAG=mobile");
                                                    intent7.setData(contentUrl);
                                                    startActivity(intent7);
                                                }
                                                break;
                                            case "42":
                                                // Type "42" launches the released WeChat mini
                                                // program through the WeChat SDK with an empty path,
                                                // so its home page opens.
                                                IWXAPI api5 = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                                                req.path = "";            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                                api5.sendReq(req);
                                                break;
                                            case "43":
                                                PassagewayHandler.jumpActivity(getActivity(), MyInviteActivity.class);//跳转邀请码
                                                break;
                                        }
                                    }
                                });
                            } else {
                                // Single-ad branch: the click handler repeats the multi-ad
                                // dispatch, except that type "36" also passes a "title" extra.
                                convenientBanner.setManualPageable(false);
                                convenientBanner.setPages(new CBViewHolderCreator() {
                                                              @Override
                                                              public Object createHolder() {
                                                                  return new NetworkImageHolderView();
                                                              }
                                                          }
                                        , TikuFragment.this.bannerBean.getData()).setPointViewVisible(false).startTurning(3000).setPageIndicator(new int[]{R.mipmap.home_banner_scroll_disabled, R.mipmap.home_banner_scroll_selected}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        qbankAdvertisementClick(TikuFragment.this.bannerBean.getData().get(position).getId());
                                        switch (TikuFragment.this.bannerBean.getData().get(position).getType()) {
                                            case "10":
                                                if (User.isLogin(getActivity())) {
                                                    Bundle b3 = new Bundle();
                                                    b3.putString("type", langid);
                                                    b3.putString("jumptype", "0");
                                                    b3.putString("showstatus", "0");
                                                    PassagewayHandler.jumpActivity(getActivity(), VIPPayMeneyActivity.class, b3);
                                                } else {
                                                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                                                }
                                                break;
                                            case "11":
                                                Intent intent1 = new Intent(getActivity(), PackegListActivity.class);
                                                intent1.putExtra("did", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                intent1.putExtra("image", "");
                                                intent1.putExtra("package", "0");
                                                startActivity(intent1);
                                                break;
                                            case "20":
                                                ISpanishApplication.shuatitimuid = TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid();
                                                Intent intent = null;
                                                if (SpUtil.isFirstPage() == true) {
                                                    intent = new Intent(getActivity(), PaperFirstActivity.class);
                                                } else {
                                                    intent = new Intent(getActivity(), PaperActivity.class);
                                                }
                                                intent.putExtra("kid", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                intent.putExtra("isdo", 0);
                                                intent.putExtra("tag", 1);
                                                startActivity(intent);
                                                break;
                                            case "32":
                                                Intent intent2 = new Intent(getActivity(), GetTeachActivity.class);
                                                startActivity(intent2);
                                                break;
                                            case "34":
                                                Intent intent3;
                                                if (User.isLogin(getActivity())) {
                                                    intent3 = new Intent(getActivity(), PunchWebViewActivity.class);
                                                    intent3.putExtra("url", TikuFragment.this.bannerBean.getData().get(position).getPunchclassparam().getUrl());
                                                } else {
                                                    intent3 = new Intent(getActivity(), LoginActivity.class);
                                                }
                                                startActivity(intent3);
                                                break;
                                            case "36":
                                                Intent intent4;
                                                if (User.isLogin(getActivity())) {
                                                    intent4 = new Intent(getActivity(), PunchWebViewActivity.class);
                                                    intent4.putExtra("title", "外链");
                                                    intent4.putExtra("url", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                } else {
                                                    intent4 = new Intent(getActivity(), LoginActivity.class);
                                                }
                                                startActivity(intent4);
                                                break;
                                            case "37":
                                                Intent intent5 = new Intent(getActivity(), NewPackegActivity.class);
                                                intent5.putExtra("type", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                intent5.putExtra("lantype", TikuFragment.this.bannerBean.getData().get(position).getParam().getParamid());
                                                startActivity(intent5);
                                                break;
                                            case "38":

                                                if (isWxInstall2()) {
                                                    openApp("com.prilanor.dev");
                                                } else {
                                                    Intent intent7 = new Intent();
                                                    intent7.setAction(Intent.ACTION_VIEW);
                                                    Uri contentUrl = Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.prilanor.dev&ADTAG=mobile");
                                                    intent7.setData(contentUrl);
                                                    startActivity(intent7);
                                                }
                                                break;
                                            case "42":
                                                IWXAPI api5 = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                                                req.path = "";            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                                api5.sendReq(req);
                                                break;
                                            case "43":
                                                PassagewayHandler.jumpActivity(getActivity(), MyInviteActivity.class);//跳转邀请码
                                                break;
                                        }
                                    }
                                });
                                // The container's own click always uses the first ad and, unlike
                                // the banner's item click, does not report the click to the
                                // server.
                                ll_banner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (TikuFragment.this.bannerBean.getData().get(0).getType()) {
                                            case "10":
                                                if (User.isLogin(getActivity())) {
                                                    Bundle b3 = new Bundle();
                                                    b3.putString("type", langid);
                                                    b3.putString("jumptype", "0");
                                                    b3.putString("showstatus", "0");
                                                    PassagewayHandler.jumpActivity(getActivity(), VIPPayMeneyActivity.class, b3);
                                                } else {
                                                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                                                }
                                                break;
                                            case "11":
                                                Intent intent1 = new Intent(getActivity(), PackegListActivity.class);
                                                intent1.putExtra("did", TikuFragment.this.bannerBean.getData().get(0).getParam().getParamid());
                                                intent1.putExtra("image", "");
                                                intent1.putExtra("package", "0");
                                                startActivity(intent1);
                                                break;
                                            case "20":
                                                ISpanishApplication.shuatitimuid = TikuFragment.this.bannerBean.getData().get(0).getParam().getParamid();
                                                Intent intent = null;
                                                if (SpUtil.isFirstPage() == true) {
                                                    intent = new Intent(getActivity(), PaperFirstActivity.class);
                                                } else {
                                                    intent = new Intent(getActivity(), PaperActivity.class);
                                                }
                                                intent.putExtra("kid", TikuFragment.this.bannerBean.getData().get(0).getParam().getParamid());
                                                intent.putExtra("isdo", 0);
                                                intent.putExtra("tag", 1);
                                                startActivity(intent);
                                                break;
                                            case "32":
                                                Intent intent2 = new Intent(getActivity(), GetTeachActivity.class);
                                                startActivity(intent2);
                                                break;
                                            case "34":
                                                Intent intent3;
                                                if (User.isLogin(getActivity())) {
                                                    intent3 = new Intent(getActivity(), PunchWebViewActivity.class);
                                                    intent3.putExtra("url", TikuFragment.this.bannerBean.getData().get(0).getPunchclassparam().getUrl());
                                                } else {
                                                    intent3 = new Intent(getActivity(), LoginActivity.class);
                                                }
                                                startActivity(intent3);
                                                break;
                                            case "36":
                                                Intent intent4;
                                                if (User.isLogin(getActivity())) {
                                                    intent4 = new Intent(getActivity(), PunchWebViewActivity.class);
                                                    intent4.putExtra("title", "外链");
                                                    intent4.putExtra("url", TikuFragment.this.bannerBean.getData().get(0).getParam().getParamid());
                                                } else {
                                                    intent4 = new Intent(getActivity(), LoginActivity.class);
                                                }
                                                startActivity(intent4);
                                                break;
                                            case "37":
                                                Intent intent5 = new Intent(getActivity(), NewPackegActivity.class);
                                                intent5.putExtra("type", TikuFragment.this.bannerBean.getData().get(0).getParam().getParamid());
                                                intent5.putExtra("lantype", TikuFragment.this.bannerBean.getData().get(0).getParam().getParamid());
                                                startActivity(intent5);
                                                break;
                                            case "38":

                                                if (isWxInstall2()) {
                                                    openApp("com.prilanor.dev");
                                                } else {
                                                    Intent intent7 = new Intent();
                                                    intent7.setAction(Intent.ACTION_VIEW);
                                                    Uri contentUrl = Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.prilanor.dev&ADTAG=mobile");
                                                    intent7.setData(contentUrl);
                                                    startActivity(intent7);
                                                }
                                                break;
                                            case "42":
                                                IWXAPI api5 = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                                                req.path = "";            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                                api5.sendReq(req);
                                                break;
                                            case "43":
                                                PassagewayHandler.jumpActivity(getActivity(), MyInviteActivity.class);//跳转邀请码
                                                break;
                                        }
                                    }
                                });
                                // stopTurning undoes the startTurning call above, so a single ad
                                // stays still.
                                convenientBanner.stopTurning();
                            }
                        } else if (ll_banner != null) {
                            ll_banner.setVisibility(View.GONE);
                        }
                    } else {
                        if (ll_banner!=null){
                            ll_banner.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(OkHttpException e) {

            }
        });
    }

    /**
     * 题库点击
     * @param id
     */
    public void qbankAdvertisementClick(String id) {
        // Reports a banner click. The payload is built by serializing a BaseRequestBean with Gson
        // rather than by string concatenation, and both callbacks are empty, so neither the result
        // nor a failure affects the UI.
        Map<String, String> map = new HashMap<>();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        try {
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(getActivity());
            baseRequestBean.token = User.getToken(getActivity());
            baseRequestBean.id = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonString = new Gson().toJson(baseRequestBean);
        jsonString = AesEncryptionUtil.encrypt(jsonString, "AES_KEY_HERE_16B", "0123456789ABCDEF");
        map.put("encode_mcaesdata", jsonString);
        RetrofitClientUrlNew.request(getActivity(), RetrofitClientUrlNew.createApi().qbankAdvertisementClick(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean response) {

            }

            @Override
            public void onFail(OkHttpException e) {

            }
        });
    }

    /**
     * Banner page holder, created once per page by CBViewHolderCreator. createView builds the
     * ImageView that UpdateUI later fills from the ad's adv_link.
     */
    public class NetworkImageHolderView implements Holder<GettibannnerBean.DataBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches the image to the page, which is already sized from the first ad's
            // width and height.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, GettibannnerBean.DataBean data) {
            // Glide loads the ad image, with icon_defult_baner as the placeholder.
            GlideUtil.showRectCrop(data.getAdv_link(), imageView,R.mipmap.icon_defult_baner);
        }
    }

    /**
     * 检测应用是否安装的方法
     */
    public boolean isWxInstall2() {
        PackageManager pm = ISpanishApplication.getInstance().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.prilanor.dev", PackageManager.GET_GIDS);
            if (packageInfo != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开应用(使用第三方启动)
     *
     * @param packageName
     */
    private void openApp(String packageName) {
        PackageManager packageManager = getActivity().getPackageManager();
        // Starts the launcher activity the package manager reports for the given package.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    /**
     * Two-action callback: sure receives a string and quexiao signals cancel. Here only
     * payWayListener implements it, to deliver socket notices on the main thread.
     */
    public interface APPChoosePayWayListener {
        void sure(String money);

        void quexiao();
    }
}
