package com.dordevio.mojing.mainactivity;

import android.os.Handler;
import android.os.Message;

import com.dordevio.mojing.config.AppConfig;
import com.dordevio.mojing.utils.PreferenceUtils;

import org.json.JSONObject;

final class PersonalInformationHandler extends Handler {
    final PersonalInformationActivity activity;

    PersonalInformationHandler(PersonalInformationActivity activity1) {
        super();
        activity = activity1;
    }

    /**
     * Only what 1, the upload reply, is handled; other messages return without changes, and an
     * empty or "null" reply is shown as a failed upload.
     */
    public final void handleMessage(Message message) {
        String s1;
        s1 = (String) message.obj;
        switch (message.what) {
            default:
                return;
            case 1:
                break;
        }
        if ((s1.equals("")) || (s1.equals("null"))) {
            activity.showToast("头像上传失败！");
            activity.dismissLoadingDialog();
            return;
        }
        try {
            JSONObject json = new JSONObject(s1);
            // This reply is checked by "status", not "code" as in the other replies.
            if (json.getInt("status") == 1) {
                JSONObject js = json.getJSONObject("data");
                // The server gives a relative path; it is prefixed with the file host to form the
                // full photo URL, saved as "icon", and then sent with the profile update.
                activity.photoUrl = AppConfig.rewrite("http://203.0.113.10:9999" + js.getString("url"));
                PreferenceUtils.putString(activity, "icon", activity.photoUrl);
                PersonalInformationActivity.saveInfo(activity, activity.photoUrl);
            } else {
                String msg1 = "头像上传失败！";
                activity.showToast(msg1);
                activity.dismissLoadingDialog();
            }
        } catch (Exception e) {
            String msg2 = "头像上传失败！";
            activity.showToast(msg2);
            activity.dismissLoadingDialog();
            e.printStackTrace();
        }
    }
}
