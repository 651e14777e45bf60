// Stand-in for the swipe-layout library's (daimajia) row status, under the obfuscated name the callers use.
package com.daimajia.swipe;

public enum i {
	Middle, Open, Close
}
