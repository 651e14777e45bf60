/*
 * Makes the tapped address the default one and sends it to the server.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * 选中这个地址：设为默认并提交到服务器
 */
final class AddressClickListener implements View.OnClickListener {

	final CheckAddressActivity activity;

	AddressClickListener(CheckAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is set before submitAddress so the submission carries it.
		activity.recInfo.setIsDefault(true);
		activity.submitAddress();
	}
}
