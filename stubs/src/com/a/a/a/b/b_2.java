// Stand-in for the cloud object storage client under the obfuscated name that AppApplication
// sets up; it is the com.cloud.storage.sdk.client.StorageService that UserInfoActivity uploads with.
package com.a.a.a.b;

import android.content.Context;

import com.cloud.storage.sdk.client.StorageService;
import com.cloud.storage.sdk.client.TokenGenerator;

public class b_2 extends StorageService {

	b_2() {
	}

	public void a(Context context) {
		this.context = context;
	}

	/** The storage host; buckets are its sub-domains. */
	public void b(String host) {
		this.host = host;
	}

	public void a(com.a.a.a.b.b.a_2 acl) {
		privateAcl = acl == com.a.a.a.b.b.a_2.PRIVATE;
	}

	public void a(com.a.a.a.b.b.b_2 authentication) {
		signed = authentication == com.a.a.a.b.b.b_2.ORIGIN_AKSK;
	}

	public void a(TokenGenerator generator) {
		tokenGenerator = generator;
	}

	/** The server's time, in seconds since the epoch. */
	public void a(long epochSeconds) {
		clockOffset = epochSeconds * 1000 - System.currentTimeMillis();
	}

	public void a(com.a.a.a.b.b.c_2 configuration) {
		connectTimeout = configuration.connectTimeout;
		socketTimeout = configuration.socketTimeout;
	}
}
