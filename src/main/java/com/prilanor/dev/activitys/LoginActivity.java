/*
 * Signs a user in either with a phone number and password or through WeChat authorization, saves
 * the returned profile, and closes with a result. Password login runs login() and then download(),
 * which fetches the profile with the returned key and token and may offer a WeChat-binding dialog.
 * A WeChat reply arrives as a WXUserInfo EventBus event; depending on isWxBing it leads to
 * synloginnew() for sign-in or bangdingweixin() for binding. Each request body is hand-built JSON,
 * AES-encrypted into one encode_mcaesdata parameter. close() sets the result, posts "onrefresh"
 * and finishes.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.GetUinfoBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.BangDingWeiXinCodeDialog;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.handlers.TextHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.AppsLocalConfig;
import com.prilanor.dev.util.CommonUtils;
import com.prilanor.dev.util.PhoneInfoUtils;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.USerInfcVo;
import com.prilanor.dev.wxapi.WXUserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	/**
	 * Result code that close() hands to setResult, so a caller that started this screen for a
	 * result can recognise a completed login.
	 */
	public final static int RequestCode = 12002;
	@ViewInject(R.id.login_mobileInput)
	private EditText mobileInput;
	@ViewInject(R.id.login_passwordInput)
	private EditText passwordInput;
	@ViewInject(R.id.title_titleText)
	public TextView titleText;
	@ViewInject(R.id.login_loginButton)
	private TextView loginButton;
	private LoadDialog mDialog;
	private BangDingWeiXinCodeDialog mDialogBangDing;


	/**
	 * Last profile response received by download(); it is only read inside that callback.
	 */
	private USerInfcVo mUser ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Injection must run before any @ViewInject field is used, including mErroOne and mJIngGao
		// declared further down; the watchers and listeners below would otherwise dereference null
		// views.
		ViewUtils.inject(this);
		mDialog=new LoadDialog(this,R.style.DialogTheme);
		mDialogBangDing=new BangDingWeiXinCodeDialog(this,R.style.DialogTheme);
		// The button starts disabled; setLoginButtonBg(true) enables it, while
		// setLoginButtonBg(false) only makes it unclickable and leaves it enabled.
		loginButton.setEnabled(false);
		mrequest = new AppsHttpRequest(this);
		// Registration lets onWeChatLoginEvent and onEvent receive posts; onDestroy unregisters so
		// the finished activity gets no further events.
		EventBus.getDefault().register(this);
		mobileInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// An 11-character input starting with "1", such as "13800000000", hides the
				// warning icon, and any other input shows it; the clear icon mErroOne is made
				// visible in both branches.
				if (s.length()==11&&s.toString().substring(0,1).equals("1")){
					mErroOne.setVisibility(View.VISIBLE);
					mJIngGao.setVisibility(View.GONE);
				}else {
					mJIngGao.setVisibility(View.VISIBLE);
					mErroOne.setVisibility(View.VISIBLE);
				}
				// Empty input hides the warning again, overriding the else branch above for the
				// length-0 case.
				if(s.toString().length()<=0){
					mJIngGao.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mErroOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText("") fires the watcher above, which makes mErroOne visible again, so
				// hiding it on the line after the clear is what leaves it hidden.
				if (mobileInput.getText().toString().length()>0){
					mobileInput.setText("");
					mobileInput.setSelection(0);
					mErroOne.setVisibility(View.GONE);
				}
			}
		});
		// initActivity adds a second watcher to mobileInput, so both the icon watcher above and
		// the button watcher run on each edit.
		initActivity();
		// wechatLogin() reads api, so the WeChat handle must be created here before any button
		// press can reach it.
		initWXAPI();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@ViewInject(R.id.erro)
	private ImageView mErroOne;
	@ViewInject(R.id.jinggao)
	private ImageView mJIngGao;
	@OnClick(R.id.backButton)
	public void onBack(View view) {
		finish();
	}
	private AppsHttpRequest mrequest;
	@OnClick(R.id.login_registerButton)
	public void onRegister(View view) {


		// The login screen finishes once registration is opened, so back navigation does not
		// return here.
		PassagewayHandler.jumpActivity(this, RegisterVerificationActivity.class);
		finish();
	}

	@OnClick(R.id.login_forgetButton)
	public void onForget(View view) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title","咨询客服");
		intent.putExtra("url","http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID&siteToken=YOUR_SITE_TOKEN");
		startActivity(intent);

	}

	@OnClick(R.id.login_loginButton)
	public void onLogin(View view) throws Exception {
		// Only the length of 11 is checked here, not the leading "1" that the icon watcher tests.
		if (!isHaveMobile())
			Toast.makeText(this, "手机号码有误", Toast.LENGTH_SHORT).show();
		else
			login();
	}


	@OnClick(R.id.login_wechatButton)
	public void onWechatLogin(View view) {
		wechatLogin();
	}
	private IWXAPI api;
	private void initWXAPI() {
		// The handle is created and registered with the same app id; wechatLogin() relies on both
		// steps.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");

	}
	private void wechatLogin() {
		if (!api.isWXAppInstalled()) {
			ToastUtil.show(this, "您的设备未安装微信客户端");
		} else {
			// sendReq only starts authorization; this class expects the outcome as a WXUserInfo
			// event handled by onWeChatLoginEvent.
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_login_aixiyu";
			api.sendReq(req);

		}
	}
	//获取登录回调
	@Subscribe(threadMode= ThreadMode.MAIN)
	public void onWeChatLoginEvent(WXUserInfo userInfo) {
		// Stored before the null check because synloginnew() and bangdingweixin() read the
		// unionid, openid and nickname from this field.
		this.userInfo = userInfo;
		if (userInfo==null){
			ToastUtil.show(this, "登录失败");
			return;
		}
		// isWxBing starts true, so a plain WeChat login signs in; the binding dialogs' sure() sets
		// it to false before requesting authorization again, so the next reply binds instead, and
		// nothing in this class sets it back to true.
		if (isWxBing){
			synloginnew();
		}else {
			bangdingweixin();
		}

	}

	private void initActivity() {
		titleText.setText("登录");

		setInputListener(mobileInput);
		setInputListener(passwordInput);

	}

	private void setInputListener(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed after every edit of either field: the button turns active only for
				// exactly 11 mobile characters and at least 6 password characters.
				setLoginButtonBg(isHaveMobile() && isHavePassword());
			}
		});
	}

	private boolean isHavePassword() {
		// For example "12345" fails and "123456" passes.
		return TextHandler.getText(passwordInput).length() >= 6;
	} 

	private boolean isHaveMobile() {
		return TextHandler.getText(mobileInput).length() == 11;
	}

	public void setLoginButtonBg(boolean flag) {
		if (flag) {
			loginButton.setBackgroundResource(R.drawable.yidenglishape);
			loginButton.setClickable(true);
			loginButton.setEnabled(true);
		}
		else {
			loginButton.setBackgroundResource(R.drawable.weidenglishape);
			loginButton.setClickable(false);
		}
	}
	private void login() {
		// The handset type and the IMEI from PhoneInfoUtils go into the login body as phonetype
		// and device.
		final String type =CommonUtils.getHandSetInfo(LoginActivity.this);
		PhoneInfoUtils method = new PhoneInfoUtils(LoginActivity.this);
		final String mobileNums = PhoneInfoUtils.getIMEI(LoginActivity.this);
		String encode_mcaesdata = null;

		Map<String, String> params = new HashMap<>();
		try {
			// JSONObject.quote escapes the password and adds its own surrounding quotes, so none
			// are written around it here; the other values are placed between literal quotes as
			// they are.
			encode_mcaesdata = "{"+"\"signcode\":\""+ISpanishApplication.mSignCode.signcode()+"\",\"device\":\""+mobileNums+"\",\"application_type\":\"2\",\"phonetype\":\""+type+"\",\"account\":\""+mobileInput.getText().toString()+"\",\"password\":"+JSONObject.quote(TextHandler.getText(passwordInput))
					+"}";
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The JSON text is encrypted with AesEncryptionUtil and sent as the only form parameter,
		// encode_mcaesdata; each request method in this class repeats this scheme.
		encode_mcaesdata= AesEncryptionUtil.encrypt(encode_mcaesdata,"YOUR_AES_KEY_16B", "0123456789ABCDEF");
		params.put("encode_mcaesdata",encode_mcaesdata);
		RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getLogins(params), new IResponseListener<BaseSupBean>() {
			@Override
			public void onSuccess(BaseSupBean bean) {
				// The bean is serialised back to JSON with Gson so fields can be read by name; if
				// parsing yields null, nothing is shown or done.
				String jstring = new Gson().toJson(bean);
				JSONObject  json = JsonHandle.getJSON(jstring);
				if (json!=null){
					if (JsonHandle.getString(json, "code").equals("10000")) {
						String key=JsonHandle.getString(JsonHandle.getJSON(json, "data"),"key");
						String token=JsonHandle.getString(JsonHandle.getJSON(json, "data"),"token");
						String wxopenid=JsonHandle.getString(JsonHandle.getJSON(json, "data"),"wxopenid");
						// key and token authorise the profile request, and together with wxopenid
						// they are stored on the User that download() saves.
						download(key,token,wxopenid);
					}else{
						Toast.makeText(LoginActivity.this, JsonHandle.getString(json, "msg"), Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onFail(OkHttpException e) {
				ToastUtil.showCenterShort(LoginActivity.this,e.getEmsg());
			}
		},true);
	}

	private void download(final String key, final String token, final String wxopenid) {
		//下载
		Map<String, String> params = new HashMap<>();
		String encode_mcaesdata = null;
		try {
			// Unlike the login body, this one carries only the signcode and the session key and
			// token returned by login().
			encode_mcaesdata = "{"+"\"signcode\":\""+ISpanishApplication.mSignCode.signcode()+"\",\"key\":\""+key+"\",\"token\":\""+token+"\""
					+"}";
		} catch (Exception e) {
			e.printStackTrace();
		}

		encode_mcaesdata= AesEncryptionUtil.encrypt(encode_mcaesdata,"YOUR_AES_KEY_16B", "0123456789ABCDEF");
		params.put("encode_mcaesdata",encode_mcaesdata);
		RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getUserinfo(params), new IResponseListener<USerInfcVo>() {
			@Override
			public void onSuccess(USerInfcVo bean) {
				try {
					
					mUser = bean;
					// Codes other than 10000 fall through with no message, and any exception
					// thrown below is swallowed by the empty catch.
					if (mUser.getCode().equals("10000")) {
						Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
						String jstring=new Gson().toJson(bean);
						JSONObject json = JsonHandle.getJSON(jstring);
						// The User is built from the profile's data object, then completed with
						// the key, token and wxopenid from the earlier login response before it is
						// saved.
						User user = new User(JsonHandle.getJSON(json, "data"));
						user.setKey(key);
						user.setToken(token);
						user.setWxopenid(wxopenid);
						User.savePortrait(LoginActivity.this,user.getPortrait());
						SpUtil.setUserId(user.getId());
						MobclickAgent.onProfileSignIn(user.getId());
						User.saveUser(LoginActivity.this, user);
						// BindingMobileActivity is started without stopping this flow:
						// loginSuccess is still posted and the activity may still close.
						if (user.getPhone().isEmpty()) {
							PassagewayHandler.jumpActivity(LoginActivity.this, BindingMobileActivity.class);
						}

						EventBus.getDefault().post("loginSuccess");
						// readConfig returns an Object that is cast to String; the binding dialog
						// appears only when this entry is empty and the user has no wxopenid,
						// otherwise close() runs at once.
						Object isfirst = AppsLocalConfig.readConfig(LoginActivity.this, "quxiaobangding", "quxiaobangding","",5);
						if (((String) isfirst).isEmpty()){
							if (user.getWxopenid().isEmpty()){
								mDialogBangDing.show();
								mDialogBangDing.setCanceledOnTouchOutside(false);
								mDialogBangDing.setAPPChoosePayWayListener(new BangDingWeiXinCodeDialog.APPChoosePayWayListener() {
									@Override
									public void sure(String APPChoosePayWay,String code, String sub_d, String face) {
										// The activity stays open after sure() so the WeChat reply
										// can reach onWeChatLoginEvent, which now calls
										// bangdingweixin(); quexiao() closes instead.
										isWxBing=false;
										wechatLogin();
										mDialogBangDing.dismiss();
									}
									@Override
									public void quexiao() {
										mDialogBangDing.dismiss();
										close();
									}
								});
							}else{
								close();
							}
						}else{
							close();
						}


					}
				}catch (Exception e){

				}

			}
			@Override
			public void onFail(OkHttpException e) {
				ToastUtil.showCenterShort(LoginActivity.this,e.getEmsg());
			}
		},true);
	}

	private void close() {

		// Passes RequestCode (12002) as the result code before other screens are told to refresh.
		setResult(RequestCode);
		EventBus.getDefault().post("onrefresh");
		finish();
	}
	/**
	 * Because this activity is registered, every String post arrives here, including its own
	 * "loginSuccess" and "onrefresh" posts, and none of them has any effect.
	 */
	@Subscribe
	public void onEvent(String onrefresh) {

	}

	/**
	 * True means a WeChat reply signs in; false means it binds WeChat to the account already
	 * logged in.
	 */
	boolean isWxBing=true;
	WXUserInfo userInfo;
	private void synloginnew() {
		PhoneInfoUtils phoneInfoUtils=new PhoneInfoUtils(this);
		String type = CommonUtils.getHandSetInfo(this);
		String mobileNums = PhoneInfoUtils.getIMEI(this);
		String encode_mcaesdata = null;
		Map<String, String> params = new HashMap<>();
		try {
			// The request's openid field carries the WeChat unionid, not the openid.
			encode_mcaesdata = "{"+"\"signcode\":\""+ISpanishApplication.mSignCode.signcode()+"\",\"type\":\"wechat\",\"device\":\""+mobileNums+"\",\"phonetype\":\""+type+"\",\"application_type\":\"2\",\"openid\":\""+userInfo.getUnionid()+"\""
					+"}";
		} catch (Exception e) {
			e.printStackTrace();
		}

		encode_mcaesdata= AesEncryptionUtil.encrypt(encode_mcaesdata,"YOUR_AES_KEY_16B", "0123456789ABCDEF");
		params.put("encode_mcaesdata",encode_mcaesdata);

		RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getLoginThree(params), new IResponseListener<GetUinfoBean>() {
			@Override
			public void onSuccess(GetUinfoBean bean) {
				// On code 10000 the key, token, portrait, name and user id are saved one by one
				// rather than as a User object.
				if (bean.getCode().equals("10000")) {
					ToastUtil.showCenterShort(LoginActivity.this,"登录成功");
					MobclickAgent.onProfileSignIn("WX",bean.getData().getUinfo().getId());
					User.saveKey(LoginActivity.this, bean.getData().getKey());
					User.saveToken(LoginActivity.this, bean.getData().getToken());
					User.savePortrait(LoginActivity.this,bean.getData().getUinfo().getPortrait());
					User.saveName(LoginActivity.this,bean.getData().getUinfo().getName());
					SpUtil.setUserId(bean.getData().getUinfo().getId());
					EventBus.getDefault().post("loginSuccess");
					//未绑定微信 三方登录
					if (bean.getData().getWxopenid().isEmpty()){
						mDialogBangDing.show();
						mDialogBangDing.setCanceledOnTouchOutside(false);
						mDialogBangDing.setAPPChoosePayWayListener(new BangDingWeiXinCodeDialog.APPChoosePayWayListener() {
							@Override
							public void sure(String APPChoosePayWay,String code, String sub_d, String face) {
								isWxBing=false;
								wechatLogin();
								mDialogBangDing.dismiss();
								close();
							}
							@Override
							public void quexiao() {
								mDialogBangDing.dismiss();
								close();
							}
						});
					}else{
						//已绑定微信 三方登录
						close();
					}
				} else if (bean.getCode().equals("10008")) {
					// Code 10008 sends the WeChat identity and the server message in a bundle to
					// BindingMobileActivity, then leaves through onFinishActivity.
					ToastUtil.showCenterShort(LoginActivity.this,"未绑定手机号");
					Bundle bundle = new Bundle();
					bundle.putString("type", "wechat");
					bundle.putString("pid", userInfo.getUnionid());
					bundle.putString("name", userInfo.getNickname());
					bundle.putString("image", userInfo.getHeadimgurl());
					bundle.putString("msg", bean.getMsg());
					PassagewayHandler.jumpActivity(LoginActivity.this, BindingMobileActivity.class, bundle);
					onFinishActivity();
				} else if (bean.getCode().equals("10099")) {
					// Code 10099 and any other unmatched code both just show the server message.
					ToastUtil.showCenterShort(LoginActivity.this, bean.getMsg());
				} else {
					ToastUtil.showCenterShort(LoginActivity.this, bean.getMsg());
				}
			}
			@Override
			public void onFail(OkHttpException e) {
				ToastUtil.showCenterShort(LoginActivity.this,e.getEmsg());
				// Both toasts are shown one after the other: the error text first, then a fixed
				// failure notice.
				ToastUtil.showCenterShort(LoginActivity.this,"接口请求失败");
			}
		});
	}
	//微信绑定
	private void bangdingweixin() {
		Map<String, String> params = new HashMap<>();
		String encode_mcaesdata = null;

		try {
			// Binding sends the unionid as openid, the openid as withdrawopenid, the nickname
			// escaped by JSONObject.quote, and the key and token already stored by User from a
			// previous login.
			encode_mcaesdata = "{"+"\"signcode\":\""+ISpanishApplication.mSignCode.signcode()+"\",\"openid\":\""+userInfo.getUnionid()+"\",\"name\":"+JSONObject.quote(userInfo.getNickname())+",\"type\":\"wechat\",\"key\":\""+User.getAppKey(LoginActivity.this)+"\",\"token\":\""+User.getToken(LoginActivity.this)+"\",\"withdrawopenid\":\""+userInfo.getOpenid()+"\""
					+"}";
		} catch (Exception e) {
			e.printStackTrace();
		}

		encode_mcaesdata= AesEncryptionUtil.encrypt(encode_mcaesdata,"YOUR_AES_KEY_16B", "0123456789ABCDEF");
		params.put("encode_mcaesdata",encode_mcaesdata);
		RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().BindWx(params), new IResponseListener<BaseSupBean>() {
			@Override
			public void onSuccess(BaseSupBean model) {
				// On success the activity is closed first and the server message is toasted
				// afterwards; any exception from close() is printed and ignored.
				if (model.getCode().equals("10000")) {
					try {
						close();
					}catch (Exception e){
						e.printStackTrace();
					}
					Toast.makeText(LoginActivity.this,model.getMsg(),Toast.LENGTH_SHORT).show();
				}else if (model.getCode().equals("10017")){
					// no message is shown for code 10017
				}else {
					Toast.makeText(LoginActivity.this,model.getMsg(),Toast.LENGTH_SHORT).show();

				}
			}
			@Override
			public void onFail(OkHttpException e) {
				ToastUtil.showCenterShort(LoginActivity.this,e.getEmsg());
			}
		});
	}
}
