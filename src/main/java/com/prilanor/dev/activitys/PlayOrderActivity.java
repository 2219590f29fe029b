/*
 * Confirms and pays for one purchase: it reads the item id, title and price from the launching
 * intent, then fetches the user's balance and the count of usable coupons, and lets the user
 * combine balance, a coupon and either Alipay or WeChat. Clicks and the coupon screen's result
 * change the radios and the shared amount fields, and setBalanceButton recomputes the amount shown
 * on the pay button. On pay, onPlay either charges the balance alone through buy4Balance or asks
 * the server for an order and hands it to the Alipay or WeChat SDK. Each encrypted request body is
 * a JSON string run through AesEncryptionUtil and posted as the single encode_mcaesdata field.
 * Successful payments end the screen through close, which reports Result_Code to the caller.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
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
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.dialog.MessageDialog;
import com.prilanor.dev.handlers.DateHandle;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.handlers.TextHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.topup.weixin.MD5;
import com.prilanor.dev.topup.zhifubao.PayResult;
import com.prilanor.dev.topup.zhifubao.ZhiFuBao;
import com.prilanor.dev.util.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayOrderActivity extends BaseActivity {

	/**
	 * Intent extra keys read by initActivity: the price as a string, the item id, and the title
	 * shown on the order.
	 */
	public static final String TOPUP_MONEY = "money";
	
	public static final String TOPUP_ID = "id";
	
	public static final String TOPUP_TITLE = "title";
	
	/**
	 * Extra key and result code that close returns to the caller; onActivityResult also reads
	 * Result_Key from results that come back with result code 10021.
	 */
	public static final String Result_Key = "result_code";
	
	public static final int Result_Code = 22202;
	
	/**
	 * Modal loading dialog shown while the order and balance-payment requests run.
	 */
	private LoadDialog mDialog;
	
	/**
	 * Discount of the chosen coupon, 0 when none; couponID is that coupon's id, and an empty
	 * string means no coupon is applied.
	 */
	private double priceMoney;
	private String couponID = "";
	
	/**
	 * Item price parsed from the money extra, and the account balance from selectBalance; both
	 * stay 0.0 until parsed, and together with priceMoney they drive isMeet and getTopUpMoney.
	 */
	private double topUpMoney;
	private double balanceMoney;
	
	@ViewInject(R.id.view_progress)
	private ProgressBar progress;
	
	@ViewInject(R.id.title_titleText)
	public TextView titleText;

	@ViewInject(R.id.playOrder_confirm_huabeiIn12Radio)
	private RadioButton huabeiIn12Radio;
	@ViewInject(R.id.playOrder_confirm_huabeiIn3Radio)
	private RadioButton huabeiIn3Radio;
	@ViewInject(R.id.playOrder_confirm_huabeiIn6Radio)
	private RadioButton huabeiIn6Radio;
	
	@ViewInject(R.id.playOrder_confirm_zhifubaoRadio)
	private RadioButton zhifubaoRadio;
	@ViewInject(R.id.playOrder_confirm_weixinRadio)
	private RadioButton weixinRadio;
	
	@ViewInject(R.id.playOrder_confirm_balanceButton)
	private RelativeLayout balanceButton;
	@ViewInject(R.id.playOrder_confirm_balanceRadio)
	private RadioButton balanceRadio;
	@ViewInject(R.id.playOrder_confirm_balanceManey)
	private TextView balanceManey;
	
	@ViewInject(R.id.playOrder_confirm_titleText)
	private TextView orderTitleText;
	
	@ViewInject(R.id.playOrder_confirm_topUpManey)
	private TextView topUpManeyText;
	@ViewInject(R.id.playOrder_confirm_topUpBtm)
	private TextView topUpBtm;
	@ViewInject(R.id.playOrder_confirm_huabeiRightIcon)
	private ImageView huabeiRightIcon;
	
	@ViewInject(R.id.playOrder_confirm_huabeiRadioLayout)
	private LinearLayout huabeiRadioLayout;
	@ViewInject(R.id.playOrder_confirm_payLayout)
	private LinearLayout payLayout; 	
	
	@ViewInject(R.id.playOrder_confirm_couponText)
	private TextView couponText;
	
	/**
	 * Raw id and price strings from the intent, kept to send to the server and to the coupon
	 * screen.
	 */
	private String cID;
	private String money;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_order);
		
		ViewUtils.inject(this);
		
		mDialog=new LoadDialog(context, R.style.DialogTheme);
		initActivity();
	}
	
	/**
	 * The switch keys on resultCode, not requestCode. 10021 with a true result_code extra closes
	 * this screen as paid; 22302 is the coupon screen's result, the same number onCoupon passes
	 * when opening it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e("zhifushuchucanshu", requestCode+">>>>>"+requestCode);
		switch (resultCode) {
		case 10021:
			if(null ==data) {
				return;
			}
			
			boolean result = data.getBooleanExtra(Result_Key, false);
			if(result) {
				close();
			}
			break;
			
		case 22302:
			if(data!=null) {
				couponID = data.getExtras().getString("id");
				// An empty id means the user cleared the coupon, so the discount is reset and
				// downloadCoupon restores the available-count text in couponText.
				if (couponID.equals("")) {
					priceMoney = 0;
					downloadCoupon();
					
				}else {
					// A missing or non-numeric price discards the coupon entirely, so the id and
					// the discount never disagree.
					try {
						priceMoney = Double.valueOf(data.getExtras().getString("price"));
						couponText.setText("优惠¥"+priceMoney+"元");
					} catch (Exception e) {
						priceMoney = 0;
						couponID = "";
					}
				}
					
				
			}
			// Runs even without data, so the pay button reflects the current coupon state either
			// way.
			setBalanceButton();
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@OnClick(R.id.title_backBtn)
	public void onBack(View v) {
		finish();
	}
	
	@OnClick(R.id.playOrder_confirm_couponLayouy)
	public void onCoupon(View v) {
		// Passes the current coupon, item id and price to PayCouponListActivity under the keys id,
		// cid and monry; its answer arrives in onActivityResult.
		Bundle b = new Bundle();
		b.putString("id", couponID);
		b.putString("cid", cID);
		b.putString("monry", money);
		PassagewayHandler.jumpActivity(context, PayCouponListActivity.class, 22302, b);
	}

	/**
	 * Handles every payment-option row. The huabei row only expands or collapses its sub-options
	 * and clears the other radios; the other rows select one option. The pay button is refreshed
	 * afterwards in every case.
	 */
	@OnClick({ R.id.playOrder_confirm_weixinLayout,
			R.id.playOrder_confirm_zhifubaoLayout,
			R.id.playOrder_confirm_huabeiLayout,
			R.id.playOrder_confirm_huabeiIn12Layout,
			R.id.playOrder_confirm_huabeiIn3Layout,
			R.id.playOrder_confirm_huabeiIn6Layout,
			R.id.playOrder_confirm_balanceButton, })
	public void onPlayType(View v) {
		switch (v.getId()) {
		case R.id.playOrder_confirm_balanceButton:
			setBalanceRadio();
			break;
			
		case R.id.playOrder_confirm_huabeiIn12Layout:
			setHuabeiRadio(huabeiIn12Radio);
			break;
			
		case R.id.playOrder_confirm_huabeiIn3Layout:
			setHuabeiRadio(huabeiIn3Radio);
			break;
			
		case R.id.playOrder_confirm_huabeiIn6Layout:
			setHuabeiRadio(huabeiIn6Radio);
			break;
			
		case R.id.playOrder_confirm_huabeiLayout:
			showHuaBeiLayout();
			break;
		case R.id.playOrder_confirm_weixinLayout:
			setWeixinRadio();
			break;
		case R.id.playOrder_confirm_zhifubaoLayout:
			setZhiFuBaoRadio();
			break;
		}
		
		setBalanceButton();
	}

	/**
	 * Toggles the balance option.
	 */
	private void setBalanceRadio() {
		setBalanceRadio(!balanceRadio.isChecked());
	}

	/**
	 * When balance plus coupon cover the whole price, the external payment choices are hidden
	 * because nothing is left for them to pay; otherwise, or when balance is unchecked, they stay
	 * visible.
	 */
	private void setBalanceRadio(boolean state) {
		balanceRadio.setChecked(state);
		if(balanceRadio.isChecked()) {
			if(isMeet()) {
				payLayout.setVisibility(View.GONE);
			}else {
				payLayout.setVisibility(View.VISIBLE);
			}
		}else {
			payLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Balance alone is used only if it is selected and balance plus coupon reach the price.
	 */
	@OnClick(R.id.playOrder_confirm_button)
	public void onPlay(View v) {
		
		if(isBalance()&&isMeet()) {
			buy4Balance();
			return;
		}
		
		// The paychange flag sent to the server is 1 when the balance is also selected, so it is
		// combined with Alipay or WeChat, and 0 otherwise.
		if(zhifubaoRadio.isChecked()) {
			if(!isBalance()) {
				downloadOrderIdToZhifubaoAndBalance("0");
			}else {
				downloadOrderIdToZhifubaoAndBalance("1");
			}
		}else if(weixinRadio.isChecked()) {
			if(!isBalance()) {
				downloadOrderIdToWeixinAndBalance("0");
			}else {
				downloadOrderIdToWeixinAndBalance("1");
			}
		}else if(huabeiIn3Radio.isChecked()) {
			
		}else if(huabeiIn6Radio.isChecked()) {
			
		}else if(huabeiIn12Radio.isChecked()) {
			
		}else {
			// Nothing is requested when no method is selected.
			return;
		}
	}
	
	/**
	 * Reads the extras, checks login, then starts the coupon and balance requests; these run
	 * independently, and each updates the view when its answer arrives.
	 */
	private void initActivity() {
		titleText.setText("确认购买");
		
		Bundle b = getIntent().getExtras();
		
		// Without extras there is no item to buy, so the screen closes at once.
		if(null == b) {
			finish();
			return;
		}
		
		// The callback finishes the screen when the login prompt's dialog calls back; the rest of
		// the setup below still runs immediately.
		User.isLoginAndShowMessage(context, new MessageDialog.CallBackListener() {
			
			@Override
			public void callback() {
				finish();
			}
		});
		
		
		cID = b.getString(TOPUP_ID);
		money = b.getString(TOPUP_MONEY);
		
		orderTitleText.setText(b.getString(TOPUP_TITLE));
		
		topUpManeyText.setText(money);
		// If money is missing or not numeric, topUpMoney stays 0.0 while the price text still
		// shows the raw string.
		try {
			topUpMoney = Double.valueOf(money);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		downloadCoupon();
		
		try {
			selectBalance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询余额
	 */
	private void selectBalance() throws Exception {
		// The callback receives the balance as text and shows it. On a numeric value it selects
		// the balance option by default and refreshes the button; a non-numeric value leaves
		// balanceMoney and the radio unchanged.
		User.selectBalance(context, new CallbackForString() {
			
			@Override
			public void callback(String data) {
				balanceManey.setText("¥"+data);
				
				try {
					balanceMoney = Double.valueOf(data);
					setBalanceRadio(true);
					setBalanceButton();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void showHuaBeiLayout() {
		// Clears every radio first, so opening the huabei list also drops an Alipay or WeChat
		// choice; a second click collapses the list.
		initRadio();

		if (huabeiRadioLayout.getVisibility() == View.GONE) {
			huabeiRadioLayout.setVisibility(View.VISIBLE);
			huabeiRightIcon.setImageResource(R.drawable.up_icon);
		} else {
			closeHuaBeiLayout();
		}
	}

	private void setHuabeiRadio(RadioButton mRadio) {
		// Keeps one choice at a time across the separate radio buttons: all are cleared before one
		// is checked.
		initRadio();
		mRadio.setChecked(true);
	}

	private void closeHuaBeiLayout() {
		huabeiRightIcon.setImageResource(R.drawable.dowm_icon);
		huabeiRadioLayout.setVisibility(View.GONE);
	}

	public void setZhiFuBaoRadio() {
		// Selecting Alipay, like setWeixinRadio for WeChat, clears the other external options and
		// collapses the huabei list.
		initRadio();
		closeHuaBeiLayout();
		zhifubaoRadio.setChecked(true);
	}

	private void initRadio() {

		// Clears only the external payment radios; the balance radio is independent and can be
		// combined with any of them.
		zhifubaoRadio.setChecked(false);
		weixinRadio.setChecked(false);

		huabeiIn3Radio.setChecked(false);
		huabeiIn6Radio.setChecked(false);
		huabeiIn12Radio.setChecked(false);

	}

	public void setWeixinRadio() {
		initRadio();
		closeHuaBeiLayout();
		weixinRadio.setChecked(true);
	}
	
	/**
	 * 支付宝和余额
	 */
	private void downloadOrderIdToZhifubaoAndBalance(String ifBlance) {
		progress.setVisibility(View.VISIBLE);
	    mDialog.show();
		RequestParams params = HttpUtilsBox.getRequestParams();
		// The request JSON carries the item id under sid, along with the coupon id and the
		// paychange flag, and is then encrypted into the single encode_mcaesdata field.
		String en = null;
		try {
			en = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
					+ "\",\"key\":\"" + User.getAppKey(this) + "\",\"sid\":\""
					+ cID + "\",\"couponid\":\"" + couponID
					+ "\",\"paychange\":\"" + ifBlance + "\",\"token\":\""
					+ User.getToken(this) + "\"}";
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 密文
		String enc = AesEncryptionUtil.encrypt(en, "AES_KEY_16_CHARS",
				"0123456789ABCDEF");
		params.addBodyParameter(
				"encode_mcaesdata", enc);
		
		HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST,UrlHandle.getAliPayBalance(context), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progress.setVisibility(View.GONE);
				mDialog.dismiss();
				MessageHandler.showFailure(context);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String r = info.result;
				Log.i("dadsadsadadsa", TextHandler.getText(orderTitleText));
				mDialog.dismiss();
				// Proceeds only when the reply parses and showException returns false; data.indent
				// is the order number, and data.price is the amount given to Alipay, so the
				// charged sum comes from the server rather than from getTopUpMoney.
				JSONObject result = JsonHandle.getJSON(r);
				if(null!=result) {
					if(!MessageHandler.showException(context, result)) {
						JSONObject json = JsonHandle.getJSON(result, "data");
						playOrderInZhufubao(JsonHandle.getString(json, "indent"),JsonHandle.getString(json, "price"));
					}
				}
				// The progress bar is hidden on every success path, even when the reply cannot be
				// parsed.
				progress.setVisibility(View.GONE);
			}
		});
	}
	
	//支付宝支付
	private void playOrderInZhufubao(String indent,String price2) {
		// Order info for the combined balance-and-Alipay order, built from the title, the server's
		// price, the order number and its own notify address.
		final String orderInfo = ZhiFuBao.getCourseOrderInfo(
				TextHandler.getText(orderTitleText),
				price2, indent,
				"http://pay.example/index.php/Home/Api/alipayclassbalance.html");
		// PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
		// its result map to mHandler with what = 1.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PlayOrderActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
				Thread thread = new Thread(payRunnable);
				thread.start();
	}
	
	/**
	 * 支付宝
	 */
	private void downloadOrderIdToZhifubao() {
		// Requests an Alipay order with plain sid and key fields and no encryption, then pays the
		// full price through the single-argument playOrderInZhufubao.
		progress.setVisibility(View.VISIBLE);
		RequestParams params = HttpUtilsBox.getRequestParams();
		params.addBodyParameter("sid", cID);
		params.addBodyParameter("key", User.getAppKey(context));
		HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST,UrlHandle.getAndpayali(context), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progress.setVisibility(View.GONE);
				MessageHandler.showFailure(context);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String r = info.result;
				Log.d("", r);
				JSONObject result = JsonHandle.getJSON(r);
				if(null!=result) {
					if(!MessageHandler.showException(context, result)) {
						playOrderInZhufubao(JsonHandle.getString(result, "indent"));
					}
				}
				progress.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * Same flow as the two-argument overload, but it charges the local money string and uses a
	 * different notify address.
	 */
	private void playOrderInZhufubao(String cue) {
		final String orderInfo = ZhiFuBao.getCourseOrderInfo(
				TextHandler.getText(orderTitleText),
				money, cue,
				"http://pay.example/index.php/Home/Api/alipayclass.html");
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PlayOrderActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
				Thread thread = new Thread(payRunnable);
				thread.start();
	}

	/**
	 * 微信和余额
	 */
	private void downloadOrderIdToWeixinAndBalance(String ifBalance) {
		// Same as the Alipay variant, but it sends the item id under cid and passes the reply's
		// data object to playOrderInWeixin.
		progress.setVisibility(View.VISIBLE);
		mDialog.show();
		RequestParams params = HttpUtilsBox.getRequestParams();
		// 密文
		// encode_mcaesdata
		String en = null;
		try {
			en = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
					+ "\",\"key\":\"" + User.getAppKey(this) + "\",\"cid\":\""
					+ cID + "\",\"couponid\":\"" + couponID
					+ "\",\"paychange\":\"" + ifBalance + "\",\"token\":\""
					+ User.getToken(this) + "\"}";
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String enc = AesEncryptionUtil.encrypt(en, "AES_KEY_16_CHARS",
				"0123456789ABCDEF");
		params.addBodyParameter(
				"encode_mcaesdata", enc);
		
		HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getWxPayBalance(context), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						progress.setVisibility(View.GONE);
						mDialog.dismiss();
						MessageHandler.showFailure(context);
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String r = info.result;
						LogUtil.e("dddddddddddssssseeeeeewww", ">>>>>"+r);
						mDialog.dismiss();
						
						JSONObject result = JsonHandle.getJSON(r);
						if(null!=result) {
							if(!MessageHandler.showException(context, result)) {
								JSONObject json = JsonHandle.getJSON(result, "data");
								playOrderInWeixin(json);
							}
						}
						progress.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 微信支付
	 */
	private void downloadOrderIdToWeixin() {
		// Requests a WeChat order for the full price with no coupon or paychange field, sends the
		// app key under yhkey, and hands the whole reply object, not a data member, to
		// playOrderInWeixin.
		progress.setVisibility(View.VISIBLE);
		RequestParams params = HttpUtilsBox.getRequestParams();
		String en = null;
		try {
			en = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
					+ "\",\"yhkey\":\"" + User.getAppKey(this) + "\",\"cid\":\""
					+ cID + "\",\"token\":\""
					+ User.getToken(this) + "\"}";
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String enc = AesEncryptionUtil.encrypt(en, "AES_KEY_16_CHARS",
				"0123456789ABCDEF");
		params.addBodyParameter(
				"encode_mcaesdata", enc);
		
		HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST,UrlHandle.getWxpay(context), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progress.setVisibility(View.GONE);
				MessageHandler.showFailure(context);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String r = info.result;
				Log.d("", r);
				JSONObject result = JsonHandle.getJSON(r);
				if(null!=result) {
					if(!MessageHandler.showException(context, result)) {
						playOrderInWeixin(result);
					}
				}
				progress.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Forwards a redelivered intent to the WeChat API object created in playOrderInWeixin, so that
	 * wxHandler receives its response.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		msgApi.handleIntent(intent, wxHandler);
	}

	private static String appId = "YOUR_WECHAT_APP_ID";
	private IWXAPI msgApi;

	/**
	 * Builds a WeChat PayReq from the server's partnerid, prepayid and noncestr plus a local
	 * timestamp. The same timestamp string goes into both the request and getSign, so the two stay
	 * consistent.
	 */
	private void playOrderInWeixin(JSONObject o) {
		String timestamp = String.valueOf(DateHandle.getTime());
		msgApi = WXAPIFactory.createWXAPI(context, appId, true);
		msgApi.handleIntent(getIntent(), wxHandler);
		msgApi.registerApp(appId);

		PayReq request = new PayReq();
		request.appId = appId;
		request.partnerId = JsonHandle.getString(o, "partnerid");
		request.prepayId = JsonHandle.getString(o, "prepayid");
		request.packageValue = "Sign=WXPay";
		request.nonceStr = JsonHandle.getString(o, "noncestr");
		request.timeStamp = timestamp;
		request.sign = getSign(o, timestamp);

		Log.d("", getSign(o, timestamp));
		// If WeChat is installed, the request is sent and the screen closes at once through close,
		// without waiting for onResp; otherwise only a toast asks the user to install it.
		if (msgApi.isWXAppInstalled()) {
			msgApi.sendReq(request);
			close();
		} else {
			MessageHandler.showToast(context, "请先安装微信");
		}
	}

	/**
	 * Joins the fields in ascending key order (appid, noncestr, package, partnerid, prepayid,
	 * timestamp), appends the API key as key=, and returns the upper-cased result of
	 * MD5.getMessageDigest. For example, with timestamp 123 the text ends with timestamp=123&key=
	 * followed by the key before hashing.
	 */
	private String getSign(JSONObject o, String timestamp) {
		String str = "appid=" + appId;
		String str2 = "partnerid=" + JsonHandle.getString(o, "partnerid");
		String str3 = "prepayid=" + JsonHandle.getString(o, "prepayid");
		String str4 = "noncestr=" + JsonHandle.getString(o, "noncestr");
		String str5 = "timestamp=" + timestamp;
		String sing = str + "&" + str4 + "&" + "package=Sign=WXPay" + "&" + str2
				+ "&" + str3 + "&" + str5;
		String key = "YOUR_WXPAY_API_KEY";
		sing += "&key=" + key;
		return MD5.getMessageDigest(sing.getBytes()).toUpperCase();
	}

	/**
	 * Receives WeChat responses delivered through handleIntent; errCode 1 shows a success toast
	 * and closes the screen, and any other code shows the failure text with errStr.
	 */
	private IWXAPIEventHandler wxHandler = new IWXAPIEventHandler() {

		@Override
		public void onReq(BaseReq arg0) {
			Log.i("eeeeeeeeffffff", "wxHandler onPayFinish, errStr = " + "100000" + arg0.toString());
		}

		@Override
		public void onResp(BaseResp resp) {
			Log.i("eeeeeeeeffffff", "wxHandler onPayFinish, errCode = " + resp.errCode);
			Log.d("", "wxHandler onPayFinish, errStr = " + resp.errStr);
			if (resp.errCode != 1) {
				MessageHandler.showToast(context, "支付失败 ：" + resp.errStr);
			} else {
				MessageHandler.showToast(context, "支付成功");
				close();
			}
		}
	};

	/**
	 * Reports success to the caller with Result_Code and a true result_code extra, then finishes;
	 * every successful payment path ends here.
	 */
	private void close() {
		Intent intent = new Intent();
		intent.putExtra(Result_Key, true);
		setResult(Result_Code, intent);
		finish();
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and can show toasts and
	 * finish the activity after the Alipay worker thread posts its result.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					MessageHandler.showToast(context, "支付成功");
					close();
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					MessageHandler.showToast(context, "支付失败");
				}
				break;
			}
			}
		};
	};
	
	/**
	 * 设置按钮
	 */
	private void setBalanceButton() {
		// When balance covers everything, the button shows no amount and is always orange. When
		// balance is partial or not selected, it shows the remaining amount and is orange only if
		// Alipay or WeChat is chosen. Example: price 100, balance 30, coupon 10, balance checked
		// and Alipay chosen give an orange button showing 60.00.
		if(isBalance()) {
			if(isMeet()) {
				topUpBtm.setText("确定支付");
				topUpBtm.setBackgroundResource(R.drawable.orange_orange_rounded_5);
			}else {
				topUpBtm.setText("确定支付 ¥"+getTopUpMoney4Text());
				if(isChooes()) {
					topUpBtm.setBackgroundResource(R.drawable.orange_orange_rounded_5);
				}else {
					topUpBtm.setBackgroundResource(R.drawable.gray_gray_rounded_5);
				}
			}
		}else {
			topUpBtm.setText("确定支付 ¥"+getTopUpMoney4Text());
			if(isChooes()) {
				topUpBtm.setBackgroundResource(R.drawable.orange_orange_rounded_5);
			}else {
				topUpBtm.setBackgroundResource(R.drawable.gray_gray_rounded_5);
			}
		}
	}
	
	/**
	 * Subtracts the coupon, plus the balance when it is selected, from the price: 100 - (30 + 10)
	 * = 60 with balance, 100 - 10 = 90 without. The result can be negative, but setBalanceButton
	 * shows it only when isMeet is false.
	 */
	private double getTopUpMoney() {
		double temp = topUpMoney;
		
		if(isBalance()) {
			temp -= balanceMoney+priceMoney;
		} else {
			temp -= priceMoney;
		}
		
		return temp;
	}

	private String getTopUpMoney4Text() {
		double mMoney = getTopUpMoney();
		
		// Always two decimals: 60 becomes 60.00 and 59.5 becomes 59.50.
		DecimalFormat df=new DecimalFormat("0.00");
		
		return df.format(mMoney);
	}
	
	/**
	 * 余额是否被选中
	 */
	private boolean isBalance() {
		return balanceRadio.isChecked();
	}
	
	/**
	 * 阿里和微信是否选种
	 */
	private boolean isChooes() {
		return weixinRadio.isChecked()||zhifubaoRadio.isChecked();
	}
	
	/**
	 * 余额是否满足
	 */
	private boolean isMeet() {
		// The coupon counts toward coverage: balance 30 plus coupon 10 meets a price of 40 but not
		// one of 40.01.
		return (balanceMoney+priceMoney)>=topUpMoney;
	}
	
	/**
	 * 余额支付
	 */
	private void buy4Balance() {
		// Balance-only purchase; the coupon and item ids are encrypted the same way as in the
		// order requests.
		mDialog.show();
		RequestParams params = HttpUtilsBox.getRequestParams();
		String en = null;
		try {
			en = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
					+ "\",\"key\":\"" + User.getAppKey(this) + "\",\"couponid\":\""
					+ couponID + "\",\"cid\":\"" + cID + "\",\"token\":\""
					+ User.getToken(this) + "\"}";
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String enc = AesEncryptionUtil.encrypt(en, "AES_KEY_16_CHARS",
				"0123456789ABCDEF");
		params.addBodyParameter("encode_mcaesdata", enc);
		
		HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST,UrlHandle.getBuyClassBalance(context), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progress.setVisibility(View.GONE);
				mDialog.dismiss();
				MessageHandler.showFailure(context);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String r = info.result;
				LogUtil.e("dssadaaaaaaaaaaaaaaa", ">>>>>>>"+r);
				mDialog.dismiss();
				progress.setVisibility(View.GONE);
				
				JSONObject json = JsonHandle.getJSON(r);
				// Only code 10000 counts as success: the data text is shown as a toast and the
				// screen closes. Any other reply leaves the screen open with the dialog dismissed.
				if(JsonHandle.getString(json, "code").equals("10000")) {
					Toast.makeText(context, JsonHandle.getString(json, "data"), Toast.LENGTH_SHORT).show();
					close();
				}
			}
		});
	}
	
	/**
	 * 获取优惠券
	 */
	private void downloadCoupon() {
		// Only counts the coupons usable for this item and does not choose one, so priceMoney and
		// couponID are left unchanged.
		progress.setVisibility(View.VISIBLE);
		RequestParams params = HttpUtilsBox.getRequestParams();
		String en = null;
		try {
			en = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
					+ "\",\"key\":\"" + User.getAppKey(this) + "\",\"cid\":\""
					+ cID + "\",\"token\":\"" + User.getToken(this) + "\"}";
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 加密
		// encode_mcaesdata
		String enc = AesEncryptionUtil.encrypt(en, "AES_KEY_16_CHARS",
				"0123456789ABCDEF");
		params.addBodyParameter(
				"encode_mcaesdata", enc);
		HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST,UrlHandle.getCoupon(context), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progress.setVisibility(View.GONE);
				MessageHandler.showFailure(context);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String r = info.result;
				Log.d("", r);
				progress.setVisibility(View.GONE);
				JSONObject result = JsonHandle.getJSON(r);
				
				// A reply that does not parse or has no data array is shown as zero coupons; a
				// failed request leaves the text as it was.
				if(null!=result) {
					JSONArray jsonArray = JsonHandle.getArray(result, "data");
					
					if(null==jsonArray) {
						setCouponSize(0);
					}else {
						setCouponSize(jsonArray.length());
					}
					
				} else {
					setCouponSize(0);
				}
			}
		});
	}
	
	/**
	 * A count of zero or less shows the no-coupon text; otherwise the count is shown with its
	 * label.
	 */
	private void setCouponSize(int size) {
		if(size<=0) {
			couponText.setText("没有可用");
		}else {
			couponText.setText(size+"张可用");
		}
	}
}
