/*
 * Adapter for the collect list, using a fixed row layout. Each row shows the content and time, and
 * an image only for collects of type 3.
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
import com.dordevio.mojing.model.Collect;
import com.dordevio.mojing.util.ImageLoader;

import java.util.List;

/**
 * 收藏列表：内容和收藏时间，商品收藏（type 3）另显示商品图片
 */
public final class CollectAdapter extends BaseAdapter {
	private final Context context;
	private final List<Collect> collects;

	public CollectAdapter(Context context, List<Collect> collects) {
		this.context = context;
		this.collects = collects;
	}

	@Override
	public int getCount() {
		return collects.size();
	}

	@Override
	public Object getItem(int position) {
		return collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new rows are inflated; recycled rows keep the listitem_collect layout.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_collect, parent, false);
		}
		Collect collect = collects.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.listitem_collect_image);
		// Type 3 shows the image and loads it; any other type hides it, so type 1 hides it. Both
		// branches set visibility because a recycled row may come from the other kind.
		if (collect.getType() == 3) {
			image.setVisibility(View.VISIBLE);
			ImageLoader.displayImage(collect.getImgurl(), image);
		} else {
			image.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.listitem_collect_content)).setText(collect.getContent());
		((TextView) convertView.findViewById(R.id.listitem_collect_time)).setText(collect.getTime());
		return convertView;
	}
}
