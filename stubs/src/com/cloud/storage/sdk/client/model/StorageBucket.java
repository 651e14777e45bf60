// Stand-in for the cloud object storage SDK's bucket.
package com.cloud.storage.sdk.client.model;

public class StorageBucket {

	private final String name;

	public StorageBucket(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
