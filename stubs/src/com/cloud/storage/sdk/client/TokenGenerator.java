// Stand-in for the cloud object storage SDK's request signer: the stand-in store takes unsigned requests.
package com.cloud.storage.sdk.client;

public interface TokenGenerator {
}
