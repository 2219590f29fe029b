/*
 * Shows the question types of one language bank, chosen by the lanid extra, as a grid, and opens a
 * practice screen for the tapped type. downloadData builds a JSON string with signcode, key, token
 * and lanid, AES-encrypts it into the encode_mcaesdata field and posts it. Each item in the
 * reply's data array becomes one cell. A tap hands the item at the same array position to
 * openType, so cell index and array index must stay aligned. SpUtil.isFirstPage decides which
 * paper screen opens.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.PaperTitle;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.SpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专项训练：所选语种题库里的题型，点一个题型按题型练习
 */
public class ClassificationQusetionGridV2Activity extends BaseActivity {
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    TextView titleText;
    @ViewInject(R.id.tvEmpty)
    TextView tvEmpty;
    @ViewInject(R.id.gridView)
    GridView gridView;
    /**
     * The language id from the extras; it is sent with the request and passed on to the paper
     * screen.
     */
    private String lanid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_grid);
        ViewUtils.inject(this);
        titleText.setText("专项训练");
        tvEmpty.setText("暂无题型");
        lanid = getIntent().getStringExtra("lanid");
        titleBackIcon.setOnClickListener(v -> finish());
        downloadData();
    }

    private void downloadData() {
        RequestParams params = HttpUtilsBox.getRequestParams(this);
        // Uses signcode(), so a failed sign code lookup sends an empty signcode instead of
        // stopping the request.
        String data = "{\"signcode\":\"" + signcode() + "\",\"key\":\"" + User.getAppKey(this)
                + "\",\"token\":\"" + User.getToken(this) + "\",\"lanid\":\"" + lanid + "\"}";
        params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(data, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getBackBankType(this), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                JSONObject json = JsonHandle.getJSON(info.result);
                // An unparseable reply, or an error reply that showException displays, stops here
                // and leaves the grid and the empty label unchanged.
                if (json == null || MessageHandler.showException(context, json)) {
                    return;
                }
                final JSONArray array = JsonHandle.getArray(json, "data");
                List<Map<String, String>> rows = new ArrayList<>();
                // A missing data array gives zero rows, which makes the empty label visible.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject type = JsonHandle.getJSON(array, i);
                    Map<String, String> row = new HashMap<>();
                    row.put("name", JsonHandle.getString(type, "name"));
                    // For example, bankname "A" and num "30" give the subtitle "A · 30题".
                    row.put("num", JsonHandle.getString(type, "bankname") + " · " + JsonHandle.getString(type, "num") + "题");
                    rows.add(row);
                }
                tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                gridView.setAdapter(new SimpleAdapter(context, rows, R.layout.item_tiku_type_grid,
                        new String[]{"name", "num"}, new int[]{R.id.tvName, R.id.tvNum}));
                // The listener reads the full JSON item from the captured array, not the display
                // map; row i was built from array item i.
                gridView.setOnItemClickListener((parent, view, position, id) -> openType(JsonHandle.getJSON(array, position)));
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                MessageHandler.showFailure(context);
            }
        });
    }

    /**
     * Passes bank, type id and lanid under PaperForTypeActivity's keys, the type name as title,
     * and a PaperTitle built from the whole item.
     */
    private void openType(JSONObject type) {
        Bundle b = new Bundle();
        b.putString(PaperForTypeActivity.TYPE_KEY, JsonHandle.getString(type, "bank"));
        b.putString(PaperForTypeActivity.TIT_TYPE_KEY, JsonHandle.getString(type, "id"));
        b.putString(PaperForTypeActivity.TIT_THR_KEY, lanid);
        b.putString("title", JsonHandle.getString(type, "name"));
        b.putSerializable("titletypestatus", new PaperTitle(type));
        PassagewayHandler.jumpActivity(this, SpUtil.isFirstPage() ? PaperFirstActivity.class : PaperForTypeActivity.class, b);
    }

    /**
     * Wraps the application's sign code call and turns any exception into an empty string.
     */
    private static String signcode() {
        try {
            return ISpanishApplication.mSignCode.signcode();
        } catch (Exception e) {
            return "";
        }
    }
}
