/*
 * Adapter for a popup list of goods categories, using a caller-chosen row layout with one text
 * view per row that holds the category name.
 */
package com.dordevio.mojing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.model.GoodsSort;

import java.util.List;

/**
 * 商品分类弹出列表，每行一个分类名
 */
public final class GoodsSortAdapter extends BaseAdapter {
	private final Context context;
	private final List<GoodsSort> sorts;
	private final int layoutId;

	public GoodsSortAdapter(Context context, List<GoodsSort> sorts, int layoutId) {
		this.context = context;
		this.sorts = sorts;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return sorts.size();
	}

	@Override
	public Object getItem(int position) {
		return sorts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change with the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; a recycled row is reused and just has its name replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		((TextView) convertView.findViewById(R.id.listitem_popup_sort_name)).setText(sorts.get(position).getName());
		return convertView;
	}
}
