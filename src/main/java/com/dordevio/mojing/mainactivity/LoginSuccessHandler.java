/*
 * Handles the main login reply and then starts the chat sign-in. When code is 1 it reads user_id
 * and tokens from "data" and logs into EMChatManager as "produser_" plus the user id, passing both
 * values to LoginChatCallback, which finishes the login. Other codes, JSON errors and network
 * failures dismiss the loading dialog and toast.
 */
package com.dordevio.mojing.mainactivity;

import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginSuccessHandler extends JsonResponseHandler {

    final LoginActivity activity;

    LoginSuccessHandler(LoginActivity activity) {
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
            if (1 == result.getInt("code")) {// 成功
                JSONObject data = result.getJSONObject("data");
                final String userId = data.getString("user_id");
                final String tokens = data.getString("tokens");

                // This path leaves the loading dialog open, and LoginChatCallback closes it on
                // chat success or error. For example, user_id 42 logs in as produser_42.
                EMChatManager.getInstance().login("produser_" + userId, "YOUR_CHAT_PASSWORD", new LoginChatCallback(this, userId, tokens));
            } else {
                activity.dismissLoadingDialog();
                activity.showToast(result.getString("msg") + "");
            }
        } catch (JSONException e) {
            activity.dismissLoadingDialog();
            activity.showToast(activity.getString(R.string.error_network));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.internet_fail));
    }
}
