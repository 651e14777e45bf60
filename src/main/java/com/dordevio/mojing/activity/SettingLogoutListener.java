/*
 * Confirm-dialog listener for logout. It clears the saved login through BaseActivity, calls the
 * application's logout with a null argument, then finishes the settings screen.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.dialog.ConfirmDialog;
import com.dordevio.mojing.mainactivity.BaseActivity;

/**
 * 确认退出登录：清除保存的登录信息，退出聊天并关闭设置
 */
final class SettingLogoutListener implements ConfirmDialog.OnConfirmListener {

	final SettingActivity activity;

	SettingLogoutListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		BaseActivity.clearLogin(activity);
		DemoApplication.getInstance().logout(null);
		activity.finish();
	}
}
