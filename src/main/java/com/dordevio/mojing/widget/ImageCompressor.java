/*
 * Two separate steps for preparing an upload. compressBitmap shrinks large bitmaps, and
 * compressToFile encodes a bitmap as JPEG next to its source file. Calling them in that order
 * gives a small file.
 */
package com.dordevio.mojing.widget;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：先缩小尺寸，再降低JPEG质量写入文件
 */
public final class ImageCompressor {

	/** 压缩后的最长边（像素） */
	private static final int MAX_SIDE = 800;
	/** 压缩后文件的上限（字节） */
	private static final int MAX_BYTES = 100 * 1024;

	/**
	 * 按比例缩小到最长边不超过800像素，较小的图片原样返回
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= MAX_SIDE) {
			return bitmap;
		}
		// The scale keeps the aspect ratio. For 1600x1200 it is 800/1600 = 0.5, giving 800x600.
		float scale = (float) MAX_SIDE / side;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}

	/**
	 * 逐步降低JPEG质量直到不超过100KB（最低到10），写入原图目录下的“原名_compress.jpg”，返回其路径
	 */
	public static String compressToFile(Bitmap bitmap, String srcPath) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		// Quality drops by 10 each round, from 100 down to 10 at the lowest. If quality 10 is
		// still over 100 KB, that larger result is written anyway.
		while (bytes.size() > MAX_BYTES && quality > 10) {
			quality -= 10;
			bytes.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		}
		File src = new File(srcPath);
		String name = src.getName();
		int dot = name.lastIndexOf('.');
		// The name up to its last dot gets "_compress.jpg" added, so photo.png becomes
		// photo_compress.jpg. A name without a dot, or with only a leading dot, keeps its whole
		// name. An existing file with that name is overwritten.
		File dest = new File(src.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_compress.jpg");
		FileOutputStream out = new FileOutputStream(dest);
		try {
			bytes.writeTo(out);
		} finally {
			out.close();
		}
		return dest.getAbsolutePath();
	}
}
