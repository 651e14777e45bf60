package com.dordevio.mojing.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pulling down at the top of the list clears it and loads the collects from the start again.
 */
final class CollectRefreshHandler implements PtrHandler {

	final CollectActivity activity;

	CollectRefreshHandler(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Checks listView rather than the content passed in, so a refresh starts only when the
		// list is scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// The list is cleared before loading, so the reply fills it from offset 0.
		activity.collects.clear();
		activity.loadCollects(0);
	}
}
