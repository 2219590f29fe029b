/*
 * Lists the signed-in user's message categories. onCreate injects the views and calls
 * downloadTitleData, which AES-encrypts a JSON of sign code, app key and token into the single
 * form field encode_mcaesdata and sends it through RetrofitClient. The response is kept in
 * mXaioXiVo, and the inner adapter reads every row straight from that field, so it is attached
 * only after the field is set. Each row's click opens a detail screen with request code 200, and
 * onActivityResult reloads the list whenever one of those screens returns.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.PolyvTimeUtils;
import com.prilanor.dev.vo.XiaoXiLeiBiaoVo;

import java.util.HashMap;
import java.util.Map;

public class MessToSeeActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView title_titleText;
    @ViewInject(R.id.datalistview)
    private ListView mDataListView;
    private AppsHttpRequest mrequest;
    private LoadDialog mDialog;
    /**
     * Set in onSuccess whatever the response code is; the adapter reads rows, types and unread
     * counts directly from it rather than from a copy.
     */
    private XiaoXiLeiBiaoVo mXaioXiVo;

    /**
     * Empty-state view, shown in place of the list when the request fails, the code is not 10000,
     * or the data is empty; its visibility is always toggled together with the list's.
     */
    @ViewInject(R.id.nodata)
    private LinearLayout mNoDataToSe;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, which finds the annotated views by id in
        // it, and injection must come before title_titleText is used.
        setContentView(R.layout.activity_messtose_layout);
        ViewUtils.inject(this);
        title_titleText.setText("消息通知");
        mrequest = new AppsHttpRequest(this);
        mDialog = new LoadDialog(this, R.style.DialogTheme);
        // Encryption or request setup errors are only printed, leaving the screen without a list
        // or empty view change.
        try {
            downloadTitleData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void downloadTitleData() throws Exception {
        Map<String, String> mSettingMap = new HashMap<String, String>();
        // Builds the body by concatenation, giving {"signcode":...,"key":...,"token":...} from the
        // application sign code and the stored key and token.
        String jsonParames = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this) + "\",\"token\":\"" + User.getToken(this) + "\"}";
        // The encrypted string becomes the only parameter sent; the plain JSON never goes out.
        String upparames = AesEncryptionUtil.encrypt(jsonParames, "AES_KEY_16_BYTES", "0123456789ABCDEF");
        mSettingMap.put("encode_mcaesdata", upparames);
        RetrofitClient.request(this, RetrofitClient.createApi().gettinewslist(mSettingMap), new IResponseListener<XiaoXiLeiBiaoVo>() {
            @Override
            public void onSuccess(XiaoXiLeiBiaoVo data) {

                mXaioXiVo = data;
                // "10000" is the only code that fills the list; a fresh adapter is set on every
                // such load so rows reflect the newest mXaioXiVo.
                if (mXaioXiVo.getCode().equals("10000")) {
                    // Zero categories shows the empty view instead of an empty list.
                    if (mXaioXiVo.getData().size() > 0) {
                        mNoDataToSe.setVisibility(View.GONE);
                        mDataListView.setVisibility(View.VISIBLE);
                        mDataListView.setAdapter(new mGridViewAdapter());
                    } else {
                        mNoDataToSe.setVisibility(View.VISIBLE);
                        mDataListView.setVisibility(View.GONE);
                    }
                } else {
                    mNoDataToSe.setVisibility(View.VISIBLE);
                    mDataListView.setVisibility(View.GONE);
                    // Codes 10016 through 10019 open LogoutTiShiDialog, which cannot be dismissed
                    // by touching outside; any other non-success code only shows a toast.
                    if (mXaioXiVo.getCode().equals("10016") || mXaioXiVo.getCode().equals("10017") || mXaioXiVo.getCode().equals("10018") || mXaioXiVo.getCode().equals("10019")) {
                        LogoutTiShiDialog mLogoutTiShiDialog = new LogoutTiShiDialog(MessToSeeActivity.this, R.style.DialogTheme);
                        mLogoutTiShiDialog.setCanceledOnTouchOutside(false);
                        mLogoutTiShiDialog.show();
                    } else {
                        Toast.makeText(MessToSeeActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(OkHttpException failMsg) {
                // A transport failure gives the same empty state and toast as an unknown response
                // code.
                mNoDataToSe.setVisibility(View.VISIBLE);
                mDataListView.setVisibility(View.GONE);
                Toast.makeText(MessToSeeActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Bound by xUtils to the header back button; finishes without setting a result.
     */
    @OnClick({R.id.header_backbtn})
    public void onBack(View v) {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three detail screens are started with 200, so returning from any of them reloads the
        // categories; resultCode is not checked, so even a plain back press triggers the reload.
        switch (requestCode) {
            case 200:
                try {
                    downloadTitleData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Row count comes from mXaioXiVo.getData(); getItem and getItemId both return the position,
     * not the bean.
     */
    public class mGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mXaioXiVo.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates the row once and keeps its Holder in the tag, so recycled rows skip the
            // findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(MessToSeeActivity.this, R.layout.adapter_messtosee_layout, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The type picks the title, icon and message text: types 1 to 5 show "username + reply
            // text + content", while 7, 9 and 10 show only the content.
            switch (mXaioXiVo.getData().get(position).getType()) {
                case 1:
                    holder.name.setText("直播评论");
                    holder.mess.setText(mXaioXiVo.getData().get(position).getUsername() + "回复了您:" + mXaioXiVo.getData().get(position).getContent());
                    Glide.with(MessToSeeActivity.this).load(R.drawable.xiaoxitongzhi).into(holder.messimage);
                    break;
                case 2:
                    holder.name.setText("课程评论");
                    holder.mess.setText(mXaioXiVo.getData().get(position).getUsername() + "回复了您:" + mXaioXiVo.getData().get(position).getContent());
                    Glide.with(MessToSeeActivity.this).load(R.drawable.kechengpinglunmess).into(holder.messimage);
                    break;
                case 3:
                    //题库笔记
                    holder.name.setText("题库笔记");
                    holder.mess.setText(mXaioXiVo.getData().get(position).getUsername() + "回复了您:" + mXaioXiVo.getData().get(position).getContent());
                    Glide.with(MessToSeeActivity.this).load(R.drawable.tikupinglunmess).into(holder.messimage);
                    break;
                case 4:
                    holder.name.setText("题库反馈");
                    Glide.with(MessToSeeActivity.this).load(R.drawable.fankuimess).into(holder.messimage);
                    holder.mess.setText(mXaioXiVo.getData().get(position).getUsername() + "回复了您:" + mXaioXiVo.getData().get(position).getContent());
                    break;
                case 5:
                    holder.name.setText("单词反馈");
                    holder.mess.setText(mXaioXiVo.getData().get(position).getUsername() + "回复了您:" + mXaioXiVo.getData().get(position).getContent());
                    Glide.with(MessToSeeActivity.this).load(R.drawable.tikupinglunmess).into(holder.messimage);
                    break;
                case 7:
                    holder.name.setText("系统通知");
                    holder.mess.setText(mXaioXiVo.getData().get(position).getContent());
                    Glide.with(MessToSeeActivity.this).load(R.mipmap.icon_system).into(holder.messimage);
                    break;
                case 9:
                    holder.name.setText("圈子消息");
                    holder.mess.setText(mXaioXiVo.getData().get(position).getContent());
                    Glide.with(MessToSeeActivity.this).load(R.mipmap.icon_shequ_message).into(holder.messimage);
                    break;
                case 10:
                    holder.name.setText("举报中心");
                    holder.mess.setText(mXaioXiVo.getData().get(position).getContent());
                    Glide.with(MessToSeeActivity.this).load(R.mipmap.icon_shequ_jubao).into(holder.messimage);
                    break;

            }
            // The server time is a string of seconds, multiplied by 1000 for milliseconds; for
            // example "90" becomes 90000. A non-numeric value makes Long.parseLong throw here.
            String time = PolyvTimeUtils.parseDateTime17(Long.parseLong(mXaioXiVo.getData().get(position).getTime()) * 1000);
            holder.date.setText(time);

            // The unread count arrives as a string: "3" shows the badge with 3, "0" hides it.
            // Hiding must be explicit because a recycled row may still show an earlier badge.
            if (Integer.parseInt(mXaioXiVo.getData().get(position).getNot_read()) > 0) {
                holder.notred.setVisibility(View.VISIBLE);
                holder.notred.setText(mXaioXiVo.getData().get(position).getNot_read());
            } else {
                holder.notred.setVisibility(View.GONE);
            }

            // A new listener is set on each bind; it captures the final position and reads the
            // type from mXaioXiVo at click time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = null;
                    // Types 1 to 5 fall through to one branch that opens WordBackListActivity with
                    // the type; 7 opens FmSystemMessageActivity with no extras; 9, 10 and any
                    // other value open MessToSeelListActivity with "type" and "id", both filled
                    // from getType().
                    switch (mXaioXiVo.getData().get(position).getType()) {
                        case 1:

                        case 2:

                        case 3:

                        case 4:
                            //题库反馈
                        case 5:
                            //单词反馈
                            mIntent = new Intent(MessToSeeActivity.this, WordBackListActivity.class);
                            mIntent.putExtra("type", mXaioXiVo.getData().get(position).getType());
                            startActivityForResult(mIntent, 200);

                            break;
                        case 7:
                            //FmSystemMessageActivity
                            mIntent = new Intent(MessToSeeActivity.this, FmSystemMessageActivity.class);
                            startActivityForResult(mIntent, 200);
                            break;
                        case 9://圈子消息
                        case 10://举报中心
                        default:
                            mIntent = new Intent(MessToSeeActivity.this, MessToSeelListActivity.class);
                            mIntent.putExtra("type", mXaioXiVo.getData().get(position).getType());
                            mIntent.putExtra("id", mXaioXiVo.getData().get(position).getType());
                            startActivityForResult(mIntent, 200);
                            break;
                    }

                }
            });


            return convertView;
        }
    }

    /**
     * Caches the five views of one adapter_messtosee_layout row; each id must exist in that
     * layout, or findViewById leaves the field null.
     */
    class Holder {
        TextView name;
        TextView date;
        TextView mess;
        TextView notred;
        ImageView messimage;

        Holder(View view) {
            name = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            mess = (TextView) view.findViewById(R.id.messshort);
            notred = (TextView) view.findViewById(R.id.noeread);
            messimage = (ImageView) view.findViewById(R.id.messimage);
        }

    }

}
