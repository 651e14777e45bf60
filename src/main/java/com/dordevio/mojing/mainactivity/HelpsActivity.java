/*
 * Help screen that loads the bundled usehelp.html asset into a WebView with JavaScript enabled.
 * The back key moves back through the pages viewed there before it leaves the screen.
 */
package com.dordevio.mojing.mainactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.umeng.analytics.MobclickAgent;

public class HelpsActivity extends BaseActivity{
	WebView helpWebView;
	private ImageView backButton;
	private TextView titleView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helps);
		DemoApplication.getInstance().addActivity(this);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
        titleView =(TextView) findViewById(R.id.main_title_tv);
		helpWebView = (WebView) findViewById(R.id.wv_tab_us_help);
		backButton.setOnClickListener(new HelpsClickListener(this));
		titleView.setText("使用帮助");
		helpWebView.getSettings().setJavaScriptEnabled(true);
		helpWebView.loadUrl("file:///android_asset/usehelp.html");
		helpWebView.setWebViewClient(new HelpsWebViewClient(this));


	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history. Only when there is no earlier page does
		// the key fall through to the default handling, which leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 网页可后退时先在WebView内后退
			if (helpWebView.canGoBack()) {
				helpWebView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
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
