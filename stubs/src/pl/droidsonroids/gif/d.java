// Stand-in for the android-gif-drawable library's GifDrawable, under the obfuscated name the
// callers use: the real one needs native code, so this shows the first frame, decoded by
// BitmapFactory; a() recycles it.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class d extends BitmapDrawable {

	public d(String filePath) throws IOException {
		super(Resources.getSystem(), BitmapFactory.decodeFile(filePath));
		if (getBitmap() == null) {
			throw new IOException("not an image: " + filePath);
		}
	}

	public void a() {
		getBitmap().recycle();
	}
}
