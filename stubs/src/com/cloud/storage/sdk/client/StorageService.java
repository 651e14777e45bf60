// Stand-in for the cloud object storage client (an OSS-style SDK): objects are PUT to
// http://<bucket>.<host>/<key>, which the server setting (config.AppConfig.rewrite) points at the
// stand-in server's object store.
package com.cloud.storage.sdk.client;

import android.content.Context;

import com.cloud.storage.sdk.client.model.AccessControlList;
import com.cloud.storage.sdk.client.model.AuthenticationType;
import com.cloud.storage.sdk.client.model.ClientConfiguration;
import com.cloud.storage.sdk.client.model.StorageBucket;
import com.cloud.storage.sdk.client.model.StorageObject;
import com.dordevio.mojing.config.AppConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StorageService {

	private String host;
	private int connectTimeout = 15000;
	private int socketTimeout = 15000;

	StorageService() {
	}

	public void setApplicationContext(Context context) {
	}

	/** The storage host; buckets are its sub-domains. */
	public void setGlobalDefaultHostId(String host) {
		this.host = host;
	}

	public void setGlobalDefaultACL(AccessControlList acl) {
	}

	public void setAuthenticationType(AuthenticationType authentication) {
	}

	public void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
	}

	public void setCustomStandardTimeWithEpochSec(long epochSeconds) {
	}

	public void setClientConfiguration(ClientConfiguration configuration) {
		connectTimeout = configuration.connectTimeout;
		socketTimeout = configuration.socketTimeout;
	}

	public StorageBucket getBucket(String name) {
		return new StorageBucket(name);
	}

	public StorageObject getObject(StorageBucket bucket, String key) {
		return new StorageObject(this, bucket, key);
	}

	/** Stores the bytes under bucket/key; an answer other than 2xx is an IOException. */
	public void put(StorageBucket bucket, String key, byte[] data, String contentType) throws IOException {
		String url = AppConfig.rewrite("http://" + bucket.getName() + "." + host + "/" + key);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(socketTimeout);
			connection.setRequestMethod("PUT");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			connection.setFixedLengthStreamingMode(data.length);
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
			int status = connection.getResponseCode();
			if (status / 100 != 2) {
				throw new IOException("upload of " + key + " failed: HTTP " + status);
			}
		} finally {
			connection.disconnect();
		}
	}
}
