/*
 * Handles the reply to deleting one brand, which is kept as info. Any code other than 1 shows the
 * server's msg and changes nothing. On success the brand leaves the list and the adapter redraws;
 * the empty view replaces the list when no brand is left, and an ActionRefreshEvent goes out on
 * the default EventBus.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dordevio.mojing.R;
import com.dordevio.mojing.event.ActionRefreshEvent;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.dordevio.mojing.model.BrandInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the deleted brand off the list, then tells the goods list, which follows the brands, to
 * reload.
 */
final class DeleteBrandResponseHandler extends JsonResponseHandler {

    final BrandFragment fragment;
    final Context context;
    final BrandInfo info;

    DeleteBrandResponseHandler(BrandFragment fragment, Context context, BrandInfo info) {
        this.fragment = fragment;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            if (result.getInt("code") != 1) {
                Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            // The brand is removed by object rather than by position, so rows that shifted since
            // the delete began do not matter.
            fragment.brands.remove(info);
            // Closing every swiped row before the redraw keeps an open state from landing on
            // whatever brand now fills that row.
            fragment.brandAdapter.closeAllItems();
            fragment.brandAdapter.notifyDataSetChanged();
            if (fragment.brands.isEmpty()) {
                fragment.loadMoreContainer.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
            EventBus.getDefault().post(new ActionRefreshEvent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(context, R.string.internet_fail, Toast.LENGTH_SHORT).show();
    }
}
