/*
 * Click handler for the version information screen: the back button finishes the activity, and
 * every other view ID falls through to the default case with no effect.
 */
package com.dordevio.mojing.mainactivity;

import android.view.View;

import com.dordevio.mojing.R;

final class VersionInfoClickListener implements View.OnClickListener {

	final VersionInfoActivity activity;

	private VersionInfoClickListener(VersionInfoActivity activity) {
		this.activity = activity;
	}

	VersionInfoClickListener(VersionInfoActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_btn:
			activity.finish();
			break;
		default : break;
		}
	}

}
