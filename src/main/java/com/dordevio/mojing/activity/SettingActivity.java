/*
 * Settings screen whose rows open help or feedback screens, ask to confirm logout, or start an
 * update check. One onClick dispatches on the view id for every row and the title-bar back button,
 * all registered in initViews. The logout confirmation dialog is built on first use and reused
 * afterwards, its confirm action handled by a listener that receives this activity. The activity
 * adds itself to the application's activity registry on create and removes itself on destroy.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.dialog.ConfirmDialog;
import com.dordevio.mojing.util.UpdateManager;

/**
 * 个人设置
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout aboutLayout;
	private RelativeLayout helpLayout ;
	private RelativeLayout feedbackLayout;
	private RelativeLayout logoutLayout;
	private RelativeLayout updateLayout;
	private TextView titleView;
	private ImageView backButton;
	private ConfirmDialog confirmDialog;
	/**
	 * Set when the object is constructed; it is only read in click handlers after onCreate, when
	 * the activity is usable as a Context.
	 */
	Context context = this;
	
	
	private void initViews(){
		// 设置相关button和返回键
		this.aboutLayout = ((RelativeLayout) findViewById(R.id.rl_setting_about));
		this.helpLayout = ((RelativeLayout) findViewById(R.id.rl_setting_help));
		this.feedbackLayout = ((RelativeLayout) findViewById(R.id.rl_setting_feedback));
		this.logoutLayout = ((RelativeLayout) findViewById(R.id.rl_setting_logout));
		this.updateLayout = ((RelativeLayout) findViewById(R.id.rl_setting_update));
		this.backButton = (ImageView) findViewById(R.id.tv_left);
		this.backButton.setImageResource(R.drawable.back_selector);
		this.backButton.setVisibility(View.VISIBLE);
		
		this.aboutLayout.setOnClickListener(this);
		this.helpLayout.setOnClickListener(this);
		this.feedbackLayout.setOnClickListener(this);
		this.logoutLayout.setOnClickListener(this);
		this.updateLayout.setOnClickListener(this);
		this.backButton.setOnClickListener(this);

		// 标题
		this.titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.setting));
	}
	
	
	/**
	 * 显示确认对话框
	 */
	private void showConfirmDialog(){
		// The dialog and its confirm listener are created once; later taps show the same instance,
		// so its texts are fixed at first use.
		if (confirmDialog == null) {
		 confirmDialog = new ConfirmDialog(context, getString(R.string.setting_logout), getString(R.string.prompt_truth_logout), getString(R.string.prompt_truth));
		 confirmDialog.setOnConfirmListener(new SettingLogoutListener(this));
		 confirmDialog.show();
		}else {
			confirmDialog.show();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// One Intent is built per click; only the branches that start a screen set its target
		// class.
		Intent intent = new Intent();
		switch (id) {
		// The about and help rows both open UserHelpActivity.
		case R.id.rl_setting_about:
			intent.setClass(this.context, UserHelpActivity.class);
			startActivity(intent);
			
			break;
		case R.id.rl_setting_help:
			intent.setClass(this.context, UserHelpActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_setting_feedback:
			intent.setClass(this.context, UserFeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_setting_logout:
			showConfirmDialog();
			break;
		case R.id.rl_setting_update:
			// UpdateManager is used as a shared instance; the callback receives this activity so
			// it can report the outcome on this screen.
			UpdateManager.getInstance().checkUpdate(true, new SettingUpdateCallback(this));
			break;
		case R.id.tv_left:
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_setting);
		this.initViews();
	}

	
	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
