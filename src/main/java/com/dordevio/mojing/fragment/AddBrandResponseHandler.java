/*
 * Handles the server reply to adding one brand, which is kept as the brand field. Any code other
 * than 1 shows the server's msg and stops there. On success a BrandRefreshEvent goes out on the
 * default EventBus; the hosting activity then returns the brand as the "brand" extra with result
 * code 11 and finishes.
 */
package com.dordevio.mojing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dordevio.mojing.R;
import com.dordevio.mojing.event.BrandRefreshEvent;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.dordevio.mojing.model.BrandInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once the brand is added, the brand list reloads and the search returns the brand with result
 * code 11, as a tapped hot brand does.
 */
final class AddBrandResponseHandler extends JsonResponseHandler {

    final SearchBrandActionFragment fragment;
    final Context context;
    final BrandInfo brand;

    AddBrandResponseHandler(SearchBrandActionFragment fragment, Context context, BrandInfo brand) {
        this.fragment = fragment;
        this.context = context;
        this.brand = brand;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            if (result.getInt("code") != 1) {
                Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            EventBus.getDefault().post(new BrandRefreshEvent());
            Activity activity = fragment.getActivity();
            // The fragment may have no activity by the time the reply arrives; the refresh event
            // is still posted, but no result is set.
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("brand", brand);
                activity.setResult(11, intent);
                activity.finish();
            }
        } catch (JSONException e) {
            // A JSON error is only logged, so the search screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(context, R.string.internet_fail, Toast.LENGTH_SHORT).show();
    }
}
