/*
 * Loads the paid welfare resource packs for one language and shows them in a list. The language id
 * travels in the fragment arguments so it survives recreation. onCreateView inflates the layout
 * and starts a POST request whose body is an encrypted JSON with the sign code and language. The
 * response callback parses it with Gson and shows either the list or the empty view. Parse
 * failures, detached fragments and non-10000 codes are ignored silently, and network failures show
 * a toast.
 */
package com.prilanor.dev.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.FuLiZILiaoBaoAdapter;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.ZiLiaoBaoFuLiVo;

/**
 * 福利资料包：需要金币、会员或付费的资料包
 */
public class FuLiFragment extends Fragment {

    /**
     * Language id sent as "lan". It is filled from the arguments each time the view is created.
     */
    private String laingid;
    private ListView mDataListView;
    private LinearLayout mNodata;

    /**
     * The value is also stored in the arguments, because a system-recreated fragment goes through
     * the no-arg constructor and only gets it back from there.
     */
    public FuLiFragment(String laingid) {
        this.laingid = laingid;
        Bundle args = new Bundle();
        args.putString("laingid", laingid);
        setArguments(args);
    }

    public FuLiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments override the field. Without arguments, laingid stays as the constructor
        // left it, or null.
        if (getArguments() != null) {
            laingid = getArguments().getString("laingid");
        }
        View view = inflater.inflate(R.layout.fragment_ziliaobao_layout, container, false);
        mDataListView = (ListView) view.findViewById(R.id.datalistview);
        mNodata = (LinearLayout) view.findViewById(R.id.nodatatose);
        // An exception while building the request, such as an encryption error, is only printed,
        // and the page stays as inflated with no data.
        try {
            downloddata();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void downloddata() throws Exception {
        // The request JSON is built by string concatenation from the sign code and the language
        // id.
        String signcode = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"lan\":\"" + laingid + "\"}";
        RequestParams params = HttpUtilsBox.getRequestParams();
        // The JSON is encrypted with AesEncryptionUtil using fixed key and IV strings, and sent as
        // the form field encode_mcaesdata.
        params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF"));
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getFuLIFile(getContext()), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ZiLiaoBaoFuLiVo vo;
                try {
                    // Malformed JSON becomes null and is dropped by the check below.
                    vo = new Gson().fromJson(responseInfo.result, ZiLiaoBaoFuLiVo.class);
                } catch (JsonSyntaxException e) {
                    vo = null;
                }
                // The response can arrive after the fragment is detached. In that case, or on a
                // parse failure or any code other than "10000", the screen is left unchanged.
                if (getActivity() == null || vo == null || !"10000".equals(vo.getCode())) {
                    return;
                }
                // A non-empty list gets the adapter and hides the empty view. A null or empty list
                // hides the list and shows the empty view.
                if (vo.getData() != null && vo.getData().size() > 0) {
                    mDataListView.setAdapter(new FuLiZILiaoBaoAdapter(getActivity(), vo.getData()));
                    mNodata.setVisibility(View.GONE);
                } else {
                    mDataListView.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // The library's error message is shown as a centered short toast.
                ToastUtil.showCenterShort(getActivity(), msg);
            }
        });
    }
}
