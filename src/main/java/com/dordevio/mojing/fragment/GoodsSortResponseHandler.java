/*
 * Rebuilds the shared sort list from a class reply and redraws its adapter. Any code other than 1
 * shows the server's msg and leaves the list as it was; a network failure shows a fixed message.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.dordevio.mojing.model.GoodsSort;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the class popup: first "all" (an empty class_id), then the classes the server lists.
 */
final class GoodsSortResponseHandler extends JsonResponseHandler {

    final ActionFragment fragment;
    final Context context;

    GoodsSortResponseHandler(ActionFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            if (result.getInt("code") != 1) {
                Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing first means a second reply replaces the list rather than adding to it.
            fragment.sorts.clear();
            // The "all" entry always sits at index 0, so server class i ends up at index i + 1;
            // two classes, for example, give three entries.
            GoodsSort all = new GoodsSort();
            all.setId("");
            all.setName(context.getString(R.string.find_sort_all));
            fragment.sorts.add(all);
            JSONArray array = result.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                GoodsSort sort = new GoodsSort();
                sort.setId(jo.getString("class_id"));
                sort.setName(jo.getString("class_name"));
                fragment.sorts.add(sort);
            }
            // If a JSON error stops the loop, the entries added so far stay in the list, but the
            // adapter is not told.
            fragment.sortAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(context, R.string.internet_fail, Toast.LENGTH_SHORT).show();
    }
}
