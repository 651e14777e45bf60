/*
 * Web page screen that loads the "url" extra into a WebView under a title taken from the "title"
 * extra. onCreate binds the views before configuring them, since setupWebView uses the fields
 * bindViews fills. The back key steps back through the WebView's history and closes the screen
 * only when there is no earlier page.
 */
package com.dordevio.mojing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.util.LogUtil;

/**
 * 详情网页
 *
 */
public class SplebdidnessDetailsActivity extends BaseActivity {
	private TextView  titleView;
	private ImageView backButton;
	
	ProgressBar progressBar;
	
	WebView webView;
	private Context context;
	
	private void setupWebView(){
		this.backButton.setImageResource(R.drawable.back_selector);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(new DetailsBackListener(this));
		
		// The "title" extra has to be present, as start supplies it; it is read without a null
		// check.
		titleView.setText(getIntent().getStringExtra("title").toString());
		titleView.setTextColor(getResources().getColor(R.color.base_title_color));
		// 配置Web view
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.loadUrl(getIntent().getStringExtra("url"));
		this.webView.setWebViewClient(new WebViewClientImpl(this));
		this.webView.setWebChromeClient(new WebChromeClientImpl(this));
		

	}

	/**
	 * Opens the page for result with the caller's request code; the url and title extras are the
	 * ones setupWebView reads.
	 */
	public static void start(Activity activity, int requestCode, String url, String title) {
		Intent intent = new Intent(activity, SplebdidnessDetailsActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivityForResult(intent, requestCode);
	}

	private void bindViews() {
		
		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.backButton = (ImageView) findViewById(R.id.tv_left);
		this.webView = (WebView) findViewById(R.id.wv_details);
		
		this.progressBar = (ProgressBar) findViewById(R.id.pb_loading);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		AppApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_splendididness_details);
		this.bindViews();
		this.setupWebView();
	}
	
	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back with history goes one page back, back without history finishes, and other keys go
		// to the default handling; both back branches return true so the system does not handle
		// that key again.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
			LogUtil.d("SplebdidnessDetailsActivity", "DDDDDDDDDDDDDDDDAAAAAAAAAAAAAAAA");
			this.webView.goBack();
		}else if (keyCode == KeyEvent.KEYCODE_BACK){
			LogUtil.d("SplebdidnessDetailsActivity", "fail");
			finish();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	};
}
