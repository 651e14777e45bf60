/*
 * Shows a web page whose title and address come from the intent extras "title" and "url", with
 * JavaScript enabled and page navigation handled by SplebdidnessDetailsWebViewClient. The hardware
 * back key first steps back through the WebView's history and closes the screen only when there is
 * nothing left to go back to; the back icon closes the screen at once.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.umeng.analytics.MobclickAgent;

public class SplebdidnessDetailsActivity extends BaseActivity {
	
	

	private ImageView backButton;

	private TextView titleView;
	
	WebView webView;// 声明WebView变量
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splendidness_details_layout);
		DemoApplication.getInstance().addActivity(this);
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		
		titleView = (TextView) this.findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.service_success_details_tv);
		
		backButton.setOnClickListener(new SplendidnessDetailsClickListener());
		
		// The "title" extra must be present, because a missing one is null and calling toString on
		// it throws.
		titleView.setText(this.getIntent().getStringExtra("title").toString());
		
		 webView.getSettings().setJavaScriptEnabled(true);
	 
		 this.getIntent().getStringExtra("url");
		 webView.loadUrl(this.getIntent().getStringExtra("url"));
		 
		 webView.setWebViewClient(new SplebdidnessDetailsWebViewClient(this));//重写WebViewClient类的方法
	}
	
	private final class SplendidnessDetailsClickListener implements OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				SplebdidnessDetailsActivity.this.finish();
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity is not finished while page history
		// remains.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
