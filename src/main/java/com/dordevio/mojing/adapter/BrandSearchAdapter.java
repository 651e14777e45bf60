/*
 * Adapter for brand search results over a caller-supplied list and a caller-chosen row layout.
 * Each row gets the brand photo loaded by ImageLoader and the brand name.
 */
package com.dordevio.mojing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.model.BrandInfo;
import com.dordevio.mojing.util.ImageLoader;

import java.util.List;

/**
 * 品牌搜索结果：品牌图片和名称
 */
public final class BrandSearchAdapter extends BaseAdapter {
	private final Context context;
	private final List<BrandInfo> brands;
	private final int layoutId;

	public BrandSearchAdapter(Context context, List<BrandInfo> brands, int layoutId) {
		this.context = context;
		this.brands = brands;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the results list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only new rows are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		BrandInfo brand = brands.get(position);
		// Runs for every row, recycled or new, so each row requests its own brand's photo.
		ImageLoader.displayImage(brand.getPhotoUrl(), (ImageView) convertView.findViewById(R.id.listitem_brand_image));
		((TextView) convertView.findViewById(R.id.listitem_brand_name)).setText(brand.getName());
		return convertView;
	}
}
