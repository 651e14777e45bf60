package com.dordevio.mojing.activity;

import android.view.View;

import com.dordevio.mojing.R;

/**
 * Back leaves the collects; the top-right button opens the collect search.
 */
final class CollectClickListener implements View.OnClickListener {

	final CollectActivity activity;

	CollectClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ids from other views fall through to default and are ignored.
		switch (v.getId()) {
		case R.id.img_back:
			activity.finish();
			break;
		case R.id.shopcar_img_right:
			SearchCollectActivity.start(activity);
			break;
		default:
			break;
		}
	}
}
