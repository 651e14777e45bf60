/*
 * Update dialog button handler that opens the update URL given at construction with an ACTION_VIEW
 * intent, then exits the application when forceUpdate is 1.
 */
package com.dordevio.mojing.mainactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dordevio.mojing.DemoApplication;

final class ViewPagerGuideUpdateDialogListener implements DialogInterface.OnClickListener {

	final ViewPagerGuideActivity activity;

	ViewPagerGuideUpdateDialogListener(ViewPagerGuideActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	private final String url;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		activity.startActivity(intent);
		// The intent is started before the exit, so a forced update still hands the URL to the
		// viewing app.
		if (1 == activity.forceUpdate) {
			DemoApplication.getInstance().exit();
		}
	}

}
