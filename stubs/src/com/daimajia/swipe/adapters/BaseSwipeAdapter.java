// Stand-in for the swipe-layout library's (daimajia) list adapter base: its mode, closing every row,
// and a listener told when a row opens or closes.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeAdapter extends BaseAdapter {

	private final List<SwipeLayout> rows = new ArrayList<SwipeLayout>();
	private Attributes.Mode mode = Attributes.Mode.Multiple;
	private SwipeLayout.SwipeListener listener;

	/** A new row for the position; a SwipeLayout root slides. */
	public abstract View generateView(int position, ViewGroup parent);

	/** Shows the item at the position in the row. */
	public abstract void fillValues(int position, View convertView);

	public void setMode(Attributes.Mode mode) {
		this.mode = mode;
	}

	public void setSwipeListener(SwipeLayout.SwipeListener listener) {
		this.listener = listener;
	}

	/** Closes every open row at once. */
	public void closeAllItems() {
		for (SwipeLayout row : rows) {
			if (row.getOpenStatus() != SwipeLayout.Status.Close) row.close(false);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = generateView(position, parent);
			if (convertView instanceof SwipeLayout) {
				SwipeLayout row = (SwipeLayout) convertView;
				rows.add(row);
				row.addSwipeListener(new SwipeLayout.SwipeListener() {
					@Override
					public void onOpen(SwipeLayout layout) {
						if (mode == Attributes.Mode.Single) {
							for (SwipeLayout other : rows) {
								if (other != layout && other.getOpenStatus() != SwipeLayout.Status.Close) other.close(true);
							}
						}
						if (listener != null) listener.onOpen(layout);
					}

					@Override
					public void onClose(SwipeLayout layout) {
						if (listener != null) listener.onClose(layout);
					}
				});
			}
		}
		fillValues(position, convertView);
		return convertView;
	}
}
