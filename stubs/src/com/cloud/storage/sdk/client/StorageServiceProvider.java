// Stand-in for the cloud object storage SDK's entry point: the one client.
package com.cloud.storage.sdk.client;

public class StorageServiceProvider {

	private static final StorageService service = new StorageService();

	public static StorageService getService() {
		return service;
	}
}
