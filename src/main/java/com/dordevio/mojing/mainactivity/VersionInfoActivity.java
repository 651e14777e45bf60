/*
 * Shows the installed app's version name, prefixed with "V ", under the version-info title, with a
 * back icon that closes the screen.
 */
package com.dordevio.mojing.mainactivity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;

public class VersionInfoActivity extends BaseActivity{
	
	private ImageView backButton;
	private TextView titleView, versionView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sz_versioninfo_layout);
		DemoApplication.getInstance().addActivity(this);
		
		versionView = (TextView)findViewById(R.id.versioninfo_version_tv);
		
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		
		titleView = (TextView) this.findViewById(R.id.title);
		
		// 各种点击事件监听器
		backButton.setOnClickListener(new VersionInfoClickListener());
		
		titleView.setText(getResources().getString(R.string.version_info_title));
		
		PackageManager manager = getPackageManager();
		try {
			// Looks up this app's own package. If that lookup throws NameNotFoundException, the
			// stack trace is printed and the version text keeps its layout value.
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			int versionCode = info.versionCode;
			versionView.setText("V " + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the back id is handled; clicks from other ids do nothing.
	 */
	private final class VersionInfoClickListener implements OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				VersionInfoActivity.this.finish();
				break;
			}
		}
	}
	
}
