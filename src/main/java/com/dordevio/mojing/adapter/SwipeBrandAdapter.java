/*
 * List adapter for swipeable brand rows. The swipe base class inflates a row through generateView
 * and binds it through fillValues, which shows the brand's image and name and wires up the delete
 * button. A tap on delete reaches the OnDeleteListener set by setListener only while the row is
 * swiped open, and the row closes before the listener runs.
 */
package com.dordevio.mojing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dordevio.mojing.R;
import com.dordevio.mojing.model.BrandInfo;
import com.dordevio.mojing.util.ImageLoader;

import java.util.List;

/**
 * 我的品牌列表：左滑一行露出删除按钮，点删除通知监听器
 */
public final class SwipeBrandAdapter extends BaseSwipeAdapter {

	/** 删除某个品牌 */
	public interface OnDeleteListener {
		void onDelete(BrandInfo info, int position);
	}

	private final Context context;
	private final List<BrandInfo> brands;
	private final int layoutId;
	private OnDeleteListener listener;

	/**
	 * The caller's list is held as given, so changes the caller makes show after
	 * notifyDataSetChanged. The layoutId must inflate a SwipeLayout root, because fillValues casts
	 * the row view to one.
	 */
	public SwipeBrandAdapter(Context context, List<BrandInfo> brands, int layoutId) {
		this.context = context;
		this.brands = brands;
		this.layoutId = layoutId;
	}

	public void setListener(OnDeleteListener listener) {
		this.listener = listener;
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
		// The position doubles as the id, so a row's id shifts when an earlier item is removed.
		return position;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(layoutId, parent, false);
	}

	@Override
	public void fillValues(final int position, final View convertView) {
		final BrandInfo brand = brands.get(position);
		ImageLoader.displayImage(brand.getPhotoUrl(), (ImageView) convertView.findViewById(R.id.listitem_swipe_brand_image));
		((TextView) convertView.findViewById(R.id.listitem_swipe_brand_name)).setText(brand.getName());
		convertView.findViewById(R.id.listitem_swipe_brand_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 关闭的行里删除按钮被盖住，只有滑开时才删除
				SwipeLayout row = (SwipeLayout) convertView;
				if (row.getOpenStatus() == SwipeLayout.Status.Open && listener != null) {
					row.close(false);
					listener.onDelete(brand, position);
				}
			}
		});
	}
}
