/*
 * Callback for the update check on the settings screen; every outcome is reported to the user.
 */
package com.dordevio.mojing.activity;

import android.content.Intent;
import android.net.Uri;

import com.dordevio.mojing.R;
import com.dordevio.mojing.util.UpdateManager;

/**
 * 检查更新的结果：有新版本时打开下载地址，否则提示已是最新
 */
final class SettingUpdateCallback implements UpdateManager.UpdateCallback {

	final SettingActivity activity;

	SettingUpdateCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChecked(boolean hasUpdate, String url) {
		if (hasUpdate) {
			// The url goes to an ACTION_VIEW intent, so whichever app handles the link opens it.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			activity.showToast(activity.getString(R.string.setting_latest_version));
		}
	}

	@Override
	public void onFailure() {
		// A failed check shows the same network-error toast as the request handlers.
		activity.showToast(activity.getString(R.string.prompt_network_error));
	}
}
