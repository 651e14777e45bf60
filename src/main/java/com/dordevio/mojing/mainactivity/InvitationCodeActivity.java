/*
 * Invitation code screen. submitCode requires a network connection and a trimmed code of exactly
 * four characters. It then shows a loading dialog and posts the code, and
 * InvitationCodeResponseHandler handles the reply. When a screen started with request code 0
 * returns result 1, its data is passed back with the same result and this screen closes.
 */
package com.dordevio.mojing.mainactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.http.ApiClient;
import com.dordevio.mojing.http.ApiParams;
import com.dordevio.mojing.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class InvitationCodeActivity extends BaseActivity {
	private ImageView backButton;
	Handler handler2;
	private TextView titleView;
	private Button submitButton;
	EditText codeInput;

	// 邀请码须为4位
	static void submitCode(InvitationCodeActivity activity) {
		boolean valid = false;
		// The code is trimmed before any check, so " 1234 " is accepted and sent as "1234".
		String code = activity.codeInput.getText().toString().trim();
		// When offline, nothing is checked or sent; only the no-network toast appears.
		if (!NetworkUtils.isNetworkConnected(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
		} else {
			if (TextUtils.isEmpty(code)) {
				activity.codeInput.requestFocus();
				activity.showToast(activity.getString(R.string.invitation_code_empty));
			} else if (code.length() != 4) {
				activity.codeInput.requestFocus();
				activity.showToast(activity.getString(R.string.invitation_code_not_four));
			} else {
				valid = true;
			}
			if (valid) {
				try {
					// The loading dialog is opened inside the try, so an exception while starting
					// the request closes it again and shows the message.
					activity.showLoadingDialog(activity.getString(R.string.submitting));
					ApiParams params = new ApiParams();
					params.put("code", code);
					new ApiClient().post(activity,
							"https://api.example/server/web/index.php?r=api/default/checkcode", params,
							new InvitationCodeResponseHandler(activity));
				} catch (Exception e) {
					activity.dismissLoadingDialog();
					activity.showToast(e.getMessage());
				}
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_code);
		// 添加到activity列表
		DemoApplication.getInstance().addActivity(this);
		backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        titleView =(TextView) findViewById(R.id.main_title_tv);
        submitButton = (Button)findViewById(R.id.btn_code_submit);
		backButton.setOnClickListener(new InvitationCodeClickListener(this));
		submitButton.setOnClickListener(new InvitationCodeClickListener(this));
		codeInput = (EditText)findViewById(R.id.et_tab_code);
		titleView.setText(getResources().getString(R.string.invitation_code));
		// handler2 is created only once for this activity instance.
		if(handler2 == null){
			handler2 = new InvitationCodeHandler(this);
		}
		
	}


    @Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 子页面返回结果1时回传数据并关闭
		if (requestCode == 0 && resultCode == 1) {
			setResult(1, data);
			finish();
		}
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
