/*
 * Parses the hot brand reply into two parallel lists, the brand objects and their names. It stores
 * both in static fields of SearchBrandStaticFragment and shows the names in the fragment's tag
 * cloud. Any code other than 1 shows the server's msg; a network failure shows a fixed message.
 */
package com.dordevio.mojing.fragment;

import android.widget.Toast;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.dordevio.mojing.model.BrandInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the hot brands and shows their names as tags; a tag's position is its brand's index.
 */
final class HotBrandResponseHandler extends JsonResponseHandler {

    final SearchBrandStaticFragment fragment;

    HotBrandResponseHandler(SearchBrandStaticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            if (result.getInt("code") != 1) {
                Toast.makeText(fragment.context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray array = result.getJSONArray("data");
            // Both lists fill in one loop, so index i in keywords names the brand at index i in
            // brands.
            ArrayList<String> keywords = new ArrayList<String>();
            ArrayList<BrandInfo> brands = new ArrayList<BrandInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                BrandInfo info = new BrandInfo();
                info.setName(jo.getString("brand_name"));
                info.setId(jo.getString("brand_id"));
                info.setPhotoUrl(jo.getString("brand_pic"));
                brands.add(info);
                keywords.add(info.getName());
            }
            // The static fields are set only after the whole array has parsed, so a JSON error
            // partway through leaves the earlier lists and tags in place.
            SearchBrandStaticFragment.hotKeywords = keywords;
            SearchBrandStaticFragment.hotBrands = brands;
            fragment.tagCloud.setTags(keywords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(fragment.context, R.string.internet_fail, Toast.LENGTH_SHORT).show();
    }
}
