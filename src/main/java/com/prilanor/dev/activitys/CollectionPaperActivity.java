/*
 * Shows the signed-in user's collected papers in a list. downloadData sends one encrypted request
 * carrying the sign code, app key, token and language id. On code "10000", initDataForArray turns
 * the "data" array into Paper objects and puts them behind a new PaperCollectAdapter. Code "10017"
 * opens the shared logout dialog, and any other code goes to MessageHandler. The request is sent
 * from onCreate through initActivity and again from onRestart, so coming back to this screen
 * reloads the list.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.PaperCollectAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.Paper;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionPaperActivity extends BaseActivity {

	@ViewInject(R.id.collectionPaper_emptyView)
	private TextView emptyView;
	@ViewInject(R.id.collectionPaper_dataGrid)
	private ListView dataGrid;
	private String id;
	//收藏用的
	@ViewInject(R.id.modata)
	private LinearLayout modata;
	@ViewInject(R.id.data)
	private RelativeLayout data;

	@ViewInject(R.id.title_titleText)
	private TextView titleText;
	/**
	 * Built once in onCreate and reused, so the isShowing check in the callback can stop repeated
	 * "10017" replies from opening more than one dialog.
	 */
	LogoutTiShiDialog mDialogOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_collection_paper_grid);
		// Must follow setContentView, because the @ViewInject fields are looked up in the inflated
		// layout and stay null until this call.
		ViewUtils.inject(this);
		// Created before initActivity, since the request started there uses this dialog in its
		// callback.
		mDialogOut = new LogoutTiShiDialog(context, R.style.DialogTheme);
		initActivity();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			// Reloads when the activity comes back from the stopped state; if building the request
			// throws, the error is printed and the list keeps its previous adapter.
			downloadData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//返回按钮
	@OnClick(R.id.title_back)
	public void onBack(View v){
		finish();
	}
	
	private void initActivity(){
		titleText.setText("我的收藏");
		try {
			downloadData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void downloadData() throws Exception {

		RequestParams params = HttpUtilsBox.getRequestParams(this);
		// The request body is a JSON string built by concatenation, AES-encrypted with the given
		// key and IV strings, and sent as the single form field encode_mcaesdata.
		String data = AesEncryptionUtil.encrypt("{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
				+ "\",\"key\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context)
				+ "\",\"lan\":\"" + SpUtil.getLanguageId() + "\"}", "YOUR_16_BYTE_KEY", "0123456789ABCDEF");
		params.addBodyParameter("encode_mcaesdata", data);
		HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST,
				UrlHandle.getBackCollBanksel(context),
				params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String result = info.result;

						LogUtil.e("dddssssddddss",result);
						// If the response does not parse, json is null and nothing on screen
						// changes.
						JSONObject json = JsonHandle.getJSON(result);
						if (json != null) {
							if (JsonHandle.getString(json, "code")
									.equals("10000")) {
								JSONArray jsonArray = JsonHandle.getArray(json,
										"data");
								// A success reply with no "data" array leaves whatever list was
								// shown before.
								if (jsonArray != null) {
									initDataForArray(jsonArray);
								}
							} else if (JsonHandle.getString(json, "code")
									.equals("10017")) {
								// Touching outside the dialog does not close it, and a dialog that
								// is already showing is not shown again.
								mDialogOut.setCanceledOnTouchOutside(false);
								if (!mDialogOut.isShowing()) {
									mDialogOut.show();
								}
							} else {
								MessageHandler.showException(context, json);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String info) {
						// Transport failures only show a message; the current list stays as it is.
						MessageHandler.showFailure(context);
					}
				});

	}

	/**
	 * Rebuilds the whole list on each load, one Paper per array entry: with 3 entries, data is
	 * shown and modata hidden; with an empty array, only modata is shown.
	 */
	private void initDataForArray(JSONArray jsonArray) {
		List<Paper> paperList = new ArrayList<Paper>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = JsonHandle.getJSON(jsonArray, i);
			Paper paper = new Paper(object);
			paperList.add(paper);
		}
		
		if (paperList.size() > 0) {
			data.setVisibility(View.VISIBLE);
			modata.setVisibility(View.GONE);
		} else {
			data.setVisibility(View.GONE);
			modata.setVisibility(View.VISIBLE);
		}
		// A new adapter replaces the old one on every load rather than updating it in place.
		adapter = new PaperCollectAdapter(this.context, paperList);
		dataGrid.setAdapter(adapter);
	}
	PaperCollectAdapter adapter;

	/**
	 * Returns a 5×5 px blank view; it uses AbsListView.LayoutParams because views placed inside a
	 * list need that params type.
	 */
	public View getHeadView() {
		View headView = new View(this.context);
		headView.setLayoutParams(new AbsListView.LayoutParams(5, 5));
		return headView;
	}
}
