/*
 * Shows the "me" tab: a title, the user's avatar and nickname, and five rows that share one click
 * listener built with this activity. The avatar and nickname are read again from UserUtil in every
 * onResume, so edits made on other screens show when the user returns.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.config.AppConfig;
import com.dordevio.mojing.listener.ChatClickListener;
import com.dordevio.mojing.util.ImageLoader;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.UserUtil;
import com.dordevio.mojing.widget.pictureprocessing.CircularImage;

public class TabMeActivity extends BaseActivity {

	private RelativeLayout settingsRow, feedbackRow, helpRow, orderRow,
			addressRow;
	Context context;
	private TextView titleText, nicknameText;
	private CircularImage avatarImage;
	private ChatClickListener clickListener;
	final int defaultCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_tab_me);
		context = this;
		initViews();
	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	private void initViews() {
		// Built first so that clickListener is set before the rows below receive it.
		initListener();
		titleText = (TextView) findViewById(R.id.top_bar_text);
		titleText.setText(getResources().getString(R.string.tab_me));
		nicknameText = (TextView) findViewById(R.id.tab_me_nickname);
		avatarImage = (CircularImage) findViewById(R.id.tab_me_avatar);
		helpRow = (RelativeLayout) findViewById(R.id.tab_me_row_help);
		feedbackRow = (RelativeLayout) findViewById(R.id.tab_me_row_feedback);
		settingsRow = (RelativeLayout) findViewById(R.id.tab_me_row_settings);
		orderRow = (RelativeLayout) findViewById(R.id.tab_me_row_orders);
		addressRow = (RelativeLayout) findViewById(R.id.tab_me_row_address);
		addressRow.setOnClickListener(clickListener);
		helpRow.setOnClickListener(clickListener);
		orderRow.setOnClickListener(clickListener);
		settingsRow.setOnClickListener(clickListener);
		feedbackRow.setOnClickListener(clickListener);
	}

	private void initListener() {
		clickListener = new MeClickListener(this, this);
	}

	/**
	 * Picks how to load the avatar from the stored string. A value starting with "mojing/" is a
	 * relative path joined to AppConfig.IMAGE_URL_PREFIX, so "mojing/a.jpg" becomes that prefix
	 * followed by "mojing/a.jpg". A value starting with "http" is loaded as is, and anything else
	 * is loaded as a local file path.
	 */
	private void refreshUserInfo() {
		LogUtil.info("TabFindActivity", "更新个人信息");
		String avatarUrl = UserUtil.getAvatar(context);
		if (avatarUrl.startsWith("mojing/")) {
			ImageLoader.displayImage(AppConfig.IMAGE_URL_PREFIX + avatarUrl,
					avatarImage);
		} else if(avatarUrl.startsWith("http")){
			ImageLoader.displayImage(avatarUrl,
					avatarImage);
		} else {
			ImageLoader.displayLocalImage(avatarUrl,
					avatarImage);
		}
		nicknameText.setText(UserUtil.getNickname(context));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first display, since onResume follows onCreate.
		refreshUserInfo();
	}
}
