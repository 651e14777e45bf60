// Stand-in for the android-gif-drawable library's GifImageView: an ImageView for a gif drawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
