/*
 * Opens the edit form for the current address and waits for its result.
 */
package com.dordevio.mojing.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开编辑地址界面，结果回到editRequestCode
 */
final class EditClickListener implements View.OnClickListener {

	final CheckAddressActivity activity;

	EditClickListener(CheckAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EditAddressActivity.class);
		intent.putExtra("ORIGINAL_RECINFO", activity.recInfo);
		// The edited address comes back through onActivityResult with editRequestCode.
		activity.startActivityForResult(intent, activity.editRequestCode);
	}
}
