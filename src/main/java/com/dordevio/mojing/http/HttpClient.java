/*
 * Sends async HTTP calls through the loopj client. Each URL first passes through
 * AppConfig.rewrite. Subclasses such as ApiClient inherit this behaviour.
 */
package com.dordevio.mojing.http;

import android.content.Context;

import com.dordevio.mojing.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 异步 HTTP 请求
 */
public class HttpClient {

	/**
	 * This client is static, so every HttpClient instance, and every instance of a subclass,
	 * shares it.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public void post(Context context, String url,
			com.loopj.android.http.RequestParams params, JsonResponseHandler handler) {
		client.post(context, AppConfig.rewrite(url), params, handler);
	}

	public void sendRequest(Context context, String url,
			com.loopj.android.http.RequestParams params, JsonResponseHandler handler) {
		// This is the same call as post.
		post(context, url, params, handler);
	}

	public void get(Context context, String url,
			com.loopj.android.http.RequestParams params, JsonResponseHandler handler) {
		client.get(context, AppConfig.rewrite(url), params, handler);
	}
}
