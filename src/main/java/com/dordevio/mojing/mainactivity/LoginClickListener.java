/*
 * Dispatches LoginActivity clicks. Back finishes the activity. The send-code and login buttons
 * call the static sendVerifyCode and doLogin. The third-party button starts a WX authorization
 * request.
 */
package com.dordevio.mojing.mainactivity;

import android.view.View;

import com.dordevio.mojing.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

final class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_white_back_icon :
				activity.finish();
				break;
			case R.id.btn_send_code :
				LoginActivity.sendVerifyCode(activity);
				break;
			case R.id.btn_login :
				LoginActivity.doLogin(activity);
				break;

			case R.id.btn_third_login :

				// Creates the API client, keeps it on activity.wxApi, and sends an authorization
				// request with scope snsapi_userinfo and a fixed state string.
				activity.wxApi = WXAPIFactory.createWXAPI(activity.context, "YOUR_WX_APP_ID", true);
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "123321";
				activity.wxApi.sendReq(req);
				break;

		}
	}
}
