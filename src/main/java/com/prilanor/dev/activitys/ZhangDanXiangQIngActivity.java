/*
 * Shows a bill history screen: on creation it fills the balance text through User.selectBalance
 * and requests the record list once through downloadTitleData. The request body is a JSON object
 * of sign code, app key and token, AES-encrypted and sent as the single form value
 * encode_mcaesdata. On response code "10000" the iOS and PC record lists are merged, sorted,
 * tagged with a month string and regrouped into a sectioned list that MyBillPineListAdapter shows
 * in the pinned-section list view. Code "10017" opens the logout prompt, and any other code shows
 * a toast.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.MyBillPineListAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.PolyvTimeUtils;
import com.prilanor.dev.views.PinnedSectionListView;
import com.prilanor.dev.vo.ChongZHiMIngXiVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZhangDanXiangQIngActivity extends BaseActivity {
    @ViewInject(R.id.yue)
    private TextView mYuE;
    @ViewInject(R.id.datalistview)
    private PinnedSectionListView datalistview;
    private AppsHttpRequest mrequest;
    private LoadDialog mDialog;
    /**
     * Created once in onCreate and reused for every "10000"/"10017" response, so the isShowing
     * check below can keep it from being shown twice.
     */
    LogoutTiShiDialog mDialogOut;
    @ViewInject(R.id.nodata)
    private LinearLayout mNoData;
      @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhangdanxiangqing_layout);
          StatusBarUtil.setTranslucentForImageView(this, 0, null);
/************设置statusbar字体颜色*****************/
          StatusBarUtil.setLightMode(this);
        // Must run before any @ViewInject field is read, since mYuE, datalistview and mNoData stay
        // null until injected.
        ViewUtils.inject(this);
        mrequest=new AppsHttpRequest(context);
        mDialog =new LoadDialog(context, R.style.DialogTheme);
          mDialogOut = new LogoutTiShiDialog(context, R.style.DialogTheme);
          // downloadTitleData never reads its argument, so null is passed.
          downloadTitleData(null);
          try {
              // The balance text is set from the callback; an exception thrown while starting the
              // lookup is only printed, and the text view keeps its layout text.
              User.selectBalance(context, new CallbackForString() {
                  @Override
                  public void callback(String res) {
                      mYuE.setText(res);

                  }
              });
          } catch (Exception e) {
              e.printStackTrace();
          }

    }

    private void initActivity() {


    }

    private void downloadTitleData(final String updatetime) {
        Map<String, String> params = new HashMap<>();
        String json = null;
        try {
            // If any of these lookups throws, json stays null and that null is what reaches
            // encrypt.
            json = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encode = AesEncryptionUtil.encrypt(json, "AES_KEY_16_BYTES", "0123456789ABCDEF");
        params.put("encode_mcaesdata", encode);
        RetrofitClientUrlNew.request(ZhangDanXiangQIngActivity.this, RetrofitClientUrlNew.createApi().getchongzhimingcxi(params), new IResponseListener<ChongZHiMIngXiVo>() {
            @Override
            public void onSuccess(ChongZHiMIngXiVo responseObj) {
                // Collects entries from both platform lists; a null list is skipped and an empty
                // one adds nothing.
                List<ChongZHiMIngXiVo.FileBean> xx=new ArrayList<>();
                if (responseObj.getCode().equals("10000")) {

                    if (responseObj.getData().getiOS()!=null){
                        for (int i = 0; i < responseObj.getData().getiOS().size(); i++) {
                            xx.add(responseObj.getData().getiOS().get(i));
                        }
                    }
                    if (responseObj.getData().getPC()!=null){
                        for (int i = 0; i < responseObj.getData().getPC().size(); i++) {
                            xx.add(responseObj.getData().getPC().get(i));
                        }
                    }
                    if (xx.size()>0){
                        // Uses FileBean's natural ordering; the month grouping below starts from
                        // this order.
                        Collections.sort(xx);
                        LogUtil.e("dsadasdsadssize",String.valueOf(xx.size()));
                        for (int i = 0; i < xx.size(); i++) {
                            LogUtil.e("dsadsadsadsdsdewwwwwwwwwww",xx.get(i).getTime());

                        }
                        for (int i = 0; i < xx.size(); i++) {
                            // getTime holds a count of seconds as text, multiplied by 1000 to
                            // milliseconds before formatting; a non-numeric value throws
                            // NumberFormatException out of onSuccess.
                            String s = PolyvTimeUtils.parseDateM(Long.parseLong(xx.get(i).getTime()) * 1000);
                            xx.get(i).setMouth(s);

                        }
                        List<String> list=new ArrayList<>();
                        List<String> xxx=new ArrayList<>();
                        for (int i = 0; i < xx.size(); i++) {
                           list.add(xx.get(i).getMouth());
                        }
                        // Distinct month strings in order of their first appearance in the sorted
                        // list.
                        List<String> months=removeDuplicate(list);
                        LogUtil.e("dsadsadsadsadsadsadsa",String.valueOf(months.size()));
                        List<ChongZHiMIngXiVo.FileBean> beans=new ArrayList<>();
                        // Months are walked from last to first, and each gets a header bean (type
                        // "1", price "0", empty time and content) followed by that month's
                        // entries, also from last to first. Example: sorted entries e1, e2 in
                        // month A and e3 in month B give months [A, B] and rows [header B, e3,
                        // header A, e2, e1], so the list shows the sorted order reversed.
                        for (int i = months.size()-1; i >=0; i--) {
                            ChongZHiMIngXiVo.FileBean b=new ChongZHiMIngXiVo.FileBean();
                            b.setTime("");
                            b.setMouth(months.get(i));
                            b.setType("1");
                            b.setPrice("0");
                            b.setContent("");
                            beans.add(b);
                            for (int j = xx.size()-1; j >=0; j--) {
                                if (months.get(i).equals(xx.get(j).getMouth())){
                                    beans.add(xx.get(j));
                                }
                            }
                        }
                        for (int i = 0; i < beans.size(); i++) {
                            LogUtil.e("dsadsadsadsadsadsadsa3333333",String.valueOf(beans.get(i).getType()));
                        }
                        // A new adapter replaces any earlier one with the header and record rows
                        // built above.
                        datalistview.setAdapter(new MyBillPineListAdapter(context, beans));

                    }else {
                        // Empty result: the no-data view replaces the list and the loading dialog
                        // is dismissed.
                        mNoData.setVisibility(View.VISIBLE);
                        datalistview.setVisibility(View.GONE);
                        Toast.makeText(context, "返回数据为空", Toast.LENGTH_SHORT).show();
                        mDialog.dismiss();
                    }

                }else if (responseObj.getCode().equals("10017")){
                    // The prompt cannot be closed by tapping outside it, and the isShowing check
                    // keeps a repeated response from showing it again.
                    mDialogOut.setCanceledOnTouchOutside(false);
                    if (!mDialogOut.isShowing()) {
                        mDialogOut.show();
                    }

                }else {

                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(OkHttpException e) {

            }
        },true);
    }

    /**
     * Removes duplicates in place and returns the same list object; the LinkedHashSet keeps the
     * first occurrence of each string in its original order, so [a, b, a, c] becomes [a, b, c].
     */
    public static List<String> removeDuplicate(List<String> list){
        //创建临时集合
        Set<String> hashSet = new LinkedHashSet<String>();
        hashSet.addAll(list);
        list.clear();//集合清空
        list.addAll(hashSet);
        return list;
    }

    @OnClick(R.id.back)
    public void onBack(View v){
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
