/*
 * Handles a collect search reply. A reply with code 1 goes to parseCollects, and the empty view
 * shows only when the collect list is still empty. Any other code shows the server's msg; that
 * path, a JSON error and a network failure then end the load more as non-empty with more to load,
 * so it can run again.
 */
package com.dordevio.mojing.fragment;

import android.view.View;
import android.widget.Toast;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the collects found to the results, or shows the empty view when there are none.
 */
final class CollectListResponseHandler extends JsonResponseHandler {

    final SearchCollectActionFragment fragment;

    CollectListResponseHandler(SearchCollectActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            if (result.getInt("code") == 1) {
                fragment.parseCollects(result);
                // Only the empty view is set here; the success path calls no loadMoreFinish.
                fragment.emptyLayout.setVisibility(fragment.collects.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            Toast.makeText(fragment.context, result.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.loadMoreContainer.loadMoreFinish(false, true);
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(fragment.context, R.string.internet_fail, Toast.LENGTH_SHORT).show();
        fragment.loadMoreContainer.loadMoreFinish(false, true);
    }
}
