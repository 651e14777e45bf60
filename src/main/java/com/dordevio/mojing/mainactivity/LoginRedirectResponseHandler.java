/*
 * Handles a login reply that, on success, moves straight on to the guide screen. onSuccess parses
 * the JSON. Code 1 stores user_id and tokens from "data" in preferences, sets isExit to false,
 * starts ViewPagerGuideActivity and finishes LoginActivity. Other codes toast the server's "msg",
 * and parse errors or network failures also end in a toast. No path here dismisses a loading
 * dialog.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.dordevio.mojing.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRedirectResponseHandler extends JsonResponseHandler {

    final LoginActivity activity;

    LoginRedirectResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaa............");
        super.onSuccess(content);
        try {
            JSONObject result = new JSONObject(content);
            System.out.println("++++++++++++++++++++++code" + result.getInt("code"));
            if (1 == result.getInt("code")) {// 成功
                System.out.println(result.getJSONObject("data"));
                JSONObject data = result.getJSONObject("data");
                // Each getString below throws JSONException if its key is missing, which skips
                // navigation and goes to the catch block.
                PreferenceUtils.putBoolean(activity.context, "isExit", false);
                PreferenceUtils.putString(activity.context, "user_id", data.getString("user_id"));
                PreferenceUtils.putString(activity.context, "tokens", data.getString("tokens"));

                Intent intent = new Intent(activity, ViewPagerGuideActivity.class);
                activity.startActivity(intent);
                activity.finish();

            } else {
                System.out.println("fail");
                activity.showToast(result.getString("msg") + "");
            }
        } catch (JSONException e) {
            activity.showToast("aaaaaa");
            e.printStackTrace();
        }

        System.out.println("vvvvv");
    }

    @Override
    public void onFailure(Throwable error) {
        error.printStackTrace();
        activity.showToast(activity.getString(R.string.internet_fail));
    }
}
