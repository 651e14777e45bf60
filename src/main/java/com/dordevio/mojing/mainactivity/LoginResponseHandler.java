/*
 * Handles a LoginActivity server reply that needs only reporting. A code other than 1 toasts the
 * server's "msg", and code 1 shows nothing. JSON errors and network failure dismiss the loading
 * dialog too, and only network failure adds a generic toast.
 */
package com.dordevio.mojing.mainactivity;

import android.util.Log;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler extends JsonResponseHandler {

    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {

        super.onSuccess(content);
        Log.e("Tag", content);
        try {
            Log.e("Tag", content + "................");
            JSONObject result = new JSONObject(content);
            Log.i("tag", "++++++++++++++++++++++code" + result.getInt("code"));
            if (1 != result.getInt("code")) {
                activity.showToast(result.getString("msg") + "");
            }
            activity.dismissLoadingDialog();
        } catch (JSONException e) {
            activity.dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.internet_fail));
    }
}
