/*
 * Screen with a single action that requests a customer-service contact from the server. A tap on
 * the service area first calls checkSettings, and only when that returns true and the area is
 * clickable does requestServicer post uid and token, with the reply going to
 * SummonKefuResponseHandler. When checkSettings returns false it has already started the
 * default-settings request instead, so that tap sends no servicer request. The back icon finishes
 * the screen.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.http.HttpClient;
import com.dordevio.mojing.http.RequestParams;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.dordevio.mojing.utils.TokenUtils;

public class SummonActivity extends BaseActivity{	

	private ImageView backButton;
	private LinearLayout serviceLayout;
	
	/**
	 * Created once in onCreate as a SummonMessageHandler bound to this activity.
	 */
	Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.summon_layout);
		DemoApplication.getInstance().addActivity(this);
		
		backButton = (ImageView) this.findViewById(R.id.summon_backimg);
		serviceLayout = (LinearLayout) this.findViewById(R.id.summon_serlayout);
	
		// 图标组件监听器
		backButton.setOnClickListener(new SummonClickListener());
		serviceLayout.setOnClickListener(new SummonClickListener());
		if (handler == null) {
			handler = new SummonMessageHandler(SummonActivity.this);
		}
	}
	
	private final class SummonClickListener implements OnClickListener
	{
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.summon_backimg:
				SummonActivity.this.finish();
				break;
			case R.id.summon_serlayout:
				if (checkSettings() && serviceLayout.isClickable()) {
					requestServicer();
				}
				break;
			}
		}
	}

	/** 获取服务人员接口 */
	void requestServicer() {
		// The loading dialog is shown before the try block, so a failure inside it dismisses the
		// dialog again.
		showLoadingDialog(getString(R.string.setting_request));
		try {
			RequestParams params = new RequestParams();
			// Missing preferences give empty uid and token values.
			String userId = PreferenceUtils.getString3(SummonActivity.this, "user_id", "");
			String token = PreferenceUtils.getString3(SummonActivity.this, "tokens", "");
			params.put("uid", userId);
			params.put("token", token);
			new HttpClient().post(SummonActivity.this, "https://www.shopapp.example/server/web/index.php?r=api/user/getservicer",
					params, new SummonKefuResponseHandler(SummonActivity.this));
		} catch (Exception e) {
			dismissLoadingDialog();
			showToast(e.getMessage());
		}
	}

	/** 设置接口 */
	final boolean checkSettings() {
		boolean flag = false;
		System.out.println(TokenUtils.getToken(SummonActivity.this));
		if (PreferenceUtils.getBoolean(SummonActivity.this, "isExit")
				|| TokenUtils.getToken(SummonActivity.this).isEmpty()) {
			flag = false;
			try {
				showLoadingDialog(getString(R.string.setting_request));
				RequestParams params = new RequestParams();
				HttpClient httpClient = new HttpClient();

				httpClient.post(SummonActivity.this, "https://www.shopapp.example/server/web/index.php?r=api/default/defultsetting",
						params, new SummonHttpResponseHandler(SummonActivity.this));
			} catch (Exception e) {
				dismissLoadingDialog();
				showToast(e.getMessage());
			}
		} else {
			flag = true;
		}
		return flag;
	}
}
