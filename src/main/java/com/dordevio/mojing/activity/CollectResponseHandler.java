/*
 * Serves two screens, chosen by the constructor. For CollectActivity it parses a page of collects
 * and shows the empty view when none are left. For GoodsMessageActivity it only reports whether
 * adding to the collects worked. Errors show a toast, and stopLoading ends the spinners on the
 * collects screen.
 */
package com.dordevio.mojing.activity;

import android.view.View;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.dordevio.mojing.mainactivity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For the collects list, a page of collects to append; for the goods page, the reply to adding
 * the goods to the collects.
 */
final class CollectResponseHandler extends JsonResponseHandler {

	final BaseActivity activity;
	/**
	 * Null when built for the goods page; that null picks the branch in onSuccess and makes
	 * stopLoading do nothing.
	 */
	final CollectActivity collectActivity;

	CollectResponseHandler(CollectActivity activity) {
		this.activity = activity;
		this.collectActivity = activity;
	}

	CollectResponseHandler(GoodsMessageActivity activity) {
		this.activity = activity;
		this.collectActivity = null;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject result = new JSONObject(content);
			// Any code other than 1 shows the server message and stops the refresh and load-more
			// spinners.
			if (result.getInt("code") != 1) {
				activity.showToast(result.getString("msg"));
				stopLoading();
			} else if (collectActivity == null) {
				// For the goods page, success means the goods were added to the collects.
				activity.showToast(activity.getString(R.string.collect_success));
			} else {
				collectActivity.parseCollects(result);
				// The empty layout shows only when the list is still empty after parsing.
				collectActivity.emptyLayout.setVisibility(collectActivity.collects.isEmpty() ? View.VISIBLE : View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			stopLoading();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast(activity.getString(R.string.internet_fail));
		stopLoading();
	}

	private void stopLoading() {
		if (collectActivity != null) {
			collectActivity.refreshLayout.refreshComplete();
			// loadMoreFinish(false, true) reports a non-empty result with more to load, so loading
			// more can be tried again.
			collectActivity.loadMoreContainer.loadMoreFinish(false, true);
		}
	}
}
