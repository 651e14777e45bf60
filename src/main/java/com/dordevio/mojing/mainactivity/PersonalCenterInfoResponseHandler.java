/*
 * Handles the personal center info reply. onSuccess checks that the JSON code is 1, then forwards
 * the whole raw body as a what=1 Message to the activity's handler for further processing. Other
 * codes toast the server's "msg" and dismiss the loading dialog.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Message;
import android.util.Log;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class PersonalCenterInfoResponseHandler extends JsonResponseHandler {

    final PersonalCenterActivity activity;

    PersonalCenterInfoResponseHandler(PersonalCenterActivity activity) {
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
            JSONObject result = new JSONObject(content);
            if (1 == result.getInt("code")) {
                Message msg = Message.obtain();
                msg.obj = content;
                msg.what = 1;
                // Unlike the other branches in this handler, this one does not dismiss the loading
                // dialog.
                activity.handler.sendMessage(msg);
            } else {
                activity.showToast(result.getString("msg"));
                activity.dismissLoadingDialog();
            }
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
