// Stand-in for the cloud object storage SDK's upload callback; it is called on a background thread.
package com.cloud.storage.sdk.client;

public interface UploadCallback {

	void onSuccess(String objectKey);

	void onFailure(String objectKey, Exception error);
}
