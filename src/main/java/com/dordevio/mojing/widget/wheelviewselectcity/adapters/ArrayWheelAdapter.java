/*
 * Supplies TosGallery rows by turning each array element into a centred, single-line TextView
 * through String.valueOf.
 */
package com.dordevio.mojing.widget.wheelviewselectcity.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordevio.mojing.widget.wheelview.TosGallery;

/**
 * 以数组各项的文字作为滚轮项
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

	private final Context context;
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply the index, so they stay stable only while the array order stays fixed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is created on every call. TosGallery always passes a null convertView, so
		// nothing is recycled.
		TextView text = new TextView(context);
		// Each row is 40 dp tall, the same size TosGallery.itemSize assumes before any layout.
		text.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (40 * context.getResources().getDisplayMetrics().density)));
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		text.setSingleLine(true);
		// A null element shows as the text "null".
		text.setText(String.valueOf(items[position]));
		return text;
	}
}
