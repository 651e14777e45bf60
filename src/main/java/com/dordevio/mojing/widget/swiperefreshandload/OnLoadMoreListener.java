/*
 * Callback run when an upward pull past the trigger distance is released.
 */
package com.dordevio.mojing.widget.swiperefreshandload;

/**
 * 列表底端上拉松手后回调
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
