// Stand-in for the cloud object storage SDK's object: its bytes are uploaded on a background
// thread and the callback gets the object key.
package com.cloud.storage.sdk.client.model;

import com.cloud.storage.sdk.client.StorageService;
import com.cloud.storage.sdk.client.UploadCallback;

import java.io.IOException;

public class StorageObject {

	private final StorageService service;
	private final StorageBucket bucket;
	private final String key;
	private byte[] data;
	private String contentType;

	public StorageObject(StorageService service, StorageBucket bucket, String key) {
		this.service = service;
		this.bucket = bucket;
		this.key = key;
	}

	public void setData(byte[] data, String contentType) {
		this.data = data;
		this.contentType = contentType;
	}

	public void upload(final UploadCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					service.put(bucket, key, data, contentType);
					callback.onSuccess(key);
				} catch (IOException e) {
					callback.onFailure(key, e);
				}
			}
		}, "storage-upload").start();
	}
}
