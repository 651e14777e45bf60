/*
 * Click handler on the animated image that finishes the image viewer activity.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * 点击动图关闭界面
 */
final class ShowImageGifClickListener implements View.OnClickListener {

	final ShowImageActivity activity;

	ShowImageGifClickListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
