/*
 * Lists the papers of one category, chosen by the ptype and ctype intent extras, in a
 * RecyclerView. Tapping a row opens the paper. Tapping its buy label opens a free paper directly;
 * for a paid paper it first requires login, then fetches the gold balance and shows an exchange
 * dialog. Closing that dialog reloads the list. The list is fetched with the xUtils client and the
 * gold balance with the Retrofit wrapper. Both requests encrypt their JSON body with the same
 * AES_KEY and AES_IV into encode_mcaesdata.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.PaperTitle;
import com.prilanor.dev.dialog.TikuTIshiDialog;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.VipNumVo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个分类的试卷列表：点试卷开始练习，付费试卷可用金币兑换
 */
public class PaperGridActivity extends BaseActivity {
    /**
     * Key and IV shared by every encrypted body built in this class.
     */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "0123456789ABCDEF";
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    TextView titleText;
    @ViewInject(R.id.tvEmpty)
    TextView tvEmpty;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Read once in onCreate and sent with every list reload. A missing extra is null, and string
     * concatenation then writes the text "null" into the request.
     */
    private String ptype, ctype;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_grid);
        ViewUtils.inject(this);
        // If the "type_obj" extra is missing, the title falls back to "试卷".
        PaperTitle paperTitle = (PaperTitle) getIntent().getSerializableExtra("type_obj");
        titleText.setText(paperTitle == null ? "试卷" : paperTitle.getName());
        ptype = getIntent().getStringExtra("ptype");
        ctype = getIntent().getStringExtra("ctype");
        titleBackIcon.setOnClickListener(v -> finish());
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_tiku_paper) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // A paper counts as free only when "free" is exactly "1"; any other value,
                // including a missing one, is treated as paid.
                boolean free = "1".equals(JsonHandle.getString(item, "free"));
                helper.setText(R.id.tvName, JsonHandle.getString(item, "name"));
                helper.setText(R.id.tvNum, JsonHandle.getString(item, "num") + "题");
                // For example, a paid paper with goldnum "20" shows "20金币兑换".
                helper.setText(R.id.tvBuy, free ? "可练习" : JsonHandle.getString(item, "goldnum") + "金币兑换");
                // Registering the child click routes taps on tvBuy to the child listener below
                // instead of the row listener.
                helper.addOnClickListener(R.id.tvBuy);
            }
        };
        // Tapping the row opens the paper whether or not it is free; only the buy label checks the
        // price.
        adapter.setOnItemClickListener((a, view, position) -> openPaper(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            JSONObject paper = adapter.getItem(position);
            if ("1".equals(JsonHandle.getString(paper, "free"))) {
                openPaper(paper);
            } else if (User.isLoginAndShowMessage(this)) {
                buyPaper(paper);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        downloadData();
    }

    private void openPaper(JSONObject paper) {
        // SpUtil.isFirstPage decides which of the two practice screens receives the paper.
        Intent intent = new Intent(this, SpUtil.isFirstPage() ? PaperFirstActivity.class : PaperActivity.class);
        intent.putExtra("kid", JsonHandle.getString(paper, "id"));
        intent.putExtra("title", JsonHandle.getString(paper, "name"));
        // isdo 0 and tag 1 are sent unchanged for every paper opened from this list.
        intent.putExtra("isdo", 0);
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    /** 先查金币数，再弹出兑换提示；兑换后刷新列表 */
    private void buyPaper(final JSONObject paper) {
        Map<String, String> params = new HashMap<>();
        String json = "{\"signcode\":\"" + signcode() + "\",\"key\":\"" + User.getAppKey(this)
                + "\",\"token\":\"" + User.getToken(this) + "\"}";
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, AES_KEY, AES_IV));
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getGoldNum(params), new IResponseListener<VipNumVo>() {
            @Override
            public void onSuccess(VipNumVo response) {
                // Any code other than "10000" shows the server's msg and no dialog.
                if (!"10000".equals(response.getCode())) {
                    ToastUtil.show(context, response.getMsg());
                    return;
                }
                TikuTIshiDialog dialog = new TikuTIshiDialog(context, R.style.DialogTheme);
                // The listener is attached before show(), so every dismissal reloads the list,
                // whether or not an exchange happened.
                dialog.setOnDismissListener(d -> downloadData());
                dialog.show();
                // initdata is called after show(). Integer.parseInt throws NumberFormatException
                // if the gold balance or goldnum is not a plain integer string, so the dialog
                // would stay without data.
                dialog.initdata(JsonHandle.getString(paper, "name"), JsonHandle.getString(paper, "id"),
                        Integer.parseInt(response.getData().getGold()), Integer.parseInt(JsonHandle.getString(paper, "goldnum")));
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(context, e.getEmsg());
            }
        });
    }

    private void downloadData() {
        RequestParams params = HttpUtilsBox.getRequestParams(this);
        String data = "{\"signcode\":\"" + signcode() + "\",\"key\":\"" + User.getAppKey(this)
                + "\",\"token\":\"" + User.getToken(this) + "\",\"ptype\":\"" + ptype + "\",\"ctype\":\"" + ctype + "\"}";
        params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(data, AES_KEY, AES_IV));
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getQusetionBack(this), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                JSONObject json = JsonHandle.getJSON(info.result);
                if (json == null || MessageHandler.showException(context, json)) {
                    return;
                }
                JSONArray array = JsonHandle.getArray(json, "data");
                List<JSONObject> papers = new ArrayList<>();
                // A missing "data" array leaves the list empty and shows tvEmpty.
                for (int i = 0; array != null && i < array.length(); i++) {
                    papers.add(JsonHandle.getJSON(array, i));
                }
                tvEmpty.setVisibility(papers.isEmpty() ? View.VISIBLE : View.GONE);
                // setNewData replaces the whole list, so a reload after an exchange shows the
                // updated free flags instead of appending rows.
                adapter.setNewData(papers);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                MessageHandler.showFailure(context);
            }
        });
    }

    /**
     * Same fallback as elsewhere: any signer failure gives an empty signcode instead of aborting
     * the request.
     */
    private static String signcode() {
        try {
            return ISpanishApplication.mSignCode.signcode();
        } catch (Exception e) {
            return "";
        }
    }
}
