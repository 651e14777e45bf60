/*
 * Instructions page with three rows (version check, feedback, help) plus a back button. Each of
 * them gets its own InstructionsClickListener. checkVersion shows a loading dialog and sends a GET
 * for version data, and InstructionsResponseHandler receives the reply. showUpdateDialog asks
 * whether to download an update from a given URL.
 */
package com.dordevio.mojing.mainactivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.http.ApiClient;
import com.dordevio.mojing.http.ApiParams;
import com.umeng.analytics.MobclickAgent;

/**<p>说明页面仅包括三项内容：</p>
 * <p>1.版本更新</p>
 * <p>2.意见反馈</p>
 * <p>3.使用帮助</p>**/

public class InstructionsActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private RelativeLayout feedbackItem;
	private RelativeLayout helpItem;
	private RelativeLayout versionItem;
	int versionCode;
	int forceUpdate;
	private String latestVersionName = "";
	private String latestVersionUrl = "";
	private String updateMessage = "";

	static void checkVersion(InstructionsActivity activity) {
		// The loading dialog opens before the request. Only the exception path below closes it
		// here.
		activity.showLoadingDialog(activity.getString(R.string.checking_version));
		try {
			ApiParams params = new ApiParams();
			params.put("platform", "2");
			new ApiClient().get(activity,
					"https://api.example/server/web/index.php?r=api/default/version", params,
					new InstructionsResponseHandler(activity));
		} catch (Exception e) {
			// An exception while building or starting the request shows its message and closes the
			// dialog.
			activity.showToast(e.getMessage());
			activity.dismissLoadingDialog();
		}
	}

	static void showUpdateDialog(InstructionsActivity activity, String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("检测到新版本");
		builder.setMessage("是否下载更新?");
		// "Download" passes the URL to InstructionsLinkListener, and "Cancel" goes to
		// UpdateDialogListener. The dialog is left cancelable, so back can also dismiss it without
		// running either listener.
		builder.setPositiveButton("下载", new InstructionsLinkListener(activity, url))
				.setNegativeButton("取消", new UpdateDialogListener(activity));
		builder.show();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_instruction_content);
		// 添加到activity列表
		DemoApplication.getInstance().addActivity(this);
		backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        titleView =(TextView) findViewById(R.id.main_title_tv);
        versionItem = (RelativeLayout) findViewById(R.id.rl_tab_version);
		feedbackItem = (RelativeLayout) findViewById(R.id.rl_tab_advice);
		helpItem = (RelativeLayout) findViewById(R.id.rl_tab_helps);
		backButton.setOnClickListener(new InstructionsClickListener(this));
		versionItem.setOnClickListener(new InstructionsClickListener(this));
		feedbackItem.setOnClickListener(new InstructionsClickListener(this));
		helpItem.setOnClickListener(new InstructionsClickListener(this));
		titleView.setText(getResources().getString(R.string.instructions));
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}



}
