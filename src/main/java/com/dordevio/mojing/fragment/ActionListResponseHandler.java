/*
 * Handles the reply to one goods page request, for the page number given at construction. A reply
 * with code 1 goes to parseActions and nothing more is done here. Any other code shows the
 * server's msg, and that path, a JSON error and a network failure all end with stopLoading.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a goods page to parseActions; on an error reply or a failure it ends the refresh and the
 * load more so both can run again.
 */
final class ActionListResponseHandler extends JsonResponseHandler {

    final ActionFragment fragment;
    final Context context;
    final int page;

    ActionListResponseHandler(ActionFragment fragment, Context context, int page) {
        this.fragment = fragment;
        this.context = context;
        this.page = page;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            if (result.getInt("code") == 1) {
                fragment.parseActions(result, page);
                return;
            }
            Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stopLoading();
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(context, R.string.internet_fail, Toast.LENGTH_SHORT).show();
        stopLoading();
    }

    private void stopLoading() {
        fragment.refreshLayout.refreshComplete();
        // Reports a non-empty result with more to load, so the load-more footer can trigger again
        // after an error.
        fragment.loadMoreContainer.loadMoreFinish(false, true);
    }
}
