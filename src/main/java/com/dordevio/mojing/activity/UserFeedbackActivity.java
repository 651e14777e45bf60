/*
 * Collects feedback text and an optional contact. On submit it hides the soft keyboard and posts
 * both, with the user id, to "api/user/advice", and FeedbackCallback receives the reply. The back,
 * submit and text-change helpers each receive this activity. onSubmitClicked and clearInput are
 * package-visible and final so that such helpers in the same package can call them.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.util.ActivityUtils;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.UserUtil;
import com.loopj.android.http.RequestParams;

public class UserFeedbackActivity extends BaseActivity {

	private TextView titleText;
	TextView submitButton;
	private EditText contactEdit;
	private EditText adviceEdit;
	private ImageView backButton;
	/**
	 * Hold the text from the latest submit; each submit overwrites them.
	 */
	private String advice = "";
	private String contact = "";
	/**
	 * Relative path, passed unchanged to HttpUtil.post.
	 */
	private String adviceUrl = "api/user/advice";
	private Context context = this;
	TextView hintText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_user_feedback);
		initViews();
	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		ActivityUtils.release(this);
		super.onDestroy();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.top_bar_text);
		titleText.setText(getResources().getString(R.string.user_feedback));
		hintText = (TextView) findViewById(R.id.user_feedback_hint);

		backButton = (ImageView) findViewById(R.id.top_bar_back_button);
		backButton.setImageResource(R.drawable.ic_action_back_white);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FeedbackBackListener(this));

		submitButton = (TextView) findViewById(R.id.top_bar_right_button);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(getResources().getString(R.string.submit));
		submitButton.setTextColor(getResources().getColor(
				R.color.text_color_gray));
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		adviceEdit = (EditText) findViewById(R.id.user_feedback_edit);
		adviceEdit.addTextChangedListener(new FeedbackTextWatcher(this));
		contactEdit = (EditText) findViewById(R.id.user_feedback_contact_edit);
	}

	private void submitAdvice(String advice, String contact) {
		RequestParams params = new RequestParams();
		// Only advice of length zero is refused with a toast. A single space has length 1 and is
		// posted.
		if (advice.length() == 0) {
			Toast.makeText(context, getString(R.string.feedback_toast_input),
					Toast.LENGTH_SHORT).show();
		} else {
			params.put("advice", advice);
			// The contact goes under the "qq" key, even when it is empty.
			params.put("qq", contact);
			LogUtil.debug("", "uid:  " + UserUtil.getUid(context));
			params.put("uid", UserUtil.getUid(context));
			HttpUtil.post(adviceUrl, params,
					new FeedbackCallback(this));
		}
	}

	final void onSubmitClicked() {
		advice = adviceEdit.getText().toString();
		contact = contactEdit.getText().toString();
		// Hidden before the length check, so the keyboard closes even when nothing is sent.
		hideKeyboard();
		submitAdvice(advice, contact);
	}

	final void clearInput() {
		contactEdit.setText("");
		adviceEdit.setText("");
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// getSystemService can return null; the keyboard is then left as it is.
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}
}
