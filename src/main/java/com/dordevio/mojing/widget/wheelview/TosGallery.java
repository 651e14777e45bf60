/*
 * A LinearLayout wheel that rebuilds its children from the adapter whenever the selection, the
 * data or the visible count changes. It shows visibleItems rows centred on the selection and pads
 * the ends with invisible copies. A drag accumulates a pixel offset that is applied as a
 * translation to every child. Each time the offset passes half an item, moveTo steps the selection
 * by one and pulls the offset back by an item size. A tap within the touch slop jumps to the
 * tapped row. On release or cancel the offset returns to zero, and onSettled fires if the
 * selection differs from settledSelection. Subclasses hook onMoved for each step and onSettled for
 * each settle.
 */
package com.dordevio.mojing.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * 滚轮：按方向（默认横向）排开选中项及其两侧的项，选中项居中。
 * 拖动时每移过一项的距离就改选相邻的一项，轻点某项则选中它；松手后若选中项变了，通知onSettled。
 * setSelection只改选中项，不通知。
 */
public class TosGallery extends LinearLayout {

	/** 滚轮项的布局参数 */
	public static class LayoutParams extends LinearLayout.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private Adapter adapter;
	/**
	 * Index of the centred item. fill clamps it into range for the current count.
	 */
	private int selection;
	/** 最近一次通知（或setSelection设定）的选中项 */
	private int settledSelection;
	/** 同时显示的项数（奇数，选中项居中） */
	private int visibleItems = 7;
	/**
	 * offset is the current drag translation in pixels. downPosition is used to tell taps from
	 * drags, and lastPosition gives per-move deltas.
	 */
	private float offset, downPosition, lastPosition;
	/** 最近一次布局得到的项高（横向时为项宽） */
	private int itemSize;
	/**
	 * Moves shorter than this between down and up count as a tap.
	 */
	private final int touchSlop;

	/**
	 * Any data change rebuilds the rows from the adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		// The observer is detached from the previous adapter, so its changes stop rebuilding this
		// wheel.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public int getSelectedItemPosition() {
		return selection;
	}

	/** 选中position（超出范围时取最近的一项），不通知 */
	public void setSelection(int position) {
		// Example: with 5 items, 9 becomes 4 and −2 becomes 0. With no items the result is 0.
		selection = Math.max(0, Math.min(position, getCount() - 1));
		// settledSelection is updated too, so the next release does not report this programmatic
		// change as a settle.
		settledSelection = selection;
		fill();
	}

	protected void setVisibleItemCount(int count) {
		visibleItems = count;
		fill();
	}

	protected int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/** 拖动或轻点改变选中项时调用 */
	protected void onMoved(int oldPosition, int newPosition) {
	}

	/** 松手后选中项与上次不同时调用 */
	protected void onSettled() {
	}

	/**
	 * No clamping here, so callers keep position within the item range. onMoved runs after the
	 * rows are rebuilt.
	 */
	protected void moveTo(int position) {
		int old = selection;
		selection = position;
		fill();
		onMoved(old, position);
	}

	private void fill() {
		// No views are reused: every child is inflated afresh from the adapter.
		removeAllViews();
		int count = getCount();
		if (selection >= count) {
			// Example: if the data shrinks to 3 items while selection is 5, selection becomes 2.
			// With no items it becomes 0.
			selection = Math.max(count - 1, 0);
		}
		int half = visibleItems / 2;
		// Example: 7 visible rows and selection 1 of 10 give positions −2 to 4. Rows −2 and −1 are
		// invisible copies of item 1, which keeps item 1 in the fourth, middle slot.
		for (int position = selection - half; count > 0 && position <= selection + half; position++) {
			boolean inside = position >= 0 && position < count;
			// 两端不足的位置放一个不可见的项占位，使选中项保持居中
			View item = adapter.getView(inside ? position : selection, null, this);
			item.setVisibility(inside ? VISIBLE : INVISIBLE);
			addView(item);
		}
		// The new children start untranslated, so the current drag offset is applied again.
		shift();
	}

	private void shift() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getOrientation() == HORIZONTAL) {
				getChildAt(i).setTranslationX(offset);
			} else {
				getChildAt(i).setTranslationY(offset);
			}
		}
	}

	private int itemSize() {
		View item = getChildAt(0);
		// Reads the first child's laid-out width or height, which is 0 right after fill replaced
		// the views.
		int size = item == null ? 0 : getOrientation() == HORIZONTAL ? item.getWidth() : item.getHeight();
		// 刚换过的项还没有布局，沿用上次的尺寸
		if (size > 0) {
			itemSize = size;
		}
		// Before any layout has given a size, 40 dp is used.
		return itemSize > 0 ? itemSize : (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float position = getOrientation() == HORIZONTAL ? event.getX() : event.getY();
		int size = itemSize();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downPosition = lastPosition = position;
			// The parent is stopped from intercepting, so an enclosing scroll container cannot
			// take over the wheel drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Offsets are relative to the last move, so they add up across the whole drag.
			offset += position - lastPosition;
			lastPosition = position;
			// 向后拖出前面的项，向前拖出后面的项
			while (offset > size / 2f && selection > 0) {
				offset -= size;
				moveTo(selection - 1);
			}
			while (offset < -size / 2f && selection < getCount() - 1) {
				offset += size;
				moveTo(selection + 1);
			}
			shift();
			break;
		case MotionEvent.ACTION_UP:
			// A tap selects the row under the finger. Example: height 280 (centre 140), item size
			// 40, tap at y 190: (190 − 140) / 40 rounds to 1, so the next item is selected,
			// clamped to the list.
			if (Math.abs(position - downPosition) < touchSlop) {
				float center = (getOrientation() == HORIZONTAL ? getWidth() : getHeight()) / 2f;
				int target = selection + Math.round((position - center) / size);
				target = Math.max(0, Math.min(target, getCount() - 1));
				if (target != selection) {
					moveTo(target);
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Both release and cancel drop the leftover offset. Only a selection that differs from
			// settledSelection produces onSettled.
			offset = 0;
			shift();
			if (selection != settledSelection) {
				settledSelection = selection;
				onSettled();
			}
			break;
		}
		return true;
	}
}
