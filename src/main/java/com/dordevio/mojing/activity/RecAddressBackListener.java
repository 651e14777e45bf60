/*
 * Click handler for the back button that delegates to finishWithDefault, so the button and the
 * back key share one exit method.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * 返回按钮与返回键相同：把默认地址交回调用者
 */
final class RecAddressBackListener implements View.OnClickListener {

	final RecAddressActivity activity;

	RecAddressBackListener(RecAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithDefault();
	}
}
