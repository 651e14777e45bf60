// Stand-in for the cloud object storage client (an OSS-style SDK): objects are PUT to
// http://<bucket>.<host>/<key>, which the server setting (config.AppConfig.rewrite) points at the
// stand-in server's object store. Its settings are made through com.a.a.a.b.b_2, the same client.
package com.cloud.storage.sdk.client;

import android.content.Context;

import com.cloud.storage.sdk.client.model.StorageBucket;
import com.cloud.storage.sdk.client.model.StorageObject;
import com.dordevio.mojing.config.AppConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class StorageService {

	protected Context context;
	protected String host;
	protected boolean privateAcl;
	protected boolean signed;
	protected TokenGenerator tokenGenerator;
	/** Server time less this device's time, in milliseconds. */
	protected long clockOffset;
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
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			String date = format.format(new Date(System.currentTimeMillis() + clockOffset));
			connection.setRequestProperty("Date", date);
			connection.setRequestProperty("Content-Type", contentType);
			if (privateAcl) {
				connection.setRequestProperty("x-oss-object-acl", "private");
			}
			if (signed && tokenGenerator != null) {
				connection.setRequestProperty("Authorization", tokenGenerator.generateToken("PUT", "",
						contentType, date, privateAcl ? "x-oss-object-acl:private\n" : "",
						"/" + bucket.getName() + "/" + key));
			}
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
