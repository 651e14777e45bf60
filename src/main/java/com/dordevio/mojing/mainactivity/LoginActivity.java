/*
 * Signs a user in either with a phone number plus a four-digit SMS code, or through a ShareSDK
 * platform authorisation whose stored user id and token are forwarded to the server. The static
 * helpers sendVerifyCode and doLogin validate the two text fields, show a loading dialog and post
 * form parameters through HttpClient, leaving the reply to the handler object passed in. An SMS
 * receiver registered in onStart is given a SmsCodeListener, and extractVerifyCode pulls a code
 * out of message text. Platform error and cancel callbacks are routed through UIHandler into
 * handleMessage, which shows a toast for each message code.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.http.HttpClient;
import com.dordevio.mojing.http.RequestParams;
import com.dordevio.mojing.receiver.SMSBroadcastReceiver;
import com.dordevio.mojing.utils.NetworkUtils;
import com.dordevio.mojing.utils.StorageUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
		PlatformActionListener {
	/** 返回按钮 */
	private ImageView backIcon;
	/** 标题 */
	private TextView titleView;
	/** 第三方登录外层容器 */
	private LinearLayout thirdPartyLayout;
	/**
	 * 发送验证码按钮
	 */
	Button sendCodeButton;
	private Button loginButton;
	/**
	 * 手机号码
	 */
	EditText phoneEdit;
	/**
	 * 验证码
	 */
	EditText codeEdit;
	/**
	 * Created at the end of onCreate; sendVerifyCode calls start() on it and so relies on it being
	 * non-null.
	 */
	CodeCountDownTimer countDownTimer;
	private SMSBroadcastReceiver smsReceiver;
	/**
	 * Created and registered in onCreate; in this class it is used only to check whether the
	 * client app is installed.
	 */
	IWXAPI wxApi;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		DemoApplication.getInstance().addActivity(this);
		// ShareSDK is initialised here and stopped in onDestroy, bracketing the platform callbacks
		// this activity receives.
		ShareSDK.initSDK(LoginActivity.this);
		context = this;
		// The same app id string goes to createWXAPI and registerApp, so the two must be changed
		// together.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");

		backIcon = (ImageView) this.findViewById(R.id.top_white_back_icon);
		backIcon.setVisibility(View.VISIBLE);
		titleView = (TextView) this
				.findViewById(R.id.top_title_without_menu_text);
		sendCodeButton = (Button) this.findViewById(R.id.btn_send_code);
		loginButton = (Button) this.findViewById(R.id.btn_login);
		thirdPartyLayout = (LinearLayout) this
				.findViewById(R.id.btn_third_login);
		phoneEdit = (EditText) this.findViewById(R.id.edit_phone_num);
		codeEdit = (EditText) this.findViewById(R.id.edit_phone_code);

		// Each view gets its own LoginClickListener instance bound to this activity.
		backIcon.setOnClickListener(new LoginClickListener(this));
		sendCodeButton.setOnClickListener(new LoginClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		thirdPartyLayout.setOnClickListener(new LoginClickListener(this));
		// When the check fails the third-party entry is removed from layout (GONE), so its
		// listener can only fire when the client app is present.
		if (StorageUtil.isWeixinInstalled(wxApi)) {// 判断手机是否安装微信
			thirdPartyLayout.setVisibility(View.VISIBLE);
		} else {
			thirdPartyLayout.setVisibility(View.GONE);
		}
		titleView.setText(getResources().getString(
				R.string.text_login_title));
		countDownTimer = new CodeCountDownTimer(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is registered on the first onStart only and unregistered in onDestroy, so a
		// stop/start cycle keeps the one receiver.
		if (smsReceiver != null) {
			return;
		}
		smsReceiver = new SMSBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE asks for the highest priority for this receiver in the ordered SMS
		// broadcast.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, intentFilter);
		smsReceiver.setListener(new SmsCodeListener(this));
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		// Undoes the single registration made in the first onStart.
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		System.out.println("...........................................");
		// Only the user-info action is handled and other completed actions are ignored; the
		// platform's stored user id and token become the openid and access_token form fields.
		if (action == Platform.ACTION_USER_INFOR) {
			PlatformDb platDB = platform.getDb();// 获取数平台数据DB
			// 通过DB获取各种数据
			String userId = platDB.getUserId();

			System.out.println(platDB.getUserGender() + "==UserGender"
					+ platDB.getUserIcon() + "==UserIcon" + platDB.getUserId()
					+ "==UserId" + platDB.getUserName() + "==UserName");

			String token = platDB.getToken();
			System.out.println("aa.....");
			try {
				RequestParams params = new RequestParams();
				params.put("openid", userId);
				params.put("access_token", token);
				System.out
						.println("bb"
								+ "https://www.fitshop.example/server/web/index.php?r=api/user/authweixinlogin");
				// The server reply goes to LoginRedirectResponseHandler; the catch only sees
				// exceptions thrown while building or sending the request.
				new HttpClient().sendRequest(this,
						"https://www.fitshop.example/server/web/index.php?r=api/user/authweixinlogin", params,
						new LoginRedirectResponseHandler(this));
			} catch (Exception e) {
				showToast("ccccc2");
				this.showToast(e.getMessage());
			}
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Errors and cancels are posted as codes 4 and 3 through UIHandler with this activity as
		// the callback, so handleMessage shows the matching toast; the stack trace is printed for
		// every action.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Code 5 shows the success toast, 4 the error toast and 3 the cancel toast, while 2 only
		// logs. Every code returns false, so the message is never marked as consumed.
		switch (msg.what) {
		case 2:
			System.out.println("---------------");
			break;
		case 5:// 授权成功
			Toast.makeText(this, R.string.weike_auth_success,
					Toast.LENGTH_SHORT).show();
			System.out.println("--------MSG_AUTH_COMPLETE-------");
			break;
		case 4:// 授权出错
			Toast.makeText(this, R.string.weike_auth_error,
					Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_ERROR--------");
			break;
		case 3:// 授权取消
			Toast.makeText(this, R.string.weike_auth_cancel,
					Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_CANCEL--------");
			break;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent session timing starts here and is paused in onPause, so the two calls must
		// stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
	}

	/** 校验手机号后请求发送验证码 */
	static void sendVerifyCode(LoginActivity activity) {
		// The checks run in order: network, empty phone, then length. The first one that fails
		// shows a single toast and, for the phone checks, moves focus to the field. Only the
		// length is tested, so "1380013800" (10 characters) gives phone_invalid while any
		// 11-character string passes.
		boolean valid = false;
		String phone = activity.phoneEdit.getText().toString().trim();
		if (!NetworkUtils.isNetworkConnected(activity)) {
			activity.showToast(activity.getString(R.string.network_unavailable));
		} else if (TextUtils.isEmpty(phone)) {
			activity.phoneEdit.requestFocus();
			activity.showToast(activity.getString(R.string.phone_empty));
		} else if (phone.length() != 11) {
			activity.phoneEdit.requestFocus();
			activity.showToast(activity.getString(R.string.phone_invalid));
		} else {
			valid = true;
		}
		if (valid) {
			// The countdown starts before the request is built, so it is already running if
			// sendRequest throws and the catch shows the error.
			activity.countDownTimer.start();
			activity.showLoadingDialog(activity.getString(R.string.loading));
			try {
				RequestParams params = new RequestParams();
				// The field is read again and trimmed, which gives the same value as phone above.
				params.put("mobile", activity.phoneEdit.getText().toString().trim());
				new HttpClient().sendRequest(activity,
						"https://www.fitshop.example/server/web/index.php?r=api/user/sendcode", params,
						new LoginResponseHandler(activity));
			} catch (Exception e) {
				activity.dismissLoadingDialog();
				activity.showToast(e.getMessage());
			}
		}
	}

	/** 从短信内容中取出4位数字验证码，没有则返回null */
	static String extractVerifyCode(String message) {
		// Null or empty text returns null without compiling the pattern.
		if (!TextUtils.isEmpty(message)) {
			// The lookbehind and lookahead reject digits on either side, so only a run of exactly
			// four digits matches. "Your code 4821." gives "4821", "123456" gives nothing, and
			// "7301 then 4821" gives the first run, "7301".
			Matcher matcher = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)").matcher(message);
			if (matcher.find()) {
				return matcher.group();
			}
		}
		return null;
	}

	/** 校验手机号和验证码后请求登录 */
	static void doLogin(LoginActivity activity) {
		// Uses the same network and phone checks as sendVerifyCode, then rejects an empty code or
		// one whose length is not 4. Only lengths are compared, so phone "13800138000" with code
		// "12a4" passes every check.
		boolean valid = false;
		String phone = activity.phoneEdit.getText().toString().trim();
		String code = activity.codeEdit.getText().toString().trim();
		if (!NetworkUtils.isNetworkConnected(activity)) {
			activity.showToast(activity.getString(R.string.network_unavailable));
		} else {
			if (TextUtils.isEmpty(phone)) {
				activity.phoneEdit.requestFocus();
				activity.showToast(activity.getString(R.string.phone_empty));
			} else if (phone.length() != 11) {
				activity.phoneEdit.requestFocus();
				activity.showToast(activity.getString(R.string.phone_invalid));
			} else if (TextUtils.isEmpty(code)) {
				activity.codeEdit.requestFocus();
				activity.showToast(activity.getString(R.string.code_empty));
			} else if (code.length() != 4) {
				activity.codeEdit.requestFocus();
				activity.showToast(activity.getString(R.string.code_invalid));
			} else {
				valid = true;
			}
			if (valid) {
				// This dialog is dismissed here only when sending throws; otherwise it is still
				// showing when the method returns.
				activity.showLoadingDialog(activity.getString(R.string.logging_in));
				try {
					RequestParams params = new RequestParams();
					params.put("mobile", activity.phoneEdit.getText().toString().trim());
					params.put("code", activity.codeEdit.getText().toString().trim());
					new HttpClient().sendRequest(activity,
							"https://www.fitshop.example/server/web/index.php?r=api/user/login", params,
							new LoginSuccessHandler(activity));
				} catch (Exception e) {
					activity.dismissLoadingDialog();
					activity.showToast(e.getMessage());
				}
			}
		}
	}

	private void login(String phone, String code, HashMap<String, Object> map) {

	}
}
