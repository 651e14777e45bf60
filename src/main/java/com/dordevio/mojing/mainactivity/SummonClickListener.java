/*
 * Click handler for the summon screen that acts only when activity.checkSettings() returns true:
 * the kefu view calls requestServicer, and the rGuide view opens InstructionsActivity for request
 * code 2.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.view.View;

import com.dordevio.mojing.R;

final class SummonClickListener implements View.OnClickListener {

	final SummonActivity activity;

	private SummonClickListener(SummonActivity activity) {
		this.activity = activity;
	}

	SummonClickListener(SummonActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.checkSettings()) {
		switch (v.getId()) {
		case R.id.kefu:
			activity.requestServicer(); 
			break;
        case R.id.rGuide:
			Intent intent = new Intent(activity, InstructionsActivity.class);
			activity.startActivityForResult(intent, 2);
			break;
		default : break;
		}
		}
	}

}
