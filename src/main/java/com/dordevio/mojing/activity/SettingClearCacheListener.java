package com.dordevio.mojing.activity;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.dialog.ConfirmDialog;
import com.dordevio.mojing.utils.PreferenceUtils;

/**
 * 确认退出登录：清除保存的登录信息，退出聊天并关闭设置
 */
final class SettingClearCacheListener implements ConfirmDialog.OnConfirmListener {

	final SettingActivity activity;

	SettingClearCacheListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		PreferenceUtils.putBoolean(activity, "isExit", true);
		// 与被挤下线时清除的用户信息相同
		for (String key : new String[] { "tokens", "user_id", "shop_id", "nickname", "icon", "sicon", "sex",
				"bday", "city", "level", "mode", "gid", "tags", "cid", "account", "password", "access_token", "openid" }) {
			PreferenceUtils.putString(activity, key, "");
		}
		DemoApplication.getInstance().logout(null);
		activity.finish();
	}
}
