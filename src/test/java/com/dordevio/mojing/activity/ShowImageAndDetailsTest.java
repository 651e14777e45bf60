/*
 * Covers ShowImageActivity and SplebdidnessDetailsActivity. An image is uploaded in the chosen
 * format and its URL is handed to ShowImageActivity. The test then waits until a 7-pixel-wide
 * bitmap is shown and the progress bar is hidden. A GIF must appear in gifView with the plain
 * image view hidden, and a still picture the other way round. The details screen is driven through
 * Robolectric's WebView shadow, which fakes progress and back history.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class ShowImageAndDetailsTest extends AppTestBase {

	/** Stores a 7x5 image of the format on the stand-in server and returns its URL. */
	private static String storedImage(String name, String format) throws Exception {
		// Encodes a blank 7 by 5 image with ImageIO in the given format and uploads it by PUT. The
		// width of 7 is what showsTheImage later checks.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), format, bytes);
		HttpURLConnection put = (HttpURLConnection) new URL(server.origin() + "/mojing/" + name).openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		try (OutputStream out = put.getOutputStream()) {
			out.write(bytes.toByteArray());
		}
		assertEquals(200, put.getResponseCode());
		return server.origin() + "/mojing/" + name;
	}

	/**
	 * The URL goes in the image extra of an explicit intent.
	 */
	private static ShowImageActivity show(String url) {
		return Robolectric.buildActivity(ShowImageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class).putExtra("image", url)).setup().get();
	}

	/**
	 * True only once a decoded bitmap that is 7 pixels wide is in the view.
	 */
	private static boolean showsTheImage(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 7;
	}

	@Test
	public void aPictureAndAGifAreShownEachInItsView() throws Exception {
		ShowImageActivity picture = show(storedImage("show.png", "png"));
		ImageView photo = (ImageView) picture.findViewById(R.id.iv_image);
		assertTrue(waitFor(() -> showsTheImage(photo) && picture.progressBar.getVisibility() == View.GONE));
		assertEquals(View.GONE, picture.gifView.getVisibility());

		ShowImageActivity gif = show(storedImage("show.gif", "gif"));
		// For a GIF, gifView is already visible when setup returns, and a click on it finishes the
		// screen.
		assertEquals(View.VISIBLE, gif.gifView.getVisibility());
		assertTrue(waitFor(() -> showsTheImage(gif.gifView) && gif.progressBar.getVisibility() == View.GONE));
		assertEquals(View.GONE, gif.findViewById(R.id.iv_image).getVisibility());
		gif.gifView.performClick();
		assertTrue(gif.isFinishing());
	}

	@Test
	public void detailPageLoadsTheUrlUnderItsTitleAndBackWalksTheHistory() {
		SplebdidnessDetailsActivity details = Robolectric.buildActivity(SplebdidnessDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SplebdidnessDetailsActivity.class)
						.putExtra("url", "http://www.shopapp.example/a.html").putExtra("title", "好物")).setup().get();
		ShadowWebView web = shadowOf(details.webView);
		assertEquals("好物", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("http://www.shopapp.example/a.html", web.getLastLoadedUrl());
		// The WebViewClient returns true and loads the new URL itself, in the same view.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(details.webView, "http://www.shopapp.example/b.html"));
		assertEquals("http://www.shopapp.example/b.html", web.getLastLoadedUrl());
		// Progress below 100 keeps the bar visible, and 100 hides it.
		web.getWebChromeClient().onProgressChanged(details.webView, 40);
		assertEquals(View.VISIBLE, details.progressBar.getVisibility());
		web.getWebChromeClient().onProgressChanged(details.webView, 100);
		assertEquals(View.GONE, details.progressBar.getVisibility());

		// Back goes one page back and keeps the screen while history exists; with no history, the
		// same key finishes the screen.
		web.setCanGoBack(true);
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(details.isFinishing());
		web.setCanGoBack(false);
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(details.isFinishing());
	}
}
