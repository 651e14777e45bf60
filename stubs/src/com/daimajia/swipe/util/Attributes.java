// Stand-in for the swipe-layout library's (daimajia) attributes: the adapter mode, where Single
// keeps at most one row open.
package com.daimajia.swipe.util;

public class Attributes {

	public enum Mode {
		Single, Multiple
	}
}
