/*
 * Callers subclass this and override the success and failure callbacks. The base class only
 * controls how long each handler stays reachable.
 */
package com.dordevio.mojing.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 接口回调：应答按 UTF-8 文本交给 onSuccess(String) / onSuccess(int, Header[], String)，
 * 在创建它的线程（主线程）上回调
 */
public class JsonResponseHandler extends AsyncHttpResponseHandler {

	/** loopj 1.4.4 只以弱引用把应答交回主线程：请求结束前在此持有，免得回收后应答丢失 */
	private static final Set<JsonResponseHandler> PENDING = Collections
			.synchronizedSet(new HashSet<JsonResponseHandler>());

	public JsonResponseHandler() {
		PENDING.add(this);
	}

	@Override
	public void onFinish() {
		// A handler stays in PENDING until this runs. A subclass that overrides onFinish must call
		// super to be removed.
		PENDING.remove(this);
	}
}
