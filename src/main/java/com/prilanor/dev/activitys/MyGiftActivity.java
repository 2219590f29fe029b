/*
 * Shows the signed-in user's gift packs in a vertical list and fetches them again from the server
 * each time the screen resumes. Each request body is a small JSON object holding the sign code,
 * app key and token, plus an item id when needed. The body is AES-encrypted and sent as the single
 * form field encode_mcaesdata. Tapping an item opens one of two screens, depending on the item's
 * apply status, and then sends a separate request that marks that pack as read; the result of that
 * request is ignored.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.GetMyGiftpacksBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.MyGiftAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.RecycleViewDivider;
import com.prilanor.dev.vo.BaseMessExtend;

import java.util.HashMap;
import java.util.Map;

/**
 * Views are bound by xUtils field injection, so the annotated fields stay null until
 * ViewUtils.inject runs in onCreate.
 */
public class MyGiftActivity extends BaseActivity{
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_toolIcon)
    ImageView titleToolIcon;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    private LoadDialog mDialog;
    MyGiftAdapter myGiftAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        // Must follow setContentView, because injection looks up the annotated ids in the layout
        // just set, and initUI dereferences those fields right away.
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {
        titleTitleText.setText("我的礼包");
        mDialog = new LoadDialog(this, R.style.DialogTheme);
        myGiftAdapter =new MyGiftAdapter();

        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(myGiftAdapter);
        recyclerview.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.white_smoke)));
        // The adapter shows this view whenever its data list is empty, both before the first
        // response arrives and when the server returns no packs.
        myGiftAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_no_data,null));
        myGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                GetMyGiftpacksBean.DataBean bean= (GetMyGiftpacksBean.DataBean)adapter.getItem(position);
                // Only an apply status of exactly the string "3" leads to the detail screen, which
                // reads the pack id from the "id" extra. Any other value, including null, opens
                // the other screen with the pack's account, image, name and a status of 0.
                if ("3".equals(bean.getApplystatus())) {
                    Intent intent = new Intent(MyGiftActivity.this, MyGiftDetialActivity.class);
                    intent.putExtra("id",bean.getId());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(MyGiftActivity.this, GetBigGifActivity.class);
                    intent.putExtra("wxId",bean.getCustomeraccount());
                    intent.putExtra("imageUrl",bean.getCustomerimages());
                    intent.putExtra("title",bean.getGiftpacksname());
                    intent.putExtra("status",0);
                    startActivity(intent);

                }
                // Runs in both branches, after the next screen has been launched. The call is
                // asynchronous and its outcome is never checked, so the list shows the change only
                // if a later reload in onResume returns updated data.
                setMyGiftpacksRead(bean.getId());

            }
        });
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 礼包列表
     */
    private void getMyGiftpacks() {
        // Same steps as the other requests in these screens: build the JSON text, encrypt it with
        // a fixed key and IV, and send the ciphertext as the only entry of the form map.
        Map<String, String> maps = new HashMap<>();
        String encodeBytes = null;
        String json =null;
        try {
            json = "{"
                    + "\"signcode\":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\":" + "\"" + User.getAppKey(MyGiftActivity.this) + "\"," + "\"token\":" + "\"" + User.getToken(MyGiftActivity.this)  + "\""
                    + '}';
        } catch (Exception e) {
            e.printStackTrace();
        }
        encodeBytes = AesEncryptionUtil.encrypt(json, "AES_KEY_16_BYTES", "0123456789ABCDEF");
        maps.put("encode_mcaesdata", encodeBytes);
        RetrofitClient.request(MyGiftActivity.this, RetrofitClient.createApi().getMyGiftpacks(maps),
                new IResponseListener<GetMyGiftpacksBean>() {
                    @Override
                    public void onSuccess(GetMyGiftpacksBean bean) {
                        // Only the code string "10000" counts as success. setNewData replaces the
                        // whole list, so repeated reloads never duplicate rows. Any other code
                        // shows the server's message and keeps the current rows.
                        if ("10000".equals(bean.getCode())) {
                            myGiftAdapter.setNewData(bean.getData());
                        } else {
                           ToastUtil.show(MyGiftActivity.this,bean.getMsg());
                        }
                    }

                    // Network failures are dropped without feedback, and whatever list was shown
                    // before stays on screen.
                    @Override
                    public void onFail(OkHttpException failuer) {
                    }
                }, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the list is fetched on first display and
        // again after the user returns from either target screen.
        getMyGiftpacks();
    }


    /**
     * 设置某条礼包已读
     */
    private void setMyGiftpacksRead(String id) {
        // Same encrypted envelope as getMyGiftpacks, with the pack id added as a fourth field.
        Map<String, String> maps = new HashMap<>();
        String encodeBytes =null;
        String json =null;
        try {
            json = "{"
                    + "\"signcode\":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\":" + "\"" + User.getAppKey(MyGiftActivity.this) + "\""  + "," + "\"token\":" + "\"" + User.getToken(MyGiftActivity.this)  + "\""
                    + "," + "\"id\":" + "\"" + id  + "\""
                    + '}';
        } catch (Exception e) {
            e.printStackTrace();
        }
        encodeBytes = AesEncryptionUtil.encrypt(json, "AES_KEY_16_BYTES", "0123456789ABCDEF");
        maps.put("encode_mcaesdata", encodeBytes);
        // Unlike the list request, this call passes no trailing flag, and both callbacks are
        // empty, so neither success nor failure changes the screen.
        RetrofitClient.request(MyGiftActivity.this, RetrofitClient.createApi().setMyGiftpacksRead(maps),
                new IResponseListener<BaseMessExtend>() {
                    @Override
                    public void onSuccess(BaseMessExtend bean) {

                    }

                    @Override
                    public void onFail(OkHttpException failuer) {

                    }
                });
    }

}
