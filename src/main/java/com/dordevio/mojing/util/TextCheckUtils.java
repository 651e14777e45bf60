/*
 * Cuts everything from the first '?' and compares the lower-cased rest, so "a.GIF?x=1" is true and
 * "a.gif.png" is false.
 */
package com.dordevio.mojing.util;

import java.util.Locale;

/**
 * 文本检查
 */
public final class TextCheckUtils {

	/**
	 * 地址（去掉参数后）是否以 .gif 结尾
	 */
	public static boolean isGif(String url) {
		if (url == null) {
			return false;
		}
		int query = url.indexOf('?');
		String path = query >= 0 ? url.substring(0, query) : url;
		return path.toLowerCase(Locale.US).endsWith(".gif");
	}
}
