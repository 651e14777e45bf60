// Stand-in for the cloud object storage SDK's entry point (obfuscated name): the one client.
package com.a.a.a.b;

public class c_2 {

	private static final b_2 client = new b_2();

	public static b_2 a() {
		return client;
	}
}
