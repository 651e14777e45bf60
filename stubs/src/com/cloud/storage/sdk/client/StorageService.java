// Stand-in for the cloud object storage client (an OSS-style SDK): objects are PUT to
// http://<bucket>.<host>/<key>, which the server setting (config.AppConfig.rewrite) points at the
// stand-in server's object store. Its settings are made through com.a.a.a.b.b_2, the same client.
package com.cloud.storage.sdk.client;

import com.cloud.storage.sdk.client.model.StorageBucket;
import com.cloud.storage.sdk.client.model.StorageObject;
import com.dordevio.mojing.config.AppConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StorageService {

	protected String host;
	protected int connectTimeout = 15000;
	protected int socketTimeout = 15000;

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
