/*
 * Image-loading listener for the full-size image. It shows the progress bar when loading starts
 * and hides it when loading completes or fails. Only failure adds a toast, which uses the same
 * show_image_failed text as the GIF path.
 */
package com.dordevio.mojing.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.dordevio.mojing.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 加载大图时显示进度条，结束后隐藏；失败时提示
 */
final class ShowImageLoadListener extends SimpleImageLoadingListener {

	final ShowImageActivity activity;

	ShowImageLoadListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.progressBar.setVisibility(View.GONE);
		activity.showToast(activity.getString(R.string.show_image_failed));
	}
}
