/*
 * Click handler that starts the add-address screen for a result under the list activity's
 * addRequestCode, so that result can be told apart from the activity's other requests.
 */
package com.dordevio.mojing.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开新增地址界面，结果回到列表的addRequestCode
 */
final class RecAddressAddListener implements View.OnClickListener {

	final RecAddressActivity activity;

	RecAddressAddListener(RecAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, AddAddressActivity.class),
				activity.addRequestCode);
	}
}
