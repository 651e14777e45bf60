/*
 * Adds itself to the application instance when created and removes itself when destroyed; it calls
 * no setContentView of its own.
 */
package com.dordevio.mojing.activity;

import android.os.Bundle;

import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.mainactivity.BaseActivity;

public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppApplication.getInstance().removeActivity(this);
	}
}
