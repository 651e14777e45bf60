/*
 * Binds a list of SplendidnessContent entries to rows of the content_item layout for a list view.
 * getView inflates a row only once and keeps its five child views in a ViewHolder stored as the
 * row's tag. On each call it fills the avatar through Glide and sets the text fields from the
 * entry at that position.
 */
package com.dordevio.mojing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordevio.mojing.R;
import com.dordevio.mojing.mainmodel.SplendidnessContent;
import com.dordevio.mojing.widget.pictureprocessing.CircularImage;

import java.util.ArrayList;

public final class ContentAdapter extends BaseAdapter{
	private Context context;
	private SplendidnessContent currentItem;
	private ArrayList<SplendidnessContent> items;
	
	public ContentAdapter(Context context, ArrayList<SplendidnessContent> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position index rather than the entry, so callers must read the backing list
		// to get the data.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		final ViewHolder holder;
		// Inflation and view lookups happen only for a new row; a recycled row reuses the holder
		// kept in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.content_item, null);
			holder = new ViewHolder(this);
			holder.avatar = (CircularImage) convertView.findViewById(R.id.imgV_user_img);
			holder.fromLabel = (TextView) convertView.findViewById(R.id.tV_from);
			holder.nameText = (TextView) convertView.findViewById(R.id.tV_teacher_name);
			holder.titleText = (TextView) convertView.findViewById(R.id.tV_level);
			holder.introText = (TextView) convertView.findViewById(R.id.tV_course_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// currentItem is overwritten on every getView call and holds only the most recently bound
		// entry.
		currentItem = items.get(position);
		// Loads the author's icon into the round avatar, caching all variants on disk and showing
		// it without a transition animation.
		Glide.with(context).load(currentItem.getAuthor().getIcon())
				.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.avatar);
		holder.fromLabel.setText("来自");
		holder.nameText.setText(currentItem.getAuthor().getRealname());
		holder.titleText.setText(currentItem.getTitle());
		holder.introText.setText(currentItem.getIntroduction());
		
		return convertView;
	}
}
