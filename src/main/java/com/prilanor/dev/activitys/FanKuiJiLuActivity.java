/*
 * Lists the user's feedback records. downloadTitleData sends an encrypted request with Method
 * "PUSH" and stores the reply in mJiLuVo. On code "10000" it attaches an adapter that reads
 * mJiLuVo live, and it shows the list or the empty layout depending on the record count. Each row
 * shows the content and date, plus a red marker when noreadnum is "1", and clicking a row opens
 * FanKuiHuiFuActivity with that record's id. Any other code opens the shared logout dialog. The
 * request runs in onCreate and again in every onResume, including the one that follows onCreate.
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
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.PolyvTimeUtils;
import com.prilanor.dev.vo.FanKuiJILuVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈记录
 */

public class FanKuiJiLuActivity extends BaseActivity {
    @ViewInject(R.id.datalist)
    private ListView mDataListView;
    @ViewInject(R.id.title_titleText)
    private TextView title_titleText;
    /**
     * Replaced on every response; the adapter reads through this field, so rows always reflect the
     * latest reply.
     */
    FanKuiJILuVo mJiLuVo;
    @ViewInject(R.id.modata)
    private LinearLayout modata;
    /**
     * One dialog reused across loads, so the isShowing check keeps repeated failing replies from
     * stacking dialogs.
     */
    LogoutTiShiDialog mDialogOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankuijilu_layout);
        ViewUtils.inject(this);
        mDialogOut = new LogoutTiShiDialog(context, R.style.DialogTheme);
        title_titleText.setText("反馈记录");
        try {
            downloadTitleData(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //返回按钮
    @OnClick(R.id.title_back)
    public void onBack(View v) {
        finish();
    }

    private void downloadTitleData(String topicList) throws Exception {
        Map<String, String> paramMap = new HashMap<>();
        String data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
                + "\",\"key\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context)
                + "\",\"Method\":\"PUSH\"}";
        paramMap.put("encode_mcaesdata", AesEncryptionUtil.encrypt(data, "YOUR_16_BYTE_KEY", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(FanKuiJiLuActivity.this, RetrofitClientUrlNew.createApi().fankuijilu(paramMap), new IResponseListener<FanKuiJILuVo>() {
            @Override
            public void onSuccess(FanKuiJILuVo fanKuiJILuVo) {
                mJiLuVo = fanKuiJILuVo;
                // Every code other than "10000" is handled the same way, by showing the logout
                // dialog.
                if (mJiLuVo.getCode().equals("10000")) {
                        //显示数据
                        mDataListView.setAdapter(new mGridViewAdapter());
                        if (mJiLuVo.getData().size() > 0) {
                            mDataListView.setVisibility(View.VISIBLE);
                            modata.setVisibility(View.GONE);
                        } else {
                            mDataListView.setVisibility(View.GONE);
                            modata.setVisibility(View.VISIBLE);
                        }
                    } else {//不成功提示信息
                        mDialogOut.setCanceledOnTouchOutside(false);
                        if (!mDialogOut.isShowing()) {
                            mDialogOut.show();
                        }
                    }

            }

            @Override
            public void onFail(OkHttpException e) {
            }
        }, true);
    }

    public class mGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mJiLuVo.getData().size();

        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, final View view, ViewGroup viewGroup) {
            Holder holder;
            View gridViewlayout = view;
            if (gridViewlayout == null) {
                gridViewlayout = View.inflate(context, R.layout.adapter_fankuijilu_layout, null);
                holder = new Holder(gridViewlayout);
                gridViewlayout.setTag(holder);
            } else {
                holder = (Holder) gridViewlayout.getTag();
            }

            holder.name.setText(mJiLuVo.getData().get(position).getContent());
            // The server gives seconds, so the value is multiplied by 1000 for parseDate2, e.g.
            // "120" becomes 120000 ms.
            String datatime = PolyvTimeUtils.parseDate2(Long.parseLong(mJiLuVo.getData().get(position).getTime()) * 1000);
            holder.date.setText(datatime);
            // Only the exact string "1" shows the marker; "0", "2" or null all hide it.
            if ("1".equals(mJiLuVo.getData().get(position).getNoreadnum())){
                holder.tv_red.setVisibility(View.VISIBLE);
            }else{
                holder.tv_red.setVisibility(View.GONE);
            }
            //点击事件
            gridViewlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mJiLuVo.getData().get(position).getId());
                    // The bundle key "id" is the extra that FanKuiHuiFuActivity reads in onCreate.
                    PassagewayHandler.jumpActivity(context, FanKuiHuiFuActivity.class, bundle);
                }
            });
            return gridViewlayout;
        }
    }

    /**
     * Holds the row's title, date and unread-marker views so recycled rows skip findViewById.
     */
    class Holder {
        TextView name;
        TextView date;
        TextView tv_red;

        Holder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.title);
            date = (TextView) convertView.findViewById(R.id.date);
            tv_red = (TextView) convertView.findViewById(R.id.tv_red);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, such as after returning from a reply
        // screen.
        try {
            downloadTitleData(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initActivity() {
    }
}
