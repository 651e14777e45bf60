package com.dordevio.mojing.widget.swiperefreshandload;

/**
 * 可用的拉动操作
 */
public enum LoadMode {
	/** 下拉刷新和上拉加载更多都可用 */
	BOTH
}
