/*
 * Handles the reply to the profile update. Code 1 dismisses the loading dialog and finishes the
 * activity with RESULT_OK, returning the photo URL and the trimmed nickname as extras. Any other
 * code shows the server's msg and keeps the screen open.
 */
package com.dordevio.mojing.mainactivity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息接口
 */
final class PersonalInformationResponseHandler extends JsonResponseHandler {
    final PersonalInformationActivity activity;

    PersonalInformationResponseHandler(PersonalInformationActivity informationActivity) {
        activity = informationActivity;
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onSuccess(String content) {
        super.onSuccess(content);
        Log.e("Tag", content);
        try {
            JSONObject json = new JSONObject(content);
            if (1 == json.getInt("code")) {
                activity.dismissLoadingDialog();
                Intent intent = new Intent();
                intent.putExtra("photourl", activity.photoUrl);
                // The nickname is read from the field when the reply arrives, not from
                // activity.nickname, so the caller gets the value that was typed.
                intent.putExtra("nickname", activity.nicknameText.getText().toString().trim());
                // The result must be set before finish so that it is delivered to the calling
                // activity.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                activity.dismissLoadingDialog();
                activity.showToast(json.getString("msg"));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is reported with the same network-error text as a
            // transport failure.
            activity.dismissLoadingDialog();
            activity.showToast(activity.getString(R.string.error_network));
            e.printStackTrace();
        }
    }

    public final void onFailure(Throwable error) {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.error_network));
    }
}
