// Stand-in for the cloud object storage SDK's client configuration.
package com.cloud.storage.sdk.client.model;

public class ClientConfiguration {

	public int connectTimeout = 15000;
	public int socketTimeout = 15000;

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public void setMaxConnections(int maxConnections) {
	}
}
