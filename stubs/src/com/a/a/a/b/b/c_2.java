// Stand-in for the cloud object storage SDK's client configuration (obfuscated name).
package com.a.a.a.b.b;

public class c_2 {

	public int connectTimeout = 15000;
	public int socketTimeout = 15000;

	public void a(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void b(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public void c(int maxConnections) {
	}
}
