/*
 * Handles the version-check reply for InstructionsActivity. onSuccess reads data.version as an
 * integer and compares it with the installed versionCode. A newer server version stores
 * data.updated in forceUpdate and shows the update dialog for data.url; an equal or older one
 * opens VersionInfoActivity with request code 3. JSON errors and network failures dismiss the
 * loading dialog and toast.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class InstructionsResponseHandler extends JsonResponseHandler {

    final InstructionsActivity activity;

    InstructionsResponseHandler(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {

        super.onSuccess(content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject resultObject = jsonObject.getJSONObject("data");
            int version = Integer.valueOf(resultObject.getString("version"));
            // For example, server version 12 against installed 11 shows the dialog, while 11
            // against 11 goes to VersionInfoActivity.
            if (version > activity.versionCode) {
                Integer.valueOf(resultObject.getString("updated"));
                // forceUpdate is set before the dialog appears because its button listeners read
                // the field when pressed.
                activity.forceUpdate = Integer.valueOf(resultObject.getString("updated"));
                InstructionsActivity.showUpdateDialog(activity, resultObject.getString("url"));
                activity.dismissLoadingDialog();

            } else {
                Intent intent = new Intent(activity, VersionInfoActivity.class);
                activity.startActivityForResult(intent, 3);
                activity.dismissLoadingDialog();
            }
        } catch (JSONException e) {
            activity.showToast(e.getMessage());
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
