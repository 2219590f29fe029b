/*
 * Detail screen for the study-material package named by the did extra. The list request and the
 * claim and exchange actions all go through post, which sends did with signcode, key and token,
 * AES-encrypted. A list reply goes to showData; an action reply shows its msg and reloads.
 * showData stores the package in mData and its files in mFiles in row order, and picks the buy
 * label from look, setprice, setgold and free. onBuy checks the same fields in the same order. A
 * successful payment result also triggers a reload.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.ChooseYueDuQiDialog;
import com.prilanor.dev.dialog.QueRenGouMaiDialog;
import com.prilanor.dev.dialog.ShapeZiliaoDialog;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料包详情：资料列表；已拥有（或会员可看）时点资料选阅读器打开，否则领取、金币兑换、购买或开通会员
 */
public class PackegListActivity extends BaseActivity {
    /**
     * onActivityResult reloads only when this request code comes back with the payment screen's
     * result code.
     */
    private static final int REQUEST_PAY = 1001;

    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.packeg_image)
    private ImageView mImage;
    @ViewInject(R.id.packeg_name)
    private TextView mName;
    @ViewInject(R.id.packeg_pag)
    private TextView mPag;
    @ViewInject(R.id.packeg_exptext)
    private TextView mExpText;
    @ViewInject(R.id.datalistview)
    private ListView mFileList;
    @ViewInject(R.id.tv_buy)
    private TextView mBuy;

    /**
     * The package id from the extras; it is sent in every request and passed to the payment
     * screen.
     */
    private String did;
    /**
     * The from extra; when it is 1, Back also opens MainActivity on tab 0.
     */
    private int mForm;
    /**
     * The package data last shown. It is null until the first list reply, and share and buy do
     * nothing while it is null.
     */
    private JSONObject mData;
    /**
     * Files in the same order as the list rows, cleared and refilled by each showData, so tapping
     * row i opens item i.
     */
    private List<JSONObject> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packeg_list);
        ViewUtils.inject(this);
        did = getIntent().getStringExtra("did");
        mForm = getIntent().getIntExtra("from", 0);
        // The fallback title is replaced by the package name once showData runs.
        titleText.setText(getIntent().getStringExtra("name") == null ? "学习资料" : getIntent().getStringExtra("name"));
        mFileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFile(mFiles.get(position));
            }
        });
        download();
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View v) {
        if (mForm == 1) {
            // Starts MainActivity with tabPostion 0, then finishes this screen like any other
            // Back.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tabPostion", 0);
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.title_toolButton)
    public void onShare(View v) {
        if (mData != null) {
            new ShapeZiliaoDialog(this, JsonHandle.getString(mData, "shareurl"), JsonHandle.getString(mData, "name"),
                    JsonHandle.getString(mData, "pag"), JsonHandle.getString(mData, "images")).show();
        }
    }

    @OnClick(R.id.tv_buy)
    public void onBuy(View v) {
        // Does nothing before the data has loaded; a user who is not logged in gets the message
        // from isLoginAndShowMessage.
        if (mData == null || !User.isLoginAndShowMessage(this)) {
            return;
        }
        // Checks price, then gold, then free, then falls back to membership: the same order
        // showData uses, so the action always matches the button text.
        if ("1".equals(JsonHandle.getString(mData, "setprice"))) {
            Intent intent = new Intent(this, PayZiLiaoBaoOrderActivity.class);
            intent.putExtra("id", did);
            intent.putExtra("money", JsonHandle.getString(mData, "price"));
            intent.putExtra("title", JsonHandle.getString(mData, "name"));
            // The result comes back in onActivityResult.
            startActivityForResult(intent, REQUEST_PAY);
        } else if ("1".equals(JsonHandle.getString(mData, "setgold"))) {
            final QueRenGouMaiDialog dialog = new QueRenGouMaiDialog(this, R.style.DialogTheme);
            dialog.setAPPChoosePayWayListener(new QueRenGouMaiDialog.APPChoosePayWayListener() {
                @Override
                public void sure(String phonenum, String code, String page, String flow) {
                    dialog.dismiss();
                    // The dialog's phone, code, page and flow arguments are not used; confirming
                    // posts the exchange as an action, which reloads afterwards.
                    post(UrlHandle.getZiLiaoBaoByJinBi(context), true);
                }

                @Override
                public void quexiao() {
                }
            });
            dialog.show();
            dialog.initdata(JsonHandle.getString(mData, "gold"), JsonHandle.getString(mData, "name"), "0");
        } else if (JsonHandle.getInt(mData, "free") == 1) {
            // A free package is claimed directly, with no confirm dialog.
            post(UrlHandle.getZiLiaoBao(context), true);
        } else {
            PassagewayHandler.jumpActivity(this, VIPPayMeneyActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than the payment result code, leave the screen
        // unchanged.
        if (requestCode == REQUEST_PAY && resultCode == PayZiLiaoBaoOrderActivity.Result_Code) {
            download();
        }
    }

    private void download() {
        // false marks a list request, so the reply fills the screen instead of starting another
        // reload.
        post(UrlHandle.getpackageList(context), false);
    }

    /** Posts the package id to url; a list reply fills the screen, a claim or exchange reloads it. */
    private void post(String url, final boolean action) {
        String json = null;
        try {
            json = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"did\":\"" + did + "\",\"key\":\""
                    + User.getAppKey(this) + "\",\"token\":\"" + User.getToken(this) + "\"}";
        } catch (Exception e) {
            // The catch only logs; if it is hit, json stays null and is still passed to encrypt
            // and sent.
            e.printStackTrace();
        }
        RequestParams params = HttpUtilsBox.getRequestParams();
        params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_HERE", "0123456789ABCDEF"));
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject json = JsonHandle.getJSON(responseInfo.result);
                // Stops on an unparseable reply, a screen that is closing, or an error reply that
                // showException displays.
                if (json == null || isFinishing() || MessageHandler.showException(context, json)) {
                    return;
                }
                if (action) {
                    MessageHandler.showToast(context, JsonHandle.getString(json, "msg"));
                    // Reloads so the screen shows the package's state after the claim or exchange.
                    download();
                } else {
                    showData(JsonHandle.getJSON(json, "data"));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MessageHandler.showFailure(context);
            }
        });
    }

    private void showData(JSONObject data) {
        mData = data;
        titleText.setText(JsonHandle.getString(data, "name"));
        mName.setText(JsonHandle.getString(data, "name"));
        // For example, pag "PDF" and num "12" show "PDF  共12套".
        mPag.setText(JsonHandle.getString(data, "pag") + "  共" + JsonHandle.getString(data, "num") + "套");
        mExpText.setText("有效期: " + JsonHandle.getString(data, "exptext"));
        Glide.with(this).load(JsonHandle.getString(data, "images")).into(mImage);
        mFiles.clear();
        List<String> names = new ArrayList<>();
        JSONArray list = JsonHandle.getArray(data, "list");
        // A missing list leaves the rows empty; mFiles and names grow together, so their indices
        // match.
        for (int i = 0; list != null && i < list.length(); i++) {
            mFiles.add(JsonHandle.getJSON(list, i));
            names.add(JsonHandle.getString(mFiles.get(i), "name"));
        }
        mFileList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // look 1 hides the button; any other value shows it with exactly one of the four labels.
        if (JsonHandle.getInt(data, "look") == 1) {
            mBuy.setVisibility(View.GONE);
        } else {
            mBuy.setVisibility(View.VISIBLE);
            if ("1".equals(JsonHandle.getString(data, "setprice"))) {
                // For example, setprice "1" with price "9.9" shows "立即购买 ¥9.9", even when gold or
                // free are also set.
                mBuy.setText("立即购买 ¥" + JsonHandle.getString(data, "price"));
            } else if ("1".equals(JsonHandle.getString(data, "setgold"))) {
                mBuy.setText(JsonHandle.getString(data, "gold") + "金币兑换");
            } else if (JsonHandle.getInt(data, "free") == 1) {
                mBuy.setText("免费领取");
            } else {
                mBuy.setText("开通会员免费学");
            }
        }
    }

    private void openFile(final JSONObject file) {
        // A file with an empty url counts as locked, and the toast reuses the button text, for
        // example "请先免费领取".
        if (JsonHandle.getString(file, "url").isEmpty()) {
            ToastUtil.show(this, "请先" + mBuy.getText());
            return;
        }
        ChooseYueDuQiDialog dialog = new ChooseYueDuQiDialog(this, R.style.DialogTheme);
        dialog.setAPPChoosePayWayListener(new ChooseYueDuQiDialog.APPChoosePayWayListener() {
            @Override
            public void sure(String mPdf) {
                // A choice of "0" opens PdfLookActivity and any other value opens
                // PdfWebViewActivity; both receive the file's url and name.
                Intent intent = new Intent(context, "0".equals(mPdf) ? PdfLookActivity.class : PdfWebViewActivity.class);
                intent.putExtra("url", JsonHandle.getString(file, "url"));
                intent.putExtra("name", JsonHandle.getString(file, "name"));
                startActivity(intent);
            }

            @Override
            public void quexiao() {
            }
        });
        dialog.show();
    }
}
