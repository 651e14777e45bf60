/*
 * Receives the wheel after it settles on a different item.
 */
package com.dordevio.mojing.widget.wheelview;

/**
 * 滚轮停在新的一项上时回调，选中项由wheel.getSelectedItemPosition()读取
 */
public interface OnWheelChangedListener {
	void onItemSelected(TosGallery wheel);
}
