/*
 * Item click handler for the address list. It records the clicked position and address on the
 * activity, then opens the check screen for a result under checkRequestCode, passing the address
 * as ORIGINAL_RECINFO.
 */
package com.dordevio.mojing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击地址打开查看界面；刚关闭了一行滑动菜单时这次点击只用来关闭
 */
final class RecAddressItemClickListener implements AdapterView.OnItemClickListener {

	final RecAddressActivity activity;

	RecAddressItemClickListener(RecAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A TAG_CLOSE tag on the list marks a click that only closed a swiped row. The tag is
		// cleared so the next click opens normally.
		if ("TAG_CLOSE".equals(activity.addressList.getTag())) {
			activity.addressList.setTag(null);
			return;
		}
		// Kept on the activity so they are still available after the check screen returns.
		activity.checkedPosition = position;
		activity.checkedInfo = activity.addresses.get(position);
		Intent intent = new Intent(activity, CheckAddressActivity.class);
		intent.putExtra("ORIGINAL_RECINFO", activity.checkedInfo);
		activity.startActivityForResult(intent, activity.checkRequestCode);
	}
}
