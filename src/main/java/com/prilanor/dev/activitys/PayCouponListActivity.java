/*
 * Lets the user pick a coupon for the course given by the "cid" extra and returns the choice to
 * the caller. It downloads the coupons, marks as chosen the one whose id equals the incoming "id"
 * extra, and hands the list to KeChengYouHuiQuanAdapter. Choosing a coupon sets the result with
 * its id and price and closes the screen. Clearing the choice sets the result with an empty id and
 * price "0" but leaves the screen open. Going back does not call setResult, so the caller gets
 * whatever result was last set, if any.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.Bean.KeChengDingDanVo;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.KeChengYouHuiQuanAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择优惠券：选中一张即带着它的 id 和面额(price)返回 22302；取消选中则返回空 id
 */
public class PayCouponListActivity extends BaseActivity {

    /**
     * One result code covers both choosing and clearing; the caller tells them apart by whether
     * the id is empty.
     */
    public static final int Result_Code = 22302;

    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.couponListView)
    private ListView listView;
    @ViewInject(R.id.nodata)
    private LinearLayout mNoData;

    private String couponID;
    private String cID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_coupon_list);
        ViewUtils.inject(this);
        titleText.setText("选择优惠券");
        Bundle b = getIntent().getExtras();
        // With no extras, couponID is empty, so no coupon with a non-empty id starts out selected.
        couponID = b == null ? "" : b.getString("id", "");
        // getString has no default here, so a missing "cid" gives null, which appears as "null" in
        // the request text.
        cID = b == null ? "" : b.getString("cid");
        downloadCoupon();
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View v) {
        finish();
    }

    private void downloadCoupon() {
        RequestParams params = HttpUtilsBox.getRequestParams();
        // If the signer throws, en stays null and is passed to encrypt as null.
        String en = null;
        try {
            en = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
                    + "\",\"key\":\"" + User.getAppKey(this) + "\",\"cid\":\""
                    + cID + "\",\"token\":\"" + User.getToken(this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(en, "AES_KEY_16_CHARS", "0123456789ABCDEF"));
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getCoupon(context), params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                MessageHandler.showFailure(context);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                JSONObject result = JsonHandle.getJSON(info.result);
                if (null == result || MessageHandler.showException(context, result)) {
                    return;
                }
                JSONArray array = JsonHandle.getArray(result, "data");
                // A missing "data" array is parsed as "[]", so the list is empty and the no-data
                // view is shown.
                List<KeChengDingDanVo.FileBean> list = new Gson().fromJson(null == array ? "[]" : array.toString(),
                        new TypeToken<List<KeChengDingDanVo.FileBean>>() {
                        }.getType());
                for (KeChengDingDanVo.FileBean bean : list) {
                    // Sets the flag on every bean, so only coupons whose id equals the incoming id
                    // start selected and all others are cleared.
                    bean.setChoosed(bean.getId().equals(couponID));
                }
                showList(list);
            }
        });
    }

    private void showList(List<KeChengDingDanVo.FileBean> list) {
        mNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built on each load, with the listener attached before it is set on the
        // ListView.
        KeChengYouHuiQuanAdapter adapter = new KeChengYouHuiQuanAdapter(this, list);
        adapter.setAPPChoosePayWayListener(new KeChengYouHuiQuanAdapter.APPChoosePayWayListener() {
            @Override
            public void sure(String kcyhqid, String jine) {
                // setResult runs before finish(), so the chosen id and price reach the caller.
                back(kcyhqid, jine);
                finish();
            }

            @Override
            public void quexiao() {
                // Clearing only records an empty result and keeps the screen open; a later choice
                // overwrites it.
                back("", "0");
            }
        });
        listView.setAdapter(adapter);
    }

    private void back(String id, String price) {
        Intent data = new Intent();
        data.putExtra("id", id);
        data.putExtra("price", price);
        setResult(Result_Code, data);
    }
}
