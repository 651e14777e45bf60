/*
 * Holds the five child views of one content row, found once by ContentAdapter and reused whenever
 * the row is recycled.
 */
package com.dordevio.mojing.adapter;

import android.widget.TextView;

import com.dordevio.mojing.widget.pictureprocessing.CircularImage;

final class ViewHolder {
	CircularImage avatar;
	TextView fromLabel, nameText, titleText, introText;
	final ContentAdapter adapter;

	ViewHolder(ContentAdapter adapter) {
		this.adapter = adapter;
	}
}
