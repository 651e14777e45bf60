/*
 * A tap-aware image view: it routes every touch through a GestureDetector and passes each single
 * tap's view-relative coordinates to the OnViewTapListener set through setOnViewTapListener. Taps
 * are ignored while no listener is set.
 */
package com.dordevio.mojing.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 显示大图的ImageView，单击图片时通知OnViewTapListener
 */
public class PhotoView extends ImageView {

	/** 单击图片的监听 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private OnViewTapListener tapListener;
	private final GestureDetector detector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event makes onTouchEvent return true for ACTION_DOWN, so the
				// view receives the rest of the gesture and the detector can recognise the tap.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		tapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The view's only touch handling is the detector's result. Because onDown always returns
		// true, the view consumes every gesture that starts on it.
		return detector.onTouchEvent(event);
	}
}
