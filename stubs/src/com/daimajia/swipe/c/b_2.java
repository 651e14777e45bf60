// Stand-in for the swipe-layout library's (daimajia) adapter mode, under the obfuscated name the
// callers use: Single keeps at most one row open.
package com.daimajia.swipe.c;

public enum b_2 {
	Single, Multiple
}
