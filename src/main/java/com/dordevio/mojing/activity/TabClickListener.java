package com.dordevio.mojing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dordevio.mojing.R;
import com.dordevio.mojing.listener.ChatClickListener;

/**
 * The two tab buttons turn the pager to goods or brands; the top image opens the collects.
 */
final class TabClickListener extends ChatClickListener {

	final TabFindActivity activity;
	final Context context;

	TabClickListener(TabFindActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The ids are shared across screens, so only these three react here.
		case R.id.tab_find_top_image:
			context.startActivity(new Intent(context, CollectActivity.class));
			break;
		case R.id.activity_button_action:
			// Index 0 is goods and 1 is brands. This must match the pager's page order and
			// TabPageChangeListener.
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.activity_button_shop:
			activity.viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}
