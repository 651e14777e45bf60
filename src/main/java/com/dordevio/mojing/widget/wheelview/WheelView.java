/*
 * A vertical TosGallery that passes each settle, after a drag or tap ends on a different item, to
 * every registered listener. Programmatic setCurrentPosition does not notify.
 */
package com.dordevio.mojing.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;

import java.util.ArrayList;

/**
 * 竖向的刻度尺/年龄滚轮：滚动停止后把新选中项通知给监听器
 */
public class WheelView extends TosGallery {

	private final ArrayList<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setWheelAdapter(Adapter adapter) {
		// The adapter must be non-null, since TosGallery registers an observer on it.
		setAdapter(adapter);
	}

	public void setCurrentPosition(int position) {
		setSelection(position);
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public void setOnItemSelectedListener(OnWheelChangedListener listener) {
		// Replaces all listeners, including those added through addChangedListener, with this
		// single one.
		listeners.clear();
		listeners.add(listener);
	}

	@Override
	protected void onSettled() {
		for (OnWheelChangedListener listener : listeners) {
			listener.onItemSelected(this);
		}
	}
}
