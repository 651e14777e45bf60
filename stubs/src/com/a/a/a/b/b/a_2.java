// Stand-in for the cloud object storage SDK's access control (obfuscated name).
package com.a.a.a.b.b;

public enum a_2 {
	PRIVATE
}
