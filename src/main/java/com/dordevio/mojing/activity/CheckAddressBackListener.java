/*
 * Back button that hands the current address back to the list, just as the back key does.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * 返回按钮与返回键相同：把当前地址交回列表
 */
final class CheckAddressBackListener implements View.OnClickListener {

	final CheckAddressActivity activity;

	CheckAddressBackListener(CheckAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnResult();
	}
}
