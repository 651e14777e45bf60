/*
 * Shows a static help page with a back button and a title taken from string resources;
 * HelpBackListener, given this activity, handles the back click. Like the other screens, the
 * activity adds itself to the application instance when created and removes itself when destroyed.
 */
package com.dordevio.mojing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;

public class UserHelpActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_user_help);
		backButton = (ImageView) findViewById(R.id.top_bar_back_button);
		backButton.setImageResource(R.drawable.ic_action_back_white);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new HelpBackListener(this));
		titleText = (TextView) findViewById(R.id.top_bar_text);
		titleText.setText(getResources().getString(R.string.about_mojing));
	}
	
	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
