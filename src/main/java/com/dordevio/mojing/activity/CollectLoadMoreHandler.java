package com.dordevio.mojing.activity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Asks for the collects after the ones shown: the list route takes page as an item offset.
 */
final class CollectLoadMoreHandler implements LoadMoreHandler {

	final CollectActivity activity;

	CollectLoadMoreHandler(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		// The offset equals the number of collects shown. After 20 collects, for example, the next
		// request starts at 20.
		activity.loadCollects(activity.collects.size());
	}
}
