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
	}

	/** The storage host; buckets are its sub-domains. */
	public void b(String host) {
		this.host = host;
	}

	public void a(com.a.a.a.b.b.a_2 acl) {
	}

	public void a(com.a.a.a.b.b.b_2 authentication) {
	}

	public void a(TokenGenerator generator) {
	}

	public void a(long epochSeconds) {
	}

	public void a(com.a.a.a.b.b.c_2 configuration) {
		connectTimeout = configuration.connectTimeout;
		socketTimeout = configuration.socketTimeout;
	}
}
