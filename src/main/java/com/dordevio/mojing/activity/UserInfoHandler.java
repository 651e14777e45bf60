/*
 * Handler that receives the avatar upload outcome on its looper. UPLOAD_SUCCESS carries the stored
 * key in obj; the key is saved through UserUtil and then sent as icon. Any other what is treated
 * as carrying a text to toast.
 */
package com.dordevio.mojing.activity;

import android.os.Handler;
import android.os.Message;

import com.dordevio.mojing.util.UserUtil;
import com.loopj.android.http.RequestParams;

/**
 * 头像上传结束后回到UI线程：成功时保存并提交头像地址，失败时提示
 */
final class UserInfoHandler extends Handler {

	static final int UPLOAD_SUCCESS = 1;
	static final int UPLOAD_FAILURE = 0;

	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UPLOAD_SUCCESS) {
			String key = (String) msg.obj;
			UserUtil.setAvatar(activity, key);
			RequestParams params = new RequestParams();
			params.put("icon", key);
			activity.uploadUserInfo(params);
		} else {
			activity.showToast((String) msg.obj);
		}
	}
}
