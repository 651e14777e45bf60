/*
 * Back button on the second guide page's title bar; it just closes the page.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * 标题栏的返回按钮
 */
final class GuideSecondBackClickListener implements View.OnClickListener {

	final GuideSecondActivity activity;

	GuideSecondBackClickListener(GuideSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
