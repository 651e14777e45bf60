/*
 * Click handler for the service-experts screen: the back button finishes the activity and clicks
 * on any other view are ignored.
 */
package com.dordevio.mojing.mainactivity;

import android.view.View;

import com.dordevio.mojing.R;

final class ServiceExpertsClickListener implements View.OnClickListener {

	final ServiceExpertsActivity activity;

	private ServiceExpertsClickListener(ServiceExpertsActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored, and the call delegates to the private constructor.
	 */
	ServiceExpertsClickListener(ServiceExpertsActivity activity, byte unused) {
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
