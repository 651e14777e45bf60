/*
 * List adapter over a caller-supplied list of find actions, using a caller-chosen row layout. It
 * reuses recycled rows and inflates only new ones. Each row's views are found by id and filled
 * with the image, title, current price, old price and sort text.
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
import com.dordevio.mojing.model.FindAction;
import com.dordevio.mojing.util.ImageLoader;

import java.util.List;

/**
 * 发现页商品列表：图片、名称、现价、原价和来源
 */
public final class ActionAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Held by reference, so changes the caller makes appear after notifyDataSetChanged.
	 */
	private final List<FindAction> actions;
	private final int layoutId;

	public ActionAdapter(Context context, List<FindAction> actions, int layoutId) {
		this.context = context;
		this.actions = actions;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return actions.size();
	}

	@Override
	public Object getItem(int position) {
		return actions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; attachToRoot is false because the list adds the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		FindAction action = actions.get(position);
		// Every field is set on each call, so a reused row shows nothing left over from its
		// previous item.
		ImageLoader.displayImage(action.getImageUrl(), (ImageView) convertView.findViewById(R.id.listitem_action_image));
		((TextView) convertView.findViewById(R.id.listitem_action_title)).setText(action.getTitle());
		((TextView) convertView.findViewById(R.id.listitem_action_now_price)).setText(action.getNowPrice());
		((TextView) convertView.findViewById(R.id.listitem_action_old_price)).setText(action.getOldPrice());
		((TextView) convertView.findViewById(R.id.listitem_action_source)).setText(action.getSort());
		return convertView;
	}
}
