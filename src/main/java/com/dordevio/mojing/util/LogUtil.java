/*
 * Thin pass-throughs to android.util.Log. debug and info are aliases of d and i, and a logs at
 * ASSERT priority through Log.println.
 */
package com.dordevio.mojing.util;

import android.util.Log;

/**
 * 日志输出
 */
public final class LogUtil {

	public static void a(String tag, String msg) {
		Log.println(Log.ASSERT, tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}
}
