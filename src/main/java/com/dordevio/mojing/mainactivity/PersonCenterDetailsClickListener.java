/*
 * Routes clicks on the personal-details screen. The avatar area opens the personal information
 * editor. The gender buttons swap their selected images and hand only the new sex value to
 * submitProfile. The back button returns every current profile field to the caller before closing.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.view.View;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.RequestParams;

final class PersonCenterDetailsClickListener implements View.OnClickListener {

	final PersoncenterDetailsActivity activity;

	private PersonCenterDetailsClickListener(PersoncenterDetailsActivity activity) {
		this.activity = activity;
	}

	PersonCenterDetailsClickListener(PersoncenterDetailsActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onClick(View v) {
		RequestParams params = new RequestParams();
		Intent intent;
		switch(v.getId()) {
		// Three IDs share one action, which passes the current photo URL and nickname so the
		// editor starts from them; the result comes back under request code 1.
		case R.id.m:
		case R.id.left_head_layout:
		case R.id.left_head_icon:
			intent = new Intent(activity, PersonalInformationActivity.class);
			intent.putExtra("photourl", activity.photoUrl);
			intent.putExtra("nickname", activity.nickName);
			activity.startActivityForResult(intent, 1);
			break;
		case R.id.female:
				activity.femaleIcon.setBackgroundResource(R.drawable.register_person_info_female_selected);
				activity.maleIcon.setBackgroundResource(R.drawable.register_person_info_male_unselected);
				// Gender is stored as 2 for female and 1 for male, both in activity.gender and in
				// the "sex" request parameter.
				activity.gender = 2;
				params = new RequestParams();
				params.put("sex", "2");
				activity.submitProfile(params);
			break;
		case R.id.male:
				activity.femaleIcon.setBackgroundResource(R.drawable.register_person_info_female_unselected);
				activity.maleIcon.setBackgroundResource(R.drawable.register_person_info_male_selected);
				activity.gender = 1;
				params = new RequestParams();
				params.put("sex", "1");
				activity.submitProfile(params);
			break;
		case R.id.back_btn:
			intent = new Intent();
			intent.putExtra("photourl", activity.photoUrl);
			intent.putExtra("nickname", activity.nickName);
			intent.putExtra("sex", activity.gender);
			intent.putExtra("age", activity.selectedAge);
			intent.putExtra("stature", activity.selectedHeight);
			intent.putExtra("weight", activity.selectedWeight);
			intent.putExtra("shoesize", activity.selectedShoeSize);
			System.out.println("...................|||");
			// The caller gets RESULT_OK with each field read from the activity at the moment of
			// the click, including age, stature, weight and shoesize.
			activity.setResult(activity.RESULT_OK, intent);
			activity.finish();
			break;
		default:break;
		}
	}

}
