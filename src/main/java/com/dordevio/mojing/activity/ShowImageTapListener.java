/*
 * Tap listener for the zoomable PhotoView that finishes the image viewer on any tap, whatever the
 * coordinates.
 */
package com.dordevio.mojing.activity;

import android.view.View;

import com.dordevio.mojing.widget.photoview.PhotoView;

/**
 * 点击大图关闭界面
 */
final class ShowImageTapListener implements PhotoView.OnViewTapListener {

	final ShowImageActivity activity;

	ShowImageTapListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		activity.finish();
	}
}
