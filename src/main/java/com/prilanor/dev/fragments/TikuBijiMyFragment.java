/*
 * Shows the user's own question-bank notes in a pull-to-refresh list and lets each row be deleted,
 * collected or uncollected, opened in PaperActivity, or replied to. Every server call builds a
 * JSON string holding the sign code, app key, token and call-specific fields. AesEncryptionUtil
 * encrypts that string into the single "encode_mcaesdata" parameter, which RetrofitClientUrlNew
 * then sends. onCreateView injects the views and calls getUi, which wires the adapter, requests
 * page one through qbnotering and attaches the refresh listener. The fields page and pageNum are
 * shared by qbnotering and loadMore: each successful list response overwrites both, and loadMore
 * asks for another page only while page is below pageNum.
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
import com.prilanor.dev.dialog.LoadDialog;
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

public class TikuBijiMyFragment extends BaseFragment {
    @ViewInject(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    TikuBijiMyAdapter tikuBijiMyAdapter;
    @ViewInject(R.id.ivLogo)
    ImageView ivLogo;
    @ViewInject(R.id.tvNum)
    TextView tvNum;
    @ViewInject(R.id.rlNum)
    LinearLayout rlNum;
    /**
     * Current page index, starting at 1. Pull-down refresh resets it to 1, and loadMore raises it
     * before a request and lowers it again if that request fails. Every successful list response
     * replaces it with the server's current page.
     */
    private int page = 1;
    /**
     * Total page count from the last list response; loadMore compares page against it to decide
     * whether another page exists.
     */
    private int pageNum = 1;
    private LoadDialog mDialog;
    /**
     * Draft text of an unsent reply. It is handed to each new HuiFuDialog so the reply box reopens
     * with it. The rlview callback sets it and the cancel callback clears it, but only when their
     * text is non-empty.
     */
    private String content = "";
    /**
     * Kept as a field so the delete callback in delqbnotering can dismiss it; each tvDetial click
     * replaces it with a new dialog.
     */
    DialogBiji dialogBiji;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_recyclerview, container, false);
        // Injection must happen before getUi, because getUi uses the @ViewInject fields.
        ViewUtils.inject(this, view);
        getUi();
        return view;
    }

    private void getUi() {
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        tikuBijiMyAdapter = new TikuBijiMyAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(manager);
        recyclerview.setHasFixedSize(true);
        recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 30, getResources().getColor(R.color.white_smoke)));
        tikuBijiMyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is read once at click time and captured as final, so every
                // callback below acts on the same note.
                final QbnoteringBean.DataBean.ComBean comBean = (QbnoteringBean.DataBean.ComBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tvDetial:
                        dialogBiji = new DialogBiji(getActivity());
                        dialogBiji.setStyle(R.style.ActionSheetDialogStyle);
                        dialogBiji.setShoreListener(new DialogBiji.setShoreListener() {
                            @Override
                            public void setShoreActivity() {
                                // Runs when the delete is confirmed in the dialog; it passes the
                                // row position as it was when the row was clicked.
                                delqbnotering(comBean.getId(), position);
                            }
                        });
                        dialogBiji.show();
                        break;

                    case R.id.tvCollect:
                        // Sends the row's current collect state; on success bankcommentcollect
                        // flips that state locally instead of reloading the list.
                        bankcommentcollect(comBean.getId(), comBean.getIscollect(), position);
                        break;
                    case R.id.llTiku:
                        Intent intent = new Intent(getActivity(), PaperActivity.class);
                        intent.putExtra("viewPostion", 0);
                        intent.putExtra("isdo", "1");
                        // "kid" carries the note's qbid while "qbid" carries its tid;
                        // PaperActivity reads them under these keys.
                        intent.putExtra("kid", comBean.getQbid());
                        intent.putExtra("goldneed", "10000");
                        intent.putExtra("qbid", comBean.getTid());
                        intent.putExtra("type", 6);
                        startActivity(intent);
                        break;
                    case R.id.tvComment:
                        final HuiFuDialog huiFuDialog = new HuiFuDialog(getActivity(), content);
                        huiFuDialog.setStyle(R.style.ActionSheetDialogStyle);
                        huiFuDialog.setCanceledOnTouchOutside(false);
                        // 允许对话框获取焦点并弹出输入法
                        huiFuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        // 输入法弹出时调整窗口大小，避免输入框被遮挡
                        huiFuDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        huiFuDialog.showDialog(1);
                        huiFuDialog.setListener(new CallbackForString() {//发布点击事件
                            @Override
                            public void callback(String content) {
                                // The text is compared only with "", so whitespace-only text is
                                // still posted. Empty text gets a toast and no request.
                                if (content.equals("")) {
                                    MessageHandler.showToast(getActivity(), "写点什么！");
                                } else {
                                    getSaveBankComment(comBean.getTid(), content, comBean.getFid(), position);
                                }

                            }
                        });
                        huiFuDialog.setCancelListener(new CallbackForString() {
                            @Override
                            public void callback(String content) {
                                if (content != null && !"".equals(content)) {
                                    // Cancelling with non-empty text drops the saved draft, so the
                                    // next reply box opens empty.
                                    TikuBijiMyFragment.this.content = "";
                                }

                            }
                        });
                        huiFuDialog.setRlviewListener(new CallbackForString() {
                            @Override
                            public void callback(String content) {
                                if (content != null && !"".equals(content)) {
                                    // Non-empty text is kept as the draft for the next
                                    // HuiFuDialog; empty text leaves the earlier draft in place.
                                    TikuBijiMyFragment.this.content = content;
                                }
                            }
                        });
                        break;
                }
            }
        });
        recyclerview.setAdapter(tikuBijiMyAdapter);
        // The first load of page one happens here, before the refresh header and listener are set
        // up.
        qbnotering();
        CustomGifHeader header = new CustomGifHeader(getActivity());
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setCustomHeaderView(header);
        //底部加载
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setPinnedTime(1000);
        // 设置是否可以左右滑动
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is off on XRefreshView; paging comes instead from the adapter's
        // load-more listener that loadMore installs.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Waits 2000 ms, then resets page to 1 and reloads. The refresh indicator is
                // stopped in both callbacks of qbnotering.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        //下拉刷新
                        qbnotering();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fetches nothing; it only stops the load-more indicator after 2000 ms.
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 我的题库笔记列表
     */
    private void qbnotering() {
        Map<String, String> params = new HashMap<String, String>();
        String signcode = null;
        // If building the payload throws, signcode stays null and that null is what gets passed to
        // encrypt.
        try {
            // The list query sends type "2", the current page, an empty showtype and the stored
            // language id.
            signcode = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\""
                    + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity())
                    + "\",\"type\":\"2\",\"page\":\"" + page + "\",\"showtype\":\"\",\"language\":\""
                    + SpUtil.getLanguageId() + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().qbnotering(params), new IResponseListener<QbnoteringBean>() {
            @Override
            public void onSuccess(QbnoteringBean response) {
                xRefreshView.stopRefresh();
                // On code "10000", page and pageNum are taken from the server so later paging
                // follows its numbers rather than the local counter.
                if (response.getCode().equals("10000")) {
                    pageNum = response.getData().getComlistpagenum();
                    page = response.getData().getCurrentpage();
                    if (response.getData().getCom().size() > 0) {
                        tikuBijiMyAdapter.setNewData(response.getData().getCom());
                        // The load-more listener is installed again after every non-empty first
                        // page, replacing the previous one.
                        loadMore();
                    } else {
                        // An empty result still replaces the old rows so stale notes disappear,
                        // and then the empty-state layout is shown.
                        tikuBijiMyAdapter.setNewData(response.getData().getCom());
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null);
                        tikuBijiMyAdapter.setEmptyView(view);
                    }
                } else {
                    ToastUtil.show(getActivity(), response.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                // The refresh indicator is stopped on failure too; otherwise the header would keep
                // spinning.
                xRefreshView.stopRefresh();
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        }, true);
    }

    /**
     * 删除笔记
     */
    private void delqbnotering(String id, final int postion) {
        Map<String, String> params = new HashMap<String, String>();
        String signcode = null;
        try {
            signcode = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\""
                    + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity()) + "\",\"id\":\""
                    + id + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().delqbnotering(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean response) {
                // On success the dialog is dismissed and the row at the click-time position is
                // removed, then the whole list is redrawn.
                if (response.getCode().equals("10000")) {
                    dialogBiji.dismiss();
                    tikuBijiMyAdapter.remove(postion);
                    tikuBijiMyAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(getActivity(), response.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        });
    }

    /**
     * 题库收藏
     */
    private void bankcommentcollect(String id, final int finalIscollect, final int postion) {
        Map<String, String> params = new HashMap<String, String>();
        String signcode = null;
        try {
            signcode = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\""
                    + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity())
                    + "\",\"iscollect\":\"" + finalIscollect + "\",\"pid\":\"" + id + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().bankcommentcollect(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean response) {
                if (response.getCode().equals("10000")) {
                    // For example, a row with iscollect 1 and a count of 5 becomes iscollect 0
                    // with a count of 4, and the user's portrait is removed from its collectlist.
                    if (1 == (finalIscollect)) {
                        tikuBijiMyAdapter.getItem(postion).setIscollect(0);
                        tikuBijiMyAdapter.getItem(postion).setCollectlistcount(tikuBijiMyAdapter.getItem(postion).getCollectlistcount() - 1);
                        // The iterator's own remove is used so entries can be dropped during the
                        // loop without a ConcurrentModificationException. Every entry equal to the
                        // portrait is removed, not just the first.
                        Iterator<String> sListIterator = tikuBijiMyAdapter.getItem(postion).getCollectlist().iterator();
                        while (sListIterator.hasNext()) {
                            if (sListIterator.next().equals(User.getPortrait(getActivity()))) {
                                sListIterator.remove();
                            }
                        }
                    } else {
                        tikuBijiMyAdapter.getItem(postion).setIscollect(1);
                        tikuBijiMyAdapter.getItem(postion).setCollectlistcount(tikuBijiMyAdapter.getItem(postion).getCollectlistcount() + 1);
                        // Collecting puts the user's portrait at the front of the list and raises
                        // the count by one.
                        tikuBijiMyAdapter.getItem(postion).getCollectlist().add(0, User.getPortrait(getActivity()));
                    }
                    // Only the changed row is redrawn.
                    tikuBijiMyAdapter.notifyItemChanged(postion);
                } else {
                    ToastUtil.showShort(getActivity(), response.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        }, true);
    }

    /**
     * Registers the adapter's load-more listener on recyclerview; each call replaces any earlier
     * listener.
     */
    private void loadMore() {
        tikuBijiMyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上滑加载
                if (page >= pageNum) {
                    tikuBijiMyAdapter.loadMoreEnd();
                    tikuBijiMyAdapter.removeAllFooterView();
                } else {
                    // The page is raised before the request and lowered again in onFail, so a
                    // retry asks for the same page.
                    page++;
                    Map<String, String> params = new HashMap<String, String>();
                    String signcode = null;
                    try {
                        signcode = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\""
                                + User.getAppKey(getActivity()) + "\",\"token\":\""
                                + User.getToken(getActivity()) + "\",\"type\":\"2\",\"page\":\""
                                + page + "\",\"showtype\":\"\",\"language\":\""
                                + SpUtil.getLanguageId() + "\"}";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF"));
                    RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().qbnotering(params), new IResponseListener<QbnoteringBean>() {
                        @Override
                        public void onSuccess(QbnoteringBean response) {
                            if (response.getCode().equals("10000")) {
                                pageNum = response.getData().getComlistpagenum();
                                page = response.getData().getCurrentpage();
                                // Appends the new page after the existing rows instead of
                                // replacing them.
                                tikuBijiMyAdapter.addData(response.getData().getCom());
                                tikuBijiMyAdapter.loadMoreComplete();
                                tikuBijiMyAdapter.removeAllFooterView();
                            } else {
                                ToastUtil.show(getActivity(), response.getMsg());
                            }
                        }

                        @Override
                        public void onFail(OkHttpException e) {
                            page--;
                            tikuBijiMyAdapter.loadMoreFail();
                            ToastUtil.showCenterShort(getActivity(), e.getEmsg());
                        }
                    });
                }
            }
        }, recyclerview);
    }

    /**
     * Posts a reply to a note. Unlike the other calls, the payload is a BaseRequestBean serialized
     * by Gson and carries the device IMEI and handset info.
     */
    private void getSaveBankComment(String tid, String conten, String fid, final int position ) {
        PhoneInfoUtils phoneInfoUtils = new PhoneInfoUtils(getContext());
        String imei = phoneInfoUtils.getIMEI(getContext());
        String headSetInfo = CommonUtils.getHandSetInfo(getContext());

        Map<String, String> params = new HashMap<String, String>();
        String signcode = null;
        try {
            BaseRequestBean bean = new BaseRequestBean();
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(getActivity());
            bean.token = User.getToken(getActivity());
            bean.tid = tid;
            bean.device = imei;
            bean.phonetype = headSetInfo;
            bean.conten = conten;
            bean.fid = fid + "";
            Gson gson = new Gson();
            signcode = gson.toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF"));
        // The row's bean is captured before the request. On success its current index is found
        // with indexOf, so the right row is redrawn even if rows have shifted. If the bean is no
        // longer in the list, nothing is added.
        final QbnoteringBean.DataBean.ComBean item = tikuBijiMyAdapter.getItem(position);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getSaveBankComment(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean response) {
                // The response is written back to JSON and parsed as SavebankcommentBean so its
                // data fields can be read through that type's getters.
                Gson gson = new Gson();
                String str = gson.toJson(response);
                final SavebankcommentBean bean = gson.fromJson(str, SavebankcommentBean.class);
                if ("10000".equals(bean.getCode())) {
                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                    // Builds a reply entry from the returned id, fid, uid, name and text, then
                    // appends it to the note's reply list shown in the row.
                    QbnoteringBean.DataBean.ComBean.ListBean listBean2 = new QbnoteringBean.DataBean.ComBean.ListBean();
                    listBean2.setId(bean.getData().getId());
                    listBean2.setFid(bean.getData().getFid());
                    listBean2.setUid(bean.getData().getUid());
                    listBean2.setName(bean.getData().getName());
                    listBean2.setConten(bean.getData().getConten());
                    int pos = tikuBijiMyAdapter.getData().indexOf(item);
                    if (pos < 0) {
                        return;
                    }
                    item.getList().add(listBean2);
                    tikuBijiMyAdapter.notifyItemChanged(pos);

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

}
