/*
 * Shows a confirmation for spending gold coins on an item. The caller shows the dialog, which
 * inflates the layout and binds the views in onCreate, and then calls initdata with the price,
 * item name and type. initdata sets the prompt title and fetches the user's record over the
 * network. The response decides whether the confirm box starts an exchange or jumps to the task
 * center. The exchange reaches the caller through APPChoosePayWayListener.sure, so that listener
 * must be set before a user with enough coins taps confirm.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.TaskCenterActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.AutoSplitTextView;
import com.prilanor.dev.vo.USerInfcVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 资料购买的
 */
public class QueRenGouMaiDialog extends AlertDialog {
	private AutoSplitTextView mTextMess;
	private TextView Title;
	private TextView mTextViewQueDing;
	private TextView mTextViewQuXiao,mTextTitle;
	private LinearLayout queding, quxiao;
	private APPChoosePayWayListener mAPPChoosePayWayListener;
	private String resMess;
	private USerInfcVo mUser;
	EditText mNum;
	Context context;
	String type;
	String pageName;

	public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
		this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
	}

	public QueRenGouMaiDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;

	}

	public QueRenGouMaiDialog(Context context) {
		super(context);
		this.context = context;
	}


	/**
	 * 获取用户信息
	 * @param num  所需金额
	 */
	private void download(final String num){
		String encryptString;
		Map<String, String> headMap = new HashMap<>();

		try {
			// The header payload is JSON text holding the sign code, app key and token,
			// AES-encrypted into encode_mcaesdata. If building it throws, null is passed to the
			// encryption instead.
			encryptString = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\""
					+ User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\"}";
		} catch (Exception e) {
			encryptString = null;
			e.printStackTrace();
		}
		headMap.put("encode_mcaesdata",
				AesEncryptionUtil.encrypt(encryptString, "YOUR_AES_KEY_16B",
						"0123456789ABCDEF"));
		RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().getUserInfoset(headMap), new IResponseListener<USerInfcVo>() {
			@Override
			public void onSuccess(USerInfcVo response) {
				try{
					mUser=response;
					// Both amounts are parsed as ints. With num "30" and gold "50", 30 ≤ 50, so
					// the title shows 50 coins and the button reads 兑换. With gold "20", 30 > 20,
					// so the button offers 签到. A non-numeric value throws and is caught below, and
					// the confirm box then gets no click listener.
					final int neednum=Integer.parseInt(num);
					final int mynum=Integer.parseInt(mUser.getData().getGold());
					if(neednum>mynum){
						mTextTitle.setText("金币不足，您拥有"+mUser.getData().getGold()+"枚金币");
						mTextViewQueDing.setText("签到");
					}else{
						mTextTitle.setText("您拥有"+mUser.getData().getGold()+"枚金币");
						mTextViewQueDing.setText("兑换");
					}

					queding.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 金币不足时跳转任务中心，否则确认兑换
							if(neednum>mynum){
								PassagewayHandler.jumpActivity(context, TaskCenterActivity.class);
								dismiss();
							}else {
								// Only pageName is passed on; the other three arguments are empty
								// strings.
								mAPPChoosePayWayListener.sure("","",pageName,"");
							}
						}
					});
				}catch (Exception e){

				}

			}

			@Override
			public void onFail(OkHttpException ex) {
				// On failure the server message is shown as a centered toast, and the confirm box
				// keeps no click listener.
				ToastUtil.showCenterShort(context,ex.getEmsg());
			}
		},true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are bound only here, so initdata, which writes to Title, works only after the
		// dialog has been shown once.
		setContentView(R.layout.layout_zhifutishi_dailog);
		queding = (LinearLayout) findViewById(R.id.messageDialog_commitBox);
		quxiao = (LinearLayout) findViewById(R.id.messageDialog_cancelBox);
		mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
		mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);
		mTextTitle=(TextView) findViewById(R.id.mess);
		Title=(TextView)findViewById(R.id.dialog_title);

		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Type "1" gives the visit-record wording; any other value, including null, gives the exchange
	 * wording with name. The amount stays a string until download parses it.
	 */
	public void initdata(String num,String name,String type){
		pageName=name;
		this.type=type;

		if("1".equals(type)){
			Title.setText("解锁最近来访记录，需要\n消耗"+num+"枚金币");
		}else {
			Title.setText("兑换"+name+"需要\n消耗"+num+"枚金币");
		}
		try {
			download(num);
		}catch (Exception e){
			e.printStackTrace();
		}

	}


	public void show(String string) {
		resMess = string;
		super.show();
	}

	public interface APPChoosePayWayListener {
		/** 点击支付按钮 */
		void sure(String phonenum, String code, String page, String flow);


		void quexiao();
	}



}
