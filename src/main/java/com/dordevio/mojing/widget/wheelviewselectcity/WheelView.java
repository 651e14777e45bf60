/*
 * A vertical TosGallery that reports every single-step selection change to its listeners. Changes
 * come from drags or taps, through TosGallery.moveTo, and from setCurrentItem. A drag across
 * several rows therefore notifies once per row. setSelection inherited from TosGallery still
 * changes the selection without notifying.
 */
package com.dordevio.mojing.widget.wheelviewselectcity;

import android.content.Context;
import android.util.AttributeSet;

import com.dordevio.mojing.widget.wheelview.TosGallery;
import com.dordevio.mojing.widget.wheelviewselectcity.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

/**
 * 省市区竖向滚轮：当前项每改变一次（拖动或setCurrentItem）都通知监听器
 */
public class WheelView extends TosGallery {

	private final ArrayList<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		setAdapter(adapter);
	}

	public void setVisibleItems(int count) {
		setVisibleItemCount(count);
	}

	public int getCurrentItem() {
		return getSelectedItemPosition();
	}

	public void setCurrentItem(int index) {
		// Out-of-range indices and the current index are ignored, so neither rebuilds rows or
		// notifies listeners. A jump of several rows is reported as one change from the old index
		// to the new one.
		if (index != getSelectedItemPosition() && index >= 0 && index < getCount()) {
			moveTo(index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onMoved(int oldPosition, int newPosition) {
		for (OnWheelChangedListener listener : listeners) {
			listener.onChanged(this, oldPosition, newPosition);
		}
	}
}
