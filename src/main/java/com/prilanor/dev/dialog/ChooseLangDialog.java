/*
 * Loads a two-level list over the network and lets the user pick one entry, which is then reported
 * through APPChoosePayWayListener. onCreate inflates the layout, disables the confirm view and
 * starts the request. On success the response is stored in mzi, fed to a ChooseNewAdapter, and the
 * list is resized to its full content height. Picking an entry marks it in mzi, enables the
 * confirm view and records id, mNanm and fid, which the confirm click passes to sure() as a JSON
 * string. The close icon only calls quexiao().
 */
package com.prilanor.dev.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prilanor.dev.Bean.LanguageBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.ChooseNewAdapter;
import com.prilanor.dev.adapters.ChooseNewGridAdapter;
import com.prilanor.dev.box.question.PaperTitle;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.AppsLocalConfig;
import com.prilanor.dev.vo.ZiDingYiPaiXuNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseLangDialog extends AlertDialog {
    private ImageView mBack;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    Context context;
    private ListView mWeiXinCode;
    private ChooseNewAdapter mAdapter2;
    private AppsHttpRequest mRequest;
    private TextView mFuZhi;
    private String keyid;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    public ChooseLangDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ChooseLangDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chooselang_dialog);
        mBack = (ImageView) findViewById(R.id.close);
        mFuZhi = (TextView) findViewById(R.id.fuzhi);
        // The confirm view stays disabled until an entry is picked, so sure() cannot fire while
        // id, mNanm and fid are still null.
        mFuZhi.setEnabled(false);
        mWeiXinCode = (ListView) findViewById(R.id.chooselist);
        mRequest = new AppsHttpRequest(context);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether or not the stored value is empty, quexiao() is called, and the dialog
                // does not dismiss itself here. readConfig's result is cast to String, and
                // isEmpty() is then called on it.
                String tiku_status = (String) AppsLocalConfig.readConfig(context, "TIKUYUZHONGCODE", "TIKUYUZHONGCODE",
                        "", 5);
                if (tiku_status.isEmpty()) {
                    mAPPChoosePayWayListener.quexiao();

                } else {
                    mAPPChoosePayWayListener.quexiao();
                }
            }
        });
        // The request starts in onCreate, so it runs when the dialog is first shown. The list
        // stays empty until the reply arrives.
        dowmloddata();
    }


    private void dowmloddata() {
        // Wraps the app's signcode in a one-field JSON object, AES-encrypts it, and sends it as
        // the only form field. If signcode() throws, data stays null and that null is handed to
        // encrypt.
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            String SIGN_CODE = ISpanishApplication.mSignCode.signcode();
            data = "{\"signcode\":\"" + SIGN_CODE + "\"}";//需要加密的数据
        } catch (Exception e) {
            e.printStackTrace();
        }
        //AES加密
        String enData = AesEncryptionUtil.encrypt(data, "YOUR_AES_KEY_16B", "0123456789ABCDEF");
        params.put("encode_mcaesdata", enData);
        // On success mzi is replaced and the adapter is rebuilt. On failure only a toast is shown
        // and the list is left as it was.
        RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().ZiDingYiPaiXuNew(params),
                new IResponseListener<ZiDingYiPaiXuNew>() {
                    @Override
                    public void onSuccess(ZiDingYiPaiXuNew result) {
                        mzi = result;
                        // context is cast to Activity, so this dialog must be created with an
                        // Activity context or the success path throws ClassCastException.
                        mAdapter2 = new ChooseNewAdapter((Activity) context, mzi.getData());
                        mWeiXinCode.setAdapter(mAdapter2);
                        // This runs after setAdapter because it measures the adapter's rows to
                        // size the list.
                        setListViewHeightBasedOnChildren(mWeiXinCode);
                        mAdapter2.setAPPChoosePayWayListener(new ChooseNewAdapter.APPChoosePayWayListener() {
                            @Override
                            public void sure(int position, String data, ChooseNewGridAdapter gridAdapter) {
                                // Every child of every group is checked, and an entry is selected
                                // when its name equals data; all others are cleared. For example,
                                // with groups [[a,b],[c]] and data "c", a and b become false and c
                                // becomes true, and id, mNanm and fid come from c. If names
                                // repeat, each match is marked and the last one visited supplies
                                // the fields.
                                for (int i = 0; i < mzi.getData().size(); i++) {
                                    for (int k = 0; k < mzi.getData().get(i).getList().size(); k++) {
                                        if (data.equals(mzi.getData().get(i).getList().get(k).getName())) {
                                            mzi.getData().get(i).getList().get(k).setStatus(true);
                                            id = mzi.getData().get(i).getList().get(k).getId();
                                            mNanm = mzi.getData().get(i).getList().get(k).getName();
                                            fid = mzi.getData().get(i).getList().get(k).getFid();
                                        } else {
                                            mzi.getData().get(i).getList().get(k).setStatus(false);
                                        }
                                    }
                                }
                                // Pushes the updated selection flags back into the adapter so the
                                // rows redraw with the new state.
                                mAdapter2.setCount(mzi.getData());
                                mFuZhi.setBackground(context.getResources().getDrawable(R.drawable.tikuxuanzhong));
                                mFuZhi.setEnabled(true);
                                // Each pick sets a new confirm listener that replaces the old one.
                                // The listener reads id, mNanm and fid when clicked, so it always
                                // sends the latest pick.
                                mFuZhi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // sure() receives the JSON string, the name, the id, and
                                        // whether fid equals "1". A null fid yields false rather
                                        // than an exception.
                                        mAPPChoosePayWayListener.sure(getString(id, mNanm, fid), mNanm, id, "1".equals(fid));
                                    }
                                });
                            }

                            @Override
                            public void quexiao() {

                            }
                        });
                    }

                    @Override
                    public void onFail(OkHttpException reason) {
                        Toast.makeText(context, "请求数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private ZiDingYiPaiXuNew mzi;
    private String id;
    private String mNanm, fid;

    /**
     * Serializes a LanguageBean to JSON and puts it in a one-element list. The list is turned into
     * text with toString(), and that text is then JSON-encoded as a string. The result is
     * therefore a quoted, escaped string of the form "[{...}]", not a JSON array.
     */
    private String getString(String id, String mNanm, String fid) {
        List<String> teachmodellist = new ArrayList<>();
        LanguageBean aaa = new LanguageBean(id, mNanm, fid);
        teachmodellist.add(new Gson().toJson(aaa));
        String teacher = new Gson().toJson(teachmodellist.toString());
        return teacher;
    }

    /**
     * Sums each row's measured height plus the dividers between rows and sets that total as the
     * ListView's height, so the whole list shows without scrolling inside it. For example, 3 rows
     * of 100 px with a 2 px divider give 300 + 2 × 2 = 304. With zero rows the result is minus one
     * divider height.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {

        // 获取ListView对应的Adapter

        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {

            return;

        }

        int totalHeight = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, listView);

            // Both MeasureSpecs are 0, meaning UNSPECIFIED, so each row reports its natural height
            // regardless of the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高

            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

        }


        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        // listView.getDividerHeight()获取子项间分隔符占用的高度

        // params.height最后得到整个ListView完整显示需要的高度


        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;

        // The cast assumes the parent supplies MarginLayoutParams. Margins are zeroed on the same
        // params object before it is applied.
        mlp.setMargins(0, 0, 0, 0);

        listView.setLayoutParams(params);

    }

    public interface APPChoosePayWayListener {

        void sure(String data, String nianji, String xueke, boolean ischecked);

        void quexiao();

    }

    List<PaperTitle> list;

    public void initdata(List<PaperTitle> list) {
        this.list = list;


    }

}
