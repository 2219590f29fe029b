/*
 * Shows the user's materials screen with two tabs: an exclusive-materials list and a question-bank
 * list. onCreate reads the "tid" extra into both typeId and thrId, then starts the
 * purchased-materials request and the VIP-status request. Purchased items are appended to a shared
 * list before the package request is sent, so both responses feed one list adapter. The VIP
 * response decides whether the gold question bank is fetched at all. String flags written by the
 * network callbacks (jumptype, dujiakong, mGuoQiShiJIan, mJinBiKong) are read by the tab listeners
 * to choose between a list and the empty view.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.PaperForVipAdapter;
import com.prilanor.dev.adapters.PaperGoldGridAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.VipInformation;
import com.prilanor.dev.box.question.Paper;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.PolyvTimeUtils;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.VipStatusVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的资料：独家资料与题库
 */

public class MyFileGridActivity extends BaseActivity {
    /**
     * Question-bank list, made visible only while the question-bank tab is selected.
     */
    @ViewInject(R.id.paperGrid_dataGrid)
    private ListView dataGrid;
    @ViewInject(R.id.title_titleText)
    private TextView titleText;

    /**
     * Indicator shown when the question-bank tab is selected; mIndex2 below is shown for the
     * exclusive tab instead.
     */
    @ViewInject(R.id.lin1)
    private TextView mIndex1;
    @ViewInject(R.id.lin2)
    private TextView mIndex2;
    /**
     * Container for both lists; the callbacks and listeners usually toggle it opposite to mNoDate,
     * the empty-state panel.
     */
    @ViewInject(R.id.datagridview)
    private LinearLayout mGridDate;
    @ViewInject(R.id.nodate)
    private LinearLayout mNoDate;
    @ViewInject(R.id.nodatatishi)
    private TextView mNoDataTiShi;
    /**
     * Its label and click target both depend on jumptype at the moment it is tapped.
     */
    @ViewInject(R.id.nodatabtn)
    private TextView mNoDataBtn;
    @ViewInject(R.id.dujiaziliao)
    private TextView mDuJiaZiLiao;
    @ViewInject(R.id.mytiku)
    private TextView mMyTiKu;
    /**
     * Exclusive-materials list, bound to the accumulated list field.
     */
    @ViewInject(R.id.mydujiaziliaolistview)
    private ListView mDuJiaZil;


    private PaperGoldGridAdapter adapter;
    private LoadDialog mDialog;
    /**
     * Holds the last "data" array from the gold question-bank response, or null when the response
     * had none.
     */
    private JSONArray DataArr;

    /**
     * "0" while the exclusive tab is active, "1" after the question-bank tab is tapped; callbacks
     * only touch the empty view for the tab this names.
     */
    private String jumptype = "0";
    private String tikukong = "0";
    /**
     * Set to "1" when the exclusive materials are known to be empty, and read when the user
     * switches back to that tab.
     */
    private String dujiakong = "0";
    private String typeId = "";
    private String thrId = "";

    private VipStatusVo mStatusVo;
    /**
     * "0" means the membership is still valid, or that no gold bank load has started yet;
     * downloadgoldData sets it to "1" before requesting.
     */
    private String mGuoQiShiJIan = "0";

    private String lanType;

    /**
     * Shared by both material requests and never cleared: purchased items come first, tagged "0",
     * then package items, tagged "1".
     */
    List<VipInformation> list = new ArrayList<>();
    /**
     * "1" when the gold question bank came back without data.
     */
    private String mJinBiKong = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfile_layout);
        ViewUtils.inject(this);
        mDialog = new LoadDialog(MyFileGridActivity.this, R.style.DialogTheme);
        // The starting intent must carry extras; reading from a null bundle would throw before any
        // request is sent.
        Bundle mBundle = getIntent().getExtras();
        typeId = mBundle.getString("tid");
        lanType = mBundle.getString("lantype");
        // Same "tid" value as typeId; both are sent to the gold bank request as separate fields.
        thrId = mBundle.getString("tid");
        // Runs after ViewUtils.inject so the @ViewInject fields are already bound when requests
        // and listeners use them.
        initActivity();
        initlisenner();
    }

    private void initlisenner() {
        mDuJiaZiLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDuJiaZiLiao.setTextColor(getResources().getColor(R.color.black));
                mMyTiKu.setTextColor(getResources().getColor(R.color.black_88));
                mIndex2.setVisibility(View.VISIBLE);
                mIndex1.setVisibility(View.INVISIBLE);
                dataGrid.setVisibility(View.GONE);
                mDuJiaZil.setVisibility(View.VISIBLE);
                mNoDataTiShi.setText("您没有任何独家资料，请添加~");
                mNoDataBtn.setText("进入学习资料库");
                jumptype = "0";
                // Relies on dujiakong already set by the material callbacks; before they answer it
                // is "0" and the list container is shown.
                if (dujiakong.equals("1")){
                    mNoDate.setVisibility(View.VISIBLE);
                    mGridDate.setVisibility(View.GONE);
                }else {
                    mNoDate.setVisibility(View.GONE);
                    mGridDate.setVisibility(View.VISIBLE);
                }

            }
        });

        mMyTiKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMyTiKu.setTextColor(getResources().getColor(R.color.black));
                mDuJiaZiLiao.setTextColor(getResources().getColor(R.color.black_88));
                mIndex2.setVisibility(View.INVISIBLE);
                mIndex1.setVisibility(View.VISIBLE);
                dataGrid.setVisibility(View.VISIBLE);
                mDuJiaZil.setVisibility(View.GONE);

                mNoDataTiShi.setText("您的题库空空的哦~");
                mNoDataBtn.setText("进入题库");
                jumptype = "1";
                // Because the field starts at "0", tapping this tab before the VIP response
                // arrives also shows the member message.
                if (mGuoQiShiJIan.equals("0")) {

                    mNoDataTiShi.setText("您已是会员啦！题目任刷哦！");
                    mNoDataBtn.setText("开始刷题吧");
                    mNoDate.setVisibility(View.VISIBLE);
                    mGridDate.setVisibility(View.GONE);
                } else {
                    // The gold bank was loaded; "0" shows its list, "1" shows the empty prompt.
                    if (mJinBiKong.equals("0")) {
                        mNoDate.setVisibility(View.GONE);
                        mGridDate.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("ddsadsasdasdasdsadsa", "2");
                        mNoDataTiShi.setText("您的题库空空的哦~");
                        mNoDataBtn.setText("进入题库");
                        mNoDate.setVisibility(View.VISIBLE);
                        mGridDate.setVisibility(View.GONE);
                    }
                }

            }
        });

        mNoDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Question-bank tab: opens the main screen on tab 0 and closes this one; otherwise
                // opens the package screen in the current language.
                if (jumptype.equals("1")) {
                    Intent mIntent = new Intent(MyFileGridActivity.this, MainActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("tabPostion", 0);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    // The language id is passed twice, as a serializable "type" and as the string
                    // "lantype".
                    bundle.putSerializable("type", SpUtil.getLanguageId());
                    bundle.putString("lantype",SpUtil.getLanguageId());
                    PassagewayHandler.jumpActivity(MyFileGridActivity.this, NewPackegActivity.class, bundle);
                }


            }
        });
    }

    @OnClick(R.id.main_left_iv)
    public void onBack(View view) {
        finish();

    }

    /**
     * Both requests start at once and their responses may arrive in either order; each one writes
     * only its own flags.
     */
    private void initActivity() {
        titleText.setText("我的资料");
        downloadData();
        downloadVipData();
    }

    /**
     * Fetches membership status and only loads the gold question bank when the membership is
     * missing, expired or could not be read.
     */
    private void downloadVipData() {
        Map<String, String> params = new HashMap<>();
        String content = null;
        try {
            content =
                    "{" +
                            "\"signcode\":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                            "\"key\":" + "\"" + User.getAppKey(this) + "\"," +
                            "\"token\":" + "\"" + User.getToken(this) + "\"" +
                            "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hand-built JSON is AES-encrypted and sent as the single form field encode_mcaesdata,
        // the same scheme the other requests here use.
        String encode_content = AesEncryptionUtil.encrypt(content, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");
        params.put("encode_mcaesdata", encode_content);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getVipDate(params), new IResponseListener<VipStatusVo>() {
            @Override
            public void onSuccess(VipStatusVo data) {
                mStatusVo = data;
                if (mStatusVo.getCode().equals("10000")) {
                    new SimpleDateFormat("yyyy年MM月dd日");
                    // bankviplimi is read from the first record in seconds and scaled to
                    // milliseconds; for "0" time is 0, so the else branch below loads the gold
                    // bank. A non-numeric value makes parseLong throw.
                    long time = Long.parseLong(mStatusVo.getData().get(0).getBankviplimi()) * 1000;
                    PolyvTimeUtils.parseDateTime2(time);
                    long timeNow = System.currentTimeMillis();
                    // 会员未过期时不需要加载金币题库
                    if (time > 0) {
                        // Membership still running: mGuoQiShiJIan stays "0" and no gold bank
                        // request is made.
                        if (timeNow < time) {
                            mGuoQiShiJIan = "0";
                        } else {
                            downloadgoldData();
                        }
                    } else {
                        downloadgoldData();
                    }
                } else {
                    // Any code other than 10000 is treated as having no membership.
                    downloadgoldData();

                }

            }

            @Override
            public void onFail(OkHttpException failuer) {
                ToastUtil.showCenterShort(MyFileGridActivity.this, failuer.getEmsg());
                // A failed status request still loads the gold bank, so the question-bank tab is
                // not left on the member message.
                downloadgoldData();
            }
        }, true);
    }

    /**
     * Loads the package materials, appends them to the shared list and records whether the
     * exclusive tab has anything to show.
     */
    private void downloadPackegData() {
        Map<String, String> params = new HashMap<>();
        String content = null;
        try {
            content =
                    "{" +
                            "\"signcode\":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                            "\"key\":" + "\"" + User.getAppKey(MyFileGridActivity.this) + "\"," +
                            "\"token\":" + "\"" + User.getToken(MyFileGridActivity.this) + "\"" +
                            "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encode_content = AesEncryptionUtil.encrypt(content, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");
        params.put("encode_mcaesdata", encode_content);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getpackegeInformation(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean data) {
                Gson mGson = new Gson();
                JSONObject jsonObject = JsonHandle.getJSON(mGson.toJson(data));
                if (jsonObject != null & JsonHandle.getString(jsonObject, "code").equals("10000")) {
                    JSONArray jsonArray = JsonHandle.getArray(jsonObject, "data");
                    // Non-empty: items are tagged "1" and the exclusive tab is marked as having
                    // data.
                    if (jsonArray.length() > 0) {
                        initlistviewDataAdapter(jsonArray, "1");
                        dujiakong = "0";
                    } else if (list.isEmpty()) {
                        if (jumptype.equals("0")) {
                            mNoDate.setVisibility(View.VISIBLE);
                            mGridDate.setVisibility(View.GONE);
                            dujiakong = "1";
                        }
                    }
                } else {
                    // On a failed code the empty panel is shown unless the question-bank tab is
                    // active, but dujiakong is set either way so the exclusive tab shows empty
                    // later.
                    if (!jumptype.equals("1")) {
                        mNoDate.setVisibility(View.VISIBLE);
                        mGridDate.setVisibility(View.GONE);
                    }

                    dujiakong = "1";
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                ToastUtil.showCenterShort(MyFileGridActivity.this, failuer.getEmsg());
            }
        }, true);

    }

    /**
     * Loads purchased materials first; on success or on any non-login error it chains into
     * downloadPackegData.
     */
    private void downloadData() {
        Map<String, String> params = new HashMap<>();
        String content = null;
        try {
            content =
                    "{" +
                            "\"signcode\":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                            "\"key\":" + "\"" + User.getAppKey(MyFileGridActivity.this) + "\"," +
                            "\"token\":" + "\"" + User.getToken(MyFileGridActivity.this) + "\"" +
                            "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encode_content = AesEncryptionUtil.encrypt(content, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");
        params.put("encode_mcaesdata", encode_content);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getBackBuyInformation(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean data) {
                Gson mGson = new Gson();
                JSONObject jsonObject = JsonHandle.getJSON(mGson.toJson(data));
                if (jsonObject != null & JsonHandle.getString(jsonObject, "code").equals("10000")) {
                    JSONArray jsonArray = JsonHandle.getArray(jsonObject, "data");
                    if (jsonArray.length() > 0) {
                        initlistviewDataAdapter(jsonArray, "0");
                    }
                    // Chaining here keeps purchased items ahead of package items in the shared
                    // list.
                    downloadPackegData();
                } else {
                    // 10016~10019：登录失效，提示重新登录
                    if (JsonHandle.getString(jsonObject, "code").equals("10016") || JsonHandle.getString(jsonObject, "code").equals("10017") || JsonHandle.getString(jsonObject, "code").equals("10018") || JsonHandle.getString(jsonObject, "code").equals("10019")) {
                        LogoutTiShiDialog mLogoutTiShi = new LogoutTiShiDialog(MyFileGridActivity.this, R.style.DialogTheme);
                        mLogoutTiShi.setCanceledOnTouchOutside(false);
                        mLogoutTiShi.show();
                        // After a login-expired code the package request is skipped and the
                        // dialog, which cannot be dismissed by touching outside, is left on
                        // screen.
                        return;
                    } else {
                        downloadPackegData();
                    }
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                // On network failure the package request is never sent, so dujiakong stays "0" and
                // the exclusive tab keeps showing its list container.
                ToastUtil.showCenterShort(MyFileGridActivity.this, failuer.getEmsg());
            }
        }, true);
    }

    /**
     * Marking mGuoQiShiJIan "1" first makes the question-bank tab show the gold list or the empty
     * prompt instead of the member message.
     */
    private void downloadgoldData() {
        mGuoQiShiJIan = "1";
        Map<String, String> params = new HashMap<>();
        String content = null;
        try {
            // Adds the fixed flag "is" and the "type"/"thr" ids taken from the intent to the usual
            // sign, key and token fields.
            content =
                    "{" +
                            "\"signcode\":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                            "\"is\":" + "\"" + 1 + "\"," +
                            "\"type\":" + "\"" + typeId + "\"," +
                            "\"thr\":" + "\"" + thrId + "\"," +
                            "\"key\":" + "\"" + User.getAppKey(this) + "\"," +
                            "\"token\":" + "\"" + User.getToken(this) + "\"" +
                            "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encode_content = AesEncryptionUtil.encrypt(content, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");
        params.put("encode_mcaesdata", encode_content);

        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().selUserGoldBank(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean data) {
                Gson mGson = new Gson();
                String strIsTimu = mGson.toJson(data);
                if (JsonHandle.getJSON(strIsTimu)!=null){
                    JSONArray mDatad = JsonHandle.getArray(JsonHandle.getJSON(strIsTimu), "data");
                    DataArr = mDatad;
                    // A response without a "data" array is treated as an empty bank; the empty
                    // panel is only changed if the question-bank tab is showing.
                    if (DataArr == null) {
                        mJinBiKong = "1";
                        mGuoQiShiJIan = "1";
                        if (jumptype.equals("1")) {
                            mNoDataTiShi.setText("您的题库空空的哦~");
                            mNoDataBtn.setText("进入题库");
                            mGridDate.setVisibility(View.GONE);
                            mNoDate.setVisibility(View.VISIBLE);
                            mNoDataBtn.setVisibility(View.VISIBLE);
                        }
                        tikukong = "1";

                    } else {
                        mJinBiKong = "0";
                        initDataAdapter(mDatad, 1);
                    }
                } else {
                    // A body that cannot be parsed as JSON is handled like an empty bank, but
                    // mJinBiKong is left unchanged.
                    if (jumptype.equals("1")) {
                        mGridDate.setVisibility(View.GONE);
                        mNoDate.setVisibility(View.VISIBLE);
                        mNoDataBtn.setVisibility(View.VISIBLE);
                    }
                    tikukong = "1";
                }



            }
            @Override
            public void onFail(OkHttpException failuer) {
                ToastUtil.showCenterShort(MyFileGridActivity.this, failuer.getEmsg());
            }
        }, true);
    }

    /**
     * Builds Paper items from the array; an empty array takes the same empty-bank path as a
     * missing one in downloadgoldData.
     */
    private void initDataAdapter(JSONArray obj, int isTKX) {
        if (obj == null) {
            return;
        }
        List<Paper> list = new ArrayList<Paper>();
        for (int i = 0; i < obj.length(); i++) {
            list.add(new Paper(JsonHandle.getJSON(obj, i)));
        }
        // Example: a "data" of [] yields size 0, so mJinBiKong becomes "1" and the bank tab shows
        // the empty prompt.
        if (list.size() <= 0) {
            mJinBiKong = "1";
            mGuoQiShiJIan = "1";
            if (jumptype.equals("1")) {
                mNoDataTiShi.setText("您的题库空空的哦~");
                mNoDataBtn.setText("进入题库");
                mGridDate.setVisibility(View.GONE);
                mNoDate.setVisibility(View.VISIBLE);
                mNoDataBtn.setVisibility(View.VISIBLE);
            }
            tikukong = "1";
        } else {
            initDataAdapter(list);
        }


    }

    private void initDataAdapter(List<Paper> adatas) {
        adapter = new PaperGoldGridAdapter(this, adatas);
        dataGrid.setAdapter(adapter);
    }

    /**
     * Appends to the shared list instead of replacing it, tagging each item "0" for purchased or
     * "1" for package material.
     */
    private void initlistviewDataAdapter(JSONArray obj, String type) {
        if (obj == null) {
            return;
        }

        for (int i = 0; i < obj.length(); i++) {
            VipInformation mInformation = new VipInformation(JsonHandle.getJSON(obj, i));
            if (type.equals("0")) {
                mInformation.setType("0");
            } else {
                mInformation.setType("1");
            }
            list.add(mInformation);
        }
        // Rebinds the whole accumulated list, so after the package call the adapter shows
        // purchased and package items together.
        initlistviewDataAdapter(list);


    }

    /**
     * A new adapter is created on every call rather than notifying the old one.
     */
    private void initlistviewDataAdapter(List<VipInformation> listdata) {
        PaperForVipAdapter adapter = new PaperForVipAdapter(MyFileGridActivity.this, listdata);
        mDuJiaZil.setAdapter(adapter);

        // An empty list marks the exclusive tab empty and hides the list, but leaves mGridDate's
        // visibility as it was.
        if (listdata.size() <= 0) {
            dujiakong = "1";
            mDuJiaZil.setVisibility(View.GONE);
            mNoDate.setVisibility(View.VISIBLE);
        }
    }

}
