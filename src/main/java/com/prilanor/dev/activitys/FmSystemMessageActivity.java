/*
 * Lists the notices returned by getMessList for Method PUSH and type 7. download encrypts
 * signcode, key, token and those two fields into encode_mcaesdata. The success callback stores the
 * result in notices, which NoticeAdapter then reads by position. The list is shown only when the
 * code is "10000" and items exist; otherwise the no-data view is shown.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.PolyvTimeUtils;
import com.prilanor.dev.vo.XiaoXIHUiFULuBoVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统通知：消息列表 type 7 的全部通知（getMessList），看过即已读
 */
public class FmSystemMessageActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.datalistview)
    private ListView listView;
    @ViewInject(R.id.nodata)
    private LinearLayout noData;
    /**
     * Set only in the success callback, before the adapter is created, so NoticeAdapter never
     * reads it unset.
     */
    private List<XiaoXIHUiFULuBoVo.DataBean> notices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messtose_layout);
        ViewUtils.inject(this);
        titleText.setText("系统通知");
        download();
    }

    @OnClick(R.id.header_backbtn)
    public void onBack(View view) {
        finish();
    }

    private void download() {
        Map<String, String> map = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this)
                    + "\",\"token\":\"" + User.getToken(this) + "\",\"Method\":\"PUSH\",\"type\":\"7\"}";
        } catch (Exception e) {
            // The catch only logs; the request below is sent either way.
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(data, "AES_KEY_16_BYTES", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getMessList(map), new IResponseListener<XiaoXIHUiFULuBoVo>() {
            @Override
            public void onSuccess(XiaoXIHUiFULuBoVo bean) {
                notices = bean.getData();
                // Any code other than "10000" is treated the same as an empty list.
                boolean empty = !"10000".equals(bean.getCode()) || notices.isEmpty();
                noData.setVisibility(empty ? View.VISIBLE : View.GONE);
                listView.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (!empty) {
                    // The adapter keeps no copy of the data; it reads the notices field directly.
                    listView.setAdapter(new NoticeAdapter());
                }
            }

            // A failure leaves the views in their layout state.
            @Override
            public void onFail(OkHttpException e) {
            }
        }, true);
    }

    /**
     * Count, item and id all come from the notices field by position.
     */
    private class NoticeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Object getItem(int position) {
            return notices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(FmSystemMessageActivity.this, R.layout.adapter_messtosee_layout, null);
                // The unread marker is hidden when a row view is inflated, and nothing shows it
                // again, so recycled rows also keep it hidden.
                convertView.findViewById(R.id.noeread).setVisibility(View.GONE);
            }
            XiaoXIHUiFULuBoVo.DataBean notice = notices.get(position);
            ((TextView) convertView.findViewById(R.id.title)).setText(notice.getUsername());
            ((TextView) convertView.findViewById(R.id.messshort)).setText(notice.getContent());
            ((TextView) convertView.findViewById(R.id.date)).setText(PolyvTimeUtils.parseDateTime17(Long.parseLong(notice.getTime()) * 1000));
            return convertView;
        }
    }
}
