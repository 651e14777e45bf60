package com.dordevio.mojing.mainactivity;

import com.dordevio.mojing.mainmodel.TextInfo;
import com.dordevio.mojing.widget.wheelview.OnWheelChangedListener;
import com.dordevio.mojing.widget.wheelview.TosGallery;

/**
 * Keeps exactly one item selected in whichever wheel moved, then stores that item's mIndex on the
 * activity.
 */
final class PersoncenterWheelListener implements OnWheelChangedListener {
	final PersoncenterDetailsActivity activity;

	PersoncenterWheelListener(PersoncenterDetailsActivity personcenterDetailsActivity) {
		activity = personcenterDetailsActivity;
	}

	public final void onItemSelected(TosGallery wheel) {
		// The position is used as a list index, so each item list must line up with its wheel's
		// adapter.
		int i = wheel.getSelectedItemPosition();
		TextInfo textinfo;
		// Wheels are matched by identity; an unknown wheel changes nothing.
		if (wheel == activity.ageWheel) {
			textinfo = (TextInfo) activity.ageItems.get(i);
			// Clears every selected flag before setting the new one, so only one item stays marked
			// even when the list has duplicates.
			for (int i1 = 0; i1 < activity.ageItems.size(); i1++) {
				if (((TextInfo) activity.ageItems.get(i1)).ismIsSelected()) {
					((TextInfo) activity.ageItems.get(i1)).setmIsSelected(false);
				}
			}
			((TextInfo) activity.ageItems.get(i)).setmIsSelected(true);
			activity.onAgeChanged(textinfo.mIndex);
		} else if (wheel == activity.heightWheel) {
			textinfo = (TextInfo) activity.heightItems.get(i);
			for (int i1 = 0; i1 < activity.heightItems.size(); i1++) {
				if (((TextInfo) activity.heightItems.get(i1)).ismIsSelected()) {
					((TextInfo) activity.heightItems.get(i1)).setmIsSelected(false);
				}
			}
			((TextInfo) activity.heightItems.get(i)).setmIsSelected(true);
			activity.onHeightChanged(textinfo.mIndex);
		} else if (wheel == activity.weightWheel) {
			textinfo = (TextInfo) activity.weightItems.get(i);
			for (int i1 = 0; i1 < activity.weightItems.size(); i1++) {
				if (((TextInfo) activity.weightItems.get(i1)).ismIsSelected()) {
					((TextInfo) activity.weightItems.get(i1)).setmIsSelected(false);
				}
			}
			((TextInfo) activity.weightItems.get(i)).setmIsSelected(true);
			activity.onWeightChanged(textinfo.mIndex);
		} else if (wheel == activity.shoeWheel) {
			textinfo = (TextInfo) activity.shoeItems.get(i);
			for (int i1 = 0; i1 < activity.shoeItems.size(); i1++) {
				if (((TextInfo) activity.shoeItems.get(i1)).ismIsSelected()) {
					((TextInfo) activity.shoeItems.get(i1)).setmIsSelected(false);
				}
			}
			((TextInfo) activity.shoeItems.get(i)).setmIsSelected(true);
			activity.onShoeSizeChanged(textinfo.mIndex);
		}
	}
}
