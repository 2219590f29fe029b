/*
 * Shows a paged list of note items fetched from the server and lets the user open a row's paper,
 * reply to it, toggle its collect state or delete it. onCreateView restores showtype from the
 * arguments, injects the views and calls getUi, which wires the row click handling and the
 * pull-to-refresh view and then requests the first page through qbnotering. Each request builds a
 * JSON payload holding signcode, key and token, AES-encrypts it with this class's key and IV, and
 * sends it as the single field encode_mcaesdata. The page and pageNum fields are shared between
 * qbnotering and the load-more listener that loadMore installs, and success is recognised by
 * response code "10000". After a successful reply, collect or delete, the handler patches the
 * adapter's data in place instead of reloading the list.
 */
package com.prilanor.dev.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.QbnoteringBean;
import com.prilanor.dev.Bean.SavebankcommentBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.adapters.TikuBijiMyAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogBiji;
import com.prilanor.dev.dialog.HuiFuDialog;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.CommonUtils;
import com.prilanor.dev.util.PhoneInfoUtils;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.CustomGifHeader;
import com.prilanor.dev.views.RecycleViewDivider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TikuBijiListFragment extends BaseFragment {
    /**
     * Key and IV handed to AesEncryptionUtil.encrypt by all four request builders in this class,
     * so changing either one changes every payload at once.
     */
    private static final String AES_APP_KEY = "YOUR_AES_KEY_HERE";
    private static final String AES_APP_IV = "0123456789ABCDEF";

    /**
     * Recomputed at the start of each qbnotering call (false when showtype is 1, true otherwise)
     * and passed as the last argument of that list request.
     */
    private boolean isShow;
    @ViewInject(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.tvNum)
    TextView tvNum;
    TikuBijiMyAdapter tikuBijiMyAdapter;
    /**
     * Page the list has reached. It is reset to 1 by pull-down refresh, raised by one before each
     * load-more request, lowered again if that request fails, and overwritten by the server's
     * currentpage on success.
     */
    private int page = 1;
    /**
     * Total page count reported by the server. Load-more stops once page reaches it.
     */
    private int pageNum = 1;
    @ViewInject(R.id.rlNum)
    LinearLayout rlNum;
    DialogBiji dialogBiji;
    /**
     * Sent as showtype in every list request and also decides isShow. It is kept in the arguments
     * bundle so that it survives re-creation.
     */
    int showtype = 0;
    @ViewInject(R.id.ivLogo)
    ImageView ivLogo;
    /**
     * Draft reply text carried between HuiFuDialog openings. Each new dialog is seeded with it,
     * the rlview listener stores non-empty text here, and the cancel listener empties it.
     */
    private String content = "";

    /**
     * Stores showtype both in the field and in the arguments bundle, because only the bundle is
     * kept when the system re-creates the fragment.
     */
    public TikuBijiListFragment(int showtype) {
        this.showtype = showtype;
        Bundle args = new Bundle();
        args.putInt("showtype", showtype);
        setArguments(args);
    }

    /**
     * Android re-creates fragments through a public no-argument constructor. In that case showtype
     * is restored only from the arguments in onCreateView.
     */
    public TikuBijiListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bundle value overrides the field, so both constructors end up with the same showtype
        // before any request is built.
        if (getArguments() != null) {
            showtype = getArguments().getInt("showtype");
        }
        View view = inflater.inflate(R.layout.fragment_swipe_recyclerview, container, false);
        // Injection must come before getUi, because getUi and the request callbacks dereference
        // the injected views.
        ViewUtils.inject(this, view);
        getUi();
        return view;
    }

    private void getUi() {
        tikuBijiMyAdapter = new TikuBijiMyAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setHasFixedSize(true);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getActivity(), 0, 5, getResources().getColor(R.color.white_smoke));
        recyclerview.addItemDecoration(recycleViewDivider);
        tikuBijiMyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each case below captures this bean and this position, and its callbacks use them
                // when they fire later.
                QbnoteringBean.DataBean.ComBean comBean = (QbnoteringBean.DataBean.ComBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.llTiku:
                        // The extras carry the row's getQbid under kid and its getTid under qbid,
                        // together with the fixed values type 6, isdo "1" and goldneed "10000".
                        Intent intent = new Intent(getActivity(), PaperActivity.class);
                        intent.putExtra("viewPostion", 0);
                        intent.putExtra("isdo", "1");
                        intent.putExtra("kid", comBean.getQbid());
                        intent.putExtra("goldneed", "10000");
                        intent.putExtra("qbid", comBean.getTid());
                        intent.putExtra("type", 6);
                        startActivity(intent);
                        break;
                    case R.id.tvComment:
                        // The dialog opens with the saved draft, so text typed before a previous
                        // dismissal reappears.
                        HuiFuDialog huifuDialog = new HuiFuDialog(getActivity(), content);
                        huifuDialog.setStyle(R.style.ActionSheetDialogStyle);
                        huifuDialog.setCanceledOnTouchOutside(false);
                        // Clearing these two flags lets the dialog window take focus and talk to
                        // the input method. ADJUST_RESIZE shrinks the window around the keyboard,
                        // and STATE_HIDDEN keeps the keyboard closed when the dialog opens.
                        huifuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        huifuDialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        huifuDialog.showDialog(1);
                        huifuDialog.setListener(new CallbackForString() {
                            @Override
                            public void callback(String content) {
                                // This parameter shadows the content field. Empty text only shows
                                // a toast and sends no request.
                                if (content.equals("")) {
                                    MessageHandler.showToast(getActivity(), "写点什么！");
                                    return;
                                }
                                // The row's tid and fid identify the note being answered. The
                                // position is used to capture the row before the request is sent.
                                getSaveBankComment(comBean.getTid(), content, comBean.getFid(), position);
                            }
                        });
                        huifuDialog.setCancelListener(new CallbackForString() {
                            @Override
                            public void callback(String content) {
                                if (content != null && !"".equals(content)) {
                                    // The draft is emptied only when the dialog reports non-empty
                                    // text on cancel. Otherwise the field keeps its value.
                                    TikuBijiListFragment.this.content = "";
                                }
                            }
                        });
                        huifuDialog.setRlviewListener(new CallbackForString() {
                            @Override
                            public void callback(String content) {
                                if (content != null && !"".equals(content)) {
                                    // Empty or null text never overwrites a saved draft.
                                    TikuBijiListFragment.this.content = content;
                                }
                            }
                        });
                        break;
                    case R.id.tvCollect:
                        // The row's current iscollect value is sent as is. The success handler
                        // reads the same value to decide which way to flip the local state.
                        bankcommentcollect(comBean.getId(), comBean.getIscollect(), position);
                        break;
                    case R.id.tvDetial:
                        // A new dialog is created on each click and stored in the field, so that
                        // delqbnotering's success handler can dismiss the dialog that triggered
                        // the delete.
                        dialogBiji = new DialogBiji(getActivity());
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
        recyclerview.setAdapter(tikuBijiMyAdapter);
        // The first page is requested as soon as the adapter is attached, before the refresh view
        // below is configured.
        qbnotering();
        //刷新
        CustomGifHeader gifHeader = new CustomGifHeader(getActivity());
        // Only pull-down refresh is handled by XRefreshView. Its own pull-up loading is turned
        // off, and paging is driven by the adapter listener that loadMore installs.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setCustomHeaderView(gifHeader);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // After a 2000 ms delay the list restarts from page 1. The header is closed by
                // stopRefresh inside qbnotering's callbacks, not here.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page = 1;
                        qbnotering();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Pull-up loading is disabled above, so this handler only stops the indicator
                // after 2000 ms and fetches nothing.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });

    }

    /*评论*/
    private void getSaveBankComment(String tid, String conten, String fid, int position) {
        // The payload adds the device IMEI and handset info to the usual signcode, key and token
        // fields, and carries the reply text as conten.
        PhoneInfoUtils phoneInfoUtils = new PhoneInfoUtils(this.getContext());
        String IMEI = phoneInfoUtils.getIMEI(this.getContext());
        String handSetInfo = CommonUtils.getHandSetInfo(this.getContext());
        String data = null;
        Gson gson = new Gson();
        BaseRequestBean bean = new BaseRequestBean();
        Map<String, String> map = new HashMap<>();
        try {
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(getActivity());
            bean.token = User.getToken(getActivity());
            bean.tid = tid;
            bean.device = IMEI;
            bean.phonetype = handSetInfo;
            bean.conten = conten;
            bean.fid = fid + "";
            data = gson.toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encrypt = AesEncryptionUtil.encrypt(data, AES_APP_KEY, AES_APP_IV);
        map.put("encode_mcaesdata", encrypt);
        // The row object is captured before the request, so that the callback can look up where it
        // sits at that moment instead of trusting a position that may have shifted.
        final QbnoteringBean.DataBean.ComBean item = tikuBijiMyAdapter.getItem(position);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getSaveBankComment(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean response) {
                // The generic BaseSupBean is serialised back to JSON and parsed as
                // SavebankcommentBean to reach the typed reply fields under data.
                String s = new Gson().toJson(response);
                SavebankcommentBean savebankcommentBean = new Gson().fromJson(s, SavebankcommentBean.class);
                if ("10000".equals(savebankcommentBean.getCode())) {
                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                    // The returned id, fid, uid, name and text become a new ListBean, which is
                    // appended to the row's reply list without a reload.
                    QbnoteringBean.DataBean.ComBean.ListBean listBean = new QbnoteringBean.DataBean.ComBean.ListBean();
                    listBean.setId(savebankcommentBean.getData().getId());
                    listBean.setFid(savebankcommentBean.getData().getFid());
                    listBean.setUid(savebankcommentBean.getData().getUid());
                    listBean.setName(savebankcommentBean.getData().getName());
                    listBean.setConten(savebankcommentBean.getData().getConten());
                    int pos = tikuBijiMyAdapter.getData().indexOf(item);
                    // If the row is no longer in the adapter data, for example after a refresh
                    // replaced the list through setNewData, the reply is not shown locally.
                    if (pos < 0) {
                        return;
                    }
                    item.getList().add(listBean);
                    // Only that row is redrawn, using its current index rather than the click
                    // position.
                    tikuBijiMyAdapter.notifyItemChanged(pos);
                } else {
                    ToastUtil.show(getActivity(), savebankcommentBean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        });
    }

    //收藏题库笔记
    private void bankcommentcollect(String pid, int iscollect, int postion) {
        Map<String, String> map = new HashMap<>();
        String params = null;
        try {
            // The JSON is built by string concatenation, with every value sent as a quoted string,
            // including iscollect.
            params = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\":\"" + User.getAppKey(getActivity()) + "\","
                    + "\"token\":\"" + User.getToken(getActivity()) + "\","
                    + "\"iscollect\":\"" + iscollect + "\","
                    + "\"pid\":\"" + pid + "\""
                    + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encrypt = AesEncryptionUtil.encrypt(params, AES_APP_KEY, AES_APP_IV);
        map.put("encode_mcaesdata", encrypt);
        RetrofitClientUrlNew.request(getContext(),
                RetrofitClientUrlNew.createApi().bankcommentcollect(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean bean) {
                // An iscollect of 1 means the row was collected, so success clears it. For
                // example, with iscollect 1 and a count of 4, the row becomes 0 with a count of 3.
                if (bean.getCode().equals("10000")) {
                    if (1 == iscollect) {
                        tikuBijiMyAdapter.getItem(postion).setIscollect(0);
                        tikuBijiMyAdapter.getItem(postion).setCollectlistcount(tikuBijiMyAdapter.getItem(postion).getCollectlistcount() - 1);
                        // The iterator lets entries be removed during traversal without a
                        // ConcurrentModificationException. Every entry equal to the user's
                        // portrait is removed, not just the first one.
                        Iterator<String> it = tikuBijiMyAdapter.getItem(postion).getCollectlist().iterator();
                        while (it.hasNext()) {
                            String x = it.next();
                            if (x.equals(User.getPortrait(getActivity()))) {
                                it.remove();
                            }
                        }
                    } else {
                        tikuBijiMyAdapter.getItem(postion).setIscollect(1);
                        tikuBijiMyAdapter.getItem(postion).setCollectlistcount(tikuBijiMyAdapter.getItem(postion).getCollectlistcount() + 1);
                        // The user's portrait is placed first in collectlist, matching the count
                        // increment above.
                        tikuBijiMyAdapter.getItem(postion).getCollectlist().add(0, User.getPortrait(getActivity()));
                    }
                    // The click position is used as is, so this redraws whatever row currently
                    // sits at that index.
                    tikuBijiMyAdapter.notifyItemChanged(postion);
                } else {
                    ToastUtil.showShort(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        }, true);
    }

    //删除题库笔记
    private void delqbnotering(String id, int postion) {
        Map<String, String> map = new HashMap<>();
        String params = null;
        try {
            // The payload holds only the credentials and the row's id.
            params = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\":\"" + User.getAppKey(getActivity()) + "\","
                    + "\"token\":\"" + User.getToken(getActivity()) + "\","
                    + "\"id\":\"" + id + "\""
                    + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encrypt = AesEncryptionUtil.encrypt(params, AES_APP_KEY, AES_APP_IV);
        map.put("encode_mcaesdata", encrypt);
        RetrofitClientUrlNew.request(getContext(),
                RetrofitClientUrlNew.createApi().delqbnotering(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean bean) {
                if (bean.getCode().equals("10000")) {
                    // This dismisses the DialogBiji instance stored in the field, which is the one
                    // most recently opened.
                    dialogBiji.dismiss();
                    // The row is removed by the position captured at click time, and then the
                    // whole list is redrawn.
                    tikuBijiMyAdapter.remove(postion);
                    tikuBijiMyAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        });
    }

    //题库笔记
    private void qbnotering() {

        // For example, showtype 1 sends the request with isShow false, and any other value sends
        // it with true.
        if (showtype == 1) {
            isShow = false;
        } else {
            isShow = true;
        }
        Map<String, String> map = new HashMap<>();
        String params = null;
        try {
            // The type is fixed at "1". The page is whatever the field currently holds: 1 on first
            // load and after pull-down, otherwise the last page confirmed by the server.
            params = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\":\"" + User.getAppKey(getActivity()) + "\","
                    + "\"token\":\"" + User.getToken(getActivity()) + "\","
                    + "\"type\":\"" + "1" + "\","
                    + "\"page\":\"" + page + "\","
                    + "\"showtype\":\"" + showtype + "\","
                    + "\"language\":\"" + SpUtil.getLanguageId() + "\""
                    + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encrypt = AesEncryptionUtil.encrypt(params, AES_APP_KEY, AES_APP_IV);
        map.put("encode_mcaesdata", encrypt);
        RetrofitClientUrlNew.request(getContext(),
                RetrofitClientUrlNew.createApi().qbnotering(map), new IResponseListener<QbnoteringBean>() {
            @Override
            public void onSuccess(QbnoteringBean bean) {
                // The refresh header is stopped on both success and failure, so that it closes
                // after either the first load or a pull-down.
                xRefreshView.stopRefresh();
                if (bean.getCode().equals("10000")) {
                    // Both counters come from the server, so the next load-more comparison uses
                    // the server's own currentpage and page count.
                    pageNum = bean.getData().getComlistpagenum();
                    page = bean.getData().getCurrentpage();
                    if (bean.getData().getCom().size() > 0) {
                        // setNewData replaces the whole list, dropping earlier pages. loadMore
                        // then re-registers the load-more listener after each non-empty load.
                        tikuBijiMyAdapter.setNewData(bean.getData().getCom());
                        loadMore();
                    } else {
                        // An empty result still clears the old rows before the no-data view is
                        // attached.
                        tikuBijiMyAdapter.setNewData(bean.getData().getCom());
                        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null);
                        tikuBijiMyAdapter.setEmptyView(emptyView);
                    }
                } else {
                    ToastUtil.show(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                xRefreshView.stopRefresh();
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        }, isShow);
    }

    /**
     * Registering with recyclerview makes the adapter fire onLoadMoreRequested when the list is
     * scrolled to its end.
     */
    private void loadMore() {
        tikuBijiMyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the last page is reached, for example page 3 with pageNum 3, loading ends
                // and no request is sent.
                if (page >= pageNum) {
                    tikuBijiMyAdapter.loadMoreEnd();//没有数据，就关闭了
                    tikuBijiMyAdapter.removeAllFooterView();
                } else {
                    // The counter is raised before the payload is built so that the request asks
                    // for the next page. onFail undoes this.
                    page++;
                    Map<String, String> map = new HashMap<>();
                    String params = null;
                    try {
                        params = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\","
                                + "\"key\":\"" + User.getAppKey(getActivity()) + "\","
                                + "\"token\":\"" + User.getToken(getActivity()) + "\","
                                + "\"type\":\"" + "1" + "\","
                                + "\"page\":\"" + page + "\","
                                + "\"showtype\":\"" + showtype + "\","
                                + "\"language\":\"" + SpUtil.getLanguageId() + "\""
                                + "}";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String encrypt = AesEncryptionUtil.encrypt(params, AES_APP_KEY, AES_APP_IV);
                    map.put("encode_mcaesdata", encrypt);
                    RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().qbnotering(map), new IResponseListener<QbnoteringBean>() {
                        @Override
                        public void onSuccess(QbnoteringBean bean) {
                            if (bean.getCode().equals("10000")) {
                                pageNum = bean.getData().getComlistpagenum();
                                // The server's currentpage overrides the local increment.
                                page = bean.getData().getCurrentpage();
                                // addData appends the new page after the existing rows.
                                // loadMoreComplete then re-arms the listener for the next scroll.
                                tikuBijiMyAdapter.addData(bean.getData().getCom());
                                tikuBijiMyAdapter.loadMoreComplete();
                                tikuBijiMyAdapter.removeAllFooterView();
                            } else {
                                ToastUtil.show(getActivity(), bean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(OkHttpException e) {
                            // This rolls back the earlier increment so a retry asks for the same
                            // page. For example, page 2 goes to 3, the request fails, and page
                            // returns to 2.
                            page--;
                            tikuBijiMyAdapter.loadMoreFail();
                            ToastUtil.showCenterShort(getActivity(), e.getEmsg());
                        }
                    });
                }
            }
        }, recyclerview);
    }

}
