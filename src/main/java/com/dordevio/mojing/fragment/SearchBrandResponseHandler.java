/*
 * Handles the brand search reply. A reply with code 1 goes to parseBrands, any other code shows
 * the server's msg, and a network failure shows a fixed message. A JSON error is only logged, and
 * no path here changes any loading state.
 */
package com.dordevio.mojing.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the brands found for the keyword.
 */
final class SearchBrandResponseHandler extends JsonResponseHandler {

    final SearchBrandActionFragment fragment;
    final Context context;

    SearchBrandResponseHandler(SearchBrandActionFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            if (result.getInt("code") == 1) {
                // The fragment does the parsing and updates the list; this handler only routes the
                // reply.
                fragment.parseBrands(result);
            } else {
                Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Toast.makeText(context, R.string.internet_fail, Toast.LENGTH_SHORT).show();
    }
}
