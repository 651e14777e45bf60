// Stand-in for the cloud object storage SDK's access control.
package com.cloud.storage.sdk.client.model;

public enum AccessControlList {
	PRIVATE
}
