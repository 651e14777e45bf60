/*
 * Swipe listener that only logs when an address row opens or closes. Each log line includes the
 * row's list position, taken from getPositionForView.
 */
package com.dordevio.mojing.activity;

import com.daimajia.swipe.SwipeLayout;
import com.dordevio.mojing.util.LogUtil;

/**
 * 记录地址行滑开和关闭；单行模式下适配器已关闭其他行
 */
final class RecAddressSwipeListener implements SwipeLayout.SwipeListener {

	final RecAddressActivity activity;

	RecAddressSwipeListener(RecAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen(SwipeLayout layout) {
		LogUtil.d("RecAddressActivity", "row open " + activity.addressList.getPositionForView(layout));
	}

	@Override
	public void onClose(SwipeLayout layout) {
		LogUtil.d("RecAddressActivity", "row closed " + activity.addressList.getPositionForView(layout));
	}
}
