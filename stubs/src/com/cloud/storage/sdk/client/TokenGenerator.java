// Stand-in for the cloud object storage SDK's signer: makes the Authorization value of a request.
package com.cloud.storage.sdk.client;

public interface TokenGenerator {

	String generateToken(String method, String contentMd5, String contentType, String date,
			String storageHeaders, String resource);
}
