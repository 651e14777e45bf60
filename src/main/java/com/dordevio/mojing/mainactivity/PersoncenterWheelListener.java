/*
 * Keeps the four picker wheels of PersoncenterDetailsActivity (age, height, weight and shoe size)
 * in line with their item lists. When a wheel settles, the item at the selected position becomes
 * the one flagged as selected in its list. That item's mIndex is then passed to the matching
 * change callback. A wheel that is none of the four is ignored.
 */
package com.dordevio.mojing.mainactivity;

import com.dordevio.mojing.mainmodel.TextInfo;
import com.dordevio.mojing.widget.wheelview.OnWheelChangedListener;
import com.dordevio.mojing.widget.wheelview.TosGallery;

final class PersoncenterWheelListener implements OnWheelChangedListener {
	final PersoncenterDetailsActivity activity;

	PersoncenterWheelListener(PersoncenterDetailsActivity personcenterDetailsActivity) {
		activity = personcenterDetailsActivity;
	}

	public final void onItemSelected(TosGallery wheel) {
		// The position is used directly as a list index, so each wheel's items must be in the same
		// order as its list. A position outside the list throws.
		int position = wheel.getSelectedItemPosition();
		TextInfo textinfo;
		if (wheel == activity.ageWheel) {
			textinfo = activity.ageItems.get(position);
			// All flags are cleared first, so after the update the only flagged item in this list
			// is the one at position.
			for (int index = 0; index < activity.ageItems.size(); index++) {
				if (activity.ageItems.get(index).ismIsSelected()) {
					activity.ageItems.get(index).setmIsSelected(false);
				}
			}
			activity.ageItems.get(position).setmIsSelected(true);
			// The callback receives textinfo.mIndex, not the wheel position, so the two values
			// need not match.
			activity.onAgeChanged(textinfo.mIndex);
		} else if (wheel == activity.heightWheel) {
			textinfo = activity.heightItems.get(position);
			for (int index = 0; index < activity.heightItems.size(); index++) {
				if (activity.heightItems.get(index).ismIsSelected()) {
					activity.heightItems.get(index).setmIsSelected(false);
				}
			}
			activity.heightItems.get(position).setmIsSelected(true);
			activity.onHeightChanged(textinfo.mIndex);
		} else if (wheel == activity.weightWheel) {
			textinfo = activity.weightItems.get(position);
			for (int index = 0; index < activity.weightItems.size(); index++) {
				if (activity.weightItems.get(index).ismIsSelected()) {
					activity.weightItems.get(index).setmIsSelected(false);
				}
			}
			activity.weightItems.get(position).setmIsSelected(true);
			activity.onWeightChanged(textinfo.mIndex);
		} else if (wheel == activity.shoeWheel) {
			textinfo = activity.shoeItems.get(position);
			for (int index = 0; index < activity.shoeItems.size(); index++) {
				if (activity.shoeItems.get(index).ismIsSelected()) {
					activity.shoeItems.get(index).setmIsSelected(false);
				}
			}
			activity.shoeItems.get(position).setmIsSelected(true);
			activity.onShoeSizeChanged(textinfo.mIndex);
		}
	}
}
