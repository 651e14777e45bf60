/*
 * Callback run when a downward pull past the trigger distance is released.
 */
package com.dordevio.mojing.widget.swiperefreshandload;

/**
 * 列表顶端下拉松手后回调
 */
public interface OnRefreshListener {
	void onRefresh();
}
