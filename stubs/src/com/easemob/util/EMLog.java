// Stand-in for the chat SDK's (easemob) log helper: writes to android.util.Log.
package com.easemob.util;

import android.util.Log;

public class EMLog {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
