// Stand-in for the android-gif-drawable library's GifDrawable: the real one needs native code, so
// this shows the first frame, decoded by BitmapFactory; recycle() frees it.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

	public GifDrawable(String filePath) throws IOException {
		super(Resources.getSystem(), BitmapFactory.decodeFile(filePath));
		if (getBitmap() == null) {
			throw new IOException("not an image: " + filePath);
		}
	}

	public void recycle() {
		getBitmap().recycle();
	}
}
