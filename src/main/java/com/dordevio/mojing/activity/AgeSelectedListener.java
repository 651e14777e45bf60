/*
 * Keeps one wheel item marked as selected and copies its value into the guide's age.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.mainmodel.TextInfo;
import com.dordevio.mojing.widget.wheelview.OnWheelChangedListener;
import com.dordevio.mojing.widget.wheelview.TosGallery;

/**
 * 年龄滚轮停下时标记选中项并记下年龄
 */
final class AgeSelectedListener implements OnWheelChangedListener {

	final GuideFirstActivity activity;

	AgeSelectedListener(GuideFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(TosGallery wheel) {
		int position = wheel.getSelectedItemPosition();
		// Clearing every flag first leaves exactly one item marked.
		for (TextInfo info : activity.items) {
			info.setmIsSelected(false);
		}
		activity.items.get(position).setmIsSelected(true);
		// The age is the item's own mIndex, not the wheel position.
		activity.age = activity.items.get(position).getmIndex();
		// Redraws the wheel so the new mark shows.
		activity.adapter.notifyDataSetChanged();
	}
}
