package com.dordevio.mojing.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 接口回调：应答按 UTF-8 文本交给 onSuccess(String) / onSuccess(int, Header[], String)，
 * 在创建它的线程（主线程）上回调
 */
public class JsonResponseHandler extends AsyncHttpResponseHandler {
}
