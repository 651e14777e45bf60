/*
 * Wraps the Universal Image Loader singleton with one shared options object that caches in memory
 * and on disk. Remote URLs go through AppConfig.rewrite, while local paths get the file scheme. It
 * also makes short random names.
 */
package com.dordevio.mojing.util;

import android.widget.ImageView;

import com.dordevio.mojing.config.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.Random;

/**
 * 图片显示，使用应用启动时配置的 Universal Image Loader
 */
public final class ImageLoader {

	private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * One Random instance is shared by every call to getRandomString.
	 */
	private static final Random random = new Random();

	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * 显示网络图片
	 */
	public static void displayImage(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(AppConfig.rewrite(url), imageView, options);
	}

	/**
	 * 显示本地文件
	 */
	public static void displayLocalImage(String path, ImageView imageView) {
		// Local paths skip the rewrite. They are wrapped as file URIs so the loader reads them
		// from disk.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView, options);
	}

	/**
	 * 8 位随机字符（小写字母和数字），用于文件名
	 */
	public static String getRandomString() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			// Each of the 8 characters is chosen from 36 with equal chance, giving 36^8 =
			// 2,821,109,907,456 possible names.
			builder.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
		}
		return builder.toString();
	}
}
