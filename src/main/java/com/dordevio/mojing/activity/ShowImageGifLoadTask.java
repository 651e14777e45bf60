/*
 * Background task that downloads one GIF url into the app cache directory and decodes it with
 * GifDrawable. The progress bar is shown in onPreExecute and hidden in onPostExecute. On success
 * the drawable goes into both gifDrawable and gifView; on failure a toast is shown.
 */
package com.dordevio.mojing.activity;

import android.os.AsyncTask;
import android.view.View;

import com.dordevio.mojing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 把动图下载到缓存目录后显示
 */
final class ShowImageGifLoadTask extends AsyncTask<String, Void, GifDrawable> {

	final ShowImageActivity activity;
	private final String cacheDir;

	ShowImageGifLoadTask(ShowImageActivity activity) {
		this.activity = activity;
		// The cache path is read here, on the calling thread, before doInBackground runs.
		this.cacheDir = activity.getCacheDirPath();
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected GifDrawable doInBackground(String... urls) {
		// The file name is the url's hashCode in hex, so the same url always maps to the same
		// file, and that file is overwritten on each download.
		File file = new File(cacheDir, Integer.toHexString(urls[0].hashCode()) + ".gif");
		try {
			InputStream in = new URL(urls[0]).openStream();
			OutputStream out = new FileOutputStream(file);
			// Copies in 8192-byte chunks until read returns -1 at end of stream.
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			return new GifDrawable(file.getPath());
		} catch (IOException e) {
			e.printStackTrace();
			// null is the failure signal that onPostExecute checks for.
			return null;
		}
	}

	@Override
	protected void onPostExecute(GifDrawable drawable) {
		activity.progressBar.setVisibility(View.GONE);
		// The progress bar is already hidden, so failure shows only the toast.
		if (drawable == null) {
			activity.showToast(activity.getString(R.string.show_image_failed));
		} else {
			activity.gifDrawable = drawable;
			activity.gifView.setImageDrawable(drawable);
		}
	}
}
