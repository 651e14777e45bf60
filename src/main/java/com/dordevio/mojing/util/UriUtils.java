/*
 * Maps a Uri to a file path. A file Uri gives its own path; any other Uri is queried through the
 * content resolver for the media DATA column.
 */
package com.dordevio.mojing.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 转为文件路径
 */
public final class UriUtils {

	private static UriUtils instance;

	public static synchronized UriUtils getInstance() {
		if (instance == null) {
			instance = new UriUtils();
		}
		return instance;
	}

	/**
	 * file:// 直接取路径，content:// 从媒体库查询文件路径；查不到时为 null
	 */
	public String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		// A null cursor, an empty result or a null column value all give null.
		// getColumnIndexOrThrow throws if the provider lacks the column.
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			// Once a cursor has been obtained, it is closed on every return path.
			cursor.close();
		}
	}
}
