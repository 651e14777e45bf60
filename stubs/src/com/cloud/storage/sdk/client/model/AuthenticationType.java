// Stand-in for the cloud object storage SDK's authentication type.
package com.cloud.storage.sdk.client.model;

public enum AuthenticationType {
	ORIGIN_AKSK
}
