/*
 * Handles taps in the personal center. Only a user who passes checkLogin gets through, and only
 * the avatar row does anything: it opens PersoncenterDetailsActivity with the profile values
 * cached on the activity.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.view.View;

import com.dordevio.mojing.R;

final class PersonalCenterClickListener implements View.OnClickListener {
	final PersonalCenterActivity activity;

	private PersonalCenterClickListener(PersonalCenterActivity personalCenterActivity) {
		activity = personalCenterActivity;
	}

	/**
	 * The byte argument is ignored. It only gives this constructor a different signature from the
	 * private one.
	 */
	PersonalCenterClickListener(PersonalCenterActivity personalCenterActivity, byte unused) {
		this(personalCenterActivity);
	}

	public final void onClick(View v) {
		if (activity.checkLogin()) {
			switch (v.getId()) {
				case R.id.avatar_line:
					Intent intent = new Intent(activity,
							PersoncenterDetailsActivity.class);
					intent.putExtra("photourl", activity.photoUrl);
					intent.putExtra("nickname", activity.nickname);
					intent.putExtra("sex", activity.sex);
					intent.putExtra("age", activity.age);
					// The detail screen receives the height under the key stature.
					intent.putExtra("stature", activity.height);
					intent.putExtra("weight", activity.weight);
					intent.putExtra("shoesize", activity.shoeSize);
					// The screen is started from the parent with request code 1, so the result
					// goes to the parent's onActivityResult. ViewPagerGuideActivity hands request
					// 1 back to the current PersonalCenterActivity's handleResult.
					activity.getParent().startActivityForResult(intent, 1);
					break;
			}
		}
	}
}
