/*
 * Shows one comment and all its replies, and lets the user reply to the comment or to any single
 * reply. downloadData posts an AES-encrypted JSON body, keyed by c_id, with xUtils and stores the
 * parsed comment. reply opens a HuiFuDialog, posts the encrypted reply with Retrofit and, on
 * success, calls downloadData again. Fields marked @ViewInject are filled by ViewUtils.inject,
 * which runs right after setContentView.
 */
package com.prilanor.dev.activitys.shuati;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.BackqbnotesBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.HuiFuDialog;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条评论的全部回复：点"回复"回复这条评论，点一条回复回复那个人
 */
public class CommentDetailsListActivity extends BaseActivity {
    /**
     * This key and IV pair encrypts the body of both requests on this screen.
     */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "0123456789ABCDEF";
    /**
     * The injected views are null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.tvName)
    TextView tvName;
    @ViewInject(R.id.tvContent)
    TextView tvContent;
    @ViewInject(R.id.tvReply)
    TextView tvReply;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Used as the fid when replying to the comment itself, and to tell direct replies apart in the
     * list.
     */
    private String cId;
    /**
     * Null until the first download succeeds; reply() returns early while it is null.
     */
    private BackqbnotesBean.DataBean.ComBean comment;
    private BaseQuickAdapter<BackqbnotesBean.DataBean.ComBean.SubListBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        ViewUtils.inject(this);
        // The c_id extra is required, because convert calls cId.equals.
        cId = getIntent().getStringExtra("c_id");
        titleBackIcon.setOnClickListener(v -> finish());
        adapter = new BaseQuickAdapter<BackqbnotesBean.DataBean.ComBean.SubListBean, BaseViewHolder>(R.layout.item_tiku_comment_text) {
            @Override
            protected void convert(BaseViewHolder helper, BackqbnotesBean.DataBean.ComBean.SubListBean item) {
                // Example: a reply whose fid equals cId shows as "Name：text"; one to another reply
                // shows as "Name回复Other：text", or without the target when reply_info is null.
                String to = cId.equals(item.getFid()) || item.getReply_info() == null ? "" : "回复" + item.getReply_info().getName();
                helper.setText(R.id.tvComment, item.getName() + to + "：" + item.getConten());
            }
        };
        // Tapping a reply targets that reply's id as the fid.
        adapter.setOnItemClickListener((a, view, position) -> reply(adapter.getItem(position).getId()));
        tvReply.setOnClickListener(v -> reply(cId));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        downloadData();
    }

    private void downloadData() {
        RequestParams params = HttpUtilsBox.getRequestParams(this);
        // The fields are joined by string concatenation into one JSON object that carries the
        // comment id as c_id.
        String data = "{\"signcode\":\"" + signcode() + "\",\"key\":\"" + User.getAppKey(this)
                + "\",\"token\":\"" + User.getToken(this) + "\",\"c_id\":\"" + cId + "\"}";
        // The whole JSON is encrypted and sent as the single form field encode_mcaesdata.
        params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(data, AES_KEY, AES_IV));
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getIndexUrlNew(this) + UrlHandle.getbackQbNotesDetails,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        JSONObject json = JsonHandle.getJSON(info.result);
                        // Nothing is updated when the result can't be parsed or when
                        // MessageHandler.showException returns true.
                        if (json == null || MessageHandler.showException(context, json)) {
                            return;
                        }
                        // The "data" object replaces the stored comment on every load, so the next
                        // reply uses the fresh tid.
                        comment = new Gson().fromJson(JsonHandle.getJSON(json, "data").toString(), BackqbnotesBean.DataBean.ComBean.class);
                        tvName.setText(comment.getName());
                        tvContent.setText(comment.getConten());
                        // Replaces all rows, so a reload after replying shows the new reply.
                        adapter.setNewData(comment.getSub_list());
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        MessageHandler.showFailure(context);
                    }
                });
    }

    private void reply(final String fid) {
        // No dialog opens until the comment has loaded and User.isLoginAndShowMessage returns
        // true.
        if (comment == null || !User.isLoginAndShowMessage(this)) {
            return;
        }
        HuiFuDialog dialog = new HuiFuDialog(this);
        dialog.setStyle(R.style.ActionSheetDialogStyle);
        dialog.showDialog(1);
        dialog.setListener(content -> {
            // Content that is empty after trimming is rejected with a toast and nothing is sent.
            if (content.trim().isEmpty()) {
                MessageHandler.showToast(context, "写点什么！");
                return;
            }
            Map<String, String> params = new HashMap<>();
            String data = "{\"signcode\":\"" + signcode() + "\",\"key\":\"" + User.getAppKey(context)
                    + "\",\"token\":\"" + User.getToken(context) + "\",\"tid\":\"" + comment.getTid() + "\",\"fid\":\"" + fid
                    + "\",\"conten\":" + JSONObject.quote(content) + "}";
            params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(data, AES_KEY, AES_IV));
            RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().getSaveBankComment(params), new IResponseListener<BaseSupBean>() {
                @Override
                public void onSuccess(BaseSupBean response) {
                    // Any success reloads the whole comment and its replies.
                    downloadData();
                }

                @Override
                public void onFail(OkHttpException e) {
                    ToastUtil.showCenterShort(context, e.getEmsg());
                }
            });
        });
    }

    /**
     * If producing the sign code throws, an empty string is sent instead so the request still goes
     * out.
     */
    private static String signcode() {
        try {
            return ISpanishApplication.mSignCode.signcode();
        } catch (Exception e) {
            return "";
        }
    }
}
