/*
 * Handles one brand page reply, for the page number given at construction. A reply with code 1
 * goes through parseBrands, and then the empty view and the list swap places depending on whether
 * the whole list is empty. Every other outcome ends the load more as non-empty with more to load.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a brand page to parseBrands, then shows the list, or the empty view when there is no
 * brand; an empty page ends the load more.
 */
final class BrandListResponseHandler extends JsonResponseHandler {

    final BrandFragment fragment;
    final Context context;
    final int page;

    BrandListResponseHandler(BrandFragment fragment, Context context, int page) {
        this.fragment = fragment;
        this.context = context;
        this.page = page;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            if (result.getInt("code") == 1) {
                fragment.parseBrands(result, page);
                // Emptiness is judged on the whole list after parsing, not on this page alone.
                boolean empty = fragment.brands.isEmpty();
                fragment.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                fragment.loadMoreContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
                // The second argument comes from this page alone. With 5 brands kept and an empty
                // page it passes (false, false), which stops load more; a first page with no
                // brands gives (true, false).
                fragment.loadMoreContainer.loadMoreFinish(empty,
                        result.getJSONArray("data").length() > 0);
                return;
            }
            Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.loadMoreContainer.loadMoreFinish(false, true);
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(context, R.string.internet_fail, Toast.LENGTH_SHORT).show();
        fragment.loadMoreContainer.loadMoreFinish(false, true);
    }
}
