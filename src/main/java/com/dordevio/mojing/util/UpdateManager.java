/*
 * Posts the platform code to the version endpoint through HttpUtil and compares the returned
 * version with the installed versionCode. The result is reported through UpdateCallback from
 * inside the handler's callbacks. The lazily created singleton keeps no other state.
 */
package com.dordevio.mojing.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新检查：与服务器版本号比较当前安装的版本号
 */
public final class UpdateManager {

	private static UpdateManager instance;

	/**
	 * 检查结果回调
	 */
	public interface UpdateCallback {
		/**
		 * @param hasUpdate 有新版本
		 * @param url       新版本的下载地址，无新版本时为空
		 */
		void onChecked(boolean hasUpdate, String url);

		void onFailure();
	}

	public static synchronized UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * @param showLatest 为 true 时没有新版本也回调（用户手动检查），为 false 时只在有新版本时回调
	 */
	public void checkUpdate(final boolean showLatest, final UpdateCallback callback) {
		RequestParams params = new RequestParams();
		// 与其他版本检查相同，平台 2
		params.put("platform", "2");
		HttpUtil.post("api/default/version", params, new JsonResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject data = new JSONObject(content).getJSONObject("data");
					// version must be an integer string. A server value of "12" against installed
					// 11 counts as an update; an equal or lower value does not.
					boolean hasUpdate = Integer.parseInt(data.getString("version")) > getVersionCode();
					// If showLatest is false and there is no newer version, no callback runs at
					// all.
					if (hasUpdate) {
						callback.onChecked(true, data.getString("url"));
					} else if (showLatest) {
						callback.onChecked(false, "");
					}
				} catch (JSONException e) {
					callback.onFailure();
				} catch (NumberFormatException e) {
					callback.onFailure();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				callback.onFailure();
			}
		});
	}

	private int getVersionCode() {
		// The application context is used, so the lookup does not need an activity.
		Context context = AppApplication.getInstance();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives 0, so any positive server version then counts as newer.
			return 0;
		}
	}
}
