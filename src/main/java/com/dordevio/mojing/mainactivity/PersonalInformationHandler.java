/*
 * Handles the avatar upload reply on the main thread. A status of 1 turns data.url into a full
 * address and stores it in activity.photoUrl and in the icon preference. It then calls saveInfo so
 * the profile update carries the new image. Any other status, or a parse failure, shows the
 * failure toast and dismisses the loading dialog.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Handler;
import android.os.Message;

import com.dordevio.mojing.config.AppConfig;
import com.dordevio.mojing.utils.PreferenceUtils;

import org.json.JSONObject;

final class PersonalInformationHandler extends Handler {
    final PersonalInformationActivity activity;

    PersonalInformationHandler(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    /**
     * Only what 1, the upload reply, is handled; other messages return without changes, and an
     * empty or "null" reply is shown as a failed upload.
     */
    public final void handleMessage(Message message) {
        String reply = (String) message.obj;
        switch (message.what) {
            default:
                return;
            case 1:
                break;
        }
        if ((reply.equals("")) || (reply.equals("null"))) {
            activity.showToast("头像上传失败！");
            activity.dismissLoadingDialog();
            return;
        }
        try {
            JSONObject json = new JSONObject(reply);
            // This reply marks success with status, not the code field the other handlers read.
            if (json.getInt("status") == 1) {
                JSONObject js = json.getJSONObject("data");
                // The server's url value is appended to a fixed host. The result then goes through
                // AppConfig.rewrite before it is stored.
                activity.photoUrl = AppConfig.rewrite("http://203.0.113.10:9999" + js.getString("url"));
                PreferenceUtils.putString(activity, "icon", activity.photoUrl);
                // Unlike the failure paths, this path does not dismiss the loading dialog before
                // the save starts.
                PersonalInformationActivity.saveInfo(activity, activity.photoUrl);
            } else {
                activity.showToast("头像上传失败！");
                activity.dismissLoadingDialog();
            }
        } catch (Exception e) {
            activity.showToast("头像上传失败！");
            activity.dismissLoadingDialog();
            e.printStackTrace();
        }
    }
}
