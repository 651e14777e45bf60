/*
 * Dialog button handler that exits the whole application through DemoApplication when the
 * activity's forceUpdate flag is 1, and otherwise only lets the dialog close.
 */
package com.dordevio.mojing.mainactivity;

import android.content.DialogInterface;

import com.dordevio.mojing.DemoApplication;

final class ViewPagerGuideDialogListener implements DialogInterface.OnClickListener {

	final ViewPagerGuideActivity activity;

	ViewPagerGuideDialogListener(ViewPagerGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (1 == activity.forceUpdate) {
			DemoApplication.getInstance().exit();
		}
	}

}
