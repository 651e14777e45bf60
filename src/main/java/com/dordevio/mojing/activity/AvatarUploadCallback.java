/*
 * Forwards the storage SDK's upload result to the activity's handler as a message.
 */
package com.dordevio.mojing.activity;

import com.cloud.storage.sdk.client.UploadCallback;

/**
 * 头像上传结束（在后台线程）后交给UI线程的Handler
 */
final class AvatarUploadCallback implements UploadCallback {

	final UserInfoActivity activity;

	AvatarUploadCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String objectKey) {
		// The object key rides as the message obj; sendToTarget queues it on the handler's thread.
		activity.handler.obtainMessage(UserInfoHandler.UPLOAD_SUCCESS, objectKey).sendToTarget();
	}

	@Override
	public void onFailure(String objectKey, Exception error) {
		// Only the error's message text is passed on, and it can be null.
		activity.handler.obtainMessage(UserInfoHandler.UPLOAD_FAILURE, error.getMessage()).sendToTarget();
	}
}
