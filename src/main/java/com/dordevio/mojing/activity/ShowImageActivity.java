/*
 * Full-screen viewer for one image whose URL arrives in the "image" extra. GIF URLs go to a
 * GifImageView filled by a background task, and any other URL goes to a zoomable PhotoView loaded
 * through the shared ImageLoader with memory caching. The listeners and the task receive this
 * activity and reach its package-visible fields such as the progress bar and the GIF drawable.
 * onDestroy cancels the task and releases the GIF drawable.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.util.TextCheckUtils;
import com.dordevio.mojing.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ShowImageActivity extends BaseActivity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private String imageUrl;

	GifImageView gifView;
	private PhotoView photoView;

	GifDrawable gifDrawable;
	DisplayImageOptions displayOptions;

	ProgressBar progressBar;
	
	private ShowImageGifLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the window refuses the feature
		// with an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_image);

		// RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory for large
		// images; the fade-in takes 300 ms.
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)//
				.imageScaleType(ImageScaleType.EXACTLY)//
				.bitmapConfig(Bitmap.Config.RGB_565)//
				.displayer(new FadeInBitmapDisplayer(300))//
				.build();

		// 接收传递的Url
		Intent data = this.getIntent();
		// Without an "image" extra nothing is loaded and both image views keep the state the
		// layout gives them.
		if (data.getStringExtra("image") != null) {
			imageUrl = data.getStringExtra("image");
			loadImage();
		}
	}

	/**
	 * 显示大图
	 */
	private void loadImage() {
		this.photoView = (PhotoView) findViewById(R.id.iv_image);
		this.progressBar = (ProgressBar) findViewById(R.id.loading);
		this.gifView = (GifImageView) findViewById(R.id.giv_image);

		// 判断是否是GIF
		if (TextCheckUtils.isGif(imageUrl)) {
			gifView.setVisibility(View.VISIBLE);
			gifView.setOnClickListener(new ShowImageGifClickListener(this));
			loadTask = new ShowImageGifLoadTask(this);
			loadTask.execute(imageUrl);
			
		} else {
			this.photoView.setVisibility(View.VISIBLE);
			photoView.setOnViewTapListener(new ShowImageTapListener(this));
			this.imageLoader.displayImage(imageUrl, this.photoView, displayOptions,
					new ShowImageLoadListener(this));
		}
	}

	/**
	 * Prefers the app's external cache directory when external storage is mounted, otherwise the
	 * internal cache, and returns it as an absolute path.
	 */
	final String getCacheDirPath(){
		String filepath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filepath = this.getExternalCacheDir().getAbsolutePath();
		} else {
			filepath = this.getCacheDir().getAbsolutePath();
		}
		
		return filepath;
		
	}
	
	public static void start(Context context, String imageUrl) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("image", imageUrl);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // cancel(true) may interrupt the task's thread, so a download still running does not
		 // carry on after the screen is gone.
		 if (loadTask != null){
			 loadTask.cancel(true);
		 }
		 
		if (this.gifDrawable != null) {
			// recycle frees the GIF's native frame memory at once instead of waiting for garbage
			// collection, and the field is then cleared so the released drawable is not used
			// again.
			this.gifDrawable.recycle();
			this.gifDrawable = null;
		}

	}

	
}
