/*
 * Posts to the server through one static AsyncHttpClient. Relative paths are turned into full URLs
 * before the shared AppConfig.rewrite step.
 */
package com.dordevio.mojing.util;

import com.dordevio.mojing.config.AppConfig;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 接口请求：相对路径 api/... 拼接在服务器地址之后
 */
public final class HttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	private static String getAbsoluteUrl(String path) {
		// Absolute http or https URLs pass through unchanged. Any other path is appended to
		// SERVER_BASE as is, with no slash added, so "api/default/version" becomes SERVER_BASE +
		// "api/default/version".
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			path = AppConfig.SERVER_BASE + path;
		}
		return AppConfig.rewrite(path);
	}

	public static void post(String path, RequestParams params, JsonResponseHandler handler) {
		client.post(getAbsoluteUrl(path), params, handler);
	}

	public static void request(String path, RequestParams params, JsonResponseHandler handler) {
		post(path, params, handler);
	}
}
