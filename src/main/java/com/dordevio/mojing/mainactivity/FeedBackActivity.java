/*
 * Feedback screen with a text box and a submit button. submitAdvice checks for a network
 * connection and for non-blank text. Only when both pass does it show a loading dialog and post
 * the advice with the stored user id and token. The reply goes to FeedBackResponseHandler.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Bundle;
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
import com.dordevio.mojing.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity {
	Button submitButton;
	EditText adviceInput;
	private ImageView backButton;
	private TextView titleView;

	static void submitAdvice(FeedBackActivity activity) {
		if (!NetworkUtils.isNetworkConnected(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
		} else {
			boolean valid;
			// The text is trimmed before the check, so input made only of spaces is rejected and
			// focus goes back to the field.
			if (!activity.adviceInput.getText().toString().trim().isEmpty()
					&& !TextUtils.isEmpty(activity.adviceInput.getText().toString().trim())) {
				valid = true;
			} else {
				activity.adviceInput.requestFocus();
				activity.showToast("请填写您的意见信息！");
				valid = false;
			}
			if (valid) {
				String advice = activity.adviceInput.getText().toString().trim();
				activity.showLoadingDialog(activity.getString(R.string.submitting));
				try {
					ApiParams params = new ApiParams();
					// The user id and token come from preferences, with "" as the fallback value
					// passed.
					String userId = PreferenceUtils.getString3(activity, "user_id", "");
					String token = PreferenceUtils.getString3(activity, "tokens", "");
					params.put("uid", userId);
					params.put("token", token);
					params.put("advice", advice);
					new ApiClient().post(activity,
							"https://api.example/server/web/index.php?r=api/user/advice", params,
							new FeedBackResponseHandler(activity));
				} catch (Exception e) {
					// If building or sending the request throws, the loading dialog is closed and
					// the exception message is shown as a toast.
					activity.dismissLoadingDialog();
					activity.showToast(e.getMessage());
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		//添加到activity列表
		DemoApplication.getInstance().addActivity(this);
		backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        titleView =(TextView) findViewById(R.id.main_title_tv);
		adviceInput = (EditText) findViewById(R.id.et_tab_advice);
		submitButton = (Button) findViewById(R.id.btn_tab_submit);
		backButton.setOnClickListener(new FeedBackClickListener(this));
		submitButton.setOnClickListener(new FeedBackClickListener(this));
		adviceInput.addTextChangedListener(new FeedBackTextWatcher(this));
		titleView.setText(getResources().getString(R.string.feedback));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
