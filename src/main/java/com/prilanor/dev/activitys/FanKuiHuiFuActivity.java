/*
 * Shows one feedback entry and the replies to it. The entry id comes from the launching intent's
 * "id" extra. downloadTitleData sends that id with Method "PUSH" in an encrypted request. On code
 * "10000" the callback fills in the message text and time, sets the static
 * ISpanishApplication.HONGDIANTATUS to "1", and lists the reply contents when a sub list is
 * present. Codes 10016 to 10019 open a new logout dialog, and request failures are ignored.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.PolyvTimeUtils;
import com.prilanor.dev.vo.FanKuiHuiFuVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈回复
 */

public class FanKuiHuiFuActivity extends BaseActivity {
    /**
     * Read from the "id" extra, which FanKuiJiLuActivity puts there when a record is clicked; if
     * it is absent, the concatenation below writes the text null into the JSON.
     */
    private String id;
    @ViewInject(R.id.datetime)
    private TextView mFanKuiSHiJian;

    @ViewInject(R.id.messconmment)
    private TextView mMyMess;

    @ViewInject(R.id.datalist)
    private ListView mDataListView;


    @ViewInject(R.id.title_titleText)
    private TextView mTitleText;
    private LoadDialog mDialog;
    private AppsHttpRequest mrequest;
    FanKuiHuiFuVo mJiLuVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankuihuifu_layout);
        ViewUtils.inject(this);
        mTitleText.setText("反馈回复");
        mrequest = new AppsHttpRequest(this);
        id = getIntent().getStringExtra("id");
        mDialog = new LoadDialog(this, R.style.DialogTheme);
       downloadTitleData();
    }

    private void downloadTitleData() {
        final Map<String, String> paramMap = new HashMap<>();
        String jsonStr;
        // If reading the sign code or user data throws, jsonStr becomes null and is still passed
        // to encrypt and sent.
        try {
            jsonStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this)
                    + "\",\"token\":\"" + User.getToken(this) + "\",\"Method\":\"PUSH\",\"id\":\"" + id + "\"}";
        } catch (Exception e1) {
            e1.printStackTrace();
            jsonStr = null;
        }
        paramMap.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsonStr, "YOUR_16_BYTE_KEY", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(FanKuiHuiFuActivity.this, RetrofitClientUrlNew.createApi().fankuijiluxiangqing(paramMap), new IResponseListener<FanKuiHuiFuVo>() {
            @Override
            public void onSuccess(FanKuiHuiFuVo fanKuiJILuVo) {
                mJiLuVo = fanKuiJILuVo;
                if (mJiLuVo.getCode().equals("10000")) {
                    // Sets an application-wide static field to "1" on every successful load of a
                    // reply.
                    ISpanishApplication.HONGDIANTATUS = "1";
                    mMyMess.setText(mJiLuVo.getData().getContent());
                    // The server time is in seconds and is multiplied by 1000 to get the
                    // milliseconds parseDate expects, e.g. "60" becomes 60000.
                    mFanKuiSHiJian.setText(PolyvTimeUtils.parseDate(Long.parseLong(mJiLuVo.getData().getTime()) * 1000));

                    // The adapter is attached only when a sub list exists, because getCount reads
                    // its size.
                    if (mJiLuVo.getData().getSub() != null) {
                        mDataListView.setAdapter(new mGridViewAdapter());
                    }
                } else if (mJiLuVo.getCode().equals("10016") || mJiLuVo.getCode().equals("10017") || mJiLuVo.getCode().equals("10018") || mJiLuVo.getCode().equals("10019")) {
                    // A new local dialog is made for each such reply, separate from the LoadDialog
                    // field of the same name.
                    LogoutTiShiDialog mDialog = new LogoutTiShiDialog(FanKuiHuiFuActivity.this,R.style.DialogTheme);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                }

            }

            @Override
            public void onFail(OkHttpException e) {
            }
        }, true);
    }


    @OnClick(R.id.title_back)
    public void onBack(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads mJiLuVo directly, so it is only valid once a successful response has been stored; the
     * row count is the size of the sub list.
     */
    public class mGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mJiLuVo.getData().getSub().size();

        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the reply object.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, final View view, ViewGroup viewGroup) {
            FanKuiHuiFuActivity.Holder holder;
            View gridViewlayout = view;
            // Inflates a row only when there is no view to recycle; a recycled row brings its
            // Holder back through the view tag.
            if (gridViewlayout == null) {
                gridViewlayout = View.inflate(FanKuiHuiFuActivity.this, R.layout.item_fankui, null);
                holder = new FanKuiHuiFuActivity.Holder(gridViewlayout);
                gridViewlayout.setTag(holder);
            } else {
                holder = (FanKuiHuiFuActivity.Holder) gridViewlayout.getTag();
            }

            holder.name.setText(mJiLuVo.getData().getSub().get(i).getContent());
            return gridViewlayout;
        }
    }

    /**
     * Caches the row's text view so recycled rows skip findViewById.
     */
    class Holder {
        TextView name;

        Holder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name);
        }
    }


}
