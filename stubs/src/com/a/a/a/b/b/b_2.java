// Stand-in for the cloud object storage SDK's authentication type (obfuscated name).
package com.a.a.a.b.b;

public enum b_2 {
	ORIGIN_AKSK
}
