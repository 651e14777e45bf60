/*
 * Reads a whole file into memory in 4 KB chunks. Any read error is reported as
 * FileNotFoundException, so callers only need to catch one type.
 */
package com.dordevio.mojing.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件读写
 */
public final class FileUtils {

	/**
	 * 读出文件的全部字节
	 *
	 * @throws FileNotFoundException 文件不存在或读取失败
	 */
	public static byte[] readFile(String path) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			// The message keeps the path and the cause's text, but the original exception is not
			// attached as the cause.
			throw new FileNotFoundException(path + ": " + e.getMessage());
		} finally {
			// Errors from close are ignored, so a failed close does not throw away bytes already
			// read.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return out.toByteArray();
	}
}
