/*
 * Shows the recommended material packages for one language id and opens PackegListActivity for the
 * package that is tapped. The id comes in through the constructor and is also stored in the
 * arguments, so onCreateView can read it back after the system recreates the fragment with the
 * no-argument constructor. onCreateView injects the views, creates the load dialog, wires the list
 * in initview and then requests data in downloddata. The response is kept in mDataVo, and the
 * click handler reads package details from it by position.
 */
package com.prilanor.dev.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lidroid.xutils.ViewUtils;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PackegListActivity;
import com.prilanor.dev.adapters.TuiJianZILiaoBaoAdapter;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.ZiLiaoBaoTuiJianVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐资料包
 */
public class TuiJianFragment extends Fragment {

    private String laingid;

    /**
     * The id is also stored in the arguments so it survives recreation, which always goes through
     * the empty constructor.
     */
    public TuiJianFragment(String laingid) {
        this.laingid = laingid;
        Bundle args = new Bundle();
        args.putString("laingid", laingid);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; in that case laingid is restored only from the
     * arguments.
     */
    public TuiJianFragment() {
    }

    private ListView mDataListView;// 资料包列表
    private LoadDialog mDialog;// 加载dialog
    private LinearLayout mNodata;// 空数据view


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            laingid = getArguments().getString("laingid");
        }
        View view = inflater.inflate(R.layout.fragment_tuijian_layout, container, false);
        ViewUtils.inject(this, view);
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        initview(view);
        // Anything thrown while starting the request is printed, and the view is still returned.
        try {
            downloddata();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private ZiLiaoBaoTuiJianVo mDataVo;
    private TuiJianZILiaoBaoAdapter mAdapter;

    /**
     * 获取推荐数据
     */
    private void downloddata() {
        Map<String, String> params = new HashMap<String, String>();
        String signcode = null;
        try {
            // The payload holds only the sign code and the language id under "lan".
            signcode = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"lan\":\"" + laingid + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("signcode", signcode);
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getHotFile(params), new IResponseListener<ZiLiaoBaoTuiJianVo>() {
            @Override
            public void onSuccess(ZiLiaoBaoTuiJianVo response) {
                mDataVo = response;
                // Only code "10000" changes the view; any other code leaves the list as it is and
                // shows no message.
                if (mDataVo.getCode().equals("10000")) {
                    if (mDataVo.getData().size() > 0) {
                        mAdapter = new TuiJianZILiaoBaoAdapter(getActivity(), mDataVo.getData());
                        mDataListView.setAdapter(mAdapter);
                        mNodata.setVisibility(View.GONE);
                    } else {
                        // With no packages, the list is hidden and the empty-data layout is shown
                        // in its place.
                        mDataListView.setVisibility(View.GONE);
                        mNodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        }, true);
    }


    /**
     * 初始化
     */
    private void initview(View view) {
        mDataListView = (ListView) view.findViewById(R.id.datalistview);
        mNodata = (LinearLayout) view.findViewById(R.id.nodatatose);
        mDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PackegListActivity.class);
                // The adapter is built from the same mDataVo list, so the clicked position indexes
                // straight into getData().
                intent.putExtra("name", mDataVo.getData().get(position).getName());
                intent.putExtra("did", mDataVo.getData().get(position).getId());
                intent.putExtra("image", mDataVo.getData().get(position).getImages());
                intent.putExtra("package", "0");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
